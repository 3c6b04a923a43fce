/*
 * Moves focus between NewOTPActivity's six digit boxes each time the watched text changes.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.LoginRegister.NewOTPActivity;

public class NewOtpFirstWatcher implements TextWatcher {
    public final NewOTPActivity activity;

    public NewOtpFirstWatcher(NewOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the third box's length decides. One character sends focus to the fourth box; empty
        // or longer sends it to the second.
        if (CommonUtils.textLength(activity.otpDigit3) == 1)
            activity.otpDigit4.requestFocus();
        else
            activity.otpDigit2.requestFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
