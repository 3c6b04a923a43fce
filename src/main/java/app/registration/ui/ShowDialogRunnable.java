/*
 * Shows the AlertDialog it was given when run; ExitDialogClickListener passes it to runOnUiThread.
 */
package app.registration.ui;

import android.app.AlertDialog;

public class ShowDialogRunnable implements Runnable {

    public final AlertDialog dialog;

    public ShowDialogRunnable(TermsFragment fragment, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.show();
    }
}
