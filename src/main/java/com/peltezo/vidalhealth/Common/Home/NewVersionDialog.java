/*
 * Runnable that shows a non-cancelable new-version prompt on the HomeActivity it holds. Its Update
 * button opens the stored url through OpenUrlClickListener.
 */
package com.peltezo.vidalhealth.Common.Home;

import androidx.appcompat.app.AlertDialog;

public class NewVersionDialog implements Runnable {

    public final HomeActivity activity;
    public final String url;

    public NewVersionDialog(HomeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        // Skips the prompt when the activity is finishing, so no dialog is attached to a closing
        // screen.
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("New Version Available");
            builder.setMessage("Kindly update Acme Care App with a newer version to continue using the app.");

            builder.setPositiveButton("Update", new OpenUrlClickListener(this));
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
