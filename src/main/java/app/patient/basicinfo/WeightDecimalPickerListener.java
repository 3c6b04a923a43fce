/*
 * Value listener whose label is the weightKiloPicker's current value, a dot, then the new value.
 * For example, 72 and 5 give 72.5. The value is not padded, so 72 and 15 give 72.15.
 */
package app.patient.basicinfo;

import android.widget.NumberPicker;
import android.widget.TextView;

public class WeightDecimalPickerListener implements NumberPicker.OnValueChangeListener
{
    public final BasicInfoFragment details;
    public final TextView weightText;

    public WeightDecimalPickerListener(BasicInfoFragment details, TextView weightText)
    {
        this.details = details;
        this.weightText = weightText;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal)
    {
        weightText.setText(
                details.weightKiloPicker.getValue() + "." + newVal
        );
    }
}
