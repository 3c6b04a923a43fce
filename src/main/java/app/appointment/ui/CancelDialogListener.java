/*
 * Dialog button handler that only closes its dialog; the logout prompt uses it as its NO button.
 */
package app.appointment.ui;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(SettingsFragment settingsFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

    }
}
