package app.calorie.listeners;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalculateBMRActivity;

public class IntegerPickerListener implements NumberPicker.OnValueChangeListener {
    public final CalculateBMRActivity activity;
    public final TextView valueView;

    public IntegerPickerListener(CalculateBMRActivity activity, TextView valueView) {
        this.activity = activity;
        this.valueView = valueView;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        // The changed picker gives the part before the dot and gramsPicker the part after; new
        // value 5 with gramsPicker at 7 shows "5.7".
        valueView.setText(CommonUtils.newBuilderIntString(newValue, ".")
                .append(activity.gramsPicker.getValue())
                .toString());
    }
}
