/*
 * Moves focus at the end of UpdateOTPActivity's six OTP boxes as the watched text changes.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.LoginRegister.UpdateOTPActivity;

public class UpdateOtpThirdWatcher implements TextWatcher {
    public final UpdateOTPActivity activity;

    public UpdateOtpThirdWatcher(UpdateOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A one-character sixth box completes the code, so its focus is cleared; otherwise focus
        // goes back to the fifth box.
        if (CommonUtils.textLength(activity.otpBox6) == 1)
            activity.otpBox6.clearFocus();
        else
            activity.otpBox5.requestFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
