/*
 * Text watcher for the fifth OTP box. When the box holds exactly one character, focus moves on to
 * the sixth box; otherwise, for example after the digit is deleted, focus steps back to the fourth
 * box.
 */
package app.dashboard.menu;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CorporateCorner.CorporateCornerOtpActivity;

public class OtpFocusFifthWatcher implements TextWatcher {

    public final CorporateCornerOtpActivity activity;

    public OtpFocusFifthWatcher(CorporateCornerOtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Any length other than one, including two characters from a paste, sends focus back.
        if (CommonUtils.textLength(activity.digit5) == 1) {
            activity.digit6.requestFocus();
        } else {
            activity.digit4.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
