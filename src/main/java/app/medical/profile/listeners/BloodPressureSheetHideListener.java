/*
 * Hides the blood-pressure picker sheet by setting coordinatorLayout to GONE without touching
 * bottomSheetBehavior. A sheet hidden while expanded is therefore collapsed on the next open
 * click.
 */
package app.medical.profile.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodPressureActivity;

public class BloodPressureSheetHideListener implements View.OnClickListener {
    public final BloodPressureActivity activity;

    public BloodPressureSheetHideListener(BloodPressureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.coordinatorLayout.setVisibility(View.GONE);
    }
}
