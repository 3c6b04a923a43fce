/*
 * Text watcher for the first OTP box that moves focus to the second box once the first box holds
 * exactly one character. Unlike the later boxes it has no backward step, because no box comes
 * before it.
 */
package app.dashboard.menu;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CorporateCorner.CorporateCornerOtpActivity;

public class OtpFocusFirstWatcher implements TextWatcher {

    public final CorporateCornerOtpActivity activity;

    public OtpFocusFirstWatcher(CorporateCornerOtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        //nothing to do here
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // Clearing this box leaves focus where it is.
        if (CommonUtils.textLength(activity.digit1) == 1) {
            activity.digit2.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        //nothing to do here
    }
}
