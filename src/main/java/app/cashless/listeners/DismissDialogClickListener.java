package app.cashless.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

/**
 * Dismisses the activity's current dialog. submission.resetPopup must be non-null when the click
 * arrives.
 */
public class DismissDialogClickListener implements View.OnClickListener {
    public final NewCashLessSubmission submission;
    public DismissDialogClickListener(NewCashLessSubmission activity) {
        this.submission=activity;

    }
    @Override
    public void onClick(View view) {
        submission.resetPopup.dismiss();
    }
}
