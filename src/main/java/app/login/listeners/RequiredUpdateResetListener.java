/*
 * Handles the resend-OTP click on RequiredUpdateProfileActivity. The resend text is hidden first.
 * When online, the six OTP boxes are emptied and unfocused, and then activity.postMergeAccount is
 * called with false and a JSON body holding send_otp. When offline, the text is shown again with a
 * no-connection notice.
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class RequiredUpdateResetListener implements View.OnClickListener {

    public final RequiredUpdateProfileActivity activity;

    public RequiredUpdateResetListener(RequiredUpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resendOtpText.setVisibility(View.INVISIBLE);
        if (CommonMethods.isNetworkConnected(activity)) {
            // The boxes are reset only when all six references are set. If any is null, none of
            // them is cleared, but the request below is still sent.
            if (activity.otpDigit1 != null && activity.otpDigit2 != null && activity.otpDigit3 != null
                    && activity.otpDigit4 != null && activity.otpDigit5 != null && activity.otpDigit6 != null) {
                try {
                    activity.otpDigit1.setText("");
                    activity.otpDigit2.setText("");
                    activity.otpDigit3.setText("");
                    activity.otpDigit4.setText("");
                    activity.otpDigit5.setText("");
                    activity.otpDigit6.setText("");
                    // Focus is cleared only after all six setText calls, so any focus moved while
                    // the text changes ends up cleared as well.
                    activity.otpDigit1.clearFocus();
                    activity.otpDigit2.clearFocus();
                    activity.otpDigit3.clearFocus();
                    activity.otpDigit4.clearFocus();
                    activity.otpDigit5.clearFocus();
                    activity.otpDigit6.clearFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            JSONObject jObject = new JSONObject();
            try {
                // The body carries activity.sendOtp under send_otp. If the put fails, the empty
                // object is still posted.
                jObject.put("send_otp", activity.sendOtp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request is made whether or not the boxes were cleared, and false is passed as
            // the first argument.
            activity.postMergeAccount(false, jObject);
        } else {
            activity.resendOtpText.setVisibility(View.VISIBLE);
            CommonMethods.profileCompleteness(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
