/*
 * Click handler that cancels the given dialog and then has the CameraFragment open the camera.
 */
package app.ui.appointment;

import android.app.Dialog;
import android.view.View;

public class DialogCancelClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final CameraFragment navigator;

    public DialogCancelClickListener(CameraFragment navigator, Dialog dialog) {
        this.navigator = navigator;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is cancelled before the camera opens.
        dialog.cancel();
        navigator.launchCamera();
    }
}
