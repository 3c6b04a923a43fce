/*
 * Moves focus between the six OTP boxes as the fourth one changes. One character forwards focus to
 * box five; anything else sends it back to box three, so clearing boxes walks the cursor
 * backwards.
 */
package app.cert.download;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltezo.vidalhealth.DownloadCertificate.Activity.CertValidateOTPActivity;

import app.text.CommonUtils;

public class FourthOtpFocusWatcher implements TextWatcher {
    public final CertValidateOTPActivity activity;

    public FourthOtpFocusWatcher(CertValidateOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a length of exactly 1 moves forward; 0, or more than 1, moves back.
        if (CommonUtils.textLength(activity.otpBox4) == 1) {
            activity.otpBox5.requestFocus();
        } else {
            activity.otpBox3.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
