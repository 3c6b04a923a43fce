/*
 * Enables the verify button only when all six OTP boxes hold at least one character, and greys it
 * out otherwise. It ignores the edit it is told about and reads all six boxes again each time, so
 * the result is the same whichever box it is attached to.
 */
package app.cert.download;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.peltezo.vidalhealth.DownloadCertificate.Activity.CertValidateOTPActivity;
import com.peltezo.vidalhealth.R;

import app.text.CommonUtils;

public class OtpFieldsWatcher implements TextWatcher {
    public final Button button;
    public final EditText otp1, otp2, otp3, otp4, otp5, otp6;
    public final Activity activity;

    /**
     * The host parameter is not stored; the six boxes, the button and the owner activity are kept.
     */
    public OtpFieldsWatcher(CertValidateOTPActivity host,
                            EditText editText, EditText editText2, EditText editText3,
                            EditText editText4, EditText editText5, EditText editText6,
                            Button button, Activity owner) {
        this.otp1 = editText;
        this.otp2 = editText2;
        this.otp3 = editText3;
        this.otp4 = editText4;
        this.otp5 = editText5;
        this.otp6 = editText6;
        this.button = button;
        this.activity = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: with boxes 1 to 5 filled and box 6 empty the button is disabled, and typing in
        // box 6 enables it. Lengths are not trimmed, so a space counts as a filled box.
        if (otp1.getText().length() > 0 && otp2.getText().length() > 0 && otp3.getText().length() > 0
                && otp4.getText().length() > 0 && otp5.getText().length() > 0 && otp6.getText().length() > 0) {
            button.setEnabled(true);
            CommonUtils.setButtonBackgroundColor(activity, R.color.light_green_tpa, button);
        } else {
            button.setEnabled(false);
            CommonUtils.setButtonBackgroundColor(activity, R.color.btn_grey, button);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
