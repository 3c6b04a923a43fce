/*
 * Check-in tap handler for one row: it stores the row's appointment in the owning fragment's
 * selectedAppointment and then calls startCheckIn, which reads that field, so the assignment must
 * come first.
 */
package app.appointment.ui;

import android.view.View;

import com.peltezo.vidalhealth.VcOne.Models.DbModels.AppointmentModel;

public class CheckInClickListener implements View.OnClickListener {
    public final AppointmentListFragment.AppointmentAdapter adapter;
    public final AppointmentModel appointment;
    public final int position;

    public CheckInClickListener(AppointmentListFragment.AppointmentAdapter adapter, AppointmentModel model, int position){
        this.adapter = adapter;
        this.appointment = model;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        this.adapter.fragment.selectedAppointment = appointment;
        this.adapter.fragment.startCheckIn();
    }
}
