/*
 * Handles the Update button of the version dialog by opening the runnable's URL with ACTION_VIEW
 * from the home activity it holds; FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task.
 */
package com.peltezo.vidalhealth.Common.HomeScreen;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class UpdateClickListener implements DialogInterface.OnClickListener {
    public final UpdateDialogRunnable runnable;

    public UpdateClickListener(UpdateDialogRunnable updateRunnable) {
        this.runnable=updateRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = runnable.homeScreen;
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(runnable.url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
