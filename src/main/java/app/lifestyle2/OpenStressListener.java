/*
 * Click handler on the tobacco-use screen that starts StressActivity and then finishes the current
 * activity, so Back from the new screen does not return here.
 */
package app.lifestyle2;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.StressActivity;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.TobaccoUseActivity;

public class OpenStressListener implements View.OnClickListener {

    public final TobaccoUseActivity activity;

    public OpenStressListener(TobaccoUseActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        intent = new Intent(activity, StressActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
