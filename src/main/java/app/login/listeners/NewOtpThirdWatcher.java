/*
 * Moves focus between NewOTPActivity's digit boxes each time the watched text changes.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.LoginRegister.NewOTPActivity;

public class NewOtpThirdWatcher implements TextWatcher {
    public final NewOTPActivity activity;

    public NewOtpThirdWatcher(NewOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the fifth box's length decides. One character advances focus to the sixth box;
        // empty or longer sends it back to the fourth.
        if (CommonUtils.textLength(activity.otpDigit5) == 1)
            activity.otpDigit6.requestFocus();
        else
            activity.otpDigit4.requestFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
