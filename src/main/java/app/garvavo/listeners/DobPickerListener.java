/*
 * Opens a year/month/day picker dialog when a touch on the date-of-birth field ends, and writes
 * the chosen date back to the InfoUpdate screen. The three NumberPickers start at the latest
 * allowed date. Their value-change listeners keep the month and day ranges from passing that date
 * whenever the year or month is at its limit. Every change rebuilds the preview label from all
 * three pickers through CommonMethods.formatDisplayDate. Continue closes the dialog, stores the
 * raw year-month-day string in update.selectedDob and puts its formatted form in update.dobField.
 */
package app.garvavo.listeners;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.InfoUpdate;

import app.text.CommonUtils;

/**
 * Listener for DOB picker on touch
 */
public class DobPickerListener implements View.OnTouchListener {
    public final InfoUpdate update;

    public DobPickerListener(InfoUpdate update) {
        this.update = update;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the lift of the finger opens the dialog, so one tap builds one dialog rather than
        // one per down or move event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final Dialog dialog = new Dialog(update);
            final NumberPicker yearPicker = (NumberPicker) CommonUtils
                    .setupDialogView(dialog, Window.FEATURE_NO_TITLE, R.layout.calender_layout, R.id.scale_year);
            // These views are found through dialog.findViewById, so they depend on setupDialogView
            // having given the dialog its content first.
            final NumberPicker monthPicker = (NumberPicker) dialog.findViewById(R.id.scale_month);
            final NumberPicker dayPicker = (NumberPicker) dialog.findViewById(R.id.scale_day);
            final TextView selectedYearText = (TextView) dialog.findViewById(R.id.selectedyear_txt);
            final Button ContinueBtn = (Button) dialog.findViewById(R.id.continueBtn);
            // The date parts are read once from static fields in CommonMethods and captured by
            // every listener below.
            final int currentYear = CommonMethods.currentYear;
            final int currentMonth = CommonMethods.currentMonth;
            final int currentDay = CommonMethods.currentDay;
            // with defaultProfile set, the latest selectable year is 18 years back
            final int maxYear = update.defaultProfile ? currentYear - 18 : currentYear;
            // The year range holds 101 values; with defaultProfile and a current year Y it runs
            // from Y-118 up to Y-18 and starts at Y-18.
            yearPicker.setMaxValue(maxYear);
            yearPicker.setValue(maxYear);
            yearPicker.setMinValue(maxYear - 100);
            // Month and day start capped at currentMonth and currentDay because the starting year
            // is maxYear, so the default and latest date is currentMonth/currentDay of maxYear.
            monthPicker.setMaxValue(currentMonth);
            monthPicker.setValue(currentMonth);
            monthPicker.setMinValue(1);
            dayPicker.setMaxValue(currentDay);
            dayPicker.setValue(currentDay);
            dayPicker.setMinValue(1);
            // Wrapping is off so scrolling past an end stops there instead of jumping round to the
            // other end of the range.
            yearPicker.setWrapSelectorWheel(false);
            monthPicker.setWrapSelectorWheel(false);
            dayPicker.setWrapSelectorWheel(false);
            selectedYearText.setText(CommonMethods.formatDisplayDate(yearPicker.getValue() + "-" + monthPicker.getValue() + "-" + dayPicker.getValue()));
            final NumberPicker.OnValueChangeListener monthListener = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // In maxYear the current month cannot go past currentDay, so the day range is
                    // capped and the day jumps to currentDay; any other month gets its full length
                    // from getDaysInMonth and the day resets to 1.
                    if (newVal == currentMonth && yearPicker.getValue() == maxYear) {
                        dayPicker.setMaxValue(currentDay);
                        dayPicker.setValue(currentDay);
                        dayPicker.setMinValue(1);
                    } else {
                        dayPicker.setMaxValue(CommonMethods.getDaysInMonth(yearPicker.getValue(), newVal));
                        dayPicker.setValue(1);
                        dayPicker.setMinValue(1);
                    }
                    // Changing a picker's range can turn wrapping back on, so it is switched off
                    // again after every update.
                    yearPicker.setWrapSelectorWheel(false);
                    monthPicker.setWrapSelectorWheel(false);
                    dayPicker.setWrapSelectorWheel(false);
                    StringBuilder builder = new StringBuilder();
                    CommonUtils.appendPickerValue(yearPicker, builder, "-");
                    CommonUtils.appendPickerValue(monthPicker, builder, "-");
                    selectedYearText.setText(CommonMethods.formatDisplayDate(builder.append(dayPicker.getValue()).toString()));
                }
            };
            monthPicker.setOnValueChangedListener(monthListener);

            NumberPicker.OnValueChangeListener yearListener = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Moving onto maxYear caps months at currentMonth; days are tightened only
                    // when the month is currentMonth, and the later branch resets month and days
                    // when the month was above the cap, while an earlier month keeps its day
                    // range.
                    if (newVal == maxYear) {
                        monthPicker.setMaxValue(currentMonth);
                        if (monthPicker.getValue() == currentMonth) {
                            dayPicker.setMaxValue(currentDay);
                            dayPicker.setValue(currentDay);
                            dayPicker.setMinValue(1);
                        } else if (monthPicker.getValue() > currentMonth) {
                            monthPicker.setMaxValue(currentMonth);
                            monthPicker.setValue(currentMonth);
                            monthPicker.setMinValue(1);
                            dayPicker.setMaxValue(CommonMethods.getDaysInMonth(newVal, monthPicker.getValue()));
                            dayPicker.setValue(1);
                            dayPicker.setMinValue(1);
                        }
                    } else {
                        // Any other year allows all 12 months and recomputes the day count for the
                        // shown month with the day reset to 1, which also lifts the currentDay
                        // cap.
                        monthPicker.setMaxValue(12);
                        dayPicker.setMaxValue(CommonMethods.getDaysInMonth(newVal, monthPicker.getValue()));
                        dayPicker.setValue(1);
                        dayPicker.setMinValue(1);
                    }
                    yearPicker.setWrapSelectorWheel(false);
                    monthPicker.setWrapSelectorWheel(false);
                    dayPicker.setWrapSelectorWheel(false);
                    StringBuilder builder = new StringBuilder();
                    CommonUtils.appendPickerValue(yearPicker, builder, "-");
                    CommonUtils.appendPickerValue(monthPicker, builder, "-");
                    selectedYearText.setText(CommonMethods.formatDisplayDate(builder.append(dayPicker.getValue()).toString()));
                }
            };
            yearPicker.setOnValueChangedListener(yearListener);

            NumberPicker.OnValueChangeListener dayListener = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // A day change needs no range update, only a refreshed label.
                    StringBuilder builder = new StringBuilder();
                    CommonUtils.appendPickerValue(yearPicker, builder, "-");
                    CommonUtils.appendPickerValue(monthPicker, builder, "-");
                    selectedYearText.setText(CommonMethods.formatDisplayDate(builder.append(dayPicker.getValue()).toString()));
                }
            };
            dayPicker.setOnValueChangedListener(dayListener);
            dialog.show();
            ContinueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    StringBuilder builder = new StringBuilder();
                    CommonUtils.appendPickerValue(yearPicker, builder, "-");
                    CommonUtils.appendPickerValue(monthPicker, builder, "-");
                    // dobValue keeps the raw year-month-day text for selectedDob, while dobField
                    // shows its formatDisplayDate form.
                    String dobValue = builder.append(dayPicker.getValue()).toString();
                    String dob = CommonMethods.formatDisplayDate(dobValue);
                    update.selectedDob = dobValue;
                    update.dobField.setText(dob);
                }
            });
        }
        // Returning false leaves the touch unconsumed, so the field still handles it in its usual
        // way.
        return false;
    }
}
