/*
 * Moves focus between the last two OTP boxes of the forgot-password screen whenever the text it
 * watches changes.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.LoginRegister.OTPForgotPassword;

public class OtpTextWatcher implements TextWatcher {
    public final OTPForgotPassword activity;

    public OtpTextWatcher(OTPForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // When the sixth box holds one character, focus leaves it. Otherwise, including when it is
        // empty after a delete, focus goes to the fifth box. Box six is read here, not the changed
        // text.
        if (CommonUtils.textLength(activity.otpBox6) == 1) {
            activity.otpBox6.clearFocus();
        } else {
            activity.otpBox5.requestFocus();
        }

    }
}
