/*
 * Handles a tap on a branch list row: the tapped position selects a branch from the fragment's
 * branches list, that branch's hospital_branch_slug is saved as an activity value, and the
 * diagnostics flow then moves on from this fragment.
 */
package app.diagnostics.ui;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

public class BranchItemClickListener implements AdapterView.OnItemClickListener {
    public final BranchSelectionFragment fragment;

    public BranchItemClickListener(BranchSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes fragment.branches directly, so the list has to be in the same order as
        // the rows on screen.
        CommonMethods.putActivityValue(fragment.getActivity(), "hospital_branch_slug", fragment.branches.get(position).hospital_branch_slug);
        ((ScreenDiagnosticsActivity) fragment.getActivity()).goToNextStep(fragment, "false");
    }
}
