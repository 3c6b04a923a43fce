/*
 * Moves focus from OTP box 1 to box 2 once box 1 holds exactly one character.
 */
package app.tpa.ui.tasks;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.TPA.WhatsppConsent.WhatsAppOTPActivity;

public class OtpFirstDigitWatcher  implements TextWatcher {

    public final WhatsAppOTPActivity activity;

    public OtpFirstDigitWatcher(WhatsAppOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // There is no else branch because no box comes before box 1, so clearing it or pasting two
        // characters leaves focus where it is.
        if (CommonUtils.textLength(activity.otpDigit1) == 1)
            activity.otpDigit2.requestFocus();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
