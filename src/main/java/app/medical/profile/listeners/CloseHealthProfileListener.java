/*
 * Finishes the health-profile screen on click. Any height, weight and blood group chosen but not
 * saved are dropped along with the activity.
 */
package app.medical.profile.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.HealthProfileActivity;

public class CloseHealthProfileListener implements View.OnClickListener {
    public final HealthProfileActivity activity;

    public CloseHealthProfileListener(HealthProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
