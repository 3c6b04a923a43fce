/*
 * Moves OTP focus around the third box after each text change. If otpBox3 holds exactly one
 * character, focus goes forward to otpBox4; otherwise focus goes back to otpBox2.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltezo.vidalhealth.Common.LoginRegister.UpdateOTPActivity;

import app.text.CommonUtils;

public class UpdateOtpPrevFocusWatcher implements TextWatcher {

    public final UpdateOTPActivity activity;

    public UpdateOtpPrevFocusWatcher(UpdateOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, typing a digit gives length 1 and focus moves to otpBox4, while a backspace
        // gives length 0 and focus returns to otpBox2.
        if (CommonUtils.textLength(activity.otpBox3) == 1) {
            activity.otpBox4.requestFocus();
        } else {
            activity.otpBox2.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
