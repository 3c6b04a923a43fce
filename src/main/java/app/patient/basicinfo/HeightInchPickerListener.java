/*
 * Value listener for a height picker. It stores the new value as the fragment's heightFeet and
 * rebuilds the label as feet'inches" from heightFeet and heightInches. For example, 5 and 7 give
 * 5'7".
 */
package app.patient.basicinfo;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.text.CommonUtils;

public class HeightInchPickerListener implements NumberPicker.OnValueChangeListener
{
    public final BasicInfoFragment details;
    public final TextView heightText;

    public HeightInchPickerListener(BasicInfoFragment details, TextView heightText)
    {
        this.details = details;
        this.heightText = heightText;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal)
    {
        details.heightFeet = CommonUtils.concatStringInt("",newVal);
        heightText.setText(details.heightFeet + "'" + details.heightInches + "\"");
    }
}
