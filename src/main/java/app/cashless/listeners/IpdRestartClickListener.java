/*
 * Restarts the IPD submission activity with the same intent, switching off transition animations
 * for both the close and the relaunch. startActivity runs after finish on the same instance, which
 * still holds that intent.
 */
package app.cashless.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

public class IpdRestartClickListener implements View.OnClickListener {
    public final NewCashLessSubmissionIPD ipd;

    public IpdRestartClickListener(NewCashLessSubmissionIPD activity) {
        this.ipd=activity;
    }

    @Override
    public void onClick(View view) {
        ipd.finish();
        ipd.overridePendingTransition(0, 0);
        ipd.startActivity(ipd.getIntent());
        ipd.overridePendingTransition(0, 0);
    }
}
