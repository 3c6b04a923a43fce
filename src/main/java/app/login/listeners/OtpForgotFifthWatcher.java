/*
 * Moves focus between OTPForgotPassword's six OTP boxes each time the watched text changes.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.LoginRegister.OTPForgotPassword;

public class OtpForgotFifthWatcher implements TextWatcher {
    public final OTPForgotPassword activity;

    public OtpForgotFifthWatcher(OTPForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The fifth box's length decides. One character moves focus on to the sixth box; empty or
        // longer returns it to the fourth.
        if (CommonUtils.textLength(activity.otpBox5) == 1)
            activity.otpBox6.requestFocus();
        else
            activity.otpBox4.requestFocus();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
