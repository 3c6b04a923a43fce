/*
 * Opens the image picker dialog on click, but only while the fragment's images list holds three or
 * fewer entries.
 */
package app.diagnostics.ui;

import android.view.View;

public class ListExpandClickListener implements View.OnClickListener {
    public final PatientIdProofFragment owner;

    public ListExpandClickListener(PatientIdProofFragment t) {
        owner = t;
    }

    @Override
    public void onClick(View v) {
        if (owner.images.size() <= 3) {
            owner.showPickerDialog();
        }
    }
}
