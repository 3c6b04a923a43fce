/*
 * Copies each systolic NumberPicker change into the blood-pressure screen. The number is shown in
 * systolicText and kept in systolicValue, which BloodPressureSaveListener requires to be non-zero.
 */
package app.medical.profile.listeners;

import android.widget.NumberPicker;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodPressureActivity;

public class SystolicPickerListener implements NumberPicker.OnValueChangeListener {
    public final BloodPressureActivity activity;

    public SystolicPickerListener(BloodPressureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int newValue = picker.getValue();
        String value = String.valueOf(newValue);
        activity.systolicText.setText(String.valueOf(newValue));
        activity.systolicValue = newValue;
    }
}
