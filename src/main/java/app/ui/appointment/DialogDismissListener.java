package app.ui.appointment;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    public final PhotoUploadFragment owner;
    public final Dialog dialog;

    public DialogDismissListener(PhotoUploadFragment o, Dialog d) {
        owner = o;
        dialog = d;
    }

    /**
     * Cancels the dialog before opening the camera through the owning PhotoUploadFragment.
     */
    @Override
    public void onClick(View v) {
        this.dialog.cancel();
        this.owner.openCamera();
    }
}
