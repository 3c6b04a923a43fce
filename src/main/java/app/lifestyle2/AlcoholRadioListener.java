package app.lifestyle2;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.AlcoholActivity;
import com.peltezo.vidalhealth.R;

/**
 * Maps the checked radio id to activity.checkedIndex, the value AlcoholSubmitListener sends. An
 * unmatched id, such as -1 when the group is cleared, leaves the previous index in place.
 */
public class AlcoholRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final AlcoholActivity activity;

    public AlcoholRadioListener(AlcoholActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        RadioButton radioButton = activity.findViewById(i);
        if (i == R.id.radio_noAlcohol) {

            activity.checkedIndex = 1;

        } else if (i == R.id.radio_mediumAlcohol) {
            activity.checkedIndex = 2;
        } else if (i == R.id.radio_highAlcohol) {
            activity.checkedIndex = 3;
        }
    }


}
