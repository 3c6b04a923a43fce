/*
 * Starts AlcoholActivity and then finishes PhysicalActivity. The physical screen leaves the back
 * stack, so back from the alcohol screen skips it.
 */
package app.lifestyle2;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.AlcoholActivity;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.PhysicalActivity;

public class PhysicalToAlcoholListener implements View.OnClickListener {
    public final PhysicalActivity activity;

    public PhysicalToAlcoholListener(PhysicalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AlcoholActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

}
