/*
 * Wraps an AlertDialog so it can be posted with runOnUiThread and shown when it runs on the UI
 * thread.
 */
package app.appointment.ui;

import android.app.AlertDialog;

public class ShowDialogRunnable implements Runnable {
    public final AlertDialog dialog;

    public ShowDialogRunnable(SettingsFragment settingsFragment, AlertDialog alertDialog) {
        dialog = alertDialog;
    }

    @Override
    public void run()
    {
        dialog.show();
    }
}
