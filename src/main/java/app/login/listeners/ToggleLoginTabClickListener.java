/*
 * Shows the mobile layout and hides the email layout on the trouble-login screen. It then restyles
 * the two tab buttons: userIdLoginButton gets the catbg background and white text, and
 * otpLoginButton gets catbg2 with the login text colour.
 */
package app.login.listeners;

import android.graphics.Color;
import android.view.View;

import com.peltezo.vidalhealth.Common.LoginRegister.NewTroubleLoginActivity;
import com.peltezo.vidalhealth.R;

public class ToggleLoginTabClickListener implements  View.OnClickListener{
    public final NewTroubleLoginActivity activity;

    public ToggleLoginTabClickListener(NewTroubleLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mobileLayout.setVisibility(View.VISIBLE);
        activity.emailLayout.setVisibility(View.GONE);
        activity.userIdLoginButton.setBackgroundResource(R.drawable.catbg);
        activity.userIdLoginButton.setTextColor(Color.WHITE);
        activity.otpLoginButton.setBackgroundResource(R.drawable.catbg2);
        activity.otpLoginButton.setTextColor(androidx.core.content.ContextCompat.getColor(activity.getApplicationContext(), R.color.login_text_color));
    }
}
