/*
 * Handles focus for the last OTP box. Once box 6 holds exactly one character it drops focus, since
 * no box follows it; any other length sends focus back to box 5.
 */
package app.tpa.ui.tasks;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.TPA.WhatsppConsent.WhatsAppOTPActivity;

public class OtpSixthDigitWatcher  implements TextWatcher {

    public final WhatsAppOTPActivity activity;

    public OtpSixthDigitWatcher(WhatsAppOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing focus rather than moving it ends the forward chain that boxes 1 to 5 build with
        // requestFocus.
        if (CommonUtils.textLength(activity.otpDigit6) == 1)
            activity.otpDigit6.clearFocus();
        else
            activity.otpDigit5.requestFocus();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
