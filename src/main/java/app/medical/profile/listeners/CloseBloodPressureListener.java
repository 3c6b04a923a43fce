/*
 * Closes the blood-pressure screen on click by finishing the activity. Nothing is saved, so values
 * picked but not submitted are lost.
 */
package app.medical.profile.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodPressureActivity;

public class CloseBloodPressureListener implements View.OnClickListener {
    public final BloodPressureActivity activity;

    public CloseBloodPressureListener(BloodPressureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
