/*
 * Closes the blood-pressure screen on click by finishing the activity, which returns to the screen
 * beneath it on the back stack.
 */
package app.medical.profile.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodPressureActivity;

public class BloodPressureBackListener implements View.OnClickListener {
    public final BloodPressureActivity activity;

    public BloodPressureBackListener(BloodPressureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
