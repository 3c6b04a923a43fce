/*
 * Handles a tap on an appointment row's check-in area. It first stores the row's model as the
 * fragment's selectedAppointment and then calls checkIn, which reads that field, so the assignment
 * must come before the call.
 */
package app.diagnostics.booking;

import android.view.View;

import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.DiagnosticAptModel;

public class AppointmentCheckInListener implements View.OnClickListener {
    public final DiagnosticsBookingFragment.AppointmentAdapter adapter;
    public final DiagnosticAptModel model;
    public final int position;

    public AppointmentCheckInListener(DiagnosticsBookingFragment.AppointmentAdapter adapter,
                                      DiagnosticAptModel model,
                                      int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.getFragment().selectedAppointment = model;
        adapter.getFragment().checkIn();
    }
}
