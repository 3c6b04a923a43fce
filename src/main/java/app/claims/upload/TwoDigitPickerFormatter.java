/*
 * Pads NumberPicker values with zeros to two digits; 123 stays 123.
 */
package app.claims.upload;

import android.widget.NumberPicker;

public class TwoDigitPickerFormatter implements NumberPicker.Formatter {
    @Override
    public String format(int value) {
        return String.format("%02d", value);
    }
}
