/*
 * Writes a picked date into the bound text field as day-month-year with no zero padding, and in
 * one narrow case triggers a co-pay check on the screen. For example, day 15 with month index 11
 * gives "15-12-" followed by the year.
 */
package app.cashless.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

public class FromDateSetListener implements DatePickerDialog.OnDateSetListener{

    public final NewCashLessSubmissionIPD screen;
    public final LatoRegularText dateField;

    public FromDateSetListener(NewCashLessSubmissionIPD newCashLessSubmissionIPD, LatoRegularText text){
        this.screen = newCashLessSubmissionIPD;
        this.dateField = text;
    }
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

        dateField.setText(new StringBuilder().append(dayOfMonth).append("-").append(month + 1).append("-").append(year).toString());
        // The check runs only when all of these hold: the caller is the intimation fragment,
        // from-time is enabled, this listener is bound to the admission date field, and an
        // admission time is already filled in. So picking a discharge date never triggers it.
        if (screen.callerClassName != null && !screen.callerClassName.equalsIgnoreCase("")
                && screen.callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment") && screen.isFromTimeEnabled &&
                dateField.equals(screen.admissionDateText) && !(screen.admissionTimeText == null || CommonUtils.latoTextEqualsIgnoreCase(screen.admissionTimeText, "")))
            NewCashLessSubmissionIPD.checkCoPay(screen,"fromtimepicker");
    }
}
