/*
 * Input filter for the OTP generation screen that accepts every edit as typed; the host activity
 * passed in is not kept.
 */
package app.cert.download;

import android.text.InputFilter;
import android.text.Spanned;

import com.peltezo.vidalhealth.DownloadCertificate.Activity.CertGenerateOTPActivity;

public class InputBlockFilter implements InputFilter {
    public InputBlockFilter(CertGenerateOTPActivity host) {
    }

    // Returning null keeps the input unchanged
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
