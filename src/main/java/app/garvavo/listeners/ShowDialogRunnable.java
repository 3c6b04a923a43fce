/*
 * Shows a prepared AlertDialog when run, so the show can be posted to a thread. The activity
 * argument is not stored.
 */
package app.garvavo.listeners;

import android.app.AlertDialog;

import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationProfileAddGarvavo;

public class ShowDialogRunnable implements Runnable {
    public final AlertDialog dialog;

    public ShowDialogRunnable(NewConsultationProfileAddGarvavo activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.show();
    }
}
