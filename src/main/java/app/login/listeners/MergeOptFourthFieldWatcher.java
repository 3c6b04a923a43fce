/*
 * Moves focus between the merge flow's OTP boxes after each edit, reading the boxes through the
 * activity's public fields.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.LoginRegister.MergeOptActivity;

/** Moves focus from the fourth OTP field to the fifth when filled, else back to the third. */
public class MergeOptFourthFieldWatcher implements TextWatcher {
    public final MergeOptActivity activity;

    public MergeOptFourthFieldWatcher(MergeOptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check reads otpField4 rather than s. Exactly one character means the box is filled,
        // so focus goes forward to the fifth box; an emptied box, e.g. after a delete, sends focus
        // back to the third.
        if (CommonUtils.textLength(activity.otpField4) == 1) {
            activity.otpField5.requestFocus();
        } else {
            activity.otpField3.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
