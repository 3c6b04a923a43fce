/*
 * Opens a date-of-birth dialog on a released touch, with year, month and day NumberPickers. The
 * year range covers 100 years back from CommonMethods.currentYear, and no date after currentYear,
 * currentMonth and currentDay can be chosen. Three change listeners keep the month and day ranges
 * in line with the chosen year and month and refresh a formatted preview in selectedyear_txt. The
 * continue button writes a zero-padded year-month-day string to the activity's dob and a display
 * form to dobField. onTouch returns false, so the touch is not consumed.
 */
package app.garvavo.listeners;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationProfileAddGarvavo;

public class DobPickerTouchListener implements View.OnTouchListener {
    public final NewConsultationProfileAddGarvavo consultationActivity;

    public DobPickerTouchListener(NewConsultationProfileAddGarvavo activity) {
        this.consultationActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_UP, so one tap opens one dialog instead of one per move event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            consultationActivity.hideKeyboard();
            final Dialog dialog = new Dialog(consultationActivity);
            // The other views are looked up in the dialog after this call, so they come from the
            // layout passed to it.
            NumberPicker yearPicker = (NumberPicker) CommonUtils.setupDialogView(dialog, Window.FEATURE_NO_TITLE, com.peltezo.vidalhealth.R.layout.calender_layout, com.peltezo.vidalhealth.R.id.scale_year);
            final NumberPicker monthPicker = (NumberPicker) dialog.findViewById(com.peltezo.vidalhealth.R.id.scale_month);
            final NumberPicker dayPicker = (NumberPicker) dialog.findViewById(com.peltezo.vidalhealth.R.id.scale_day);
            final TextView txttoDate = (TextView) dialog.findViewById(com.peltezo.vidalhealth.R.id.selectedyear_txt);
            Button cont = (Button) dialog.findViewById(com.peltezo.vidalhealth.R.id.continueBtn);
            // The limits are read once, when the dialog opens, and every listener below compares
            // against these copies.
            final int DateInYear = CommonMethods.currentYear;
            final int DateInMonth = CommonMethods.currentMonth;
            final int DateInDay = CommonMethods.currentDay;

            // The maximum is set before the value, so the value fits the range when it is set. The
            // year starts at the limit year Y and can go back to Y − 100.
            yearPicker.setMaxValue(DateInYear);
            yearPicker.setValue(DateInYear);
            yearPicker.setMinValue(DateInYear - 100);

            // The year starts at the limit year, so months are capped at the limit month; with a
            // limit month of 4, only 1 to 4 can be chosen until the year changes.
            monthPicker.setMaxValue(DateInMonth);
            monthPicker.setValue(DateInMonth);
            monthPicker.setMinValue((int) 1.00f);

            // Days are capped the same way, at the limit day of the limit month.
            dayPicker.setMaxValue(DateInDay);
            dayPicker.setValue(DateInDay);
            dayPicker.setMinValue((int) 1.00f);
            // Wrapping is off, so scrolling past an end stops there instead of jumping from the
            // earliest year to the latest, or from 1 to the cap.
            yearPicker.setWrapSelectorWheel(false);
            monthPicker.setWrapSelectorWheel(false);

            dayPicker.setWrapSelectorWheel(false);
            // The preview gets an unpadded string such as "Y-4-7", which formatDisplayDate turns
            // into display text.
            txttoDate.setText(com.peltezo.vidalhealth.Common.CommonMethods.formatDisplayDate(yearPicker.getValue() + "-" + monthPicker.getValue() + "-" + dayPicker.getValue()));
            NumberPicker.OnValueChangeListener onValueChangeListener;


            // When the month changes, the day range follows. In the limit month of the limit year,
            // days stop at the limit day and the day is set to it. Any other month uses its full
            // length from getDaysInMonth, so a 30-day month allows 1 to 30, and the day resets to
            // 1.
            monthPicker.setOnValueChangedListener(onValueChangeListener = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                    if (i1 == DateInMonth && yearPicker.getValue() == DateInYear) {
                        dayPicker.setMaxValue(DateInDay);
                        dayPicker.setValue(DateInDay);
                        dayPicker.setMinValue((int) 1.00f);
                    } else {

                        dayPicker.setMaxValue(CommonMethods.getDaysInMonth(yearPicker.getValue(), i1));
                        dayPicker.setValue((int) 1f);
                        dayPicker.setMinValue((int) 1.00f);
                    }
                    yearPicker.setWrapSelectorWheel(false);

                    monthPicker.setWrapSelectorWheel(false);


                    dayPicker.setWrapSelectorWheel(false);
                    // The preview is rebuilt from the pickers' current values: year and month with
                    // the "-" separator, then the day, formatted like the first preview.
                    StringBuilder builder = new StringBuilder();
                    CommonUtils.appendPickerValue(yearPicker, builder, "-");
                    CommonUtils.appendPickerValue(monthPicker, builder, "-");
                    txttoDate.setText(com.peltezo.vidalhealth.Common.CommonMethods.formatDisplayDate(builder.append(dayPicker.getValue()).toString()));
                }
            });
            // Choosing the limit year caps the month at the limit month. If the month equals it,
            // the day is capped at the limit day and set to it. If the month is above it, the
            // month is set to the limit month and the day to 1, within that month's length. A
            // month below the limit leaves the day range as it was. Any other year allows all 12
            // months and resets the day to 1, within the current month's length for that year.
            yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                    if (i1 == DateInYear) {
                        monthPicker.setMaxValue(DateInMonth);
                        if (monthPicker.getValue() == DateInMonth) {
                            dayPicker.setMaxValue(DateInDay);
                            dayPicker.setValue(DateInDay);
                            dayPicker.setMinValue((int) 1.00f);
                        } else if (monthPicker.getValue() > DateInMonth) {
                            monthPicker.setMaxValue(DateInMonth);
                            monthPicker.setValue(DateInMonth);
                            monthPicker.setMinValue((int) 1.00f);
                            dayPicker.setMaxValue(CommonMethods.getDaysInMonth(i1, monthPicker.getValue()));
                            dayPicker.setValue((int) 1.00f);
                            dayPicker.setMinValue((int) 1.00f);
                        }
                    } else {
                        monthPicker.setMaxValue((int) 12.0f);

                        dayPicker.setMaxValue(CommonMethods.getDaysInMonth(i1, monthPicker.getValue()));
                        dayPicker.setValue((int) 1.00f);
                        dayPicker.setMinValue((int) 1.00f);
                    }
                    yearPicker.setWrapSelectorWheel(false);
                    monthPicker.setWrapSelectorWheel(false);
                    dayPicker.setWrapSelectorWheel(false);
                    StringBuilder builder = new StringBuilder();
                    CommonUtils.appendPickerValue(yearPicker, builder, "-");
                    CommonUtils.appendPickerValue(monthPicker, builder, "-");
                    txttoDate.setText(com.peltezo.vidalhealth.Common.CommonMethods.formatDisplayDate(builder.append(dayPicker.getValue()).toString()));
                }

            });

            // Changing only the day needs no range changes, just a new preview.
            dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                    StringBuilder builder = new StringBuilder();
                    CommonUtils.appendPickerValue(yearPicker, builder, "-");
                    CommonUtils.appendPickerValue(monthPicker, builder, "-");
                    txttoDate.setText(com.peltezo.vidalhealth.Common.CommonMethods.formatDisplayDate(builder.append(dayPicker.getValue()).toString()));
                }
            });

            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A failure of show() is printed and not rethrown, so the handler still attaches the
            // continue listener and returns.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Month and day are zero-padded, so they always have two digits. For example, year Y,
            // month 4 and day 7 give "Y-04-07".
            cont.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (dialog != null) {

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }


                    String dateOfBirth = "";

                    String month = "" + monthPicker.getValue();
                    if (monthPicker.getValue() < 10) {
                        month = CommonUtils.newBuilderWithString("0").append(monthPicker.getValue()).toString();
                    }

                    String day = dayPicker.getValue() + "";
                    if (dayPicker.getValue() < 10) {
                        day = CommonUtils.newBuilderWithString("0").append(dayPicker.getValue()).toString();
                    }

                    dateOfBirth = yearPicker.getValue() + "-" + month + "-" + day;
                    // dob keeps the padded raw form, and dobField shows the display form built
                    // from the same string.
                    String dobCap = com.peltezo.vidalhealth.Common.CommonMethods.formatDisplayDate(yearPicker.getValue() + "-" + month + "-" + day);
                    consultationActivity.dob = dateOfBirth;
                    consultationActivity.dobField.setText(dobCap);
                }
            });
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
