/*
 * Opens the shared picker sheet for the diastolic reading. It shows coordinatorLayout, swaps the
 * systolic picker out for the diastolic one and sets the prompt text, then toggles the sheet
 * between expanded and collapsed.
 */
package app.medical.profile.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodPressureActivity;
import com.peltezo.vidalhealth.R;

public class DiastolicSheetClickListener implements View.OnClickListener {
    public final BloodPressureActivity activity;

    public DiastolicSheetClickListener(BloodPressureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.coordinatorLayout.setVisibility(View.VISIBLE);
        activity.systolicPicker.setVisibility(View.GONE);
        activity.diastolicPicker.setVisibility(View.VISIBLE);
        activity.resultText.setText(R.string.select_diastolic_txt);
        // A sheet not yet expanded expands, and an expanded one collapses, so a second tap on the
        // same field folds it down.
        if (activity.bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
