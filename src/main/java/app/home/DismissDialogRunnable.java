/*
 * Dismisses HomeActivity's coronaDialog when run. If the dialog was never created it does nothing,
 * so it may run before the dialog exists.
 */
package app.home;

import com.peltezo.vidalhealth.Common.Home.HomeActivity;

public class DismissDialogRunnable implements Runnable {
    public final HomeActivity activity;
    public DismissDialogRunnable(HomeActivity activity) {
        this.activity = activity;
    }
    public void run() {
        if (this.activity.coronaDialog != null) {
            this.activity.coronaDialog.dismiss();
        }
    }
}
