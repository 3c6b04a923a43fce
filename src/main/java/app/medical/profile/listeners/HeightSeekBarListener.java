/*
 * Tracks the height seek bar. Each progress change, whether from touch or from code, is stored as
 * a string in heightValue for the save request and passed to showHeight for display.
 */
package app.medical.profile.listeners;

import android.widget.SeekBar;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.HealthProfileActivity;

public class HeightSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final HealthProfileActivity activity;

    public HeightSeekBarListener(HealthProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        activity.heightValue = String.valueOf(i);
        activity.showHeight(i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
