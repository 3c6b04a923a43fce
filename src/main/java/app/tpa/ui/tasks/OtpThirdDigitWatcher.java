/*
 * Moves focus after OTP box 3 changes: to box 4 when box 3 holds exactly one character, otherwise
 * back to box 2.
 */
package app.tpa.ui.tasks;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.TPA.WhatsppConsent.WhatsAppOTPActivity;

public class OtpThirdDigitWatcher  implements TextWatcher {

    public final WhatsAppOTPActivity activity;

    public OtpThirdDigitWatcher(WhatsAppOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A length of 0 after a delete and a length of 2 after a paste both take the back branch
        // to box 2.
        if (CommonUtils.textLength(activity.otpDigit3) == 1)
            activity.otpDigit4.requestFocus();
        else
            activity.otpDigit2.requestFocus();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
