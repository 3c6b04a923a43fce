/*
 * Click handler that only dismisses the eating-habits activity's popup window and leaves the
 * activity open, unlike the close listener, which also finishes it.
 */
package app.lifestyle2;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.EatingHabitsActivity;

public class EatingHabitsDismissListener implements View.OnClickListener {
    public final EatingHabitsActivity activity;

    public EatingHabitsDismissListener(EatingHabitsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.popupWindow.dismiss();
    }
}
