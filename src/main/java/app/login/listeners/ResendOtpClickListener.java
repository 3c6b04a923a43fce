/*
 * The link is hidden before the connectivity check. An INVISIBLE view gets no clicks, so it cannot
 * be tapped again while the request starts. This class shows it again only on the offline path.
 */
package app.login.listeners;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.OTPActivity;

/**
 * {@code View.OnClickListener} for {@link OTPActivity}.
 * Hides resend link, then dispatches the {@code resend_otp} REST call.
 */
public class ResendOtpClickListener implements View.OnClickListener {

    private final OTPActivity activity;

    public ResendOtpClickListener(OTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resendText.setVisibility(View.INVISIBLE);
        if (CommonMethods.isNetworkConnected(activity)) {
            // The endpoint URL and resendText are passed to the activity's ResendOtpTask, which
            // runs on the thread pool executor.
            activity.new ResendOtpTask("https://api.example:7744//api/hospital-app/resend_otp/mobile/email/v1/",
                    activity.resendText).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // When offline, the link is restored so the user can retry after reconnecting.
            activity.resendText.setVisibility(View.VISIBLE);
            CommonMethods.showAlertDialog(activity,
                    "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
