/*
 * Handles the gallery choice in the ID proof picker dialog. It cancels the dialog, which fires any
 * cancel listener set on it, then starts the fragment's gallery pick.
 */
package app.diagnostics.ui;

import android.app.Dialog;
import android.view.View;

public class IdProofGalleryClickListener implements View.OnClickListener {
    public final PatientIdProofFragment fragment;
    public final Dialog dialog;

    public IdProofGalleryClickListener(PatientIdProofFragment patientIdProofFragment, Dialog dialog) {
        this.fragment = patientIdProofFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        fragment.pickFromGallery();
    }
}
