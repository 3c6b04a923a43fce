/*
 * Switches from the blood-sugar screen to the blood-pressure screen by starting
 * BloodPressureActivity with a plain intent carrying no extras. It then finishes the current
 * activity, so Back from the new screen does not return to blood sugar.
 */
package app.medical.profile.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodPressureActivity;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodSugarActivity;

public class OpenBloodPressureFromBloodSugarButtonListener implements View.OnClickListener {
    public final BloodSugarActivity activity;

    public OpenBloodPressureFromBloodSugarButtonListener(BloodSugarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BloodPressureActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
