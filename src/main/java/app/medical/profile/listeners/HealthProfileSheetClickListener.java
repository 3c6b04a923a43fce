/*
 * Opens the health-profile picker sheet on click. It makes coordinatorLayout visible, then expands
 * the sheet unless it is already expanded, in which case it collapses it.
 */
package app.medical.profile.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.HealthProfileActivity;

public class HealthProfileSheetClickListener implements View.OnClickListener {
    public final HealthProfileActivity activity;

    public HealthProfileSheetClickListener(HealthProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.coordinatorLayout.setVisibility(View.VISIBLE);
        // Any state other than STATE_EXPANDED, such as collapsed or dragging, leads to expanding.
        if (activity.bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
