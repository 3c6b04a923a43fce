package app.profile.details;

import android.app.Dialog;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.ProfileActivityTPA;

/**
 * Camera option of the photo source dialog: closes the dialog and takes a photo.
 */
public class TpaDialogFirstOptionListener implements View.OnClickListener {
    public final ProfileActivityTPA activity;
    public final Dialog dialog;

    public TpaDialogFirstOptionListener(ProfileActivityTPA activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.proceedCameraAction();
    }
}
