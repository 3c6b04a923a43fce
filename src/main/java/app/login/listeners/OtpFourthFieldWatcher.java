package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.LoginRegister.OTPActivity;

/**
 * {@code TextWatcher} for the fourth OTP box of {@link OTPActivity}.
 * Moves focus on to the fifth box once a digit is entered, otherwise back to the third.
 */
public class OtpFourthFieldWatcher implements TextWatcher {

    private final OTPActivity activity;

    public OtpFourthFieldWatcher(OTPActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs on every edit. Exactly one character moves focus to box five. Any other length, such as
     * after a delete, returns focus to box three.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (CommonUtils.textLength(activity.otpDigit4) == 1) {
            activity.otpDigit5.requestFocus();
        } else {
            activity.otpDigit3.requestFocus();
        }
    }
}
