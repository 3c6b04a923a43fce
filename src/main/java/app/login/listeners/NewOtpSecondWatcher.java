/*
 * Moves focus between NewOTPActivity's digit boxes each time the watched text changes.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.LoginRegister.NewOTPActivity;

public class NewOtpSecondWatcher implements TextWatcher {
    public final NewOTPActivity activity;

    public NewOtpSecondWatcher(NewOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the fourth box's length decides. One character advances focus to the fifth box;
        // empty or longer sends it back to the third.
        if (CommonUtils.textLength(activity.otpDigit4) == 1)
            activity.otpDigit5.requestFocus();
        else
            activity.otpDigit3.requestFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
