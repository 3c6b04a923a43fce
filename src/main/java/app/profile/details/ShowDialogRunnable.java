/*
 * Runnable that shows the given alert dialog when run, so a logout task can hand the show to the
 * main thread.
 */
package app.profile.details;

import android.app.AlertDialog;

import com.peltezo.vidalhealth.Common.profile.SlidingProfileActivity;

public class ShowDialogRunnable implements Runnable {
    public final AlertDialog dialog;

    public ShowDialogRunnable(SlidingProfileActivity.LogoutTask logoutTask, AlertDialog alert) {
        this.dialog = alert;
    }

    @Override
    public void run() {
        dialog.show();
    }
}
