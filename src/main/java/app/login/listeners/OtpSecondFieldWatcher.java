package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.LoginRegister.OTPActivity;

/**
 * {@code TextWatcher} for the second OTP box of {@link OTPActivity}.
 * Moves focus on to the third box once a digit is entered, otherwise back to the first.
 */
public class OtpSecondFieldWatcher implements TextWatcher {

    private final OTPActivity activity;

    public OtpSecondFieldWatcher(OTPActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs on every edit. Exactly one character moves focus to box three. Any other length, such
     * as after a delete, returns focus to box one.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (CommonUtils.textLength(activity.otpDigit2) == 1) {
            activity.otpDigit3.requestFocus();
        } else {
            activity.otpDigit1.requestFocus();
        }
    }
}
