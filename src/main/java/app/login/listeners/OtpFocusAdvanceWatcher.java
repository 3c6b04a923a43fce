/*
 * Moves OTP focus around the fifth box after each text change. If otpDigit5 holds exactly one
 * character, focus goes forward to otpDigit6; otherwise focus goes back to otpDigit4.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltezo.vidalhealth.Common.LoginRegister.OTPActivity;

import app.text.CommonUtils;

public class OtpFocusAdvanceWatcher implements TextWatcher {

    public final OTPActivity activity;

    public OtpFocusAdvanceWatcher(OTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, typing a digit gives length 1 and focus moves to otpDigit6, while deleting
        // it gives length 0 and focus returns to otpDigit4.
        if (CommonUtils.textLength(activity.otpDigit5) == 1) {
            activity.otpDigit6.requestFocus();
        } else {
            activity.otpDigit4.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
