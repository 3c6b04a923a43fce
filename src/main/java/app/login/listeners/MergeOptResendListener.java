/*
 * Asks for a fresh merge OTP by calling the activity's mergeAccounts with false and its stored
 * otpJson. With no network, the resend link is restored and an offline notice is shown instead.
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.MergeOptActivity;

public class MergeOptResendListener implements View.OnClickListener {
    public final MergeOptActivity activity;

    public MergeOptResendListener(MergeOptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The resend text is hidden before the network check, and shown again when offline.
        activity.resendOtpText.setVisibility(View.INVISIBLE);
        if (CommonMethods.isNetworkConnected(activity)) {
            activity.mergeAccounts(false, activity.otpJson);
        } else {
            activity.resendOtpText.setVisibility(View.VISIBLE);
            String temp = "No Internet Connection Detected";
            String message = "Please make sure that your Wi-Fi or " +
                    "mobile data are turned on, and try again!";
            // The offline notice reuses profileCompleteness, passing a title and a message.
            CommonMethods.profileCompleteness(activity, temp, message);
        }
    }
}
