/*
 * Handles the resend-OTP click on NewOTPActivity. The resend text is hidden first. When the
 * network is connected, the activity's inner ResendOtpTask is started for the regenerate endpoint.
 * When it is not, the text is shown again along with a no-connection notice from
 * CommonMethods.profileCompleteness.
 */
package app.login.listeners;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.NewOTPActivity;

public class NewOtpResendListener implements View.OnClickListener {

    public final NewOTPActivity activity;

    public NewOtpResendListener(NewOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hidden before the network check, and shown again when offline.
        activity.resendOtpText.setVisibility(View.INVISIBLE);
        if (CommonMethods.isNetworkConnected(activity)) {
            // ResendOtpTask is an inner class, so it is created through the activity instance. It
            // receives the resend view, and THREAD_POOL_EXECUTOR lets it run alongside other tasks
            // instead of waiting on the serial default executor.
            activity.new ResendOtpTask("https://portal.example:7744//api/hospital-app/regenerate_otp/",
                    activity.resendOtpText).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            activity.resendOtpText.setVisibility(View.VISIBLE);
            CommonMethods.profileCompleteness(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
