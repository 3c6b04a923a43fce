/*
 * Shows a non-cancelable update dialog on the login activity; its only button opens the stored URL
 * through UpdateClickListener.
 */
package com.peltezo.vidalhealth.Common.LoginRegister;

import android.app.AlertDialog;

public class UpdateDialogRunnable implements Runnable {

    public final LoginOptionActivity activity;
    public final String url;

    public UpdateDialogRunnable(LoginOptionActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        // No dialog is shown once the activity is finishing, because showing one on a finishing
        // window can throw.
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle("New Version Available")
                    .setMessage("Kindly update MediNest App with a newer version to continue using the app.")
                    .setCancelable(false)
                    .setPositiveButton("Update", new UpdateClickListener(this))
                    .create().show();
        }
    }
}
