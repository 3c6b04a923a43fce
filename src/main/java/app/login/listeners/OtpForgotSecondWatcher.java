/*
 * Moves focus between OTPForgotPassword's OTP boxes each time the watched text changes.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.LoginRegister.OTPForgotPassword;

public class OtpForgotSecondWatcher implements TextWatcher {
    public final OTPForgotPassword activity;

    public OtpForgotSecondWatcher(OTPForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The second box's length decides. One character moves focus on to the third box; empty or
        // longer returns it to the first.
        if (CommonUtils.textLength(activity.otpBox2) == 1)
            activity.otpBox3.requestFocus();
        else
            activity.otpBox1.requestFocus();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
