/*
 * Goes from the cholesterol screen to the health profile by starting HealthProfileActivity from a
 * bare intent. The cholesterol activity then finishes, so Back from the profile does not reopen
 * cholesterol.
 */
package app.medical.profile.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.CholesterolActivity;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.HealthProfileActivity;

public class OpenHealthProfileFromCholesterolListener implements View.OnClickListener {
    public final CholesterolActivity activity;

    public OpenHealthProfileFromCholesterolListener(CholesterolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HealthProfileActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
