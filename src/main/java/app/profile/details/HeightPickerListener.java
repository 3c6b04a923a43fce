package app.profile.details;

import android.widget.NumberPicker;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.profile.EditProfileDetails;

import app.text.CommonUtils;

/**
 * Feet picker of the height dialog: keeps the feet in heightFeetText, as InchesChangeListener keeps
 * the inches in heightInchesText, and redraws the label.
 */
public class HeightPickerListener implements NumberPicker.OnValueChangeListener {
    public final EditProfileDetails details;
    public final TextView heightText;

    public HeightPickerListener(EditProfileDetails details, TextView heightText) {
        this.details = details;
        this.heightText = heightText;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        details.heightFeetText = CommonUtils.concatStringInt("", newVal);
        heightText.setText(details.heightFeetText + "'" + details.heightInchesText + "\"");
    }
}
