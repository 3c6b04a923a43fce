/*
 * Shows the given AlertDialog when run; LogoutTask posts it with runOnUiThread to display its
 * error dialog.
 */
package app.appointment.ui;

import android.app.AlertDialog;

public class ShowErrorDialogRunnable implements Runnable {
    public final AlertDialog dialog;

    public ShowErrorDialogRunnable(SettingsFragment.LogoutTask logoutTask, AlertDialog alertDialog) {
        dialog = alertDialog;
    }

    @Override
    public void run()
    {
        dialog.show();
    }
}
