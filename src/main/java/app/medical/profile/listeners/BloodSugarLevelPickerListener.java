/*
 * Receives each value from the blood-sugar ruler picker and recolours the ruler's text to
 * dark_teal. It stores the integer level in bloodSugar, which BloodSugarSaveListener validates and
 * sends. The unit argument is not used here.
 */
package app.medical.profile.listeners;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodSugarActivity;
import com.peltezo.vidalhealth.R;

import widget.ruler.picker.RulerValueListener;

public class BloodSugarLevelPickerListener implements RulerValueListener {
    public final BloodSugarActivity activity;

    public BloodSugarLevelPickerListener(BloodSugarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int level, String unit) {
        activity.rulerView.setTextColor(activity.getResources().getColor(R.color.dark_teal));
        activity.bloodSugar = level;
    }
}
