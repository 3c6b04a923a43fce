/*
 * Hides the details screen's bottom layout on click using GONE, so it also gives up its space.
 * EnableButtonListener makes it visible again.
 */
package app.healthcheck.listeners;

import android.view.View;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;

public class HideViewListener implements View.OnClickListener {
    public final AppointmentDetails details;

    public HideViewListener(AppointmentDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        details.bottomLayout.setVisibility(View.GONE);
    }
}
