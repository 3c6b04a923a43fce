/*
 * Handles focus for the last OTP box. One character clears its focus because there is no next box
 * to move to; anything else sends focus back to box five, continuing the backward walk when digits
 * are deleted.
 */
package app.cert.download;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltezo.vidalhealth.DownloadCertificate.Activity.CertValidateOTPActivity;

import app.text.CommonUtils;

public class SixthOtpFocusWatcher implements TextWatcher {
    public final CertValidateOTPActivity activity;

    public SixthOtpFocusWatcher(CertValidateOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a length of exactly 1 drops focus; 0, or more than 1, moves back.
        if (CommonUtils.textLength(activity.otpBox6) == 1) {
            activity.otpBox6.clearFocus();
        } else {
            activity.otpBox5.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
