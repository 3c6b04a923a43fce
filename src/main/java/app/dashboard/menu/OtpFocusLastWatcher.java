/*
 * Text watcher for the sixth and final OTP box. Once the box holds exactly one character it gives
 * up focus, which ends the forward chain; when it is emptied, focus returns to the fifth box.
 */
package app.dashboard.menu;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CorporateCorner.CorporateCornerOtpActivity;

public class OtpFocusLastWatcher implements TextWatcher {

    public final CorporateCornerOtpActivity activity;

    public OtpFocusLastWatcher(CorporateCornerOtpActivity activity) {
        this.activity = activity;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        //nothing to do here
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        if (CommonUtils.textLength(activity.digit6) == 1) {
            // No seventh box exists, so instead of moving focus on, entry here just drops it.
            activity.digit6.clearFocus();
        } else {
            activity.digit5.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        //nothing to do here
    }
}
