package app.diagnostics.ui;

import android.view.View;

public class ResetClickListener implements View.OnClickListener {
    public final DatePickerFragment fragment;

    public ResetClickListener(DatePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only toggles the filter drawer. No filter or date state changes here.
        fragment.toggleFilterDrawer();
    }
}
