/*
 * Closes the AppointmentSlot activity when its view is clicked; no result is set here, so nothing
 * chosen on the screen is passed back.
 */
package app.healthcheck.listeners;

import android.view.View;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentSlot;

public class CloseSlotListener implements View.OnClickListener {
    public final AppointmentSlot slot;

    public CloseSlotListener(AppointmentSlot slot) {
        this.slot = slot;
    }

    @Override
    public void onClick(View v) {
        slot.finish();
    }
}
