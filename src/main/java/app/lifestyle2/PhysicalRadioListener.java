package app.lifestyle2;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.PhysicalActivity;
import com.peltezo.vidalhealth.R;

/**
 * Stores "yes" or "no" in activity.physicalActivityAnswer from the checked radio id, and
 * PhysicalSubmitListener sends that string. Any other id, such as -1 after the group is cleared,
 * keeps the previous answer.
 */
public class PhysicalRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final PhysicalActivity activity;

    public PhysicalRadioListener(PhysicalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        RadioButton radioButton = activity.findViewById(i);
        if (i == R.id.radio_yesPhysical) {

            activity.physicalActivityAnswer = "yes";
        } else if (i == R.id.radio_noPhysical) {
            activity.physicalActivityAnswer = "no";
        }
    }


}
