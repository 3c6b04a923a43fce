package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.LoginRegister.MergeOptActivity;

/**
 * {@code TextWatcher} for the fifth OTP box of {@link MergeOptActivity}.
 * Moves focus on to the sixth box once a digit is entered, otherwise back to the fourth.
 */
public class MergeOptFocusWatcher implements TextWatcher {

    private final MergeOptActivity activity;

    public MergeOptFocusWatcher(MergeOptActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs on every edit of box five. Exactly one character moves focus on to box six. Any other
     * length, including clearing the box, sends focus back to box four.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (CommonUtils.textLength(activity.otpField5) == 1) {
            activity.otpField6.requestFocus();
        } else {
            activity.otpField4.requestFocus();
        }
    }
}
