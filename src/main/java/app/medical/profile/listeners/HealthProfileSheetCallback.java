/*
 * Bottom-sheet callback for the health-profile screen whose slide and state-change handlers are
 * empty. Attaching it leaves the sheet's behaviour to BottomSheetBehavior alone.
 */
package app.medical.profile.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.HealthProfileActivity;

public class HealthProfileSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public HealthProfileSheetCallback(HealthProfileActivity activity) {
    }

    @Override
    public void onSlide(View view, float v) {
    }

    @Override
    public void onStateChanged(View view, int i) {
    }
}
