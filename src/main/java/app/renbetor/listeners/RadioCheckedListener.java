/*
 * Keeps the symptom questions screen's add button in step with a radio group: enabled and green
 * once an option is checked, disabled and grey when none is.
 */
package app.renbetor.listeners;

import android.widget.RadioGroup;

import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity.SymptomQuestionsActivity;
import com.peltezo.vidalhealth.R;

public class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener{
    public final SymptomQuestionsActivity activity;

    public RadioCheckedListener(SymptomQuestionsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // RadioGroup reports -1 as the checked id when no option is checked, for example after
        // clearCheck.
        if(radioGroup.getCheckedRadioButtonId() == -1){
            this.activity.addButton.setEnabled(false);
            this.activity.addButton.setBackgroundColor(this.activity.getResources().getColor(R.color.btn_grey));
        } else {
            this.activity.addButton.setEnabled(true);
            this.activity.addButton.setBackgroundColor(this.activity.getResources().getColor(R.color.light_green_tpa));
        }
    }
}
