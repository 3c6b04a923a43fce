/*
 * Shows, when run, the AlertDialog given at construction; the activity argument is not stored.
 */
package app.login.listeners;

import android.app.AlertDialog;

import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

public class ShowExitDialogRunnable implements Runnable {

    public final AlertDialog dialog;

    public ShowExitDialogRunnable(RequiredUpdateProfileActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.show();
    }
}
