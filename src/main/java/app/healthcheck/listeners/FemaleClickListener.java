/*
 * Gender popup choice that stores the code "F" in r.gender, shows "Female" in tvGender and closes
 * the popup; the Male and Other listeners follow the same pattern.
 */
package app.healthcheck.listeners;

import android.view.View;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;

public class FemaleClickListener implements View.OnClickListener {
    public final AppointmentDetails r;

    public FemaleClickListener(AppointmentDetails appointmentDetails) {
        this.r = appointmentDetails;
    }

    @Override
    public void onClick(View v) {
        r
                .gender = "F";
        r.tvGender.setText("Female");
        r.popupWindow.dismiss();
    }
}
