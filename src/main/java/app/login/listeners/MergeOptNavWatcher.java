/*
 * Moves focus between the merge flow's OTP boxes after each edit, reading the boxes through the
 * activity's public fields.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.LoginRegister.MergeOptActivity;

/** Moves focus from the third OTP field to the fourth when filled, else back to the second. */
public class MergeOptNavWatcher implements TextWatcher {
    public final MergeOptActivity activity;

    public MergeOptNavWatcher(MergeOptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check reads otpField3 rather than s. Exactly one character means the box is filled,
        // so focus goes forward to the fourth box; an emptied box, e.g. after a delete, sends
        // focus back to the second.
        if (CommonUtils.textLength(activity.otpField3) == 1) {
            activity.otpField4.requestFocus();
        } else {
            activity.otpField2.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
