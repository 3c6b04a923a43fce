/*
 * Dialog button listener with no action, so the button only closes its dialog.
 */
package app.ui.appointment;

import android.content.DialogInterface;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    public EmptyDialogClickListener(AppointmentPaymentFragment.ReferralCodeTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
