/*
 * Dialog button listener for PatientIdProofFragment that closes the given dialog and then starts
 * the fragment's camera flow.
 */
package app.diagnostics.ui;

import android.app.Dialog;
import android.view.View;

public class CancelDialogClickListener implements View.OnClickListener {
    public final PatientIdProofFragment fragment;
    public final Dialog dialog;

    public CancelDialogClickListener(PatientIdProofFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is cancelled first so it does not stay on screen behind the camera.
        dialog.cancel();
        fragment.launchCamera();

    }
}
