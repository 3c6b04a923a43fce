/*
 * Handles a click by finishing the OTPForgotPassword activity, which closes the screen.
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.LoginRegister.OTPForgotPassword;

public class OtpForgotPasswordCloseListener implements View.OnClickListener {

    public final OTPForgotPassword activity;

    public OtpForgotPasswordCloseListener(OTPForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
