/*
 * Enables the general questions submit button only when both text inputs hold text and each of the
 * three radio groups has a checked option, and greys it out otherwise. The check runs on each text
 * change in the field this watcher is attached to. It does not listen to the radio groups itself.
 */
package app.renbetor.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity.GeneralQuestionsActivity;
import com.peltezo.vidalhealth.R;

public class SymptomFormWatcher implements TextWatcher{
    public final GeneralQuestionsActivity activity;
    public final EditText firstInput;
    public final EditText secondInput;
    public final RadioGroup firstRadioGroup;
    public final RadioGroup secondRadioGroup;
    public final RadioGroup thirdRadioGroup;
    public final Button submitButton;

    public SymptomFormWatcher(GeneralQuestionsActivity activity, EditText firstInput, EditText secondInput, RadioGroup firstRadioGroup,
                              RadioGroup secondRadioGroup, RadioGroup thirdRadioGroup, Button submitButton) {
        this.activity = activity;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.firstRadioGroup = firstRadioGroup;
        this.secondRadioGroup = secondRadioGroup;
        this.thirdRadioGroup = thirdRadioGroup;
        this.submitButton = submitButton;
    }

    /**
     * Nothing needs doing before the change, because onTextChanged already sees the updated text.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Example: with both fields filled but only two of the three groups checked, the button
        // stays disabled and grey. It turns green only when all five conditions hold.
        if(firstInput.getText().length()>0 && secondInput.getText().length()>0 && firstRadioGroup.getCheckedRadioButtonId()!=-1 &&
                secondRadioGroup.getCheckedRadioButtonId()!=-1 && thirdRadioGroup.getCheckedRadioButtonId()!=-1){
            submitButton.setEnabled(true);
            submitButton.setBackgroundColor(this.activity.getResources().getColor(R.color.light_green_tpa));
        }else {
            submitButton.setEnabled(false);
            submitButton.setBackgroundColor(this.activity.getResources().getColor(R.color.btn_grey));
        }
    }

    /**
     * Nothing needs doing after the change either, since the button state was already set in
     * onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }
}
