package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.LoginRegister.OTPActivity;

/**
 * {@code TextWatcher} for the third OTP box of {@link OTPActivity}.
 * Moves focus on to the fourth box once a digit is entered, otherwise back to the second.
 */
public class OtpThirdFieldWatcher implements TextWatcher {

    private final OTPActivity activity;

    public OtpThirdFieldWatcher(OTPActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs on every edit. Exactly one character moves focus to box four. Any other length, such as
     * after a delete, returns focus to box two.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (CommonUtils.textLength(activity.otpDigit3) == 1) {
            activity.otpDigit4.requestFocus();
        } else {
            activity.otpDigit2.requestFocus();
        }
    }
}
