/*
 * Requests a new OTP through ResendOtpTask when the resend text is clicked, also setting
 * SpecialistUtils.isVideoEnabled to TRUE first.
 */
package app.garvavo.listeners;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.SignUpVerifyOTPMobileGarvavo;

import app.call.session.SpecialistUtils;

/**
 * Listener for resend OTP button click
 */
public class ResendOtpListener implements View.OnClickListener {
    public final SignUpVerifyOTPMobileGarvavo garvavo;

    public ResendOtpListener(SignUpVerifyOTPMobileGarvavo garvavo) {
        this.garvavo = garvavo;
    }

    @Override
    public void onClick(View v) {
        SpecialistUtils.isVideoEnabled = Boolean.TRUE;
        // The resend text is hidden before the request, so it cannot take another click meanwhile;
        // the same view is handed to ResendOtpTask.
        SignUpVerifyOTPMobileGarvavo.resendOtpText.setVisibility(View.INVISIBLE);
        garvavo
                .new ResendOtpTask("https://api.example:7744//api/hospital-app/patient/resend_mobile_otp/", SignUpVerifyOTPMobileGarvavo.resendOtpText)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
