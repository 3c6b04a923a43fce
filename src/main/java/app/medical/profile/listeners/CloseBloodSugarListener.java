/*
 * Finishes the blood-sugar screen on click without saving, so a level chosen on the ruler but not
 * submitted is discarded.
 */
package app.medical.profile.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodSugarActivity;

public class CloseBloodSugarListener implements View.OnClickListener {
    public final BloodSugarActivity activity;

    public CloseBloodSugarListener(BloodSugarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
