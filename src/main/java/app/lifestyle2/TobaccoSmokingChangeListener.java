/*
 * Records the smoking choice on the tobacco-use activity. radio_yesSmoking sets selectedAnswer to
 * "yes" and radio_noSmoking sets it to "no"; TobaccoUseSubmitListener sends this value as
 * tobacco_usage. Any other checked id leaves the earlier answer unchanged.
 */
package app.lifestyle2;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.TobaccoUseActivity;
import com.peltezo.vidalhealth.R;

public class TobaccoSmokingChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final TobaccoUseActivity activity;

    public TobaccoSmokingChangeListener(TobaccoUseActivity a) {
        activity = a;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        RadioButton checkedRadioButton = activity.findViewById(i);

        if (i == R.id.radio_yesSmoking) {
            activity.selectedAnswer = "yes";
        } else if (i == R.id.radio_noSmoking) {
            activity.selectedAnswer = "no";
        }
    }
}
