/*
 * Value-change listener for the feet picker in the height dialog. It stores the new value as a
 * string in the activity's feetUnit and redraws the label as feet'inches". The inches part comes
 * from inchesUnit, which InchesPickerListener updates.
 */
package app.calorie.listeners;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalculateBMRActivity;

/**
 * Keeps the feet display in sync with the numeric picker while editing height.
 */
public class FeetPickerListener implements NumberPicker.OnValueChangeListener {
    public final TextView valueView;
    public final CalculateBMRActivity activity;

    public FeetPickerListener(CalculateBMRActivity activity, TextView valueView) {
        this.activity = activity;
        this.valueView = valueView;
    }

    @Override
    public void onValueChange(NumberPicker view, int oldValue, int newValue) {
        activity.feetUnit = CommonUtils.concatStringInt("", newValue);
        // With feetUnit "6" and inchesUnit "2", the label reads 6'2"; HeightDialogConfirmListener
        // later splits this form at the apostrophe and the quote.
        valueView.setText(activity.feetUnit + "'" + activity.inchesUnit + "\"");
    }
}
