/*
 * On tap, opens the OTP generation screen on top of the guidance screen. The guidance screen is
 * not finished, so Back returns to it.
 */
package app.cert.download;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.DownloadCertificate.Activity.CertGenerateOTPActivity;
import com.peltezo.vidalhealth.DownloadCertificate.Activity.CertGuidanceScreen;

public class OpenOtpClickListener implements View.OnClickListener {
    public final CertGuidanceScreen screen;

    public OpenOtpClickListener(CertGuidanceScreen host) {
        this.screen = host;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(screen, CertGenerateOTPActivity.class);
        screen.startActivity(intent);
    }
}
