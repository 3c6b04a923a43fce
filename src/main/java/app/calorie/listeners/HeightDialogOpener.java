/*
 * When a finger lifts over the height field, builds a new untitled dialog from activity_my_scale
 * with a feet picker (3 to 8) and an inches picker (0 to 11), both stored on the activity. The
 * pickers are seeded from the static CalculateBMRActivity.heightFeetInches. FeetPickerListener and
 * InchesPickerListener redraw the feet'inches" label through the activity's feetUnit and
 * inchesUnit. The Continue button gets a HeightDialogConfirmListener, which writes the chosen
 * height back and closes the dialog. Each qualifying touch creates a new dialog.
 */
package app.calorie.listeners;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.call.session.SpecialistUtils;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalculateBMRActivity;
import com.peltezo.vidalhealth.R;

import java.util.Objects;
import java.util.StringTokenizer;

/**
 * Opens the height picker dialog when the height field receives a pointer-up touch.
 */
public class HeightDialogOpener implements View.OnTouchListener {
    public final CalculateBMRActivity activity;

    public HeightDialogOpener(CalculateBMRActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Boolean flag = CalculateBMRActivity.activityDialogOpen;
            Objects.requireNonNull(activity);
            final Dialog dialog = new Dialog(activity);
            // requestWindowFeature must run before setContentView, because Android rejects feature
            // requests once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_my_scale);
            // The pickers live in activity fields, so each newly opened dialog replaces the
            // previous references.
            activity.heightFeetPicker = (NumberPicker) dialog.findViewById(R.id.my_scale);
            activity.heightFeetPicker.setMinValue(3);
            activity.heightFeetPicker.setMaxValue(8);
            // Defaults of 5 feet 5 inches are replaced below by the values parsed from
            // heightFeetInches.
            activity.heightFeetPicker.setValue(5);
            activity.heightInchesPicker = (NumberPicker) dialog.findViewById(R.id.my_scale_inches);
            activity.heightInchesPicker.setMinValue(0);
            activity.heightInchesPicker.setMaxValue(11);
            activity.heightInchesPicker.setValue(5);
            final TextView valueView = (TextView) dialog.findViewById(R.id.selectedValTxt);
            Button continueBtn = (Button) dialog.findViewById(R.id.continueBtn);
            // The unit suffix is a shared static that WeightDialogOpener sets to " kg", so
            // whichever dialog opened last decides its value.
            SpecialistUtils.unitSuffix = " feet";
            // This first draw uses the previous feetUnit and inchesUnit; the label is drawn again
            // once they are re-derived from heightFeetInches below.
            valueView.setText(activity.feetUnit + "'" + activity.inchesUnit + "\"");
            // heightFeetInches holds feet.inches as a float, so 5.7 splits into feet "5" and inches
            // "7"; the inches' digits are stored reversed, so 5.01 gives inches "10".
            StringTokenizer st = new StringTokenizer(String.valueOf(CalculateBMRActivity.heightFeetInches), ".");
            // String.valueOf of a float always includes a dot for ordinary heights, for example
            // 5.0 gives "5.0", so both nextToken calls find a token and a whole-feet height yields
            // inches "0".
            String posValue = st.nextToken();
            activity.feetUnit = posValue;
            // For 6'1" the float 6.1 gives "1", which reversed is still "1". Reversal only changes
            // two-digit inches, keeping 6.01 and 6.1 apart.
            activity.inchesUnit = new StringBuilder(st.nextToken()).reverse().toString();
            posValue = activity.inchesUnit;
            // These two calls replace the default of 5 set on both pickers above.
            activity.heightInchesPicker.setValue(Integer.parseInt(posValue));
            activity.heightFeetPicker.setValue(Integer.parseInt(activity.feetUnit));
            // The listeners are attached only after the pickers have been seeded, so the seeding
            // never passes through them.
            activity.heightFeetPicker.setOnValueChangedListener(
                    new FeetPickerListener(activity, valueView));
            activity.heightInchesPicker.setOnValueChangedListener(
                    new InchesPickerListener(activity, valueView));
            valueView.setText(activity.feetUnit + "'" + activity.inchesUnit + "\"");
            // The confirm listener gets the same valueView, so it reads the label that the picker
            // listeners keep current.
            continueBtn.setOnClickListener(new HeightDialogConfirmListener(activity, valueView, dialog));
            dialog.show();
        }
        // Returns false so the height field's default touch handling still runs.
        return false;
    }
}
