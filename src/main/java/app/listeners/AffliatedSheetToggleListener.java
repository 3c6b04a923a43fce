/*
 * Click handler that flips the activity's bottom sheet between expanded and collapsed.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.peltezo.vidalhealth.TPA.Activities.AffliatedHospitalActivity;

public class AffliatedSheetToggleListener implements View.OnClickListener {
    public final AffliatedHospitalActivity activity;
    public AffliatedSheetToggleListener(AffliatedHospitalActivity activity){ this.activity = activity; }
    @Override public void onClick(View view) {
        // Any state other than expanded, such as dragging, settling or hidden, goes to expanded;
        // only a sheet that is already expanded gets collapsed.
        if (activity.bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED){ activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED); } else{ activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED); }
    }
}
