/*
 * Checks the emergency contact form field by field. Only when all four fields pass does it store
 * them in the activity values and advance the flow. Each value is trimmed before validation and
 * stored trimmed, so leading and trailing spaces never reach the saved values.
 */
package app.diagnostics.ui;

import android.view.View;

import app.text.CommonUtils;
import app.core.validation.InputValidator;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

/**
 * OnClickListener for the confirm button inside EmergencyContactFragment.
 * Validates fields and advances to the next screen.
 */
public class EmergencyContactClickListener implements View.OnClickListener {


    private final EmergencyContactFragment fragment;

    public EmergencyContactClickListener(EmergencyContactFragment fragment) {
        this.fragment = fragment;
    }

	@Override
    public void onClick(View arg0) {
        String fullName = CommonUtils.trimmedText(fragment.fullNameInput);
        String relationship = CommonUtils.trimmedText(fragment.relationshipInput);
        String mobile = CommonUtils.trimmedText(fragment.mobileInput);
        String email = CommonUtils.trimmedText(fragment.emailInput);
        // Checks run in a fixed order and stop at the first failure, so each tap reports one
        // problem and stores nothing. The validators receive the static activity instance rather
        // than the fragment's own activity.
        if (!InputValidator.validateName(ScreenDiagnosticsActivity.instance, fullName, "Full name")) return;
        if (!InputValidator.validateField(ScreenDiagnosticsActivity.instance, relationship, "Relationship")) return;
        if (!InputValidator.validateMobile(ScreenDiagnosticsActivity.instance, mobile)) return;
        if (!InputValidator.validateEmail(ScreenDiagnosticsActivity.instance, email)) return;
        CommonMethods.putActivityValue(fragment.getActivity(), "emergency_contact_full_name", fullName);
        CommonMethods.putActivityValue(fragment.getActivity(), "emergency_contact_relationship", relationship);
        CommonMethods.putActivityValue(fragment.getActivity(), "emergency_contact_mobile", mobile);
        CommonMethods.putActivityValue(fragment.getActivity(), "emergency_contact_email", email);
        ((ScreenDiagnosticsActivity) fragment.getActivity()).goToNextStep(fragment, "false");
    }

}
