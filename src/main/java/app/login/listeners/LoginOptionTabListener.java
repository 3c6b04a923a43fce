/*
 * Switches the login screen to the OTP option by showing the OTP layout, hiding the password
 * layout and restyling both buttons.
 */
package app.login.listeners;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.peltezo.vidalhealth.Common.LoginRegister.NewLoginOptionActivity;
import com.peltezo.vidalhealth.R;

public class LoginOptionTabListener implements View.OnClickListener {
    private final NewLoginOptionActivity activity;

    public LoginOptionTabListener(NewLoginOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Logic for switching to OTP login
        activity.otpLayout.setVisibility(View.VISIBLE);
        activity.passwordLayout.setVisibility(View.GONE);
        // catbg with white text marks the selected button; catbg2 with login_text_color marks the
        // other one.
        activity.otpLoginButton.setBackgroundResource(R.drawable.catbg);
        activity.otpLoginButton.setTextColor(Color.WHITE);
        activity.passwordLoginButton.setBackgroundResource(R.drawable.catbg2);
        activity.passwordLoginButton.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.login_text_color));
    }
}
