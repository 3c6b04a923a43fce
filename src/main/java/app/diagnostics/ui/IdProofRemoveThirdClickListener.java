/*
 * Each click forwards to the PatientIdProofFragment given at construction, and the listener keeps
 * no state of its own beyond that reference.
 */
package app.diagnostics.ui;

import android.view.View;

/**
 * Delegates to PatientIdProofFragment.removeImage with a fixed argument of 3.
 */
public class IdProofRemoveThirdClickListener implements View.OnClickListener {
    public final PatientIdProofFragment fragment;

    public IdProofRemoveThirdClickListener(PatientIdProofFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.removeImage(3);
    }
}
