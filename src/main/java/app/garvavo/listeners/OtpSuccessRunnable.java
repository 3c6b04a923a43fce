/*
 * Closes the OTP screen after a successful verification and may open the next step. It records
 * OTP_PHONE as success only when the flow was not started by a specialist, then hides the verify
 * button and dismisses the snackbar. NewConsultationProfileSelectGarvavo opens only when
 * fromCreateConsultation is set outside the specialist flow.
 */
package app.garvavo.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationProfileSelectGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.SignUpVerifyOTPMobileGarvavo;

import app.text.CommonUtils;
import app.util.AppUtils;

/**
 * Runnable for OTP success navigation
 */
public class OtpSuccessRunnable implements Runnable {
    public final SignUpVerifyOTPMobileGarvavo.VerifyOtpTask task;

    public OtpSuccessRunnable(SignUpVerifyOTPMobileGarvavo.VerifyOtpTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!SignUpVerifyOTPMobileGarvavo.createdBySpecialist) {
            SignUpVerifyOTPMobileGarvavo instance = SignUpVerifyOTPMobileGarvavo.activeInstance;
            AppUtils.savePreference("OTP_PHONE", "success");
        }
        SignUpVerifyOTPMobileGarvavo.verifyButton.setVisibility(View.GONE);

        // Dismiss failures are logged and ignored, so navigation and finishing still happen.
        try {
            task.activity.snackbar.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        CommonUtils.newBuilderWithString("cameehh2===").append(SignUpVerifyOTPMobileGarvavo.createdBySpecialist).append("==").append(SignUpVerifyOTPMobileGarvavo.fromCreateConsultation).append("==").toString();

        // createdBySpecialist takes precedence: in that case no screen is opened and the
        // activities are only finished.
        if (SignUpVerifyOTPMobileGarvavo.createdBySpecialist) {
            String patientName = SignUpVerifyOTPMobileGarvavo.patientFullName;
        } else if (SignUpVerifyOTPMobileGarvavo.fromCreateConsultation) {
            Intent intent = new Intent(task.context, NewConsultationProfileSelectGarvavo.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because task.context starts the activity, which
            // Android requires when that context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            task.context.startActivity(intent);
        }

        // Both the static activeInstance and the task's activity are finished, each in its own
        // try, so a failure with one still lets the other finish.
        try {
            SignUpVerifyOTPMobileGarvavo.activeInstance.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            task.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
