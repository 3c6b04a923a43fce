/*
 * Gates the OTP submit button on all six digit boxes being non-empty. Each change re-reads every
 * box, so one instance can be added to all six fields and the button state always reflects the
 * whole set. The Activity passed last is used only to resolve colors.
 */
package app.login.listeners;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.LoginRegister.OTPActivity;
import com.peltezo.vidalhealth.R;

/** Enables the submit button only while all six OTP fields are filled. */
public class OtpFieldsWatcher implements TextWatcher {
    public final EditText firstDigitField;
    public final EditText secondDigitField;
    public final EditText thirdDigitField;
    public final EditText fourthDigitField;
    public final EditText fifthDigitField;
    public final EditText sixthDigitField;
    public final Button submitButton;
    /**
     * This is the context for the color lookup; the OTPActivity constructor argument is not kept.
     */
    public final Activity activity;

    public OtpFieldsWatcher(
            OTPActivity activity,
            EditText one_timeOtpEdit,
            EditText et2,
            EditText et3,
            EditText et4,
            EditText et5,
            EditText et6,
            Button submitotp,
            Activity mActivity) {
        this.firstDigitField = one_timeOtpEdit;
        this.secondDigitField = et2;
        this.thirdDigitField = et3;
        this.fourthDigitField = et4;
        this.fifthDigitField = et5;
        this.sixthDigitField = et6;
        this.submitButton = submitotp;
        this.activity = mActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, five boxes filled with the sixth empty fails the test, so the button is
        // disabled and shown grey. Typing the sixth digit enables it and turns it light green.
        if ((firstDigitField.getText().length() > 0)
                && (secondDigitField.getText().length() > 0)
                && (thirdDigitField.getText().length() > 0)
                && (fourthDigitField.getText().length() > 0)
                && (fifthDigitField.getText().length() > 0)
                && (sixthDigitField.getText().length() > 0)) {
            submitButton.setEnabled(true);

            // The color and the enabled state are always set together, so a grey button is never
            // clickable.
            CommonUtils.setButtonBackgroundColor(
                    activity, R.color.light_green_tpa, submitButton);
        } else {
            submitButton.setEnabled(false);

            CommonUtils.setButtonBackgroundColor(
                    activity, R.color.light_grey, submitButton);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
