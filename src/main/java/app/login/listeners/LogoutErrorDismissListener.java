/*
 * Closes whichever dialog invoked it, for any button. The constructor argument is accepted but
 * never stored, so no task state is read or changed.
 */
package app.login.listeners;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

/** Click listener that dismisses the dialog */
public class LogoutErrorDismissListener implements DialogInterface.OnClickListener {
    public LogoutErrorDismissListener(RequiredUpdateProfileActivity.DeviceLogoutTask context) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
