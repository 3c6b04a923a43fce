/*
 * Tracks the weight seek bar. Each progress change is stored as an integer in weightValue, which
 * HealthProfileSaveListener checks and sends, and is shown in weightText. The touch start and stop
 * hooks are empty.
 */
package app.medical.profile.listeners;

import android.widget.SeekBar;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.HealthProfileActivity;

public class WeightSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final HealthProfileActivity activity;

    public WeightSeekBarListener(HealthProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        activity.weightValue = i;
        activity.weightText.setText(String.valueOf(i));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
