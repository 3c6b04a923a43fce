/*
 * Advances focus from the first to the second digit box on RequiredUpdateProfileActivity.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

public class RequiredProfileFirstWatcher implements TextWatcher {
    public final RequiredUpdateProfileActivity activity;

    public RequiredProfileFirstWatcher(RequiredUpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With no earlier box to return to, an empty first box leaves focus unchanged; one
        // character moves it to the second box.
        if (CommonUtils.textLength(activity.otpDigit1) == 1)
            activity.otpDigit2.requestFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
