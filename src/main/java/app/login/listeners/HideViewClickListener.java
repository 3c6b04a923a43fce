/*
 * Hides the OTP layout of the profile-update screen on each click. GONE also stops the layout from
 * taking space in its parent.
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

public class HideViewClickListener implements View.OnClickListener {
    public final RequiredUpdateProfileActivity activity;

    public HideViewClickListener(RequiredUpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.otpLayout.setVisibility(View.GONE);
    }
}
