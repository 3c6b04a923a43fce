/*
 * Enables the submit button and tints it green only while both email fields are non-empty, and
 * greys and disables it otherwise. One instance is attached to both fields, so an edit in either
 * field re-checks the pair.
 */
package app.account.update;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.R;

public class EmailTextWatcher implements TextWatcher {
    public final EditText oldField;
    public final EditText newField;
    public final Button submitButton;
    public final Activity activity;

    public EmailTextWatcher(UpdateEmailFragment fragment, EditText oldField, EditText newField, Button submitButton, Activity activity) {
        this.oldField = oldField;
        this.newField = newField;
        this.submitButton = submitButton;
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This checks length only, so any character in each field enables the button. Format
        // checking is left to the click listener's validator.
        if (this.oldField.getText().length() > 0 && this.newField.getText().length() > 0) {
            submitButton.setEnabled(true);
            CommonUtils.setButtonBackgroundColor(activity, R.color.light_green_tpa, submitButton);
        } else {
            submitButton.setEnabled(false);
            CommonUtils.setButtonBackgroundColor(activity, R.color.light_grey, submitButton);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
