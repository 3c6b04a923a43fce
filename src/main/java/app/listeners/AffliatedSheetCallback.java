/*
 * Bottom-sheet callback that ties the rotation of the activity's view to how far the sheet is
 * open; state changes do nothing.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.peltezo.vidalhealth.TPA.Activities.AffliatedHospitalActivity;

public class AffliatedSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final AffliatedHospitalActivity activity;
    public AffliatedSheetCallback(AffliatedHospitalActivity activity){ this.activity = activity; }
    @Override public void onStateChanged(View bottomSheet, int newState) { }
    /**
     * Offset 0 (collapsed) gives 0 degrees and 1 (expanded) gives 180, so the view turns over as
     * the sheet opens.
     */
    @Override public void onSlide(View bottomSheet, float slideOffset) { activity.view.setRotation(slideOffset * 180f); }
}
