/*
 * Finishes the payment summary on a click without sending anything, so no appointment is created.
 */
package app.healthcheck.listeners;

import android.view.View;

import com.peltezo.vidalhealth.HealthChecks.Activities.PaymentSummary;

/**
 * Closes the charges screen, back to the booking details.
 */
public class PaymentSummaryCloseClickListener implements View.OnClickListener {

    public final PaymentSummary summary;

    public PaymentSummaryCloseClickListener(PaymentSummary summary) {
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        summary.finish();
    }
}
