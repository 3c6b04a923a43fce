/*
 * Empties the fragment's search box and then reruns its specialist filter, so the list is filtered
 * against the empty text.
 */
package app.ui.appointment;

import android.view.View;

public class ClearTextClickListener implements View.OnClickListener {

    public final SpecialistTypeFragment fragment;

    public ClearTextClickListener(SpecialistTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEdit.setText("");
        fragment.filterSpecialists();
    }
}
