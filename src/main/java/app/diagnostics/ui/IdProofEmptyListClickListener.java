/*
 * Opens the ID proof picker dialog on a click, but only while the fragment has no images. Once one
 * or more images exist, the click does nothing.
 */
package app.diagnostics.ui;

import android.view.View;

public class IdProofEmptyListClickListener implements View.OnClickListener {
        public final PatientIdProofFragment fragment;

        public IdProofEmptyListClickListener(PatientIdProofFragment patientIdProofFragment) {
            this.fragment = patientIdProofFragment;
        }

        @Override
        public void onClick(View v) {
            if(fragment.images.size() == 0) {
                fragment.showPickerDialog();
            }
        }
    }
