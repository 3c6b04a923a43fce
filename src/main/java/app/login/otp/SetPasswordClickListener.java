/*
 * Validates the full name, email and password typed in a SetPasswordFragment. Only when all three
 * pass does it store them in the hosting ScreenLogin's params under password, full_name and email
 * and then show step 7.
 */
package app.login.otp;

import android.view.View;

import app.text.CommonUtils;
import app.core.validation.InputValidator;

import com.peltezo.vidalhealth.Common.Activity.ScreenLogin;

public class SetPasswordClickListener implements View.OnClickListener {

    public final SetPasswordFragment fragment;

    public SetPasswordClickListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        String password = CommonUtils.trimmedText(fragment.passwordEt);
        String fullName = CommonUtils.trimmedText(fragment.fullNameEt);
        String email = CommonUtils.trimmedText(fragment.emailEt);

        // The && chain stops at the first failing validator, so the fields after it are not
        // checked on that click. Nothing is written to params unless all three validators return
        // true.
        if (InputValidator.validateName(fragment.getActivity(), fullName, "Full Name")
                && InputValidator.validateEmail(fragment.getActivity(), email)
                && InputValidator.validatePassword(fragment.getActivity(), password)) {

            ((ScreenLogin) fragment.getActivity()).params.put("password", password);
            ((ScreenLogin) fragment.getActivity()).params.put("full_name", fullName);
            ((ScreenLogin) fragment.getActivity()).params.put("email", email);
            ((ScreenLogin) fragment.getActivity()).showStep(7);

        }

    }
}
