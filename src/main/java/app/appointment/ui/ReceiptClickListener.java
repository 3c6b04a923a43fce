/*
 * Opens the receipt screen for one appointment, passing its stored receipt URL, a FROM marker of
 * "Appointment" and the appointment slug under the consultation_slug key.
 */
package app.appointment.ui;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.VcOne.Activity.ScreenDisplayReceipt;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.AppointmentModel;

public class ReceiptClickListener implements View.OnClickListener {
    public final AppointmentListFragment.AppointmentAdapter adapter;
    public final AppointmentModel appointment;

    public ReceiptClickListener(AppointmentListFragment.AppointmentAdapter adapter, AppointmentModel appointment){
        this.adapter = adapter;
        this.appointment = appointment;
    }
    @Override
    public void onClick(View v) {
        Intent receiptIntent = new Intent(adapter.fragment.getActivity(), ScreenDisplayReceipt.class);
        // The adapter attaches this listener only when receipt_url is a valid string, so that
        // value is what reaches the receipt screen.
        receiptIntent.putExtra("url", appointment.receipt_url);
        receiptIntent.putExtra("FROM", "Appointment");
        receiptIntent.putExtra("consultation_slug", appointment.appointment_slug);
        adapter.fragment.startActivity(receiptIntent);
    }
}
