/*
 * Shows the held AlertDialog when run; LoadConsultationsTask posts it through runOnUiThread, and
 * the task argument is not stored.
 */
package app.notification.ui;

import android.app.AlertDialog;

public class ShowDialogRunnable implements Runnable {
    public final AlertDialog dialog;

    public ShowDialogRunnable(ConsultationTabsFragment.LoadConsultationsTask task, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.show();
    }
}
