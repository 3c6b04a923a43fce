/*
 * Mirror of the login-tab toggle: it shows the email layout and hides the mobile one.
 * otpLoginButton gets the catbg background and white text, and userIdLoginButton gets catbg2 with
 * the login text colour.
 */
package app.login.listeners;

import android.graphics.Color;
import android.view.View;

import com.peltezo.vidalhealth.Common.LoginRegister.NewTroubleLoginActivity;
import com.peltezo.vidalhealth.R;

public class ToggleTroubleTabClickListener implements View.OnClickListener {
    public final NewTroubleLoginActivity activity;

    public ToggleTroubleTabClickListener(NewTroubleLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.emailLayout.setVisibility(View.VISIBLE);
        activity.mobileLayout.setVisibility(View.GONE);
        activity.otpLoginButton.setBackgroundResource(R.drawable.catbg);
        activity.otpLoginButton.setTextColor(Color.WHITE);
        activity.userIdLoginButton.setBackgroundResource(R.drawable.catbg2);
        activity.userIdLoginButton.setTextColor(androidx.core.content.ContextCompat.getColor(activity.getApplicationContext(), R.color.login_text_color));
    }
}
