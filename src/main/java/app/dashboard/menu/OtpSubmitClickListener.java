/*
 * Submit handler for the OTP screen. It joins the six trimmed digit boxes into one string,
 * validates it, stores it on the activity and starts the verify task when the device is online. An
 * invalid code gets a toast and an offline device gets an alert dialog, and in neither case does a
 * request start.
 */
package app.dashboard.menu;

import android.os.AsyncTask;
import android.view.View;

import app.util.AppUtils;
import app.core.validation.InputValidator;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.CorporateCorner.CorporateCornerOtpActivity;

public class OtpSubmitClickListener implements View.OnClickListener {

    public final CorporateCornerOtpActivity activity;

    public OtpSubmitClickListener(CorporateCornerOtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        CorporateCornerOtpActivity.VerifyOtpTask verifyOtpTask = null;

        String otpStr;

        try {
            // Example: boxes holding 1, 2, 3, 4, 5 and 6 give "123456"; if reading any box throws,
            // the code goes ahead with an empty string.
            otpStr = activity.digit1.getText().toString().trim() + activity.digit2.getText().toString().trim() + activity.digit3.getText().toString().trim() + activity.digit4.getText().toString().trim() + activity.digit5.getText().toString().trim() + activity.digit6.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
            otpStr = "";
        }
        if (InputValidator.isValidOtp(activity, otpStr)) {
            activity.otp = otpStr;
            if (CommonMethods.isValidString(activity.otp)) {
                if (CommonMethods.isNetworkConnected(activity)) {

                    verifyOtpTask = activity.new VerifyOtpTask(activity, activity.otp, false);
                    // THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it behind
                    // other AsyncTasks on the default serial executor.
                    verifyOtpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {

                    CommonMethods.showAlertDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            }
        } else {

            AppUtils.showActivityToastWithLength(activity, "OTP not entered correctly.", false);
        }
    }
}
