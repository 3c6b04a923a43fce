/*
 * Pads NumberPicker values with zeros to two digits, so 5 shows as 05.
 */
package app.claims.upload;

import android.widget.NumberPicker;

public class TwoDigitFormatter implements NumberPicker.Formatter {
    @Override
    public String format(int value) {
        return String.format("%02d", value);
    }
}
