/*
 * Text watcher for the fourth OTP box. When the box holds exactly one character, focus moves on to
 * the fifth box; otherwise, for example after the digit is deleted, focus steps back to the third
 * box.
 */
package app.dashboard.menu;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CorporateCorner.CorporateCornerOtpActivity;

public class OtpFocusFourthWatcher implements TextWatcher {
    public final CorporateCornerOtpActivity activity;

    public OtpFocusFourthWatcher(CorporateCornerOtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Any length other than one, including two characters from a paste, sends focus back.
        if (CommonUtils.textLength(activity.digit4) == 1) {
            activity.digit5.requestFocus();
        } else {
            activity.digit3.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
