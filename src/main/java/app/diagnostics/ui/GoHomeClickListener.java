/*
 * Leaves the appointment confirmation for the home screen. It reads the stored
 * "Appointment_status" value and sends it with a "FROM" marker to HomeScreenActivity. It then
 * starts that activity in a cleared task and finishes the current one.
 */
package app.diagnostics.ui;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;

public class GoHomeClickListener implements View.OnClickListener {
    public final AppointmentConfirmFragment fragment;

    public GoHomeClickListener(AppointmentConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Starts empty, so a failed lookup simply leaves out the STATUS extra.
        String appStatus = "";
        try {
            appStatus = CommonMethods.getActivityValue(fragment.getActivity(), "Appointment_status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent homeIntent = new Intent(fragment.getActivity(), HomeScreenActivity.class);
        homeIntent.putExtra("FROM", "VcPatient");
        if (appStatus != null && !appStatus.equalsIgnoreCase("")) {
            homeIntent.putExtra("STATUS", appStatus);
        }
        // NEW_TASK combined with CLEAR_TASK removes every existing activity in the task, so Back
        // does not lead back into the booking flow.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(homeIntent);
        fragment.getActivity().finish();
    }
}
