/*
 * Confirm handler for the weight dialog. It copies the chosen text into the fragment's weightEdit
 * and stores its leading number as the static defaultWeight. It then saves the text under
 * patient_weight and closes the dialog.
 */
package app.patient.basicinfo;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;

import java.util.StringTokenizer;

public class WeightConfirmListener implements View.OnClickListener
{
    public final BasicInfoFragment details;
    public final TextView weightText;
    public final Dialog dialog;

    public WeightConfirmListener(BasicInfoFragment details, TextView weightText,
                                 Dialog dialog)
    {
        this.details = details;
        this.weightText = weightText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        details.weightEdit.setText(weightText.getText());
        String raw = weightText.getText().toString();
        // Only the text before the first space is parsed, and text with no spaces, such as 72.5,
        // is one token giving 72.5. Empty text makes nextToken throw, and non-numeric text makes
        // parseFloat throw, so the dialog is not closed.
        StringTokenizer st = new StringTokenizer(raw, " ");
        BasicInfoFragment.defaultWeight = Float.valueOf(Float.parseFloat(st.nextToken()));
        CommonMethods.putActivityValue(details.getActivity(), "patient_weight", details.weightEdit.getText().toString());
        dialog.cancel();
    }
}
