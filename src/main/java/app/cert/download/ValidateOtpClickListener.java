/*
 * On tap, joins the six OTP boxes into one string and validates it. Valid input is stored on the
 * activity as otp, and submitOtp is called when a network is available. Invalid input gets a
 * toast; the return in the valid branch keeps that toast from showing for valid input too.
 */
package app.cert.download;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.DownloadCertificate.Activity.CertValidateOTPActivity;

import app.core.validation.InputValidator;
import app.util.AppUtils;

public class ValidateOtpClickListener implements View.OnClickListener {
    public final CertValidateOTPActivity activity;

    public ValidateOtpClickListener(CertValidateOTPActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View view) {
        String otp1 = "";

        try {
            // Each box is trimmed before joining, so boxes "1" to "6" give "123456". If reading
            // any box throws, the string stays empty and still goes on to validation.
            otp1 = activity.otpBox1.getText().toString().trim() +
                    activity.otpBox2.getText().toString().trim() +
                    activity.otpBox3.getText().toString().trim() +
                    activity.otpBox4.getText().toString().trim() +
                    activity.otpBox5.getText().toString().trim() +
                    activity.otpBox6.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Validation, alerts and toasts use hostActivity, not the listener's own activity field.
        if (InputValidator.isValidInput(activity.hostActivity, otp1)) {
            activity.otp = otp1;
            // If this second check fails, nothing is shown, and the return below still skips the
            // toast.
            if (CommonMethods.isValidString(otp1)) {
                if (CommonMethods.isNetworkConnected(activity.hostActivity)) {
                    activity.submitOtp();
                } else {
                    CommonMethods.profileCompleteness(activity.hostActivity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            }
            return;
        }
        AppUtils.showActivityToastWithLength(activity.hostActivity, "OTP not entered correctly.", Boolean.FALSE);
    }
}
