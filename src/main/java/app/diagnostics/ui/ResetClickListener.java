/*
 * Click handler that only toggles the filter drawer of its SelectDoctorFragment; it resets no
 * filter state itself.
 */
package app.diagnostics.ui;

import android.view.View;

public class ResetClickListener implements View.OnClickListener {
    public final SelectDoctorFragment fragment;

    public ResetClickListener(SelectDoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleFilterDrawer();
    }
}
