/*
 * Dialog button handler whose only effect is to close the dialog whose button was pressed.
 */
package app.appointment.ui;

import android.content.DialogInterface;

public class DismissPromptListener implements DialogInterface.OnClickListener {
    public DismissPromptListener(AppointmentListFragment appointmentListFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
