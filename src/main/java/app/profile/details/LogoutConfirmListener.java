/*
 * YES handler of the logout prompt: closes the dialog, turns off automatic login in the activity's
 * preferences, then starts the activity's LogoutTask.
 */
package app.profile.details;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.peltezo.vidalhealth.Common.profile.SlidingProfileActivity;

public class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final SlidingProfileActivity activity;

    public LogoutConfirmListener(SlidingProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putBoolean("autoLogin", false);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        activity.new LogoutTask(activity, "https://health-portal.example:7744//api/hospital-app/logout/v4/").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
