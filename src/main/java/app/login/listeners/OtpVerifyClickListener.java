/*
 * Joins six single OTP boxes into one code and checks it. When the device is online, it sends a
 * password-reset request through the activity's resetPassword. The account details in the request
 * come from values the activity already holds. An invalid code gives a toast, and no network gives
 * an offline notice.
 */
package app.login.listeners;

import android.view.View;

import app.util.AppUtils;
import app.core.validation.InputValidator;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.OTPForgotPassword;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click listener on OTP submit button for forgot password flow.
 */
public class OtpVerifyClickListener implements View.OnClickListener {
    public final OTPForgotPassword activity;

    public OtpVerifyClickListener(OTPForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String otpTypedString = "";
        try {
            String enteredOtpText1 = activity.otpBox1.getText().toString().trim();
            String enteredOtpText2 = activity.otpBox2.getText().toString().trim();
            String enteredOtpText3 = activity.otpBox3.getText().toString().trim();
            String enteredOtpText4 = activity.otpBox4.getText().toString().trim();
            String enteredOtpText5 = activity.otpBox5.getText().toString().trim();
            String enteredOtpText6 = activity.otpBox6.getText().toString().trim();
            // Boxes are joined in order 1 to 6 after trimming, so "1","2","3","4","5","6" gives
            // "123456". If reading any box throws, the code stays an empty string.
            otpTypedString = enteredOtpText1 + enteredOtpText2 + enteredOtpText3 + enteredOtpText4
                    + enteredOtpText5 + enteredOtpText6;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (InputValidator.isValidOtp(activity, otpTypedString)) {
            // pendingValue is set before the network check, so it holds the code even when nothing
            // is sent because the device is offline.
            activity.pendingValue = otpTypedString;
            if (CommonMethods.isValidString(activity.pendingValue)) {
                if (CommonMethods.isNetworkConnected(activity)) {
                    String otpInput = activity.pendingValue;
                    // The request carries the typed code with the email, mobile, username, server
                    // type, policy group id, current password and verification type held on the
                    // activity. A JSONException would leave out the keys after the failing one.
                    JSONObject resetRequest = new JSONObject();
                    try {
                        resetRequest.put("email", activity.email);
                        resetRequest.put("mobile", activity.mobileNumber);
                        resetRequest.put("username", activity.username);
                        resetRequest.put("otp", otpInput);
                        resetRequest.put("server_type", activity.serverType);
                        resetRequest.put("policy_group_seq_id", activity.policyGroupSeqId);
                        resetRequest.put("current_password", activity.currentPassword);
                        resetRequest.put("verification_type", activity.verificationType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    activity.resetPassword(true, resetRequest);
                } else {
                    String temp = "No Internet Connection Detected";
                    String message = "Please make sure that your Wi-Fi or " +
                            "mobile data are turned on, and try again!";
                    CommonMethods.profileCompleteness(activity, temp, message);

                }
            }
        } else {
            String toastMsg = "OTP not entered correctly.";
            AppUtils.showActivityToastWithLength(activity, toastMsg, false);
        }
    }
}
