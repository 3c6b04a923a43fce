/*
 * Opens the shared picker sheet for the systolic reading. It shows coordinatorLayout, makes the
 * systolic picker visible and hides the diastolic one, sets the systolic prompt, then toggles the
 * sheet's expansion.
 */
package app.medical.profile.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodPressureActivity;
import com.peltezo.vidalhealth.R;

public class SystolicSheetClickListener implements View.OnClickListener {
    public final BloodPressureActivity activity;

    public SystolicSheetClickListener(BloodPressureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.coordinatorLayout.setVisibility(View.VISIBLE);
        // Both pickers share one sheet, so hiding the other picker is what keeps only the systolic
        // one shown.
        activity.systolicPicker.setVisibility(View.VISIBLE);
        activity.diastolicPicker.setVisibility(View.GONE);
        activity.resultText.setText(R.string.select_systolic_txt);
        if (activity.bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
