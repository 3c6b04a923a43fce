/*
 * Writes a chosen date into the given text view of the cashless submission screen as
 * day-month-year. It also calls updateIntimationDates with "fromtimepicker" when four things hold:
 * the screen was opened from IntimationFragment, intimation mail is on, the target view is the
 * admission date, and an admission time is already set.
 */
package app.cashless.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

public class SubmissionDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final NewCashLessSubmission submission;
    public final LatoRegularText text;
    public SubmissionDateSetListener(NewCashLessSubmission submission, LatoRegularText latoRegularText) {
        this.submission=submission;
        text=latoRegularText;

    }
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        // The picker's month starts at zero, hence the added one; the numbers are not zero padded.
        text.setText(  CommonUtils.newBuilderIntString(dayOfMonth,"-").append((month + 1)).append("-").append(  year  ).toString());

        if (submission.fromScreen != null && !submission.fromScreen.equalsIgnoreCase("")
                && submission.fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            // equals here compares view instances, so only the admission date view itself can
            // trigger the update.
            if (submission.sendIntimationMail && text.equals(submission.admissionDateText)) {
                if (submission.admissionTimeText != null && !CommonUtils.latoTextEqualsIgnoreCase(submission.admissionTimeText,"")) {
                    NewCashLessSubmission.updateIntimationDates(submission, "fromtimepicker");
                }
            }
        }
    }
}
