/*
 * Moves focus from the first OTP box to the second once the first holds exactly one character.
 * There is no backward step because no box comes before it, so clearing it leaves focus where it
 * is.
 */
package app.cert.download;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltezo.vidalhealth.DownloadCertificate.Activity.CertValidateOTPActivity;

import app.text.CommonUtils;

public class FirstOtpFocusWatcher implements TextWatcher {
    public final CertValidateOTPActivity activity;

    public FirstOtpFocusWatcher(CertValidateOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Lengths other than 1 do nothing here.
        if (CommonUtils.textLength(activity.otpBox1) == 1) {
            activity.otpBox2.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
