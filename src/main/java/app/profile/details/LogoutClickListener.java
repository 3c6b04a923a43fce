/*
 * Logout button handler. When a network connection is present it builds a YES/NO prompt whose YES
 * button runs LogoutConfirmListener and whose NO button only dismisses the prompt. It then shows
 * the prompt on the UI thread.
 */
package app.profile.details;

import android.app.AlertDialog;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.profile.SlidingProfileActivity;
import com.peltezo.vidalhealth.R;

public class LogoutClickListener implements View.OnClickListener {
    public final SlidingProfileActivity activity;

    public LogoutClickListener(SlidingProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Offline, no prompt is built and a no-connection alert is shown instead.
        if (CommonMethods.isNetworkConnected(activity)) {
            AlertDialog.Builder adb = new AlertDialog.Builder(activity);
            adb.setTitle("Logout!");
            adb.setIcon(android.R.drawable.ic_dialog_alert);
            adb.setMessage(activity.getString(R.string.LOGOUT_STRING));
            // Cancelable, so the back key closes the prompt without logging out.
            adb.setCancelable(true);
            adb.setPositiveButton("YES", new LogoutConfirmListener(activity));
            adb.setNegativeButton("NO", new CancelDialogListener(activity));

            AlertDialog alert = adb.create();

            // Showing goes through runOnUiThread, so the dialog is always shown from the main
            // thread.
            activity.runOnUiThread(new LogoutDialogRunnable(activity, alert));

        } else {
            CommonMethods.showAlertDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

}
