/*
 * Handles the email step's arrow button. The trimmed field text is checked by
 * InputValidator.validateEmail. Only an accepted address is stored under "email", after which the
 * host ScreenAppointmentNew is asked to move past the fragment. A rejected address leaves
 * everything unchanged.
 */
package app.ui.appointment;

import android.view.View;

import app.core.validation.InputValidator;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class EmailSubmitClickListener implements View.OnClickListener {
    public final EmailFragment fragment;

    public EmailSubmitClickListener(EmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String email = CommonUtils.trimmedText(fragment.valueField);
        if (InputValidator.validateEmail(fragment.getActivity(), email)) {
            CommonMethods.putActivityValue(fragment.getActivity(), "email", email);
            ((ScreenAppointmentNew) fragment.getActivity()).navigateAfterFragment(fragment, "false");
        }
    }
}
