/*
 * Leaves the blood-sugar screen for the cholesterol screen. CholesterolActivity starts with an
 * intent holding no extras, and the blood-sugar activity finishes, discarding its unsaved ruler
 * value.
 */
package app.medical.profile.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodSugarActivity;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.CholesterolActivity;

public class OpenCholesterolFromBloodSugarListener implements View.OnClickListener {
    public final BloodSugarActivity activity;

    public OpenCholesterolFromBloodSugarListener(BloodSugarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CholesterolActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
