/*
 * Copies the blood group chosen on a NumberPicker into the health-profile screen. The entry is
 * shown in bloodGroupText and kept in bloodGroup, which the save check reads.
 */
package app.medical.profile.listeners;

import android.widget.NumberPicker;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.HealthProfileActivity;

public class BloodGroupPickerListener implements NumberPicker.OnValueChangeListener {
    public final HealthProfileActivity activity;

    public BloodGroupPickerListener(HealthProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // The picker's index range must fit within bloodGroups, or the array lookup throws.
        int newValue = picker.getValue();
        String value = activity.bloodGroups[newValue];
        activity.bloodGroupText.setText(activity.bloodGroups[newValue]);
        activity.bloodGroup = activity.bloodGroups[newValue];
    }
}
