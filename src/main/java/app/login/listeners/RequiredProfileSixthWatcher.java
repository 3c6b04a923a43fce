/*
 * Moves focus at the last of RequiredUpdateProfileActivity's six digit boxes as the watched text
 * changes.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

public class RequiredProfileSixthWatcher implements TextWatcher {
    public final RequiredUpdateProfileActivity activity;

    public RequiredProfileSixthWatcher(RequiredUpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A one-character sixth box ends entry, so focus is cleared from it; empty or longer sends
        // focus back to the fifth box.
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
