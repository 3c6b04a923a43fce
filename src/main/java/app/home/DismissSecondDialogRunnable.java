/*
 * Dismisses HomeActivity's goProDialog when run. A null dialog is skipped, so the runnable may
 * execute before that dialog has been built.
 */
package app.home;

import com.peltezo.vidalhealth.Common.Home.HomeActivity;

public class DismissSecondDialogRunnable implements Runnable {
    public final HomeActivity activity;
    public DismissSecondDialogRunnable(HomeActivity activity) {
        this.activity = activity;
    }
    public void run() {
        if (this.activity.goProDialog != null) {
            this.activity.goProDialog.dismiss();
        }
    }
}
