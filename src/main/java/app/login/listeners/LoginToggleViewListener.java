/*
 * Switches the login screen from the password form to the OTP form on click.
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.LoginRegister.LoginOptionActivity;

public class LoginToggleViewListener implements View.OnClickListener {
    public final LoginOptionActivity activity;

    public LoginToggleViewListener(LoginOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.otpLayout.setVisibility(View.VISIBLE);
        // GONE also frees the password layout's space, which INVISIBLE would keep.
        activity.passwordLayout.setVisibility(View.GONE);
    }
}
