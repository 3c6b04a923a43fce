/*
 * Click handler that records opd_service as the activity's service type and then shows the balance
 * dialog for that same service.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;

public class BfhlOpdServiceClickListener implements View.OnClickListener {
    public final BFHLActivity activity;
    public BfhlOpdServiceClickListener(BFHLActivity activity){ this.activity = activity; }
    @Override public void onClick(View view) { activity.serviceType = "opd_service"; activity.showBalanceDialog("opd_service"); }
}
