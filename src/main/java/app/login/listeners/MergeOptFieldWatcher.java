package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.LoginRegister.MergeOptActivity;

/**
 * {@code TextWatcher} for the sixth OTP box of {@link MergeOptActivity}.
 * Clears focus once a digit is entered, otherwise moves focus back to the fifth box.
 */
public class MergeOptFieldWatcher implements TextWatcher {

    private final MergeOptActivity activity;

    public MergeOptFieldWatcher(MergeOptActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Box six is the last box. One character clears focus instead of moving on. Any other length,
     * including clearing the box, returns focus to box five.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (CommonUtils.textLength(activity.otpField6) == 1) {
            activity.otpField6.clearFocus();
        } else {
            activity.otpField5.requestFocus();
        }
    }
}
