/*
 * Listener that only rewrites the date text from the current values of the year, month and day
 * pickers and leaves every picker range as it is. Unlike the two change listeners, it behaves the
 * same whichever picker fires.
 */
package app.claims.upload;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;

// Shows the picked date whenever a picker changes.
public class DateTextUpdateListener implements NumberPicker.OnValueChangeListener {
    public final TextView dateText;
    public final NumberPicker yearPicker;
    public final NumberPicker monthPicker;
    public final NumberPicker dayPicker;

    public DateTextUpdateListener(TextView dateText, NumberPicker yearPicker, NumberPicker monthPicker, NumberPicker dayPicker) {
        super();
        this.dateText = dateText;
        this.yearPicker = yearPicker;
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        StringBuilder builder = new StringBuilder();
        // The arguments are ignored; the text is rebuilt from all three pickers' current values
        // and then passed through CommonMethods.formatDisplayDate.
        CommonUtils.appendPickerValue(this.yearPicker, builder, "-");
        CommonUtils.appendPickerValue(this.monthPicker, builder, "-");
        builder.append(this.dayPicker.getValue());
        this.dateText.setText(CommonMethods.formatDisplayDate(builder.toString()));
    }
}
