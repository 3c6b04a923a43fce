package app.login.listeners;

import android.app.AlertDialog;

import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

/**
 * {@code Runnable} for {@link RequiredUpdateProfileActivity}.
 * Shows the given dialog when run.
 */
public class ShowDialogRunnable implements Runnable {

    private final AlertDialog dialog;

    public ShowDialogRunnable(RequiredUpdateProfileActivity.DeviceLogoutTask host, AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Must run on the UI thread, because an AlertDialog can only be shown from there.
     */
    @Override
    public void run() {
        dialog.show();
    }
}
