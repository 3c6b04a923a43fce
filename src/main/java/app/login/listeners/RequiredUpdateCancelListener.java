/*
 * When the confirm dialog is canceled, this sets the activity's public isSearchClicked flag back
 * to false. The back-key listener resets the same flag.
 */
package app.login.listeners;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

/** Cancel listener for the confirm dialog */
public class RequiredUpdateCancelListener implements DialogInterface.OnCancelListener {
    public final RequiredUpdateProfileActivity activity;

    public RequiredUpdateCancelListener(RequiredUpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.isSearchClicked = false;
    }
}
