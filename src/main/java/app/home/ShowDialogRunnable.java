/*
 * Runnable that shows the AlertDialog passed at construction, so the show can be posted and run
 * later.
 */
package app.home;

import android.app.AlertDialog;

public class ShowDialogRunnable implements Runnable {
    public final AlertDialog dialog;
    public ShowDialogRunnable(HomeActivity2.LogoutTask logoutTask, AlertDialog dialog) {
        this.dialog = dialog;
    }
    public void run() {
        this.dialog.show();
    }
}
