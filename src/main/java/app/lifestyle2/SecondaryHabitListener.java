/*
 * Checked-change handler that sets the activity's vegServingIndex to 1 when its button becomes
 * checked. Unchecking leaves the stored index unchanged.
 */
package app.lifestyle2;

import android.widget.CompoundButton;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.EatingHabitsActivity;

public class SecondaryHabitListener implements CompoundButton.OnCheckedChangeListener {

    public final EatingHabitsActivity activity;

    public SecondaryHabitListener(EatingHabitsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.vegServingIndex = 1;
        }
    }
}
