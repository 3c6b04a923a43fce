package app.settings.logout;

import android.content.DialogInterface;

/**
 * Closes the logout error dialog. Nothing is retried and local data is kept.
 */
public class ErrorOkListener implements DialogInterface.OnClickListener {
    /**
     * Instantiates a new Error ok listener.
     *
     * @param logoutTask the logout task
     */
    public ErrorOkListener(SettingsFragment.LogoutTask logoutTask) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
