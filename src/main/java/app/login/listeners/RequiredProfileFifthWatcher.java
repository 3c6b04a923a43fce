/*
 * Moves focus between RequiredUpdateProfileActivity's six digit boxes each time the watched text
 * changes.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

public class RequiredProfileFifthWatcher implements TextWatcher {
    public final RequiredUpdateProfileActivity activity;

    public RequiredProfileFifthWatcher(RequiredUpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The fifth box's length decides. Exactly one character moves focus to the sixth box; an
        // empty box, or one holding more, sends focus back to the fourth.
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
