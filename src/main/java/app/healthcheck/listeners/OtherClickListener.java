/*
 * Gender popup choice that stores the code "O" in r.gender, shows "Other" in tvGender and closes
 * the popup, matching the Male and Female listeners.
 */
package app.healthcheck.listeners;

import android.view.View;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;

public class OtherClickListener implements View.OnClickListener {
    public final AppointmentDetails r;

    public OtherClickListener(AppointmentDetails appointmentDetails) {
        this.r = appointmentDetails;
    }

    @Override
    public void onClick(View v) {
        r
                .gender = "O";
        r.tvGender.setText("Other");
        r.popupWindow.dismiss();
    }
}
