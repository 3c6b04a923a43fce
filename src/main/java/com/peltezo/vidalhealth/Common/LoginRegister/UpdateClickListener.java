/*
 * Handles the update dialog's button by opening the URL held in the UpdateDialogRunnable in
 * whichever app can view it.
 */
package com.peltezo.vidalhealth.Common.LoginRegister;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class UpdateClickListener implements DialogInterface.OnClickListener {

    public final UpdateDialogRunnable runnable;

    public UpdateClickListener(UpdateDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Activity activity = runnable.activity;
        String url = runnable.url;

        // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task, separate from this app's back
        // stack.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
