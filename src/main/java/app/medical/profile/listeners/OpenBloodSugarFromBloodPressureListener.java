/*
 * Replaces the blood-pressure screen with the blood-sugar screen. BloodSugarActivity is started
 * with an empty intent and this activity then finishes, so any unsaved readings are dropped and
 * Back skips it.
 */
package app.medical.profile.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodPressureActivity;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodSugarActivity;

public class OpenBloodSugarFromBloodPressureListener implements View.OnClickListener {
    public final BloodPressureActivity activity;

    public OpenBloodSugarFromBloodPressureListener(BloodPressureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BloodSugarActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
