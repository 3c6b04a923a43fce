/*
 * Moves focus after OTP box 4 changes: to box 5 when box 4 holds exactly one character, otherwise
 * back to box 3.
 */
package app.tpa.ui.tasks;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.TPA.WhatsppConsent.WhatsAppOTPActivity;

public class OtpFourthDigitWatcher  implements TextWatcher {

    public final WhatsAppOTPActivity activity;

    public OtpFourthDigitWatcher(WhatsAppOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A length of 0 after a delete and a length of 2 after a paste both take the back branch
        // to box 3.
        if (CommonUtils.textLength(activity.otpDigit4) == 1)
            activity.otpDigit5.requestFocus();
        else
            activity.otpDigit3.requestFocus();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
