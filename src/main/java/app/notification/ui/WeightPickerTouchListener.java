/*
 * On each finger lift over the weight field, opens a dialog with a kilogram picker (3 to 150) and
 * a picker for the single digit after the point (0 to 9), both seeded by splitting the static
 * HospitalIdFragment.weightKg at its decimal point. The label starts as the weight plus " kg" and
 * changes as either picker moves. Continue copies the label into weightInput and parses its first
 * space-separated token back into weightKg.
 */
package app.notification.ui;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.call.session.SpecialistUtils;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.R;

import java.util.StringTokenizer;

public class WeightPickerTouchListener implements View.OnTouchListener {
    public final HospitalIdFragment fragment;

    public WeightPickerTouchListener(HospitalIdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {

            final Dialog dialog = new Dialog(fragment.getContext());

            final TextView valueText = (TextView)CommonUtils.setupDialogView(dialog, Window.FEATURE_NO_TITLE, R.layout.activity_weight_scale, R.id.selectedValTxt);

            Button dialog_button = dialog.findViewById(R.id.continueBtn);

            SpecialistUtils.unitSuffix = " kg";
            // Initial label for the default weight: "60.0 kg".
            CommonUtils.appendAndSetText(new StringBuilder().append(HospitalIdFragment.weightKg), SpecialistUtils.unitSuffix, valueText);

            String weight = HospitalIdFragment.weightKg + "";

            // Worked case: 72.5f prints "72.5"; the point is at index 2, gramsValue becomes ".5",
            // kgsValue "72", then gramsValue "5".
            int valIndex = weight.indexOf(".");
            String gramsValue = weight.substring(valIndex);
            String kgsValue = weight.replace(gramsValue, "");
            gramsValue = gramsValue.replace(".", "");
            // Pickers are stored on the fragment so each change listener can read the other
            // picker's value.
            fragment.weightKgPicker = dialog.findViewById(R.id.my_scale_kilo);

            fragment.weightKgPicker.setMinValue(3);
            fragment.weightKgPicker.setMaxValue(150);
            fragment.weightKgPicker.setValue(Integer.parseInt(kgsValue));

            fragment.weightGramsPicker = dialog.findViewById(R.id.my_scale_grams);

            fragment.weightGramsPicker.setMinValue(0);
            fragment.weightGramsPicker.setMaxValue(9);
            fragment.weightGramsPicker.setValue(Integer.parseInt(gramsValue));

            fragment.weightKgPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Picker changes write the label without the unit, e.g. "72.5".
                    valueText.setText(CommonUtils.newBuilderIntString(newVal, ".").append(fragment.weightGramsPicker.getValue()).toString());

                }
            });

            fragment.weightGramsPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    valueText.setText(fragment.weightKgPicker.getValue() + "." + newVal);

                }
            });
            dialog_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.weightInput.setText(valueText.getText());
                    // Splitting on a space takes "60.0" from an untouched "60.0 kg" and the whole
                    // text from a picker-built "72.5".
                    StringTokenizer tokens = new StringTokenizer(valueText.getText().toString(), " ");
                    String input = tokens.nextToken();

                    HospitalIdFragment.weightKg = Float.parseFloat(input);

                    dialog.cancel();
                }
            });

            dialog.show();
        }
        // Returning false leaves the touch unconsumed for the field's own handling.
        return false;
    }
}
