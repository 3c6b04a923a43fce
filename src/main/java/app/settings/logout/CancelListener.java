package app.settings.logout;

import android.content.DialogInterface;

/**
 * Handles NO. It only closes the dialog; the fragment argument is not kept.
 */
public class CancelListener implements DialogInterface.OnClickListener {
    /**
     * Instantiates a new Cancel listener.
     *
     * @param fragment the fragment
     */
    public CancelListener(SettingsFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
