/*
 * YES handler of the logout prompt: it closes the prompt, then runs the fragment's LogoutTask
 * against the logout endpoint.
 */
package app.appointment.ui;

import android.content.DialogInterface;
import android.os.AsyncTask;

public class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final SettingsFragment settingsFragment;

    public LogoutConfirmListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // The inner task needs an enclosing SettingsFragment instance. The thread-pool executor
        // lets it run alongside other async tasks instead of queuing behind them on the default
        // serial executor.
        settingsFragment.new LogoutTask(settingsFragment.getActivity(), "https://api.samplecare.example:7744//api/hospital-app/logout/v4/")
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
