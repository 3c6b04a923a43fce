/*
 * Closes the depression activity's stored popup, then finishes the activity, so confirming in the
 * erase-data popup leaves the screen entirely.
 */
package app.lifestyle2;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.DepressionActivity;

public class DepressionExitListener implements View.OnClickListener {
    public final DepressionActivity activity;

    public DepressionExitListener(DepressionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.finish();
    }
}
