/*
 * Back-arrow listener for DoctorAppointmentFragment that hands the tap to the activity's back
 * handling, so it acts like the system back key.
 */
package app.diagnostics.ui;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final DoctorAppointmentFragment fragment;

    public BackClickListener(DoctorAppointmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
