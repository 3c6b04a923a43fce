/*
 * Handles the proceed arrow on EmailFragment. It trims the email field and lets InputValidator
 * reject it; on success it stores the value under "email" and asks ScreenDiagnosticsActivity to
 * advance.
 */
package app.diagnostics.ui;

import android.view.View;

import app.text.CommonUtils;
import app.core.validation.InputValidator;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

/**
 * OnClickListener for the confirm/next button on EmailFragment.
 * Validates the email address and advances to the next screen.
 */
public class EmailConfirmClickListener implements View.OnClickListener {


    private final EmailFragment fragment;

    public EmailConfirmClickListener(EmailFragment fragment) {
        this.fragment = fragment;
    }

	@Override
    public void onClick(View arg0) {
        String email = CommonUtils.trimmedText(fragment.emailInput);
        // On failure it returns before anything is stored, so the user stays on this screen.
        if (!InputValidator.validateEmail(fragment.getActivity(), email)) return;
        CommonMethods.putActivityValue(fragment.getActivity(), "email", email);
        ((ScreenDiagnosticsActivity) fragment.getActivity()).goToNextStep(fragment, "false");
    }

}
