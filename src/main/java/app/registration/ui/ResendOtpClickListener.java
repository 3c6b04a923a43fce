package app.registration.ui;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

/**
 * Cliquer ecouter du bouton "resend OTP" dans {@link OtpFragment}.
 *
 * Cache le texte "resend", puis :
 * si reseau present  : relance ResendOtpTask (qui redemarre le countdown a 30s).
 * Sinon              : popup "No Internet Connection Detected".
 */
public class ResendOtpClickListener implements View.OnClickListener {

    private final OtpFragment fragment;

    public ResendOtpClickListener(OtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Resend is hidden before anything else and shows again after the countdown started by
        // ResendOtpTask finishes.
        fragment.resendText.setVisibility(View.GONE);
        if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
            // The task cancels the running timer, and starts a new 30 second countdown when the
            // reply arrives.
            fragment.new ResendOtpTask(
                    "https://api.registration.example:7744//api/hospital-app/resend_mobile_otp/v5/",
                    fragment.resendText)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            fragment.resendText.setVisibility(View.VISIBLE);
            CommonMethods.showAlertDialog(fragment.getActivity(),
                    "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
