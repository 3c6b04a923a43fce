/*
 * OK button handler for the error dialog that LogoutTask raises; it only closes that dialog.
 */
package app.appointment.ui;

import android.content.DialogInterface;

public class OkDialogListener implements DialogInterface.OnClickListener {
    public OkDialogListener(SettingsFragment.LogoutTask logoutTask) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
