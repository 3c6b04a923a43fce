/*
 * Sets the activity's vegServingIndex to 2 whenever the button becomes checked. Unchecking does
 * nothing, so the index stays 2 until other code changes it.
 */
package app.lifestyle2;

import android.widget.CompoundButton;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.EatingHabitsActivity;

public class EatingHabitsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final EatingHabitsActivity activity;

    public EatingHabitsCheckListener(EatingHabitsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked)

            activity.vegServingIndex=2;
    }

}
