/*
 * Moves focus between RequiredUpdateProfileActivity's digit boxes each time the watched text
 * changes.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

public class RequiredProfileFourthWatcher implements TextWatcher {
    public final RequiredUpdateProfileActivity activity;

    public RequiredProfileFourthWatcher(RequiredUpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The fourth box's length decides. Exactly one character moves focus to the fifth box; an
        // empty box, or one holding more, sends focus back to the third.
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
