package app.healthcheck.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.HealthChecks.Activities.HomeHealthCheck;
import com.peltezo.vidalhealth.HealthChecks.Activities.PaymentSummary;

/**
 * "Add another package": opens HomeHealthCheck to pick the package of the other collection type.
 */
public class OpenHomeHealthCheckClickListener implements View.OnClickListener {

    public final PaymentSummary summary;

    public OpenHomeHealthCheckClickListener(PaymentSummary summary) {
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        summary.startActivity(new Intent(summary, HomeHealthCheck.class));
    }
}
