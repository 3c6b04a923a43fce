/*
 * Switches the forgot-password screen to its mobile panel. The mobile layout is shown and the
 * email and user-ID layouts are hidden. The mobile button gets the selected style (catbg with
 * white text), and the other two buttons get the unselected style (catbg2 with login_text_color).
 */
package app.login.listeners;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.peltezo.vidalhealth.Common.LoginRegister.ForgotPassword;
import com.peltezo.vidalhealth.R;

public class ForgotPasswordTabOneListener implements View.OnClickListener {

    public final ForgotPassword activity;

    public ForgotPasswordTabOneListener(ForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateMobileLayout.setVisibility(View.VISIBLE);
        activity.updateEmailLayout.setVisibility(View.GONE);
        activity.updateUserIdLayout.setVisibility(View.GONE);

        // The selected look is the catbg background with white text, and the unselected look used
        // below is catbg2 with the login text color.
        activity.mobileResetButton.setBackgroundResource(R.drawable.catbg);
        activity.mobileResetButton.setTextColor(Color.WHITE);

        activity.emailResetButton.setBackgroundResource(R.drawable.catbg2);
        // ContextCompat.getColor turns the color resource into an ARGB int, which setTextColor
        // requires. Passing the resource id directly would be read as a color value.
        activity.emailResetButton.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.login_text_color));

        activity.userIdResetButton.setBackgroundResource(R.drawable.catbg2);
        activity.userIdResetButton.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.login_text_color));
    }
}
