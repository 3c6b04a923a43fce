/*
 * Copies each diastolic NumberPicker change into the blood-pressure screen. The number is shown in
 * diastolicText and stored in diastolicValue, which BloodPressureSaveListener treats as unset
 * while it is 0.
 */
package app.medical.profile.listeners;

import android.widget.NumberPicker;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodPressureActivity;

public class DiastolicPickerListener implements NumberPicker.OnValueChangeListener {
    public final BloodPressureActivity activity;

    public DiastolicPickerListener(BloodPressureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int newValue = picker.getValue();
        String value = String.valueOf(newValue);
        activity.diastolicText.setText(String.valueOf(newValue));
        activity.diastolicValue = newValue;
    }
}
