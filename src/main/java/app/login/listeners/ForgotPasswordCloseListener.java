/*
 * Handles a click by finishing the ForgotPassword activity, which closes the screen and returns to
 * the previous one.
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.LoginRegister.ForgotPassword;

public class ForgotPasswordCloseListener implements View.OnClickListener {

    public final ForgotPassword activity;

    public ForgotPasswordCloseListener(ForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
