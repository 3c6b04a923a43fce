/*
 * Moves focus between OTPForgotPassword's OTP boxes each time the watched text changes.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.LoginRegister.OTPForgotPassword;

public class OtpForgotThirdWatcher implements TextWatcher {
    public final OTPForgotPassword activity;

    public OtpForgotThirdWatcher(OTPForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The third box's length decides. One character moves focus on to the fourth box; empty or
        // longer returns it to the second.
        if (CommonUtils.textLength(activity.otpBox3) == 1)
            activity.otpBox4.requestFocus();
        else
            activity.otpBox2.requestFocus();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
