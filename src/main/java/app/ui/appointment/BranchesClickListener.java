package app.ui.appointment;

import android.view.View;

public class BranchesClickListener implements View.OnClickListener {
    public final SpecialistDetailsFragment owner;

    public BranchesClickListener(SpecialistDetailsFragment o) {
        owner = o;
    }

    /**
     * Expects the parent fragment to be DoctorProfileFragment and switches it to tab index 1. The
     * cast throws for any other parent.
     */
    @Override
    public void onClick(View v) {
        ((DoctorProfileFragment) owner.getParentFragment()).selectTab(1);
    }
}
