/*
 * Click handler that dismisses the eating-habits activity's popup window and then finishes the
 * activity; popupWindow must already exist, or the click throws NullPointerException.
 */
package app.lifestyle2;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.EatingHabitsActivity;

public class EatingHabitsCloseListener implements View.OnClickListener {
    public final EatingHabitsActivity activity;

    public EatingHabitsCloseListener(EatingHabitsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.popupWindow.dismiss();
        activity.finish();
    }
}
