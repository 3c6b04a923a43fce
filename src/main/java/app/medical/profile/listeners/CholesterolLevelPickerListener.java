/*
 * Receives each value from the cholesterol ruler picker and switches the ruler's text to
 * dark_teal. It stores the level in cholesterol, the field CholesterolSaveListener checks against
 * 0 and sends. The unit argument is not used.
 */
package app.medical.profile.listeners;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.CholesterolActivity;
import com.peltezo.vidalhealth.R;

import widget.ruler.picker.RulerValueListener;

public class CholesterolLevelPickerListener implements RulerValueListener {
    public final CholesterolActivity activity;

    public CholesterolLevelPickerListener(CholesterolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int level, String unit) {
        activity.rulerView.setTextColor(activity.getResources().getColor(R.color.dark_teal));
        activity.cholesterol = level;
    }
}
