package app.diagnostics.ui;

import android.view.View;

/**
 * Delegates to PatientIdProofFragment.removeImage with a fixed argument of 3.
 */
public class StepThreeClickListener2 implements View.OnClickListener {
    public final PatientIdProofFragment fragment;

    public StepThreeClickListener2(PatientIdProofFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.removeImage(3);
    }
}
