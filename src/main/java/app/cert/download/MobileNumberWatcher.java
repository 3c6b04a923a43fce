/*
 * Enables the button and tints it green only while the mobile field holds exactly ten characters,
 * and disables and greys it otherwise. The check runs again on every text change.
 */
package app.cert.download;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.peltezo.vidalhealth.DownloadCertificate.Activity.CertGenerateOTPActivity;
import com.peltezo.vidalhealth.R;

import app.text.CommonUtils;

public class MobileNumberWatcher implements TextWatcher {
    public final Button button;
    public final EditText input;
    public final Activity activity;


    /**
     * The host parameter is not stored; only the field, button and owner activity are kept.
     */
    public MobileNumberWatcher(CertGenerateOTPActivity host, EditText inputField, Button targetButton, Activity owner) {
        this.input = inputField;
        this.button = targetButton;
        this.activity = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The > 0 test is already implied by == 10. Example: 9 characters gives disabled, 10 gives
        // enabled, and 11 gives disabled again.
        if (input.getText().length() > 0 && input.getText().length() == 10) {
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
