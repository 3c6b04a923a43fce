package app.ui.appointment;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the given dialog first, then opens the gallery on the host fragment.
 */
public class DialogCancelListener implements View.OnClickListener {
    public final CameraFragment host;
    public final Dialog sourceDialog;

    public DialogCancelListener(CameraFragment shell, Dialog dialog) {
        host = shell;
        sourceDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        sourceDialog.cancel();
        host.openGallery();
    }
}
