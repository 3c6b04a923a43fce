/*
 * Handles focus on the last OTP box after each text change. When otpDigit6 holds exactly one
 * character, focus is cleared from it because no box follows; otherwise focus goes back to
 * otpDigit5.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltezo.vidalhealth.Common.LoginRegister.OTPActivity;

import app.text.CommonUtils;

public class OtpFocusClearWatcher implements TextWatcher {

    public final OTPActivity activity;

    public OtpFocusClearWatcher(OTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, entering the sixth digit gives length 1 and focus is cleared, while a
        // backspace gives length 0 and focus moves to otpDigit5.
        if (CommonUtils.textLength(activity.otpDigit6) == 1) {
            activity.otpDigit6.clearFocus();
        } else {
            activity.otpDigit5.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
