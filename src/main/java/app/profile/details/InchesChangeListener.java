/*
 * Keeps the height preview in step with the inches picker: each change stores the new value as the
 * shared inches text and redraws the preview.
 */
package app.profile.details;

import android.widget.NumberPicker;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.profile.EditProfileDetails;

import app.text.CommonUtils;

public class InchesChangeListener implements NumberPicker.OnValueChangeListener {
    public final EditProfileDetails details;
    public final TextView heightText;
    public InchesChangeListener(EditProfileDetails details, TextView heightField) {
        this.details = details;
        this.heightText = heightField;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        // Inches are kept in heightInchesText and feet in heightFeetText, matching how the height
        // picker fills them.
        details.heightInchesText = CommonUtils.concatStringInt("", newVal);
        // The feet part comes from the shared heightFeetText, so picking 6 feet and then 3 inches
        // shows 6'3".
        heightText.setText(details.heightFeetText+"'"+details.heightInchesText+"\"");
    }
}
