package app.healthcheck.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.HealthChecks.Activities.HomeHealthCheck;
import com.peltezo.vidalhealth.HealthChecks.Activities.PaymentSuccessfulActivity;

/**
 * For the book-package button of a failed payment of the payment result: back to HomeHealthCheck as the only screen left, as the
 * result screen's own back press does.
 */
public class PaymentSuccessHomeButtonListener implements View.OnClickListener {

    public final PaymentSuccessfulActivity activity;

    public PaymentSuccessHomeButtonListener(PaymentSuccessfulActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HomeHealthCheck.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
