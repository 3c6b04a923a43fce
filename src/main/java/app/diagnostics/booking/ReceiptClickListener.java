/*
 * Opens the receipt screen for one diagnostic appointment when its view is clicked. The intent
 * carries the receipt URL, the fixed source tag "Appointment" and the appointment slug under
 * consultation_slug, and is started from the adapter's fragment.
 */
package app.diagnostics.booking;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.DiagnosticAptModel;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenDisplayReceipt;

public class ReceiptClickListener implements View.OnClickListener {
    public final DiagnosticsBookingFragment.AppointmentAdapter holder;
    public final DiagnosticAptModel appointment;

    public ReceiptClickListener(DiagnosticsBookingFragment.AppointmentAdapter holder, DiagnosticAptModel appointment) {
        this.holder = holder;
        this.appointment = appointment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.getFragment().getActivity(), ScreenDisplayReceipt.class);
        intent.putExtra("url", appointment.receipt_url);
        intent.putExtra("FROM", "Appointment");
        intent.putExtra("consultation_slug", appointment.appointment_slug);
        holder.getFragment().startActivity(intent);
    }
}
