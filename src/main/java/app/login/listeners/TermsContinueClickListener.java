/*
 * Every click on the attached view calls submitRegistration on the activity, with no checks of its
 * own. The clicked view is ignored.
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.LoginRegister.RegisterTermsActivity;

/** Click listener that submits the registration. */
public class TermsContinueClickListener implements View.OnClickListener {
    public final RegisterTermsActivity activity;

    public TermsContinueClickListener(RegisterTermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitRegistration();
    }
}
