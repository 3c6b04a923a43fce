/*
 * Click handler on the tobacco-use screen that starts PhysicalActivity and then finishes the
 * current activity, so Back from the new screen does not return here.
 */
package app.lifestyle2;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.PhysicalActivity;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.TobaccoUseActivity;

public class OpenPhysicalListener implements View.OnClickListener {

    public final TobaccoUseActivity activity;

    public OpenPhysicalListener(TobaccoUseActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        intent = new Intent(activity, PhysicalActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
