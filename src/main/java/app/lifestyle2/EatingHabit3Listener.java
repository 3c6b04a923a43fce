/*
 * Checked-change handler that stores fruit serving option 3 on the eating habits activity when its
 * button becomes checked. Unchecking does nothing, so the index keeps the last value set.
 */
package app.lifestyle2;

import android.widget.CompoundButton;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.EatingHabitsActivity;

public class EatingHabit3Listener implements CompoundButton.OnCheckedChangeListener {

    public final EatingHabitsActivity activity;

    public EatingHabit3Listener(EatingHabitsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.fruitServingIndex = 3;
        }
    }
}
