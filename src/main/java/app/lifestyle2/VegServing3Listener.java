/*
 * Checked-change handler that sets the eating-habits activity's vegServingIndex to 3 when its
 * button becomes checked. Unchecking leaves the index as it was, and HealthyEatingSubmitListener
 * treats 0 as no choice.
 */
package app.lifestyle2;

import android.widget.CompoundButton;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.EatingHabitsActivity;

public class VegServing3Listener implements CompoundButton.OnCheckedChangeListener {
    public final EatingHabitsActivity activity;

    public VegServing3Listener(EatingHabitsActivity a) {
        activity = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            activity.vegServingIndex = 3;
        }
    }
}
