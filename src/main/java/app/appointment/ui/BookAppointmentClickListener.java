/*
 * Opens the new-appointment screen when its view is clicked, starting it from the activity that
 * hosts the given list fragment.
 */
package app.appointment.ui;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class BookAppointmentClickListener implements View.OnClickListener {
    public final AppointmentListFragment fragment;

    public BookAppointmentClickListener(AppointmentListFragment appointmentListFragment) {
        fragment = appointmentListFragment;
    }

    @Override
    public void onClick(View v)
    {
        // The fragment must be attached, because getActivity supplies both the launching activity
        // and the Intent's context.
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), ScreenAppointmentNew.class));
    }
}
