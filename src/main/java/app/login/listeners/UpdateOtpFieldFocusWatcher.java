/*
 * Moves OTP focus around the second box after each text change. If otpBox2 holds exactly one
 * character, focus goes forward to otpBox3; otherwise focus goes back to otpBox1.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltezo.vidalhealth.Common.LoginRegister.UpdateOTPActivity;

import app.text.CommonUtils;

public class UpdateOtpFieldFocusWatcher implements TextWatcher {

    public final UpdateOTPActivity activity;

    public UpdateOtpFieldFocusWatcher(UpdateOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, typing "7" gives length 1 and focus moves to otpBox3, while clearing the
        // box gives length 0 and focus returns to otpBox1.
        if (CommonUtils.textLength(activity.otpBox2) == 1) {
            activity.otpBox3.requestFocus();
        } else {
            activity.otpBox1.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
