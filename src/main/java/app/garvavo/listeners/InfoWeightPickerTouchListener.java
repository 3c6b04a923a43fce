/*
 * Opens a weight picker dialog on tap, with one wheel for whole kilograms and one for the tenth.
 * Both wheels start from the shared InfoUpdate.defaultWeight. Each wheel's change listener
 * rewrites the label as whole.tenth. Continue copies the label to the activity's weight field,
 * parses it back into defaultWeight, and closes the dialog.
 */
package app.garvavo.listeners;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.InfoUpdate;

import app.text.CommonUtils;
import app.call.session.SpecialistUtils;

import java.util.StringTokenizer;

public class InfoWeightPickerTouchListener implements View.OnTouchListener {
    public final InfoUpdate activity;

    public InfoWeightPickerTouchListener(InfoUpdate activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event){
        // Only ACTION_UP opens the dialog, so a single tap does not create several dialogs.
        if (event.getAction() == MotionEvent.ACTION_UP){


            final Dialog dialog = new Dialog(activity);
            final TextView valueText = (TextView) CommonUtils.setupDialogView(dialog, Window.FEATURE_NO_TITLE, R.layout.activity_weight_scale, R.id.selectedValTxt);
            final Button continueBtn = (Button)dialog.findViewById(R.id.continueBtn);
            SpecialistUtils.toggleButtonOnKeyboard(continueBtn);

            SpecialistUtils.unitSuffix = " kg";

            // The first label carries the " kg" suffix from unitSuffix; the change listeners below
            // write the number alone.
            CommonUtils.appendAndSetText(new StringBuilder().append(InfoUpdate.defaultWeight), SpecialistUtils.unitSuffix, valueText);

            String savedWeight = String.valueOf(InfoUpdate.defaultWeight);

            // Splits the stored weight at the point: 62.5 gives the fraction ".5", the whole part
            // "62" and then the tenth "5".
            String savedDOB = savedWeight.substring(savedWeight.indexOf("."));
            String wholeNumber = savedWeight.replace(savedDOB, "");
            savedDOB = savedDOB.replace(".","");
            try{
                wholeNumber = wholeNumber.replace(".","");
            }catch(Exception ex){
                ex.printStackTrace();
            }
            activity.weightPicker = (NumberPicker)dialog.findViewById(R.id.my_scale_kilo);
            // The whole-kilogram wheel spans 3 to 150 and the tenth wheel spans 0 to 9, one
            // decimal digit.
            activity.weightPicker.setMinValue(3);
            activity.weightPicker.setMaxValue(150);
            activity.weightPicker.setValue(Integer.parseInt(wholeNumber));
            activity.weightDecimalPicker = (NumberPicker)dialog.findViewById(R.id.my_scale_grams);
            activity.weightDecimalPicker.setMinValue(0);
            activity.weightDecimalPicker.setMaxValue(9);
            activity.weightDecimalPicker.setValue(Integer.parseInt(savedDOB));
            // Each listener takes its own new value and reads the other wheel's current value, so
            // the label always reflects both wheels.
            activity.weightPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    valueText.setText(CommonUtils.newBuilderIntString(newVal,".").append(activity.weightDecimalPicker.getValue()).toString());
                }
            });
            activity.weightDecimalPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    valueText.setText(activity.weightPicker.getValue()+"."+newVal);
                }
            });

            continueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.weightField.setText(valueText.getText());
                    // Only the text before the first space is parsed, so "62.5 kg" and "62.5" both
                    // give 62.5.
                    InfoUpdate.defaultWeight = Float.valueOf(Float.parseFloat(new StringTokenizer(valueText.getText().toString()," ").nextToken()));
                    dialog.cancel();
                }
            });
            dialog.show();
        }
        // Returning false lets the touched view keep handling the event.
        return false;
    }
}
