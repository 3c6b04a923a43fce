/*
 * Dialog button handler for the end of payment. It closes the dialog and sets the shared flow
 * state to 2. It then starts the appointment screen again with the current flow values and an
 * after-payment flag, and finishes the old activity.
 */
package app.ui.appointment;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class PaymentDoneClickListener implements DialogInterface.OnClickListener {
public final AppointmentPaymentOptionsFragment.PayuHashTask flowHost;

    /**
     * Creates a PaymentDoneClickListener.
     *
     * @param flowHost reference to the flow host
     */
    public PaymentDoneClickListener(AppointmentPaymentOptionsFragment.PayuHashTask flowHost) {
        this.flowHost = flowHost;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Constants.flowState = 2;
        Intent intent = new Intent(flowHost.activity, ScreenAppointmentNew.class);
        // flowHost.activity must be a ScreenAppointmentNew, or this cast throws before the new
        // screen starts.
        intent.putExtra("flow_values", ((ScreenAppointmentNew) flowHost.activity).flowValues);
        intent.putExtra("is_flow_after_payment", true);
        flowHost.activity.startActivity(intent);
        flowHost.activity.finish();
    }
}
