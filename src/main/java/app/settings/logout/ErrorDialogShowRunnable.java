package app.settings.logout;

import android.app.AlertDialog;

/**
 * Shows the logout error dialog when run. onPostExecute posts it through runOnUiThread.
 */
public class ErrorDialogShowRunnable implements Runnable {
    public final AlertDialog dialog;

    /**
     * Instantiates a new Error dialog show runnable.
     *
     * @param logoutTask the logout task
     * @param dialog     the dialog
     */
    public ErrorDialogShowRunnable(SettingsFragment.LogoutTask logoutTask, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.show();
    }
}
