/*
 * Submits the mobile number step. The trimmed field text is checked by
 * InputValidator.validateMobile, and only if it passes is it saved under the activity key "mobile"
 * before the flow advances.
 */
package app.ui.appointment;

import android.view.View;

import app.core.validation.InputValidator;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class MobileSubmitClickListener implements View.OnClickListener {
    public final MobileNumberFragment holder;

    public MobileSubmitClickListener(MobileNumberFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        MobileNumberFragment fragment = holder;
        String value = CommonUtils.trimmedText(fragment.valueField);
        // On failure nothing is stored and the fragment stays on screen.
        if (InputValidator.validateMobile(fragment.getActivity(), value)) {
            CommonMethods.putActivityValue(fragment.getActivity(), "mobile", value);
            ((ScreenAppointmentNew) fragment.getActivity()).navigateAfterFragment(fragment, "false");
        }
    }
}
