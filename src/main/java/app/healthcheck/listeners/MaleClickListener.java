/*
 * Gender popup choice that stores the code "M" in r.gender, shows "Male" in tvGender and closes
 * the popup, matching the Female and Other listeners.
 */
package app.healthcheck.listeners;

import android.view.View;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;

public class MaleClickListener implements View.OnClickListener {
    public final AppointmentDetails r;

    public MaleClickListener(AppointmentDetails appointmentDetails) {
        this.r = appointmentDetails;
    }

    @Override
    public void onClick(View v) {
        r
                .gender = "M";
        r.tvGender.setText("Male");
        r.popupWindow.dismiss();
    }
}
