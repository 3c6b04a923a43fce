package app.diagnostics.ui;

import android.view.View;

/**
 * On-click listener for clear icon on search layout, clears the search text field.
 *
 */
public class ClearTextClickListener implements View.OnClickListener {
    public final SpecialistTypeFragment fragment;

    public ClearTextClickListener(SpecialistTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The filter is re-run explicitly after clearing, rather than left to any text watcher.
        fragment.searchView.setText("");
        fragment.filterDepartments();
    }
}
