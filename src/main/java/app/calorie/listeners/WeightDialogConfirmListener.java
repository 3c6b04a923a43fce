/*
 * Continue-button handler of the weight dialog. It copies the dialog label, for example "70.5 kg",
 * into weightInput and parses the number before the space into defaultWeightKg. It then saves the
 * label text under "patient_weight" through CommonMethods.putActivityValue and closes the dialog.
 */
package app.calorie.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalculateBMRActivity;

import java.util.StringTokenizer;

/**
 * Pushes the selected picker value from the weight dialog back into the activity fields.
 */
public class WeightDialogConfirmListener implements View.OnClickListener {
    public final CalculateBMRActivity activity;
    public final TextView valueView;
    public final Dialog dialog;

    public WeightDialogConfirmListener(CalculateBMRActivity activity, TextView valueView, Dialog dialog) {
        this.activity = activity;
        this.valueView = valueView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.weightInput.setText(valueView.getText());
        // "70.5 kg" splits at the space into "70.5" and "kg"; only the first token is parsed,
        // giving 70.5f, which WeightDialogOpener reads next time to seed its pickers.
        StringTokenizer st = new StringTokenizer(valueView.getText().toString(), " ");
        String posValue = st.nextToken();
        activity.defaultWeightKg = Float.parseFloat(posValue);
        CommonMethods.putActivityValue(activity, "patient_weight", activity.weightInput.getText().toString());
        dialog.cancel();
    }
}
