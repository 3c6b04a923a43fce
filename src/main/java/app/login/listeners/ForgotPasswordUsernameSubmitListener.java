/*
 * Submits a password-reset request by user ID. It stores the trimmed field text as pendingUserId
 * and rejects blank input with a long toast. Otherwise it sends a JSON body with only username
 * filled in and verification_type set to "username" through ForgotPassword.requestPasswordReset.
 */
package app.login.listeners;

import android.view.View;
import android.widget.Toast;

import com.peltezo.vidalhealth.Common.LoginRegister.ForgotPassword;

import org.json.JSONObject;

import app.text.CommonUtils;

public class ForgotPasswordUsernameSubmitListener implements View.OnClickListener {

    public final ForgotPassword activity;

    public ForgotPasswordUsernameSubmitListener(ForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // pendingUserId is overwritten before the blank check, so after a rejected submit it
            // holds the trimmed, possibly empty, text.
            activity.pendingUserId = activity.userIdField.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both checks read userIdField again rather than pendingUserId. If either check matches,
        // nothing is sent.
        if (CommonUtils.isTextBlank(activity.userIdField) || CommonUtils.trimmedTextEqualsIgnoreCase(activity.userIdField, "")) {
            Toast.makeText(activity, "Please enter Example ID", Toast.LENGTH_LONG).show();
        } else {
            JSONObject parameters = new JSONObject();
            // The verification type for this path is "username", stored on the activity and also
            // sent in the body.
            activity.pendingMobile = "username";

            try {
                parameters.put("email", "");
                parameters.put("mobile", "");
                parameters.put("username", activity.pendingUserId);
                parameters.put("verification_type", activity.pendingMobile);

                ForgotPassword.requestPasswordReset(activity, parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
