/*
 * Moves focus between the merge flow's OTP boxes after each edit, reading the boxes through the
 * activity's public fields.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.LoginRegister.MergeOptActivity;

/** Moves focus from the second OTP field to the third when filled, else back to the first. */
public class MergeOptSecondFieldWatcher implements TextWatcher {
    public final MergeOptActivity activity;

    public MergeOptSecondFieldWatcher(MergeOptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check reads otpField2 rather than s. Exactly one character means the box is filled,
        // so focus goes forward to the third box; an emptied box, e.g. after a delete, sends focus
        // back to the first.
        if (CommonUtils.textLength(activity.otpField2) == 1) {
            activity.otpField3.requestFocus();
        } else {
            activity.otpField1.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
