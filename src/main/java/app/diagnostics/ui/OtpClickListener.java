/*
 * Forwards a tap on the verify button to the static AppointmentOtpFragment.verifyOtp, passing the
 * fragment this listener was built with.
 */
package app.diagnostics.ui;

import android.view.View;

/**
 * On-click listener for button to verify OTP
 *
 */
public class OtpClickListener implements View.OnClickListener {
    public final AppointmentOtpFragment fragment;

    public OtpClickListener(AppointmentOtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppointmentOtpFragment.verifyOtp(fragment);
    }
}
