/*
 * Moves focus between OTPForgotPassword's OTP boxes each time the watched text changes.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.LoginRegister.OTPForgotPassword;

public class OtpForgotFourthWatcher implements TextWatcher {
    public final OTPForgotPassword activity;

    public OtpForgotFourthWatcher(OTPForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The fourth box's length decides. One character moves focus on to the fifth box; empty or
        // longer returns it to the third.
        if (CommonUtils.textLength(activity.otpBox4) == 1)
            activity.otpBox5.requestFocus();
        else
            activity.otpBox3.requestFocus();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
