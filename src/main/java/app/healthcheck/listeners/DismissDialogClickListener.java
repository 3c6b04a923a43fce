/*
 * Click listener that closes the popupWindow held by the AppointmentDetails screen it was given,
 * leaving every other field of that screen as it was.
 */
package app.healthcheck.listeners;

import android.view.View;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;

public class DismissDialogClickListener implements View.OnClickListener {
    public final AppointmentDetails details;

    public DismissDialogClickListener(AppointmentDetails appointmentDetails) {
        this.details = appointmentDetails;
    }

    @Override
    public void onClick(View v) {
        details
                .popupWindow.dismiss();
    }
}
