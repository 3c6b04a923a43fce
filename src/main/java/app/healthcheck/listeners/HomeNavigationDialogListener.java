/*
 * Dialog button handler that dismisses the dialog and sets the shared static Constants.selectedTab
 * to 2. It then replaces the whole task with HomeHealthCheck and finishes the activity held by the
 * PayHashTask r.
 */
package app.healthcheck.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.HealthChecks.Activities.HomeHealthCheck;
import com.peltezo.vidalhealth.HealthChecks.Activities.PaymentSummary;

public class HomeNavigationDialogListener implements DialogInterface.OnClickListener {
    public final PaymentSummary.PayHashTask r;

    public HomeNavigationDialogListener(PaymentSummary.PayHashTask payHashTask) {
        this.r = payHashTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Constants.selectedTab = 2;
        Intent intent = new Intent(r
                .activity, HomeHealthCheck.class);
        // NEW_TASK combined with CLEAR_TASK removes every activity already in the task, so
        // pressing back from HomeHealthCheck does not return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        r
                .activity.startActivity(intent);
        r
                .activity.finish();
    }
}
