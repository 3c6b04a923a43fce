/*
 * Forwards a click on the ResetPasswordActivity back control to the activity's onBackPressed, so
 * it acts the same as the system back key.
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.LoginRegister.ResetPasswordActivity;

/** {@code View.OnClickListener} for {@link ResetPasswordActivity}. */
public class ResetPasswordBackListener implements View.OnClickListener {

    private final ResetPasswordActivity activity;

    public ResetPasswordBackListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
