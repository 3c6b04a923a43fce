/*
 * Click handler that dismisses the popup held by the tobacco use activity. That activity's
 * popupWindow must already be assigned before this runs.
 */
package app.lifestyle2;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.TobaccoUseActivity;

public class TobaccoDismissListener implements View.OnClickListener {

    public final TobaccoUseActivity activity;

    public TobaccoDismissListener(TobaccoUseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
