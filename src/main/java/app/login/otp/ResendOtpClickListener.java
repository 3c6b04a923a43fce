package app.login.otp;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

public class ResendOtpClickListener implements View.OnClickListener {
    public final OtpFragment fragment;

    public ResendOtpClickListener(OtpFragment otpFragment) {
        this.fragment = otpFragment;
    }

    @Override
    public void onClick(View view) {
        // An invisible view takes no clicks, so the link cannot be tapped
        // again while a resend is pending. The countdown's onFinish shows it again.
        OtpFragment.resendText.setVisibility(View.INVISIBLE);
        if (CommonMethods.isNetworkConnected(this.fragment.getActivity())) {
            OtpFragment otpFragment = this.fragment;
            OtpFragment.ResendOtpTask resendOtpTask = otpFragment.new ResendOtpTask("https://portal.example:7744//api/hospital-app/resend_mobile_otp/v5/", OtpFragment.resendText);
            resendOtpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            return;
        }
        OtpFragment.resendText.setVisibility(View.VISIBLE);
        CommonMethods.profileCompleteness(this.fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
    }
}
