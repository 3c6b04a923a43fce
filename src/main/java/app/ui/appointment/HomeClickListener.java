/*
 * Sends the user from the confirmation screen back to HomeScreenActivity and passes the stored
 * appointment status along.
 */
package app.ui.appointment;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;

public class HomeClickListener implements View.OnClickListener {
    public final AppointmentConfirmFragment fragment;

    public HomeClickListener(AppointmentConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String status = "";
        // If the read fails, status stays empty and no STATUS extra is added.
        try {
            status = CommonMethods.getActivityValue(fragment.getActivity(), "Appointment_status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent i = new Intent(fragment.getActivity(), HomeScreenActivity.class);
        i.putExtra("FROM", "VcPatient");
        if (status != null && !status.equalsIgnoreCase(""))
            i.putExtra("STATUS", status);
        // NEW_TASK combined with CLEAR_TASK drops the task's other activities, so Back from home
        // does not return to the booking flow.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(i);
        fragment.getActivity().finish();
    }
}
