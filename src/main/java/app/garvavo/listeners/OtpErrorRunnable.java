/*
 * Restores the OTP screen after a failed verification: it dismisses the activity's snackbar, shows
 * the static verifyButton again and calls updateContainerVisibility.
 */
package app.garvavo.listeners;

import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.SignUpVerifyOTPMobileGarvavo;

/**
 * Runnable for OTP error handling
 */
public class OtpErrorRunnable implements Runnable {
    public final SignUpVerifyOTPMobileGarvavo.VerifyOtpTask task;

    public OtpErrorRunnable(SignUpVerifyOTPMobileGarvavo.VerifyOtpTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        SignUpVerifyOTPMobileGarvavo garvavo = task.activity;
        // Any exception from the dismiss is only logged, so the button and containers are still
        // restored.
        try {
            garvavo.snackbar.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SignUpVerifyOTPMobileGarvavo.verifyButton.setVisibility(View.VISIBLE);
        garvavo.updateContainerVisibility();
    }
}
