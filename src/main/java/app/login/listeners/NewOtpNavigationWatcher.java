/*
 * Moves OTP focus around the second box after each text change. If otpDigit2 holds exactly one
 * character, focus goes forward to otpDigit3; otherwise focus goes back to otpDigit1.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltezo.vidalhealth.Common.LoginRegister.NewOTPActivity;

import app.text.CommonUtils;

public class NewOtpNavigationWatcher implements TextWatcher {

    public final NewOTPActivity activity;

    public NewOtpNavigationWatcher(NewOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, typing "4" gives length 1 and focus moves to otpDigit3, while a backspace
        // gives length 0 and focus returns to otpDigit1. Any length other than 1 also sends focus
        // back.
        if (CommonUtils.textLength(activity.otpDigit2) == 1) {
            activity.otpDigit3.requestFocus();
        } else {
            activity.otpDigit1.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
