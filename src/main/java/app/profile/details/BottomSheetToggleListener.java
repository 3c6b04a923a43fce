/*
 * Click handler that toggles the activity's bottom sheet between expanded and collapsed.
 */
package app.profile.details;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.peltezo.vidalhealth.Common.profile.SlidingProfileActivity;

public class BottomSheetToggleListener implements View.OnClickListener {
    public final SlidingProfileActivity activity;

    public BottomSheetToggleListener(SlidingProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any state other than expanded, including collapsed, dragging, settling or hidden, leads
        // to expanding; only a fully expanded sheet collapses.
        if (activity.bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
