/*
 * Validates and saves the emergency contact form when its submit view is clicked. It reads the
 * four trimmed field values from EmergencyContactFragment and checks them with InputValidator
 * against the activity's static instance, in the order name, relationship, mobile, email. Only
 * when all four checks pass does it store the values as activity values and navigate past the
 * fragment.
 */
package app.ui.appointment;

import android.view.View;

import app.text.CommonUtils;
import app.core.validation.InputValidator;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class EmergencyContactClickListener implements View.OnClickListener {
    public final EmergencyContactFragment fragment;

    public EmergencyContactClickListener(EmergencyContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String fullName = CommonUtils.trimmedText(fragment.fullNameField);
        String relationship = CommonUtils.trimmedText(fragment.relationshipField);
        String mobile = CommonUtils.trimmedText(fragment.mobileField);
        String email = CommonUtils.trimmedText(fragment.emailField);

        // The checks are nested, so the first failing check stops the rest and nothing is stored.
        // Any feedback for a failure can only come from InputValidator, since this method does
        // nothing else on failure.
        if (InputValidator.validateFullName(ScreenAppointmentNew.instance, fullName, "Full name")) {
            if (InputValidator.validateRelationship(ScreenAppointmentNew.instance, relationship, "Relationship")) {
                if (InputValidator.validateMobile(ScreenAppointmentNew.instance, mobile)) {
                    if (InputValidator.validateEmail(ScreenAppointmentNew.instance, email)) {

                        // All four values are stored together only after every check has passed,
                        // so earlier stored values are not partly overwritten by an invalid
                        // submission.
                        CommonMethods.putActivityValue(fragment.getActivity(), "emergency_contact_full_name", fullName);
                        CommonMethods.putActivityValue(fragment.getActivity(), "emergency_contact_relationship", relationship);
                        CommonMethods.putActivityValue(fragment.getActivity(), "emergency_contact_mobile", mobile);
                        CommonMethods.putActivityValue(fragment.getActivity(), "emergency_contact_email", email);

                        String val = "false";
                        ((ScreenAppointmentNew) fragment.getActivity()).navigateAfterFragment(fragment, val);
                    }
                }
            }
        }
    }
}
