/*
 * Relaunches the cashless submission activity with the intent it was started with. The current
 * instance is finished first, and transition animations are switched off for both steps.
 */
package app.cashless.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

public class SubmissionRestartClickListener implements View.OnClickListener {
    public final NewCashLessSubmission submission;
    public SubmissionRestartClickListener(NewCashLessSubmission activity) {
        this.submission=activity;
    }
    @Override
    public void onClick(View view) {
        submission.finish();
        submission.overridePendingTransition(0, 0);
        submission.startActivity(submission.getIntent());
        submission.overridePendingTransition(0, 0);
    }
}
