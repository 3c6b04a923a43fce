/*
 * Rotates the activity's overlayView in step with the bottom sheet as it is dragged; state changes
 * themselves are ignored.
 */
package app.profile.details;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.peltezo.vidalhealth.Common.profile.SlidingProfileActivity;

public class BottomSheetArrowCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final SlidingProfileActivity activity;

    public BottomSheetArrowCallback(SlidingProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // No implementation required for this case
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        // slideOffset is 0 when collapsed and 1 when expanded, so 0.5 gives 90 degrees and full
        // expansion 180; offsets below 0, toward hidden, turn it backwards, e.g. -0.5 gives -90.
        activity.overlayView.setRotation(slideOffset * 180);
    }
}
