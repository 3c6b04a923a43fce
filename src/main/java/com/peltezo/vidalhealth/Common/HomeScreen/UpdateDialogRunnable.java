/*
 * Shows the new-version dialog for HomeScreenActivity and skips it while the activity is
 * finishing, since showing a dialog on a closing window can fail. It has no cancel option: Update,
 * handled by UpdateClickListener, is the only way out.
 */
package com.peltezo.vidalhealth.Common.HomeScreen;

import androidx.appcompat.app.AlertDialog;

public class UpdateDialogRunnable implements Runnable {
    public final HomeScreenActivity homeScreen;
    public final String url;

    public UpdateDialogRunnable(HomeScreenActivity homeScreenActivity, String updateUrl) {
        this.homeScreen = homeScreenActivity;
        this.url = updateUrl;
    }

    @Override
    public void run() {
        if (!homeScreen.isFinishing()) {

        AlertDialog.Builder builder = new AlertDialog.Builder(homeScreen.activity);
        builder.setTitle("New Version Available")
        .setMessage("Kindly update Carewell App with a newer version to continue using the app.")
        .setCancelable(false)
        .setPositiveButton("Update", new UpdateClickListener(this));

        AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

}
