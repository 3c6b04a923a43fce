/*
 * Watches the body fat calculator's measurement fields and recolours the proceed button as they
 * fill. One instance is attached with references to five EditTexts. It reads the activity's gender
 * flags on every text change, so the same watcher follows a gender switch without being rebuilt.
 * Only onTextChanged does work.
 */
package app.torvenia.dashboard.bfc;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.TorveNia.BFC.BFCDetailsActivity;
import com.peltezo.vidalhealth.R;

public class BfcInputWatcher implements TextWatcher {
    public final BFCDetailsActivity activity;
    public final EditText firstField, secondField, thirdField, fourthField,
    fifthField;
    public BfcInputWatcher(BFCDetailsActivity activity, EditText firstField, EditText secondField, EditText thirdField, EditText fourthField, EditText fifthField) {
        this.activity = activity;
        this.firstField = firstField;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.fourthField = fourthField;
        this.fifthField = fifthField;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Until a gender is chosen, edits leave the button colour as it is.
        if (activity.genderSelected) {
            if (activity.isMale) {
                // Males need only the first two fields. Once both are non-empty, the waist
                // measurement is validated and the button turns green. For example, with the first
                // field "80" and the second empty, the button stays grey.
                if(firstField.getText().length()>0 && secondField.getText().length()>0)
                {
                    activity.validateMeasurement("Waist");
                    CommonUtils.setButtonTextColor(activity.activity, R.color.light_green_tpa, activity.proceedButton);
                }
                else {
                    CommonUtils.setButtonTextColor(activity.activity, R.color.light_grey, activity.proceedButton);
                }
            }else{
                // Females need all five fields non-empty before the button turns green. No
                // measurement is validated on this path.
                if(firstField.getText().length()>0 && secondField.getText().length()>0 && thirdField.getText().length()>0 && fourthField.getText().length()>0 && fifthField.getText().length()>0)
                {
                    CommonUtils.setButtonTextColor(activity.activity, R.color.light_green_tpa, activity.proceedButton);
                }
                else {
                    CommonUtils.setButtonTextColor(activity.activity, R.color.light_grey, activity.proceedButton);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
