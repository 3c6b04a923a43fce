/*
 * Handles the verify tap on the OTP screen. It joins the six digit boxes into one string and
 * checks it with InputValidator.validateOtp. If the check passes, it stores the string on the
 * activity as enteredOtp and, when a network is connected, starts the activity's VerifyOtpTask
 * with that value. A failed check shows a short toast instead.
 */
package app.tpa.ui.tasks;

import android.os.AsyncTask;
import android.view.View;

import app.util.AppUtils;
import app.core.validation.InputValidator;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.TPA.WhatsppConsent.WhatsAppOTPActivity;

public class OtpVerifyClickListener implements View.OnClickListener {

    public final WhatsAppOTPActivity activity;

    public OtpVerifyClickListener(WhatsAppOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int value=WhatsAppOTPActivity.initValue;

        //----------------------OTP Entered-----------------------------------
        // 1,2,3,4  5,6 <---- digits of the OTP

        String entered_otp;
        // Any exception while reading the boxes falls back to an empty string, which then goes
        // through the same validation rather than crashing the click.
        try {
            entered_otp = activity.otpDigit1.getText().toString().trim()
                    + activity.otpDigit2.getText().toString().trim()
                    + activity.otpDigit3.getText().toString().trim()
                    + activity.otpDigit4.getText().toString().trim()
                    + activity.otpDigit5.getText().toString().trim()
                    + activity.otpDigit6.getText().toString().trim();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            entered_otp = "";
        }

        //Calling method to validate the entered OTP.
        if (InputValidator.validateOtp(activity, entered_otp)) {
            // The value is stored before the task starts, and the task is handed the stored field,
            // so both see the same string.
            activity.enteredOtp = entered_otp;

            if(CommonMethods.isValidString(entered_otp)) {
                // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run alongside other
                // AsyncTasks instead of queueing behind them on the default serial executor.
                if(CommonMethods.isNetworkConnected(activity))
                    activity.new VerifyOtpTask(activity, activity.enteredOtp, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    CommonMethods.showErrorAlert(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
        else
            AppUtils.showActivityToastWithLength(activity, "OTP not entered correctly.", false);
    }
}
