/*
 * Completes the OTP step of the required profile update. It joins six digit boxes into one code,
 * checks it and, when the device is online, sends it with the profile fields through the
 * activity's postMergeAccount. The code is also kept on the activity as pendingOtp. An invalid
 * code gives a toast, and no network gives an offline notice.
 */
package app.login.listeners;

import android.view.View;

import app.util.AppUtils;
import app.core.validation.InputValidator;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateProfileOtpClickListener implements View.OnClickListener {
    public final RequiredUpdateProfileActivity activity;

    public UpdateProfileOtpClickListener(RequiredUpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String OtpTypedString = "";
        try {
            String enteredOtpText1 = activity.otpDigit1.getText().toString().trim();
            String enteredOtpText2 = activity.otpDigit2.getText().toString().trim();
            String enteredOtpText3 = activity.otpDigit3.getText().toString().trim();
            String enteredOtpText4 = activity.otpDigit4.getText().toString().trim();
            String enteredOtpText5 = activity.otpDigit5.getText().toString().trim();
            String enteredOtpText6 = activity.otpDigit6.getText().toString().trim();
            // Boxes are joined in order after trimming, so "4","0","2","1","7","9" gives "402179".
            // If reading any box throws, the code stays empty and the validator sees an empty
            // string.
            OtpTypedString = enteredOtpText1 + enteredOtpText2 + enteredOtpText3 + enteredOtpText4
                    + enteredOtpText5 + enteredOtpText6;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (InputValidator.isValidOtp(activity, OtpTypedString)) {
            // pendingOtp is set before the network check, so it keeps the code even when nothing
            // is sent.
            activity.pendingOtp = OtpTypedString;
            if (CommonMethods.isValidString(activity.pendingOtp)) {
                if (CommonMethods.isNetworkConnected(activity)) {
                    String otpRequest = activity.pendingOtp;
                    JSONObject requestBody = new JSONObject();
                    try {
                        // Field values are read from the screen at click time, not from a stored
                        // body. Email and mobile use plain keys, while name, gender and date of
                        // birth use update_ prefixes, alongside the activity's loginType and
                        // sendOtp.
                        requestBody.put("otp", otpRequest);
                        requestBody.put("login_type", activity.loginType);
                        requestBody.put("send_otp", activity.sendOtp);
                        requestBody.put("email", activity.emailField.getText().toString().trim());
                        requestBody.put("update_full_name", activity.fullNameField.getText().toString().trim());
                        requestBody.put("mobile", activity.mobileField.getText().toString().trim());
                        requestBody.put("update_gender", activity.genderField.getText().toString().trim());
                        requestBody.put("update_dob", activity.dobField.getText().toString().trim());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    activity.postMergeAccount(true, requestBody);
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
