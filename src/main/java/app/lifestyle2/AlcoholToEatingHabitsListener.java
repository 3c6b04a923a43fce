/*
 * Starts EatingHabitsActivity and then finishes AlcoholActivity. Pressing back from the
 * eating-habits screen therefore does not return to the alcohol screen.
 */
package app.lifestyle2;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.AlcoholActivity;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.EatingHabitsActivity;

public class AlcoholToEatingHabitsListener implements View.OnClickListener {
    public final AlcoholActivity activity;

    public AlcoholToEatingHabitsListener(AlcoholActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, EatingHabitsActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
