/*
 * Handles the YES button of the logout confirmation: it closes the dialog and starts the
 * fragment's LogoutTask, which sends the logout request to the server.
 */
package app.settings.logout;

import android.content.DialogInterface;
import android.os.AsyncTask;

public class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    /**
     * Instantiates a new Logout confirm listener.
     *
     * @param fragment the fragment
     */
    public LogoutConfirmListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // executeOnExecutor with THREAD_POOL_EXECUTOR lets the request run in parallel instead of
        // queuing behind other tasks on the serial default executor.
        fragment.new LogoutTask(fragment.getActivity(), "https://app-server.example:7744//api/hospital-app/logout/v4/")
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
