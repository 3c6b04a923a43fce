/*
 * Opens a date picker on the IPD submission screen, starting at today's date. The chosen date is
 * handled by an IpdDateSetListener bound to the same screen.
 */
package app.cashless.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

import java.util.Calendar;
import java.util.Date;

public class IpdDatePickerClickListener implements View.OnClickListener {
    public final NewCashLessSubmissionIPD ipd;

    public IpdDatePickerClickListener(NewCashLessSubmissionIPD newCashLessSubmissionIPD) {
        this.ipd = newCashLessSubmissionIPD;
    }

    @Override
    public void onClick(View view) {
        final Calendar c = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, e.g. 0 for January, which is the form DatePickerDialog
        // expects, so it is passed unchanged.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // The IPD screen serves as the dialog's context as well as the target of the date
        // listener.
        DatePickerDialog dialog = new DatePickerDialog(this.ipd, new IpdDateSetListener(this.ipd), year, month, day);
        // Dates in the future cannot be picked
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.show();
    }
}
