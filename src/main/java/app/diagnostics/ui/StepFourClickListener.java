/*
 * Forwards a tap on its view to the launchCamera method of the PatientIdProofFragment.
 */
package app.diagnostics.ui;

import android.view.View;

public class StepFourClickListener implements View.OnClickListener {
    public final PatientIdProofFragment fragment;

    public StepFourClickListener(PatientIdProofFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.launchCamera();
    }
}
