package app.garvavo.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.HomeGarvavoActivity;
import com.peltezo.vidalhealth.VcGarvavo.Activity.SignUpVerifyOTPMobileGarvavo;

import app.call.session.SpecialistUtils;

/**
 * Listener for OTP cancel button
 */
public class OtpCancelListener implements View.OnClickListener {
    public final SignUpVerifyOTPMobileGarvavo garvavo;

    public OtpCancelListener(SignUpVerifyOTPMobileGarvavo garvavo) {
        this.garvavo = garvavo;
    }

    @Override
    public void onClick(View v) {
        SignUpVerifyOTPMobileGarvavo.countDownTimer.cancel();
        // The timer is always cancelled. The garvavo home screen opens only when no last
        // specialist slug is recorded; a null slug would throw here.
        if (SpecialistUtils.lastSpecialistSlug.equals("")) {
            Intent i = new Intent(garvavo, HomeGarvavoActivity.class);
            garvavo.startActivity(i);
        }
    }
}
