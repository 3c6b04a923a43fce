package app.calorie.listeners;

import android.widget.NumberPicker;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalculateBMRActivity;

public class DecimalPickerListener implements NumberPicker.OnValueChangeListener {
    public final CalculateBMRActivity activity;
    public final TextView valueView;

    public DecimalPickerListener(CalculateBMRActivity activity, TextView valueView) {
        this.activity = activity;
        this.valueView = valueView;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        // The changed picker gives the part after the dot; kiloPicker at 5 and new value 11 show
        // "5.11".
        valueView.setText(activity.kiloPicker.getValue() + "." + newValue);
    }
}
