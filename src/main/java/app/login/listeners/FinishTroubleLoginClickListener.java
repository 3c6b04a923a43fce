/*
 * Closes the trouble-login screen it holds whenever the view it is attached to is clicked. The
 * clicked view is not read.
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.LoginRegister.NewTroubleLoginActivity;

public class FinishTroubleLoginClickListener implements View.OnClickListener {
    public final NewTroubleLoginActivity activity;

    public FinishTroubleLoginClickListener(NewTroubleLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
