/*
 * Starts TobaccoUseActivity and then finishes PhysicalActivity. Pressing back from the tobacco
 * screen therefore does not return to the physical screen.
 */
package app.lifestyle2;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.PhysicalActivity;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.TobaccoUseActivity;

public class PhysicalToTobaccoListener implements View.OnClickListener {
    public final PhysicalActivity activity;

    public PhysicalToTobaccoListener(PhysicalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, TobaccoUseActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
