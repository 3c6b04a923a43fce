/*
 * Shows the held AlertDialog when run, for example after being posted to the UI thread.
 */
package app.ui.handlers;

import android.app.AlertDialog;

public class DialogShowRunnable implements Runnable
{
    public final AlertDialog dialog;

    public DialogShowRunnable(SettingsTabsFragment.ProfileFetchTask task, AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        dialog.show();
    }
}
