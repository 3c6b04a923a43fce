/*
 * Value-change listener for the inches picker. It stores the new value as a string in the
 * activity's inchesUnit and redraws the label from feetUnit and the new inches.
 */
package app.calorie.listeners;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalculateBMRActivity;

/**
 * Keeps the inches display in sync with the numeric picker while editing height.
 */
public class InchesPickerListener implements NumberPicker.OnValueChangeListener {
    public final TextView valueView;
    public final CalculateBMRActivity activity;

    public InchesPickerListener(CalculateBMRActivity activity, TextView valueView) {
        this.activity = activity;
        this.valueView = valueView;
    }

    @Override
    public void onValueChange(NumberPicker view, int oldValue, int newValue) {
        // The value is converted with no padding, so 10 becomes "10" and the label reads, for
        // example, 5'10". The confirm step stores that reversed as 5.01.
        activity.inchesUnit = CommonUtils.concatStringInt("", newValue);
        valueView.setText(activity.feetUnit + "'" + activity.inchesUnit + "\"");
    }
}
