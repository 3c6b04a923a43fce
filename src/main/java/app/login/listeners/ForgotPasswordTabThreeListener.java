/*
 * Switches the forgot-password screen to its user-ID panel. The user-ID layout becomes visible and
 * the email and mobile layouts are set to GONE, so they take no space. userIdResetButton is styled
 * as selected, and the email and mobile buttons are styled as unselected.
 */
package app.login.listeners;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.peltezo.vidalhealth.Common.LoginRegister.ForgotPassword;
import com.peltezo.vidalhealth.R;

public class ForgotPasswordTabThreeListener implements View.OnClickListener {

    public final ForgotPassword activity;

    public ForgotPasswordTabThreeListener(ForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateUserIdLayout.setVisibility(View.VISIBLE);
        activity.updateEmailLayout.setVisibility(View.GONE);
        activity.updateMobileLayout.setVisibility(View.GONE);

        // Only the user-ID button gets catbg with white text; the others are reset so that only
        // one tab looks active.
        activity.userIdResetButton.setBackgroundResource(R.drawable.catbg);
        activity.userIdResetButton.setTextColor(Color.WHITE);

        activity.emailResetButton.setBackgroundResource(R.drawable.catbg2);
        // The color resource is resolved to an int through the application context before being
        // applied as the text color.
        activity.emailResetButton.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.login_text_color));

        activity.mobileResetButton.setBackgroundResource(R.drawable.catbg2);
        activity.mobileResetButton.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.login_text_color));
    }
}
