package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.LoginRegister.OTPActivity;

/**
 * {@code TextWatcher} for the first OTP box of {@link OTPActivity}.
 * Moves focus on to the second box once a digit is entered.
 */
public class OtpFirstFieldWatcher implements TextWatcher {

    private final OTPActivity activity;

    public OtpFirstFieldWatcher(OTPActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Box one has no earlier box to go back to, so there is no else branch. Only a length of
     * exactly one moves focus to box two.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (CommonUtils.textLength(activity.otpDigit1) == 1) {
            activity.otpDigit2.requestFocus();
        }
    }
}
