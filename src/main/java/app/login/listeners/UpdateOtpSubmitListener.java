/*
 * Joins UpdateOTPActivity's six OTP boxes into one code on click and checks it with
 * InputValidator. A valid code is kept in extraText. When a network is present, the code goes to
 * the activity's submitOtp; otherwise a no-connection message is shown. An invalid code only
 * produces a toast.
 */
package app.login.listeners;

import android.view.View;

import app.core.validation.InputValidator;
import app.util.AppUtils;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.UpdateOTPActivity;

public class UpdateOtpSubmitListener implements View.OnClickListener {
    public final UpdateOTPActivity activity;

    public UpdateOtpSubmitListener(UpdateOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String userEnteredOtp = "";
        // Boxes are trimmed before joining, so "9"," ","8","7","6","5" becomes the five-character
        // "98765".
        try {
            String digit1 = activity.otpBox1.getText().toString().trim();
            String digit2 = activity.otpBox2.getText().toString().trim();
            String digit3 = activity.otpBox3.getText().toString().trim();
            String digit4 = activity.otpBox4.getText().toString().trim();
            String digit5 = activity.otpBox5.getText().toString().trim();
            String digit6 = activity.otpBox6.getText().toString().trim();
            userEnteredOtp = digit1 + digit2 + digit3 + digit4 + digit5 + digit6;
        } catch (Exception e) {
            // A read failure leaves the code empty, and that empty code is what the validator then
            // sees.
            e.printStackTrace();
        }
        boolean isValid = InputValidator.isValidInput(activity, userEnteredOtp);
        if (isValid) {
            // The code is stored on the activity first, and the same stored value is what
            // submitOtp receives.
            activity.extraText = userEnteredOtp;
            // If this check fails, the click ends quietly with no message.
            if (!CommonMethods.isValidString(activity.extraText)) {
                return;
            }

            if (CommonMethods.isNetworkConnected(activity))
                activity.submitOtp(true, activity.extraText);
            else
                CommonMethods.profileCompleteness(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        } else {
            AppUtils.showActivityToastWithLength(activity, "OTP not entered correctly.", false);
        }
    }
}
