/*
 * A TextWatcher that enables the submit button and tints it green only while the phone field holds
 * exactly ten characters, and disables and greys it otherwise. Before the first edit the button
 * keeps the caller's state.
 */
package app.claims.upload;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.R;

public class PhoneLengthWatcher implements TextWatcher {

    public final EditText phoneEditText;
    public final Button submitButton;
    public final Activity activity;

    public PhoneLengthWatcher(EditText phoneEditText, Button submitButton,Activity activity) {
        this.phoneEditText = phoneEditText;
        this.submitButton = submitButton;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Each edit rechecks the whole field, so reaching 9 or 11 characters, by typing or pasting,
     * disables the button again.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Enabled only for a 10-digit number
        if (phoneEditText.getText().length() == 10) {
            submitButton.setEnabled(true);
            CommonUtils.setButtonBackgroundColor(activity, R.color.light_green_tpa, submitButton);
        } else {
            submitButton.setEnabled(false);
            CommonUtils.setButtonBackgroundColor(activity, R.color.light_grey, submitButton);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
