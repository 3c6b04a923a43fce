/*
 * On click, runs the owner fragment's static OTP verification and passes the fragment itself.
 */
package app.ui.appointment;

import android.view.View;

public class HospitalClickListener implements View.OnClickListener {
    public final OtpConfirmFragment owner;

    public HospitalClickListener(OtpConfirmFragment o) {
        owner = o;
    }

    @Override
    public void onClick(View v) {
        OtpConfirmFragment.verifyOtp(this.owner);
    }
}
