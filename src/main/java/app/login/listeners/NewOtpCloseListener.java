/*
 * Handles a click by finishing the NewOTPActivity, which closes the OTP screen.
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.LoginRegister.NewOTPActivity;

public class NewOtpCloseListener implements View.OnClickListener {

    public final NewOTPActivity activity;

    public NewOtpCloseListener(NewOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
