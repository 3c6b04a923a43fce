/*
 * Dialog button handler that dismisses the clicked dialog; the fetch task passed in is not kept.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(SettingsTabsFragment.ProfileFetchTask profileFetchTask) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
