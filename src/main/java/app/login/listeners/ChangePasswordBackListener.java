/*
 * Forwards a click on the ChagePassword screen's back control to the activity's own onBackPressed,
 * so this control acts like the system back key.
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.LoginRegister.ChagePassword;

/** {@code View.OnClickListener} for {@link ChagePassword}. */
public class ChangePasswordBackListener implements View.OnClickListener {

    private final ChagePassword activity;

    public ChangePasswordBackListener(ChagePassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
