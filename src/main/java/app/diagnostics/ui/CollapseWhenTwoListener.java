/*
 * On a tap, opens the host fragment's image picker only while its image list holds at most two
 * entries; from three on, the tap is ignored.
 */
package app.diagnostics.ui;

import android.view.View;

public class CollapseWhenTwoListener implements View.OnClickListener {
    public final PatientIdProofFragment host;

    public CollapseWhenTwoListener(PatientIdProofFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        if (host.images.size() <= 2)
            host.showPickerDialog();
    }
}
