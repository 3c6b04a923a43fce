/*
 * Switches the forgot-password screen to the email option. The email layout is shown, and the
 * mobile and user-ID layouts are set to GONE so they take no space.
 */
package app.login.listeners;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.peltezo.vidalhealth.Common.LoginRegister.ForgotPassword;
import com.peltezo.vidalhealth.R;

/** {@code View.OnClickListener} for {@link ForgotPassword}. */
public class ForgotPasswordTabListener implements View.OnClickListener {

    private final ForgotPassword activity;

    public ForgotPasswordTabListener(ForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateEmailLayout.setVisibility(View.VISIBLE);
        activity.updateMobileLayout.setVisibility(View.GONE);
        activity.updateUserIdLayout.setVisibility(View.GONE);
        // The chosen button gets the catbg background with white text, and the other two get
        // catbg2 with login_text_color, so only one option looks selected.
        activity.emailResetButton.setBackgroundResource(R.drawable.catbg);
        activity.emailResetButton.setTextColor(Color.WHITE);
        activity.mobileResetButton.setBackgroundResource(R.drawable.catbg2);
        activity.mobileResetButton.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.login_text_color));
        activity.userIdResetButton.setBackgroundResource(R.drawable.catbg2);
        activity.userIdResetButton.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.login_text_color));
    }
}
