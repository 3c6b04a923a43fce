/*
 * Wraps one AlertDialog so that showing it can be run anywhere a Runnable is accepted.
 */
package app.garvavo.listeners;

import android.app.AlertDialog;

/**
 * Runnable for showing an AlertDialog
 */
public class DialogShower implements Runnable {
    public final AlertDialog dialog;

    public DialogShower(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.show();
    }
}
