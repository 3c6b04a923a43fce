/*
 * On click, casts the owner's parent fragment to DoctorAppointmentFragment and selects its tab at
 * index 1; another parent type throws ClassCastException.
 */
package app.diagnostics.ui;

import android.view.View;

public class NavigateParentClickListener implements View.OnClickListener {

    public final SpecialistDetailsFragment owner;

    public NavigateParentClickListener(SpecialistDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ((DoctorAppointmentFragment) owner.getParentFragment()).selectTab(1);
    }
}
