/*
 * On a released touch, opens a weight dialog whose label first shows the stored maxDefault
 * followed by the unit suffix. Two pickers stored on the activity, one for whole kilograms and one
 * for tenths, rewrite the label as "whole.tenth", without the suffix, each time either moves.
 * Continue copies the label to weightField, parses its first space-separated token into the static
 * maxDefault and closes the dialog. onTouch returns false, so the touch is not consumed.
 */
package app.garvavo.listeners;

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
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationProfileAddGarvavo;

import java.util.StringTokenizer;

/**
 * Opens a kilogram-and-tenths picker and shows the weight in weightLabel. On continue it copies the
 * label to weightField and stores the parsed number in maxDefault.
 */
public class WeightPickerTouchListener implements View.OnTouchListener {
    public final NewConsultationProfileAddGarvavo consultationActivity;

    public WeightPickerTouchListener(NewConsultationProfileAddGarvavo activity) {
        this.consultationActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final Dialog weightDialog = new Dialog(consultationActivity);
            weightDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            weightDialog.setContentView(com.peltezo.vidalhealth.R.layout.activity_weight_scale);

            consultationActivity.weightLabel = (TextView) weightDialog.findViewById(com.peltezo.vidalhealth.R.id.selectedValTxt);
            Button continueBtnWeight = (Button) weightDialog.findViewById(com.peltezo.vidalhealth.R.id.continueBtn);
            SpecialistUtils.toggleButtonOnKeyboard(continueBtnWeight);

            // unitSuffix is a static that the height dialog also sets, so it is set here before
            // the label uses it.
            SpecialistUtils.unitSuffix = " kg";

            // The label starts from the stored value with the suffix, so maxDefault 62.5f shows
            // "62.5 kg".
            CommonUtils.appendAndSetText(new StringBuilder().append(NewConsultationProfileAddGarvavo.maxDefault), SpecialistUtils.unitSuffix, consultationActivity.weightLabel);

            consultationActivity.weightPicker = (NumberPicker) weightDialog.findViewById(com.peltezo.vidalhealth.R.id.my_scale_kilo);
            // Whole kilograms range from 3 to 150, and weightDecimalPicker holds the tenths digit from 0 to
            // 9. The pickers always start at 50.0, whatever the stored value is.
            consultationActivity.weightPicker.setMinValue(3);
            consultationActivity.weightPicker.setMaxValue(150);
            consultationActivity.weightPicker.setValue(50);
            consultationActivity.weightDecimalPicker = (NumberPicker) weightDialog.findViewById(com.peltezo.vidalhealth.R.id.my_scale_grams);
            consultationActivity.weightDecimalPicker.setMinValue(0);
            consultationActivity.weightDecimalPicker.setMaxValue(9);
            consultationActivity.weightDecimalPicker.setValue(0);

            consultationActivity.weightPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    consultationActivity.weightLabel.clearFocus();
                    // For example, moving to 64 with tenths at 3 shows "64.3", and the suffix is
                    // not added back.
                    consultationActivity.weightLabel.setText(CommonUtils.newBuilderIntString(newVal, ".").append(consultationActivity.weightDecimalPicker.getValue()).toString());
                }
            });

            consultationActivity.weightDecimalPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    // Combines the whole-kilogram picker's current value with the new tenth, so 50
                    // and 7 give "50.7".
                    consultationActivity.weightLabel.setText(consultationActivity.weightPicker.getValue() + "." + newVal);
                }
            });

            continueBtnWeight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    consultationActivity.weightLabel.clearFocus();
                    consultationActivity.weightPicker.getValue();
                    consultationActivity.weightField.setText(consultationActivity.weightLabel.getText());
                    // Splitting on a space strips the " kg" suffix from a label that was never
                    // changed, so "62.5 kg" gives "62.5". A label set by a picker, such as "64.3",
                    // has no space and is parsed whole.
                    StringTokenizer strWeightTokenizer = new StringTokenizer(consultationActivity.weightLabel.getText().toString(), " ");
                    // maxDefault is static, so the next dialog's label opens with this value.
                    NewConsultationProfileAddGarvavo.maxDefault = Float.valueOf(Float.parseFloat(strWeightTokenizer.nextToken()));
                    weightDialog.cancel();
                }
            });
            weightDialog.show();
        }
        // Returning false leaves the event unconsumed for the view's own handling.
        return false;
    }
}
