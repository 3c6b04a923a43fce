/*
 * Submits a password-reset request by mobile number after a check on the number's first digit. A
 * number that fails the check gets a toast. A number that passes is sent through
 * ForgotPassword.requestPasswordReset in a JSON body with only mobile filled in and
 * verification_type set to "mobile".
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.LoginRegister.ForgotPassword;

import org.json.JSONObject;

import app.util.AppUtils;

public class ForgotPasswordMobileSubmitListener implements View.OnClickListener {

    public final ForgotPassword activity;

    public ForgotPasswordMobileSubmitListener(ForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts empty, so if reading the field throws, the -1 rule below rejects the input.
        String enteredMobile = "";
        try {
            enteredMobile = activity.mobileField.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty number is treated like an invalid first digit
        int numericValue = enteredMobile.isEmpty() ? -1 : Character.getNumericValue(enteredMobile.charAt(0));
        // Accepts only a first character whose numeric value is 6 or more. For example,
        // "9876543210" gives 9 and is sent, "5123456789" gives 5 and shows the toast, and "+91…"
        // gives -1 because '+' has no numeric value, so it is rejected too.
        if (numericValue < 6) {
            AppUtils.showActivityToastWithLength(activity.activity,
                    "Please enter valid Existing Mobile Number", Boolean.FALSE);
        } else {
            JSONObject parameters = new JSONObject();
            // The verification type "mobile" is stored on the activity and also sent in the body.
            activity.pendingMobile = "mobile";

            try {
                parameters.put("email", "");
                // The mobile number is sent as the trimmed text, with no further formatting.
                parameters.put("mobile", enteredMobile);
                parameters.put("username", "");
                parameters.put("verification_type", activity.pendingMobile);

                ForgotPassword.requestPasswordReset(activity, parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
