/*
 * Built from a logout task, this dialog button handler only dismisses the dialog it is attached to
 * and takes no other action.
 */
package app.profile.details;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.profile.SlidingProfileActivity;

public class LogoutDismissListener implements DialogInterface.OnClickListener {

    public LogoutDismissListener(SlidingProfileActivity.LogoutTask logoutTask) {

    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
}
