/*
 * Click handler for a three-picker date dialog. It dismisses the dialog, writes the picked date
 * into targetEdit, and stores the computed age in CoverageDashboardHelper.ageText. The date is
 * day, month and year with zero padding. When optionalEdit is present, the parts are joined by '-'
 * and that field receives the age; when it is absent, they are joined by '/' and no age is shown.
 */
package app.claims.upload;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;

// Writes the picked date into the target field and, if present, the age into the optional field.
public class DatePickerConfirmListener implements View.OnClickListener {
    public final Dialog dialog;
    public final NumberPicker monthPicker;
    public final NumberPicker dayPicker;
    public final NumberPicker yearPicker;
    public final EditText optionalEdit;
    public final EditText targetEdit;

    public DatePickerConfirmListener(Dialog dialog, NumberPicker monthPicker, NumberPicker dayPicker, NumberPicker yearPicker, EditText optionalEdit, EditText targetEdit) {
        super();
        this.dialog = dialog;
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
        this.yearPicker = yearPicker;
        this.optionalEdit = optionalEdit;
        this.targetEdit = targetEdit;
    }

    @Override
    public void onClick(View v) {
        String tpDayWithFormat;
        // Dismissing first is fine because the pickers keep their values and are read afterwards.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        int tpMonth = monthPicker.getValue();
        int tpDay = dayPicker.getValue();
        // Single-digit months and days get a leading zero: day 5, month 3, year 2024 gives
        // 05-03-2024; day 12, month 11 gives 12-11-2024.
        if (String.valueOf(tpMonth).length() == 1) {
            if (String.valueOf(tpDay).length() == 1) {
                tpDayWithFormat = CommonUtils.newBuilderWithString("0").append(dayPicker.getValue()).append("-0").append(tpMonth).append("-").append(yearPicker.getValue()).toString();
            } else {
                tpDayWithFormat = dayPicker.getValue() + "-0" + tpMonth + "-" + yearPicker.getValue();
            }
        } else if (String.valueOf(tpDay).length() == 1) {
            tpDayWithFormat = CommonUtils.newBuilderWithString("0").append(dayPicker.getValue()).append("-").append(tpMonth).append("-").append(yearPicker.getValue()).toString();
        } else {
            tpDayWithFormat = dayPicker.getValue() + "-" + tpMonth + "-" + yearPicker.getValue();
        }
        StringBuilder builder = new StringBuilder();
        CommonUtils.appendPickerValue(yearPicker, builder, "-");
        CommonUtils.appendPickerValue(monthPicker, builder, "-");
        builder.append(dayPicker.getValue());
        String dateDisplay = CommonMethods.formatDisplayDate(builder.toString());
        Boolean genderFlag = CoverageDashboardHelper.genderPopupOpen;
        // optionalEdit chooses the separator; when it is present, the dash form built above is
        // used.
        if (optionalEdit != null) {
            targetEdit.setText(tpDayWithFormat);
        } else {
            // Without optionalEdit, the same padding is rebuilt with '/', so day 5, month 3, year
            // 2024 gives 05/03/2024.
            tpMonth = monthPicker.getValue();
            tpDay = dayPicker.getValue();
            if (String.valueOf(tpMonth).length() == 1) {
                if (String.valueOf(tpDay).length() == 1) {
                    tpDayWithFormat = CommonUtils.newBuilderWithString("0").append(dayPicker.getValue()).append("/0").append(tpMonth).append("/").append(yearPicker.getValue()).toString();
                } else {
                    tpDayWithFormat = dayPicker.getValue() + "/0" + tpMonth + "/" + yearPicker.getValue();
                }
            } else if (String.valueOf(tpDay).length() == 1) {
                tpDayWithFormat = CommonUtils.newBuilderWithString("0").append(dayPicker.getValue()).append("/").append(tpMonth).append("/").append(yearPicker.getValue()).toString();
            } else {
                tpDayWithFormat = dayPicker.getValue() + "/" + tpMonth + "/" + yearPicker.getValue();
            }
            targetEdit.setText(tpDayWithFormat);
        }
        // The month picker is one-based, calculateAge expects a zero-based month.
        CoverageDashboardHelper.ageText = CoverageDashboardHelper.calculateAge(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        // ageText is updated in both cases; only the write to a field depends on optionalEdit.
        if (optionalEdit != null) {
            optionalEdit.setText(CoverageDashboardHelper.ageText);
        }
    }
}
