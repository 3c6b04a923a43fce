/*
 * Moves focus between RequiredUpdateProfileActivity's digit boxes each time the watched text
 * changes.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

public class RequiredProfileThirdWatcher implements TextWatcher {
    public final RequiredUpdateProfileActivity activity;

    public RequiredProfileThirdWatcher(RequiredUpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The third box's length decides. Exactly one character moves focus to the fourth box; an
        // empty box, or one holding more, sends focus back to the second.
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
