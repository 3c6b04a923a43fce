/*
 * Passes a click on the accept control straight to the terms screen's submitRegistration. The
 * clicked view is not read.
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.LoginRegister.RegisterTermsActivity;

public class TermsAcceptClickListener implements View.OnClickListener {
    public final RegisterTermsActivity activity;

    public TermsAcceptClickListener(RegisterTermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitRegistration();
    }
}
