/*
 * Submits a password-reset request by email. It stores the trimmed email on the activity as
 * pendingEmail and checks it with InputValidator.isValidEmail. When the check passes, it builds a
 * JSON body with only the email filled in, verification_type set to "email", and hands the body to
 * ForgotPassword.requestPasswordReset. When the check fails, nothing is sent from here.
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.LoginRegister.ForgotPassword;

import org.json.JSONObject;

import app.core.validation.InputValidator;

public class ForgotPasswordEmailSubmitListener implements View.OnClickListener {

    public final ForgotPassword activity;

    public ForgotPasswordEmailSubmitListener(ForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // If reading the field throws, pendingEmail keeps whatever value it had before, and
            // that older value is what gets validated.
            activity.pendingEmail = activity.emailField.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (InputValidator.isValidEmail(activity.activity, activity.pendingEmail)) {
            JSONObject parameters = new JSONObject();
            // pendingMobile holds the verification type, here "email". It is stored on the
            // activity and also sent as verification_type.
            activity.pendingMobile = "email";

            try {
                // The email, mobile and username keys are always sent, and the two unused ones are
                // empty strings.
                parameters.put("email", activity.pendingEmail);
                parameters.put("mobile", "");
                parameters.put("username", "");
                parameters.put("verification_type", activity.pendingMobile);

                ForgotPassword.requestPasswordReset(activity, parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
