/*
 * Starts PhysicalActivity and then finishes AlcoholActivity. The alcohol screen leaves the back
 * stack, so back from the physical screen skips it.
 */
package app.lifestyle2;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.AlcoholActivity;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.PhysicalActivity;

public class AlcoholToPhysicalListener implements View.OnClickListener {
    public final AlcoholActivity activity;

    public AlcoholToPhysicalListener(AlcoholActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PhysicalActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
