/*
 * Dialog button handler that closes the dialog it belongs to and takes no other action.
 */
package app.appointment.ui;

import android.content.DialogInterface;

public class DismissAlertListener implements DialogInterface.OnClickListener {
    public DismissAlertListener(AppointmentListFragment appointmentListFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
