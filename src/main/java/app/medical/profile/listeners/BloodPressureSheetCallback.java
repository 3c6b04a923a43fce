/*
 * Bottom-sheet callback for the blood-pressure screen with empty slide and state-change handlers,
 * so registering it adds no behaviour to the sheet's movement.
 */
package app.medical.profile.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodPressureActivity;

public class BloodPressureSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public BloodPressureSheetCallback(BloodPressureActivity activity) {
    }

    @Override
    public void onSlide(View view, float slideOffset) {
    }

    @Override
    public void onStateChanged(View view, int newState) {
    }
}
