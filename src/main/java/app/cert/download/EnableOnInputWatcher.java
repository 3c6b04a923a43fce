/*
 * Keeps a button in step with an input field. On every text change the button is enabled and
 * tinted green when the field holds at least one character, and disabled and greyed when it is
 * empty.
 */
package app.cert.download;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.peltezo.vidalhealth.DownloadCertificate.Activity.CertDownloadCertificateActivity;
import com.peltezo.vidalhealth.R;

import app.text.CommonUtils;

public class EnableOnInputWatcher implements TextWatcher {
    public final Button button;
    public final EditText input;
    public final Activity activity;

    /**
     * The host parameter is not stored; only the field, button and owner activity are kept.
     */
    public EnableOnInputWatcher(CertDownloadCertificateActivity host, EditText inputField, Button targetButton, Activity owner) {
        this.input = inputField;
        this.button = targetButton;
        this.activity = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any content counts, spaces included, because the raw length is tested without trimming.
        if (input.getText().length() > 0)
        {
            button.setEnabled(true);
            CommonUtils.setButtonBackgroundColor(activity,R.color.light_green_tpa,button);
        }
        else
        {
            button.setEnabled(false);
            CommonUtils.setButtonBackgroundColor(activity,R.color.btn_grey,button);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
