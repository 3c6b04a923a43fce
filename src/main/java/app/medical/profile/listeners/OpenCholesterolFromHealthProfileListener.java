/*
 * Moves from the health profile to the cholesterol screen by starting CholesterolActivity with an
 * empty intent. It then finishes the health-profile activity, so any unsaved height, weight and
 * blood group are dropped.
 */
package app.medical.profile.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.CholesterolActivity;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.HealthProfileActivity;

public class OpenCholesterolFromHealthProfileListener implements View.OnClickListener {
    public final HealthProfileActivity activity;

    public OpenCholesterolFromHealthProfileListener(HealthProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CholesterolActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
