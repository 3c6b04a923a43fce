/*
 * Handles the full name step's next button. The trimmed field text must pass
 * InputValidator.validateRequiredField with the label "Full name". Only then is it saved under
 * "full_name" and the host ScreenAppointmentNew told to navigate past the owning fragment.
 */
package app.ui.appointment;

import android.view.View;

import app.core.validation.InputValidator;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class FullNameNextClickListener implements View.OnClickListener {
    public final FullNameFragment owner;

    public FullNameNextClickListener(FullNameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String valueText = CommonUtils.trimmedText(owner.valueField);
        if (InputValidator.validateRequiredField(owner.getActivity(), valueText, "Full name")) {
            CommonMethods.putActivityValue(owner.getActivity(), "full_name", valueText);
            ((ScreenAppointmentNew) owner.getActivity()).navigateAfterFragment(owner, "false");
        }
    }
}
