package app.login.listeners;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

/** Click listener that dismisses the dialog */
public class DismissDialogListener2 implements DialogInterface.OnClickListener {
    public DismissDialogListener2(RequiredUpdateProfileActivity.DeviceLogoutTask context) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dismiss() fires no cancel listener. The button index and the host are ignored.
        dialog.dismiss();
    }
}
