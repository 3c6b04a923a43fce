/*
 * On click, calls pickFromGallery on the given PatientIdProofFragment, whatever view was clicked.
 */
package app.diagnostics.ui;

import android.view.View;

public class ForwardClickListener implements View.OnClickListener {

    public final PatientIdProofFragment target;

    public ForwardClickListener(PatientIdProofFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.pickFromGallery();
    }
}
