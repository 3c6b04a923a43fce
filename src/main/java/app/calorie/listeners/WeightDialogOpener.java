/*
 * When a finger lifts over the weight field, builds a new untitled dialog from
 * activity_weight_scale. Its label shows activity.defaultWeightKg followed by " kg". The weight is
 * split into a kilogram picker (3 to 150) and a tenths picker (0 to 9), both stored on the
 * activity. IntegerPickerListener and DecimalPickerListener are attached to the two pickers.
 * Continue hands the label to WeightDialogConfirmListener, which parses it back into
 * defaultWeightKg. Each qualifying touch creates a new dialog.
 */
package app.calorie.listeners;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.text.CommonUtils;
import app.call.session.SpecialistUtils;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalculateBMRActivity;
import com.peltezo.vidalhealth.R;

import java.util.Objects;

/**
 * Opens the weight picker dialog when the weight field receives a pointer-up touch.
 */
public class WeightDialogOpener implements View.OnTouchListener {
    public final CalculateBMRActivity activity;

    public WeightDialogOpener(CalculateBMRActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Objects.requireNonNull(activity);
            final Dialog dialog = new Dialog(activity);
            // requestWindowFeature has to come before setContentView, because Android rejects
            // feature requests once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_weight_scale);
            final TextView valueView = (TextView) dialog.findViewById(R.id.selectedValTxt);
            Button continueBtn = (Button) dialog.findViewById(R.id.continueBtn);
            String posValue;
            // The suffix is a shared static that HeightDialogOpener sets to " feet"; setting it
            // here makes the label below read, for example, "70.5 kg".
            SpecialistUtils.unitSuffix = " kg";
            CommonUtils.appendAndSetText(
                    new StringBuilder().append(activity.defaultWeightKg),
                    SpecialistUtils.unitSuffix,
                    valueView);
            // Split the weight into its whole-kilogram part and its first decimal digit
            String weight = String.valueOf(activity.defaultWeightKg);
            // Worked example for 70.5f: the text is "70.5" and the dot sits at index 2. Removing
            // ".5" leaves "70" for the kilogram picker, and ".5" without its dot leaves "5" for
            // the tenths picker. A whole weight such as 70.0f gives "70" and "0".
            int pos = weight.indexOf(".");
            posValue = weight.substring(pos);
            posValue = weight.replace(posValue, "");
            weight = weight.substring(pos);
            weight = weight.replace(".", "");
            activity.kiloPicker = (NumberPicker) dialog.findViewById(R.id.my_scale_kilo);
            // The two picker ranges together cover weights from 3.0 to 150.9 kg in steps of 0.1.
            activity.kiloPicker.setMinValue(3);
            activity.kiloPicker.setMaxValue(150);
            activity.kiloPicker.setValue(Integer.parseInt(posValue));
            activity.gramsPicker = (NumberPicker) dialog.findViewById(R.id.my_scale_grams);
            activity.gramsPicker.setMinValue(0);
            activity.gramsPicker.setMaxValue(9);
            activity.gramsPicker.setValue(Integer.parseInt(weight));
            // The listeners are attached after both pickers have been seeded, so the seeding never
            // passes through them.
            activity.kiloPicker.setOnValueChangedListener(
                    new IntegerPickerListener(activity, valueView));
            activity.gramsPicker.setOnValueChangedListener(
                    new DecimalPickerListener(activity, valueView));
            // The confirm listener gets the same valueView, so it parses whatever label is shown
            // when Continue is pressed.
            continueBtn.setOnClickListener(new WeightDialogConfirmListener(activity, valueView, dialog));
            dialog.show();
        }
        // Returns false so the weight field's default touch handling still runs.
        return false;
    }
}
