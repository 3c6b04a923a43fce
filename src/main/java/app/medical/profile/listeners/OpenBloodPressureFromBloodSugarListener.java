/*
 * Moves from the blood-sugar screen to blood pressure by starting BloodPressureActivity with an
 * extra-free intent and finishing itself. The two screens replace each other rather than stacking
 * up.
 */
package app.medical.profile.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodPressureActivity;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodSugarActivity;

public class OpenBloodPressureFromBloodSugarListener implements View.OnClickListener {
    public final BloodSugarActivity activity;

    public OpenBloodPressureFromBloodSugarListener(BloodSugarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BloodPressureActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
