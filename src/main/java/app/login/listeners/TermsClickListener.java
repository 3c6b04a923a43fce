/*
 * Each click on the attached view calls submitRegistration on the terms activity. Nothing is
 * checked or stored here, and the clicked view is ignored.
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.LoginRegister.RegisterTermsActivity;

/** Click listener that submits the registration. */
public class TermsClickListener implements View.OnClickListener {
    public final RegisterTermsActivity activity;

    public TermsClickListener(RegisterTermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitRegistration();
    }
}
