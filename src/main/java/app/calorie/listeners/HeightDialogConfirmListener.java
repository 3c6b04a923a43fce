package app.calorie.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalculateBMRActivity;

import java.util.StringTokenizer;

/**
 * Pushes the selected picker value from the height dialog back into the activity fields.
 */
public class HeightDialogConfirmListener implements View.OnClickListener {
    public final CalculateBMRActivity activity;
    public final TextView valueView;
    public final Dialog dialog;

    public HeightDialogConfirmListener(CalculateBMRActivity activity, TextView valueView, Dialog dialog) {
        this.activity = activity;
        this.valueView = valueView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.heightInput.setText(valueView.getText());
        // Saved before parsing, so the label text is stored even if the parsing below throws.
        CommonMethods.putActivityValue(activity, "patient_height", activity.heightInput.getText().toString());
        String posValue = valueView.getText().toString();
        // Splits a label like 5'7" at the apostrophe into feet "5", then at the quote into inches
        // "7"; feet go to heightFeet, inches to heightInches.
        StringTokenizer st = new StringTokenizer(valueView.getText().toString(), "'");
        posValue = st.nextToken();
        activity.heightFeet = posValue;
        st = new StringTokenizer(st.nextToken(), "\"");
        posValue = st.nextToken();
        activity.heightInches = posValue;
        // Feet and inches joined as a decimal, so 5'7" gives 5.7; the inches' digits go in
        // reversed, so 5'10" gives 5.01 (5.10 would read back as 5'1"). heightCm is 67 inches
        // times 2.54, about 170.18.
        CalculateBMRActivity.heightFeetInches = Float.parseFloat(activity.heightFeet + "." + new StringBuilder(activity.heightInches).reverse());
        int heightInInches = (Integer.parseInt(activity.heightFeet) * 12) + Integer.parseInt(activity.heightInches);
        activity.heightCm = heightInInches * 2.54;
        dialog.cancel();
    }
}
