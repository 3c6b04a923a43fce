/*
 * On click, asks PatientIdProofFragment to remove the image at index 0.
 */
package app.diagnostics.ui;

import android.view.View;

public class SelectFirstOptionClickListener implements View.OnClickListener {

    public final PatientIdProofFragment target;

    public SelectFirstOptionClickListener(PatientIdProofFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {

        target.removeImage(0);
    }
}
