/*
 * Switches the login option screen from the OTP form to the password form. It shows the password
 * layout and removes the OTP layout with GONE.
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.LoginRegister.LoginOptionActivity;

public class ShowLoginFormClickListener implements View.OnClickListener {
    public final LoginOptionActivity activity;

    public ShowLoginFormClickListener(LoginOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.passwordLayout.setVisibility(View.VISIBLE);
        activity.otpLayout.setVisibility(View.GONE);
    }
}
