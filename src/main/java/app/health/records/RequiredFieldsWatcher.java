/*
 * Enables the submit button and colours it green only while all three given fields hold text;
 * otherwise it disables the button and colours it grey. It reads every field on each change, so
 * one instance can be attached to all three fields.
 */
package app.health.records;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.AddHealthRecordActivity;
import com.peltezo.vidalhealth.R;

public class RequiredFieldsWatcher implements TextWatcher {

    public final AddHealthRecordActivity activity;
    public final EditText firstField;
    public final EditText secondField;
    public final EditText thirdField;
    public final Button submitButton;

    public RequiredFieldsWatcher(AddHealthRecordActivity activity, EditText firstField, EditText secondField, EditText thirdField, Button submitButton){
        this.activity = activity;
        this.firstField = firstField;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.submitButton = submitButton;
    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }
    /**
     * Only onTextChanged does work; the other two callbacks are left empty.
     */
    public void afterTextChanged(Editable s) {
    }
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Length is not trimmed, so a field holding only spaces counts as filled. For example,
        // 120, 80 and a single space enable the button.
        if (firstField.getText().length() > 0 && secondField.getText().length() > 0 && thirdField.length() > 0) {
            submitButton.setEnabled(true);
            CommonUtils.setButtonBackgroundColor(activity.activity, R.color.light_green_tpa, submitButton);
        } else {
            submitButton.setEnabled(false);
            CommonUtils.setButtonBackgroundColor(activity.activity, R.color.light_grey, submitButton);
        }
    }
}
