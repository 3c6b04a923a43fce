/*
 * Keeps the submit button's enabled state and colour in step with six OTP boxes. On every text
 * change it rereads all six boxes. It enables the button with the light green colour only when
 * each box holds at least one character, and otherwise disables it with the light grey colour.
 */
package app.tpa.ui.tasks;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.WhatsppConsent.WhatsAppOTPActivity;

public class OtpFieldsWatcher implements TextWatcher {

    public final EditText otpBox1;
    public final EditText otpBox2;
    public final EditText otpBox3;
    public final EditText otpBox4;
    public final EditText otpBox5;
    public final EditText otpBox6;
    public final Button submitButton;
    public final Activity activity;

    public OtpFieldsWatcher(WhatsAppOTPActivity otpActivity, EditText otpBox1, EditText otpBox2, EditText otpBox3, EditText otpBox4, EditText otpBox5, EditText otpBox6, Button submitButton, Activity activity) {

        this.otpBox1 = otpBox1;
        this.otpBox2 = otpBox2;
        this.otpBox3 = otpBox3;
        this.otpBox4 = otpBox4;
        this.otpBox5 = otpBox5;
        this.otpBox6 = otpBox6;
        this.submitButton = submitButton;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check ignores which box fired and what s holds, so one instance gives the same
        // result on any of the six boxes. A box holding two characters counts as filled, just like
        // one holding a single character.
        if (otpBox1.getText().length() > 0 && otpBox2.getText().length() > 0 && otpBox3.getText().length() > 0 && otpBox4.getText().length() > 0 && otpBox5.getText().length() > 0 && otpBox6.getText().length() > 0) {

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
