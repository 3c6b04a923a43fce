/*
 * Switches the login-option screen to password login. The password layout is shown and the OTP
 * layout is hidden. passwordLoginButton gets the selected style (catbg with white text), and
 * otpLoginButton gets the unselected style (catbg2 with login_text_color).
 */
package app.login.listeners;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.peltezo.vidalhealth.Common.LoginRegister.NewLoginOptionActivity;
import com.peltezo.vidalhealth.R;

public class NewLoginOptionTabListener implements View.OnClickListener {

    public final NewLoginOptionActivity activity;

    public NewLoginOptionTabListener(NewLoginOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passwordLayout.setVisibility(View.VISIBLE);
        activity.otpLayout.setVisibility(View.GONE);

        activity.passwordLoginButton.setBackgroundResource(R.drawable.catbg);
        activity.passwordLoginButton.setTextColor(Color.WHITE);

        activity.otpLoginButton.setBackgroundResource(R.drawable.catbg2);
        // The color resource is turned into an int through the application context before it is
        // set as the text color.
        activity.otpLoginButton.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.login_text_color));
    }
}
