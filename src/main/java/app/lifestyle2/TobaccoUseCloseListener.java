/*
 * Click handler that dismisses the tobacco-use activity's popup window and then finishes the
 * activity; popupWindow must be non-null when clicked.
 */
package app.lifestyle2;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.TobaccoUseActivity;

public class TobaccoUseCloseListener implements View.OnClickListener {

    public final TobaccoUseActivity activity;

    public TobaccoUseCloseListener(TobaccoUseActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.popupWindow.dismiss();
        activity.finish();
    }
}
