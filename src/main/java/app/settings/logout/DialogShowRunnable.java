package app.settings.logout;

import android.app.AlertDialog;

/**
 * Shows the given dialog when run. It is passed to runOnUiThread because dialogs must be shown on
 * the UI thread.
 */
public class DialogShowRunnable implements Runnable {
    public final AlertDialog dialog;

    /**
     * Instantiates a new Dialog show runnable.
     *
     * @param settingsFragment the settings fragment
     * @param dialog           the dialog
     */
    public DialogShowRunnable(SettingsFragment settingsFragment, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.show();
    }
}
