/*
 * Value listener that rebuilds the weight label from the new value and a dot, followed by the
 * weightGramsPicker's current value. For example, a new value of 72 with 5 gives 72.5, matching
 * WeightDecimalPickerListener from the other picker.
 */
package app.patient.basicinfo;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.text.CommonUtils;

public class WeightWholePickerListener implements NumberPicker.OnValueChangeListener
{
    public final BasicInfoFragment details;
    public final TextView weightText;

    public WeightWholePickerListener(BasicInfoFragment details, TextView weightText)
    {
        this.details = details;
        this.weightText = weightText;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal)
    {
        weightText.setText(CommonUtils.newBuilderIntString(newVal,".").append(details.weightGramsPicker.getValue()).toString());
    }
}
