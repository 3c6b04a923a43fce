/*
 * Handles a dialog button by dismissing the dialog that was clicked; the activity passed to the
 * constructor is not stored.
 */
package app.login.listeners;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {


    public DismissDialogListener(RequiredUpdateProfileActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
