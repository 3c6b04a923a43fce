/*
 * Moves focus between UpdateOTPActivity's six OTP boxes each time the watched text changes.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.LoginRegister.UpdateOTPActivity;

public class UpdateOtpFirstWatcher implements TextWatcher {
    public final UpdateOTPActivity activity;

    public UpdateOtpFirstWatcher(UpdateOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the fourth box's length decides. One character advances focus to the fifth box;
        // empty or longer sends it back to the third.
        if (CommonUtils.textLength(activity.otpBox4) == 1)
            activity.otpBox5.requestFocus();
        else
            activity.otpBox3.requestFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
