/*
 * Moves focus forward through the merge flow's OTP boxes after each edit, reading the boxes
 * through the activity's public fields.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.LoginRegister.MergeOptActivity;

/** Moves focus to the second OTP field once the first one holds a character. */
public class MergeOptTextWatcher implements TextWatcher {
    public final MergeOptActivity activity;

    public MergeOptTextWatcher(MergeOptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the forward step exists here, because the first box has no earlier box, so clearing
        // it leaves focus where it is. The length comes from CommonUtils.textLength on otpField1,
        // not from s.
        if (CommonUtils.textLength(activity.otpField1) == 1) {
            activity.otpField2.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
