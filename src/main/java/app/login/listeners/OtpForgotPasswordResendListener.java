/*
 * Handles the resend-OTP click on the forgot-password OTP screen. The resend text is hidden first.
 * When the network is connected, the activity's resetPassword is called again with its stored
 * otpJsonObject. When it is not, the text is shown again with a no-connection notice.
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.OTPForgotPassword;

public class OtpForgotPasswordResendListener implements View.OnClickListener {

    public final OTPForgotPassword activity;

    public OtpForgotPasswordResendListener(OTPForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hidden before the network check, and shown again when offline.
        activity.resendOtpText.setVisibility(View.INVISIBLE);
        if (CommonMethods.isNetworkConnected(activity)) {
            // The request body is whatever otpJsonObject the activity holds at this point, and
            // false is passed as the first argument.
            activity.resetPassword(false, activity.otpJsonObject);
        } else {
            activity.resendOtpText.setVisibility(View.VISIBLE);
            CommonMethods.profileCompleteness(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
