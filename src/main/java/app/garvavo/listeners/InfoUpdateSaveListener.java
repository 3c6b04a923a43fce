/*
 * Checks the profile form on the InfoUpdate screen in a fixed order and starts ProfileUpdateTask
 * only when every check passes. The first failing check shows a long Snackbar on the content view
 * and stops the rest. The user therefore sees one message at a time, in this order: full name,
 * height, weight, gender, then date of birth. With all fields present but no network connection,
 * CommonMethods.profileCompleteness is called instead of starting the task.
 */
package app.garvavo.listeners;

import android.os.AsyncTask;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcGarvavo.Activity.InfoUpdate;

import app.text.CommonUtils;

/**
 * Listener for save/update button click
 */
public class InfoUpdateSaveListener implements View.OnClickListener {
    public final InfoUpdate update;

    public InfoUpdateSaveListener(InfoUpdate update) {
        this.update = update;
    }

    @Override
    public void onClick(View view) {
        float defaultHeight = InfoUpdate.defaultHeight;
        if (!update.hasFullName()) {
            Snackbar
                    .make(update.findViewById(android.R.id.content), "Please enter both First Name and Last Name in Full Name.", Snackbar.LENGTH_LONG)
                    .show();
        } else if (update.heightField.getText().toString().equals("") || update.heightField.getText().toString().equals("0'0\"") || CommonUtils.textEqualsIgnoreCase(update.heightField, "0.0")) {
            Snackbar
                    .make(update.findViewById(android.R.id.content), "Please provide your Height", Snackbar.LENGTH_LONG)
                    .show();
        } else if (CommonUtils.textEqualsIgnoreCase(update.weightField, "") || (CommonUtils.textEqualsIgnoreCase(update.weightField, "0.0 kg") || CommonUtils.textEqualsIgnoreCase(update.weightField, "0.0"))) {
            Snackbar
                    .make(update.findViewById(android.R.id.content), "Please provide your Weight", Snackbar.LENGTH_LONG)
                    .show();
        } else if (update.selectedGender.equals("") || update.selectedGender.equals("null")) {
            Snackbar
                    .make(update.findViewById(android.R.id.content), "Gender is missing", Snackbar.LENGTH_LONG)
                    .show();
        } else if (update.dobField.getText().toString().equals("") || update.dobField.getText().toString().equals("null")) {
            Snackbar
                    .make(update.findViewById(android.R.id.content), "Please provide your DOB", Snackbar.LENGTH_LONG)
                    .show();
        } else {
            // The network is checked only after validation, so an offline user still sees field
            // errors first.
            if (CommonMethods.isNetworkConnected(update)) {
                update.new ProfileUpdateTask()
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
            } else {
                CommonMethods.profileCompleteness(update,"No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
    }
}
