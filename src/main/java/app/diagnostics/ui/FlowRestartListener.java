/*
 * Restarts the diagnostics flow after a payment step once its dialog button is pressed. It
 * dismisses the dialog, sets Constants.paymentStatus to 2, and relaunches
 * ScreenDiagnosticsActivity with the current flow values and an is_flow_after_payment flag. Then
 * it finishes the old activity instance.
 */
package app.diagnostics.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

public class FlowRestartListener implements DialogInterface.OnClickListener {
    public final AppointmentPaymentOptionsFragment.PaymentHashTask owner;

    public FlowRestartListener(AppointmentPaymentOptionsFragment.PaymentHashTask a) {
        owner = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Constants.paymentStatus = 2;
        Intent intent = new Intent(owner.activity, ScreenDiagnosticsActivity.class);
        // The cast needs owner.activity to be a ScreenDiagnosticsActivity, or a ClassCastException
        // is thrown.
        intent.putExtra("flow_values", ((ScreenDiagnosticsActivity) owner.activity).flowValues);
        intent.putExtra("is_flow_after_payment", true);
        owner.activity.startActivity(intent);
        // The new activity is started before the current one finishes, so the flow values are read
        // from a live instance.
        owner.activity.finish();
    }
}
