/*
 * Closes the blood-pressure picker sheet on click by setting coordinatorLayout to GONE, which
 * removes it from layout. The open listeners set it back to VISIBLE.
 */
package app.medical.profile.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodPressureActivity;

public class BloodPressureSheetDismissListener implements View.OnClickListener {
    public final BloodPressureActivity activity;

    public BloodPressureSheetDismissListener(BloodPressureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.coordinatorLayout.setVisibility(View.GONE);
    }
}
