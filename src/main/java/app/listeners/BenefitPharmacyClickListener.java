/*
 * Click handler that stores "pharmacy_service" in the host's serviceType field, then has the host
 * show its balance dialog for that same service key.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;

public class BenefitPharmacyClickListener implements View.OnClickListener {
    public final BFHLActivity activity;

    public BenefitPharmacyClickListener(BFHLActivity hostActivity) {
        this.activity = hostActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.serviceType = "pharmacy_service";
        this.activity.showBalanceDialog("pharmacy_service");
    }

}
