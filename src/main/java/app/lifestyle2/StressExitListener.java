/*
 * Closes the stress activity's stored popup, then finishes the activity, so confirming in the
 * erase-data popup leaves the stress screen entirely.
 */
package app.lifestyle2;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.StressActivity;

public class StressExitListener implements View.OnClickListener {
    public final StressActivity activity;

    public StressExitListener(StressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.finish();
    }
}
