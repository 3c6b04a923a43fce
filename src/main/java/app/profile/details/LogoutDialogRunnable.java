/*
 * Runnable that shows the given alert dialog when run, so the logout button can hand the show to
 * runOnUiThread.
 */
package app.profile.details;

import android.app.AlertDialog;

import com.peltezo.vidalhealth.Common.profile.SlidingProfileActivity;

public class LogoutDialogRunnable implements Runnable {
    public final AlertDialog dialog;

    public LogoutDialogRunnable(SlidingProfileActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.show();
    }
}
