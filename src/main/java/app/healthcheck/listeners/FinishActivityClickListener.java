/*
 * Click listener that finishes the AppointmentDetails screen it holds, so Android returns the user
 * to whichever screen sits below it in the back stack.
 */
package app.healthcheck.listeners;

import android.view.View;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;

public class FinishActivityClickListener implements View.OnClickListener {
    public final AppointmentDetails details;

    public FinishActivityClickListener(AppointmentDetails appointmentDetails) {
        this.details = appointmentDetails;
    }

    @Override
    public void onClick(View v) {
        details
                .finish();
    }
}
