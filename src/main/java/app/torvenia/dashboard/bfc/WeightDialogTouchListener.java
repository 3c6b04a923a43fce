/*
 * Turns a finger release on the weight field into a kilogram picker dialog. Each release builds a
 * new dialog and rebinds the activity's headerText, unitPicker and valuePicker to that dialog's
 * views. The two pickers' change listeners keep the header in "kg.decimal" form. The OK button
 * copies the header into the weight field, stores it as the activity's initialValue and closes the
 * dialog. State lives on the activity, so the pickers and header must be assigned before the
 * listeners that read them run.
 */
package app.torvenia.dashboard.bfc;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.call.session.SpecialistUtils;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.TorveNia.BFC.BFCDetailsActivity;
import com.peltezo.vidalhealth.R;

import java.util.StringTokenizer;

public class WeightDialogTouchListener implements View.OnTouchListener {
    public final BFCDetailsActivity activity;

    public WeightDialogTouchListener(BFCDetailsActivity act){
        this.activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP opens the dialog, so a single tap opens one dialog, not one for the press
        // and another for the release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final Dialog dialog = new Dialog(activity.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_weight_scale);
            activity.headerText = (TextView) dialog.findViewById(R.id.selectedValTxt);
            Button btnOk = (Button) dialog.findViewById(R.id.continueBtn);
            TextView tv_grams= (TextView) dialog.findViewById(R.id.tv_grms);
            // The grams label and the grams picker are hidden, so only the whole-kilogram picker
            // is visible.
            tv_grams.setVisibility(View.GONE);
            NumberPicker picker = dialog.findViewById(R.id.my_scale_grams);
            picker.setVisibility(View.GONE);
            SpecialistUtils.toggleButtonOnKeyboard(btnOk);
            SpecialistUtils.unitSuffix = " kg";
            // The header starts as the previously stored weight, not the picker's starting value
            // of 50.
            activity.headerText.setText(activity.initialValue + "");

            activity.unitPicker = (NumberPicker) dialog.findViewById(R.id.my_scale_kilo);
            // Whole kilograms range from 40 to 150, starting at 50. The decimal digit below ranges
            // from 0 to 9.
            activity.unitPicker.setMinValue(40);
            activity.unitPicker.setMaxValue(150);
            activity.unitPicker.setValue(50);

            activity.valuePicker = (NumberPicker) dialog.findViewById(R.id.my_scale_grams);
            activity.valuePicker.setMinValue(0);
            activity.valuePicker.setMaxValue(9);
            activity.valuePicker.setValue(0);

            activity.unitPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                    activity.headerText.clearFocus();
                    // Builds "kilograms.decimal" from the new kilogram value; for example, moving
                    // to 72 with the decimal at 3 shows "72.3".
                    activity.headerText.setText(CommonUtils.newBuilderIntString(i1, ".").append(activity.valuePicker.getValue()).toString());
                }
            });
            activity.valuePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                    activity.headerText.setText(activity.unitPicker.getValue() + "." + i1);
                }
            });
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.headerText.clearFocus();
                    activity.unitPicker.getValue();
                    activity.weightField.setText(activity.headerText.getText());
                    // Only the text before the first space is parsed, so a unit suffix after a
                    // space is dropped. Non-numeric header text would make parseFloat throw.
                    Float value = Float.parseFloat(new StringTokenizer(activity.headerText.getText().toString()," ").nextToken());
                    activity.initialValue = value;
                    dialog.cancel();
                }
            });
            dialog.show();
        }
        // Returning false leaves the touch unconsumed, so the field's own touch handling still
        // runs.
        return false;
    }
}
