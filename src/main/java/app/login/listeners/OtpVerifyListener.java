/*
 * Verifies the six-box OTP on OTPActivity. The trimmed digits are joined and checked with
 * InputValidator.isValidOtp. A code that passes is stored in activity.otpCode, and if it is
 * non-empty and the network is connected, VerifyOtpTask runs on the thread pool. A code that fails
 * shows a toast, and being offline shows a no-connection notice.
 */
package app.login.listeners;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.OTPActivity;

import app.core.validation.InputValidator;
import app.util.AppUtils;

public class OtpVerifyListener implements View.OnClickListener {

    public final OTPActivity activity;

    public OtpVerifyListener(OTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Starts empty, so if reading any box throws, the validator receives an empty code.
        String enteredOtp = "";

        try {
            String digit1 = activity.otpDigit1.getText().toString().trim();
            String digit2 = activity.otpDigit2.getText().toString().trim();
            String digit3 = activity.otpDigit3.getText().toString().trim();
            String digit4 = activity.otpDigit4.getText().toString().trim();
            String digit5 = activity.otpDigit5.getText().toString().trim();
            String digit6 = activity.otpDigit6.getText().toString().trim();

            // For example, boxes holding 1, 2, 3, 4, 5 and 6 give "123456". An empty box just
            // shortens the string, so five filled boxes give a five-character code for the
            // validator to judge.
            enteredOtp = digit1 + digit2 + digit3 + digit4 + digit5 + digit6;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (InputValidator.isValidOtp(activity, enteredOtp)) {
            // otpCode is stored before the connectivity check, so it holds the entered code even
            // when no request is sent.
            activity.otpCode = enteredOtp;

            if (CommonMethods.isValidString(activity.otpCode)) {
                if (CommonMethods.isNetworkConnected(activity)) {
                    // VerifyOtpTask is an inner class, created through the activity instance and
                    // run on the thread pool rather than on the serial default executor.
                    activity.new VerifyOtpTask(activity, activity.otpCode,
                            Boolean.FALSE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    CommonMethods.profileCompleteness(activity,
                            "No Internet Connection Detected",
                            "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            }

        } else {
            AppUtils.showActivityToastWithLength(activity, "OTP not entered correctly.", Boolean.FALSE);
        }
    }
}
