/*
 * Listener that keeps year, month and day NumberPickers within a limit date and rewrites a
 * TextView with the picked date on every change. The new value is compared with limitMonth, so the
 * listener belongs on the month picker. A match caps the year picker at limitYear. Any other month
 * restores the month cap of 12 and sizes the day picker with CommonMethods.getDaysInMonth for the
 * shown year and that month.
 */
package app.claims.upload;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;

// Limits the other pickers when the limit value is picked and shows the picked date.
public class DatePickerAltChangeListener implements NumberPicker.OnValueChangeListener {
    public final int limitMonth;
    public final NumberPicker yearPicker;
    public final int limitYear;
    public final NumberPicker dayPicker;
    public final int limitDay;
    public final NumberPicker monthPicker;
    public final TextView dateText;

    public DatePickerAltChangeListener(int limitMonth, NumberPicker yearPicker, int limitYear, NumberPicker dayPicker, int limitDay, NumberPicker monthPicker, TextView dateText) {
        super();
        this.limitMonth = limitMonth;
        this.yearPicker = yearPicker;
        this.limitYear = limitYear;
        this.dayPicker = dayPicker;
        this.limitDay = limitDay;
        this.monthPicker = monthPicker;
        this.dateText = dateText;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        // Example with limits of 15, 6 and 2024: picking month 6 while the year shows 2024 caps
        // the day at 15 and sets it to 15; picking any other month resets the day to 1.
        if (newValue == this.limitMonth) {
            this.yearPicker.setMaxValue(this.limitYear);
            if (this.yearPicker.getValue() == this.limitYear) {
                // The maximum is set before the value, so setValue lands inside the new range; the
                // minimum of 1 is set afterwards.
                this.dayPicker.setMaxValue(this.limitDay);
                this.dayPicker.setValue(this.limitDay);
                this.dayPicker.setMinValue(1);
            } else if (this.yearPicker.getValue() > this.limitYear) {
                this.yearPicker.setMaxValue(this.limitYear);
                this.yearPicker.setValue(this.limitYear);
                this.yearPicker.setMinValue(1);
                this.dayPicker.setMaxValue(CommonMethods.getDaysInMonth(this.yearPicker.getValue(), newValue));
                this.dayPicker.setValue(1);
                this.dayPicker.setMinValue(1);
            }
        } else {
            // Every other month resets the day to 1, even when the old day would still fit in that
            // month.
            this.monthPicker.setMaxValue(12);
            this.dayPicker.setMaxValue(CommonMethods.getDaysInMonth(this.yearPicker.getValue(), newValue));
            this.dayPicker.setValue(1);
            this.dayPicker.setMinValue(1);
        }
        // Wrapping is switched off on every change, so scrolling stops at each bound instead of
        // jumping from the maximum back to the minimum.
        this.monthPicker.setWrapSelectorWheel(false);
        this.yearPicker.setWrapSelectorWheel(false);
        this.dayPicker.setWrapSelectorWheel(false);
        StringBuilder builder = new StringBuilder();
        // As in the other listeners, the text is year, month and day joined by '-' before
        // formatting.
        CommonUtils.appendPickerValue(this.yearPicker, builder, "-");
        CommonUtils.appendPickerValue(this.monthPicker, builder, "-");
        builder.append(this.dayPicker.getValue());
        this.dateText.setText(CommonMethods.formatDisplayDate(builder.toString()));
    }
}
