/*
 * Hides the health-profile picker sheet by setting coordinatorLayout to GONE. The sheet's expanded
 * or collapsed state is kept, so the next open tap toggles from it.
 */
package app.medical.profile.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.HealthProfileActivity;

public class HideHealthProfileSheetListener implements View.OnClickListener {
    public final HealthProfileActivity activity;

    public HideHealthProfileSheetListener(HealthProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.coordinatorLayout.setVisibility(View.GONE);
    }
}
