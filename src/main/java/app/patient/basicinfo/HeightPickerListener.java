/*
 * Keeps a BasicInfoFragment's feet-and-inches height label in step with an inches NumberPicker,
 * storing the picked inches on the fragment.
 */
package app.patient.basicinfo;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.text.CommonUtils;

public class HeightPickerListener implements NumberPicker.OnValueChangeListener {
    public final BasicInfoFragment fragment;
    public final TextView heightText;

    public HeightPickerListener(BasicInfoFragment context, TextView heightText) {
        this.fragment = context;
        this.heightText = heightText;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        fragment.heightInches = CommonUtils.concatStringInt("", newVal);
        // For example, heightFeet "5" and heightInches "7" make the label read 5'7".
        heightText.setText(fragment.heightFeet + "'" + fragment.heightInches + "\"");
    }
}
