package app.diagnostics.ui;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

/**
 * On-click listener for button to resend OTP
 *
 */
public class OtpSendClickListener implements View.OnClickListener {
    public final AppointmentOtpFragment fragment;

    public OtpSendClickListener(AppointmentOtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The resend link is hidden before the request starts, so it cannot be tapped twice. If
        // the device is offline, this method shows it again.
        AppointmentOtpFragment.resendOtpText.setVisibility(View.INVISIBLE);
        if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
            // The resend view is passed to SendOtpTask along with the endpoint.
            fragment.new SendOtpTask("https://api.hospital.example:7744//api/hospital-app/send_appointment_otp/", AppointmentOtpFragment.resendOtpText)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            AppointmentOtpFragment.resendOtpText.setVisibility(View.VISIBLE);
            CommonMethods.profileCompleteness(fragment.getActivity(), "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
