/*
 * Text watcher shared by the six OTP digit boxes that enables the submit button and colours it
 * green only while every box holds at least one character, and disables it and greys it out
 * otherwise. Every change re-checks all six boxes, so editing any single box re-evaluates the
 * whole set.
 */
package app.dashboard.menu;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CorporateCorner.CorporateCornerOtpActivity;
import com.peltezo.vidalhealth.R;

public class OtpFieldsWatcher implements TextWatcher {

    public final EditText otpField1;
    public final EditText otpField2;
    public final EditText otpField3;
    public final EditText otpField4;
    public final EditText otpField5;
    public final EditText otpField6;
    public final Button submitButton;
    public final Activity activity;

    /**
     * The first activity argument is not stored; the button colours are resolved through
     * activity1.
     */
    public OtpFieldsWatcher(CorporateCornerOtpActivity activity, EditText otpField1, EditText otpField2, EditText otpField3, EditText otpField4, EditText otpField5, EditText otpField6, Button submitButton, Activity activity1) {
        this.otpField1 = otpField1;
        this.otpField2 = otpField2;
        this.otpField3 = otpField3;
        this.otpField4 = otpField4;
        this.otpField5 = otpField5;
        this.otpField6 = otpField6;
        this.submitButton = submitButton;
        this.activity = activity1;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // Example: boxes one to five filled and box six empty makes the condition false, so the
        // button stays disabled; typing a digit into box six then enables it.
        if (otpField1.getText().length() > 0 && otpField2.getText().length() > 0 && otpField3.getText().length() > 0 && otpField4.getText().length() > 0 && otpField5.getText().length() > 0 && otpField6.getText().length() > 0) {
            submitButton.setEnabled(true);
            CommonUtils.setButtonBackgroundColor(this.activity, R.color.light_green_tpa, submitButton);
        } else {
            submitButton.setEnabled(false);
            CommonUtils.setButtonBackgroundColor(this.activity, R.color.light_grey, submitButton);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
