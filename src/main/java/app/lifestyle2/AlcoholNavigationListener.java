/*
 * Click handler that opens the alcohol screen from the eating habits screen and then finishes the
 * eating habits activity, so pressing back from the alcohol screen does not return to it.
 */
package app.lifestyle2;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.AlcoholActivity;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.EatingHabitsActivity;

public class AlcoholNavigationListener implements View.OnClickListener {

    public final EatingHabitsActivity activity;

    public AlcoholNavigationListener(EatingHabitsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AlcoholActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
