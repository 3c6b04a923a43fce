/*
 * Enables the submit button only when the first field is non-empty and the second holds exactly
 * ten characters, and tints it green or grey to match. The check runs in onTextChanged, so it
 * repeats on every edit of whichever field this watcher is attached to.
 */
package app.login.listeners;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.LoginRegister.LoginOptionActivity;
import com.peltezo.vidalhealth.R;

/**
 * listener for mobile number entry.
 */
public class MobileInputWatcher implements TextWatcher {
    public final EditText firstInput;
    public final EditText secondInput;
    public final Button submitButton;
    public final Activity activity;

    public MobileInputWatcher(LoginOptionActivity LoginOptionActivity, EditText firstInput, EditText secondInput, Button submitButton, Activity activity) {
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.submitButton = submitButton;
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Example: a first field of "a" and a second field of "9876543210" enable the button. A
        // second field of nine or eleven characters disables it. Length counts characters of any
        // kind, not only digits.
        if (firstInput.getText().length() > 0 && secondInput.getText().length() == 10) {
            submitButton.setEnabled(true);
            CommonUtils.setButtonBackgroundColor(activity, R.color.light_green_tpa, submitButton);
        } else {
            submitButton.setEnabled(false);
            CommonUtils.setButtonBackgroundColor(activity, R.color.light_grey, submitButton);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
