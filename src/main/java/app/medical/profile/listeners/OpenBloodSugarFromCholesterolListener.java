/*
 * On click, opens the blood-sugar screen from cholesterol and finishes the current activity.
 * Calling finish after startActivity keeps the cholesterol screen off the back stack.
 */
package app.medical.profile.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodSugarActivity;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.CholesterolActivity;

public class OpenBloodSugarFromCholesterolListener implements View.OnClickListener {
    public final CholesterolActivity activity;

    public OpenBloodSugarFromCholesterolListener(CholesterolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BloodSugarActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
