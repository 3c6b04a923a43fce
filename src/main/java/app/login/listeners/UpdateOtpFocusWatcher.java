/*
 * Watches the first OTP box. When otpBox1 holds exactly one character after a change, focus moves
 * to otpBox2. Otherwise focus stays where it is, so deleting does not move the cursor.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltezo.vidalhealth.Common.LoginRegister.UpdateOTPActivity;

import app.text.CommonUtils;

public class UpdateOtpFocusWatcher implements TextWatcher {

    public final UpdateOTPActivity activity;

    public UpdateOtpFocusWatcher(UpdateOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is read from otpBox1 itself rather than from the changed text s.
        if (CommonUtils.textLength(activity.otpBox1) == 1) {
            activity.otpBox2.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
