/*
 * Listener for the month picker that sizes the day picker to the newly picked month and rewrites
 * the date text. It never changes the year picker's range or the month cap. The three limits only
 * decide the starting day when both the picked month and the shown year equal them.
 */
package app.claims.upload;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;

// Resets the day picker when the month changes and shows the picked date.
public class DatePickerChangeListener implements NumberPicker.OnValueChangeListener {
    public final int limitMonth;
    public final NumberPicker yearPicker;
    public final int limitYear;
    public final NumberPicker dayPicker;
    public final int limitDay;
    public final NumberPicker monthPicker;
    public final TextView dateText;

    public DatePickerChangeListener(int limitMonth, NumberPicker yearPicker, int limitYear, NumberPicker dayPicker, int limitDay, NumberPicker monthPicker, TextView dateText) {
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
        if (newValue == this.limitMonth) {
            // At the limit month and year the day range still covers the whole month, but the day
            // jumps to limitDay. With limits of 6, 2024 and 15, picking month 6 in 2024 shows day
            // 15; the same month in another year shows day 1.
            if (this.yearPicker.getValue() == this.limitYear) {
                this.dayPicker.setMaxValue(CommonMethods.getDaysInMonth(this.yearPicker.getValue(), newValue));
                this.dayPicker.setValue(this.limitDay);
                this.dayPicker.setMinValue(1);
            } else {
                this.dayPicker.setMaxValue(CommonMethods.getDaysInMonth(this.yearPicker.getValue(), newValue));
                this.dayPicker.setValue(1);
                this.dayPicker.setMinValue(1);
            }
        } else {
            // Every other month resets the day to 1 within that month's length, so the previous
            // day is never carried over.
            this.dayPicker.setMaxValue(CommonMethods.getDaysInMonth(this.yearPicker.getValue(), newValue));
            this.dayPicker.setValue(1);
            this.dayPicker.setMinValue(1);
        }
        // Wrapping is off on all three pickers, so each one stops at its bounds.
        this.yearPicker.setWrapSelectorWheel(false);
        this.monthPicker.setWrapSelectorWheel(false);
        this.dayPicker.setWrapSelectorWheel(false);
        StringBuilder builder = new StringBuilder();
        CommonUtils.appendPickerValue(this.yearPicker, builder, "-");
        CommonUtils.appendPickerValue(this.monthPicker, builder, "-");
        builder.append(this.dayPicker.getValue());
        this.dateText.setText(CommonMethods.formatDisplayDate(builder.toString()));
    }
}
