/*
 * Starts BloodSugarActivity from the cholesterol screen with a bare intent, then finishes the
 * cholesterol activity. The user moves between screens without Back returning to the one left
 * behind.
 */
package app.medical.profile.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodSugarActivity;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.CholesterolActivity;

public class OpenBloodSugarFromCholesterolButtonListener implements View.OnClickListener {
    public final CholesterolActivity activity;

    public OpenBloodSugarFromCholesterolButtonListener(CholesterolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BloodSugarActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
