/*
 * Restarts the OPD submission screen in place: it finishes the activity and starts it again with
 * its own intent, discarding anything entered.
 */
package app.cashless.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

public class OpdRefreshListener implements View.OnClickListener {
    public final NewCashLessSubmissionOPD opd;

    public OpdRefreshListener(NewCashLessSubmissionOPD newCashLessSubmissionOPD) {
        this.opd = newCashLessSubmissionOPD;
    }

    @Override
    public void onClick(View view) {
        opd.finish();
        // Passing 0 for both animations removes the exit and enter transitions, so the restart
        // looks like an instant refresh.
        opd.overridePendingTransition(0, 0);
        opd.startActivity(opd.getIntent());
        opd.overridePendingTransition(0, 0);
    }
}
