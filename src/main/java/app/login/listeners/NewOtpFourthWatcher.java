/*
 * Moves focus at the end of NewOTPActivity's six digit boxes as the watched text changes.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.LoginRegister.NewOTPActivity;

public class NewOtpFourthWatcher implements TextWatcher {
    public final NewOTPActivity activity;

    public NewOtpFourthWatcher(NewOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A one-character sixth box means the code is complete, so focus is released; otherwise
        // focus returns to the fifth box.
        if (CommonUtils.textLength(activity.otpDigit6) == 1)
            activity.otpDigit6.clearFocus();
        else
            activity.otpDigit5.requestFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
