package app.profile.details;

import android.app.Dialog;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.ProfileActivityTPA;

/**
 * Gallery option of the photo source dialog: closes the dialog and opens the picker.
 */
public class TpaDialogSecondOptionListener implements View.OnClickListener {
    public final ProfileActivityTPA activity;
    public final Dialog dialog;

    public TpaDialogSecondOptionListener(ProfileActivityTPA activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.proceedGalleryAction();
    }
}
