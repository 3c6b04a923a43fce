/*
 * Moves focus along the OTP row after box 5 changes: forward to box 6 when box 5 holds exactly one
 * character, otherwise back to box 4.
 */
package app.tpa.ui.tasks;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.TPA.WhatsppConsent.WhatsAppOTPActivity;

public class OtpFifthDigitWatcher  implements TextWatcher {

    public final WhatsAppOTPActivity activity;

    public OtpFifthDigitWatcher(WhatsAppOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any length other than one goes back, so clearing the box (length 0) and a two-character
        // paste (length 2) both focus box 4.
        if (CommonUtils.textLength(activity.otpDigit5) == 1)
            activity.otpDigit6.requestFocus();
        else
            activity.otpDigit4.requestFocus();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
