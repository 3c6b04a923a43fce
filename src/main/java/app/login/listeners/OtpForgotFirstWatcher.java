/*
 * Advances focus from the first to the second OTP box on OTPForgotPassword.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.LoginRegister.OTPForgotPassword;

public class OtpForgotFirstWatcher implements TextWatcher {
    public final OTPForgotPassword activity;

    public OtpForgotFirstWatcher(OTPForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // There is no else branch here: clearing the first box leaves focus where it is, since no
        // earlier box exists.
        if (CommonUtils.textLength(activity.otpBox1) == 1)
            activity.otpBox2.requestFocus();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
