/*
 * Click handler that asks for a new appointment OTP. It first hides the static resendOtpText. When
 * a network is available, it starts the fragment's SendOtpTask on the thread pool and passes that
 * same text view. Offline, it shows the view again and raises an alert.
 */
package app.ui.appointment;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

public class SendOtpClickListener implements View.OnClickListener {

    public final OtpConfirmFragment fragment;

    public SendOtpClickListener(OtpConfirmFragment otpConfirmFragment) {
        this.fragment = otpConfirmFragment;
    }

    @Override
    public void onClick(View v) {
        OtpConfirmFragment.resendOtpText.setVisibility(View.INVISIBLE);

        // Without a network connection no request is made and the link is shown again.
        if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
            // fragment.new is required because SendOtpTask is an inner class tied to this fragment
            // instance. executeOnExecutor lets it run alongside other AsyncTasks.
            fragment.new SendOtpTask("https://portal.example:7744//api/hospital-app/send_appointment_otp/", OtpConfirmFragment.resendOtpText).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            OtpConfirmFragment.resendOtpText.setVisibility(View.VISIBLE);
            CommonMethods.showAlertDialog(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
