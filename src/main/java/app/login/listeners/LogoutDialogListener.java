/*
 * Handles the confirm button of the logout dialog. The dialog closes, autoLogin is turned off in
 * the activity's prefs, and then DeviceLogoutTask runs against the logout endpoint.
 */
package app.login.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

public class LogoutDialogListener implements DialogInterface.OnClickListener{
    private final RequiredUpdateProfileActivity activity;

    public LogoutDialogListener(RequiredUpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Perform logout action here
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putBoolean("autoLogin", false);
        // apply updates the in-memory prefs at once and writes to disk in the background, so the
        // task below starts without waiting for the write.
        editor.apply();
        activity.new DeviceLogoutTask(activity, "https://api.example:7744//api/hospital-app/logout/v4/").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
