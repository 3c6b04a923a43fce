/*
 * On a tap, opens the host fragment's image picker only while its image list holds at most one
 * entry; with two or more, the tap does nothing.
 */
package app.diagnostics.ui;

import android.view.View;

public class CollapseWhenSingleListener implements View.OnClickListener {
    public final PatientIdProofFragment host;

    public CollapseWhenSingleListener(PatientIdProofFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        if (host.images.size() <= 1)
            host.showPickerDialog();
    }
}
