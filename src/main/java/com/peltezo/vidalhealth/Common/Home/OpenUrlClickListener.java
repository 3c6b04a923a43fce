/*
 * Handles the Update button by reading the activity and url from its NewVersionDialog and opening
 * that url with an ACTION_VIEW intent.
 */
package com.peltezo.vidalhealth.Common.Home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class OpenUrlClickListener implements DialogInterface.OnClickListener {

    public final NewVersionDialog dialog;

    public OpenUrlClickListener(NewVersionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = dialog.activity;
        String url = dialog.url;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK starts the viewer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
