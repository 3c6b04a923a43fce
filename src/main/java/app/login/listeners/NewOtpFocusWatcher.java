/*
 * Watches the first OTP field. After each change, when otpDigit1 holds exactly one character,
 * focus moves forward to otpDigit2. In every other case focus stays where it is, so clearing the
 * field does not move the cursor.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltezo.vidalhealth.Common.LoginRegister.NewOTPActivity;

import app.text.CommonUtils;

public class NewOtpFocusWatcher implements TextWatcher {

    public final NewOTPActivity activity;

    public NewOtpFocusWatcher(NewOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is read from otpDigit1 through CommonUtils.textLength, not from the changed
        // text s.
        if (CommonUtils.textLength(activity.otpDigit1) == 1) {
            activity.otpDigit2.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
