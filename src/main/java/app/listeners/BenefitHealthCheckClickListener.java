/*
 * Click handler that stores "health_check_service" in the host's serviceType field and then asks
 * the host to show its balance dialog for that same service key.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;

public class BenefitHealthCheckClickListener implements View.OnClickListener {
    public final BFHLActivity activity;

    public BenefitHealthCheckClickListener(BFHLActivity hostActivity) {
        this.activity = hostActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.serviceType = "health_check_service";
        this.activity.showBalanceDialog("health_check_service");
    }
}
