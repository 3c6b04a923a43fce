/*
 * Each click calls showExitDialog on the terms activity, passing that activity's own activity
 * field. The clicked view is ignored.
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.LoginRegister.RegisterTermsActivity;

/** Click listener that shows the exit dialog. */
public class TermsHeaderClickListener implements View.OnClickListener {
    public final RegisterTermsActivity activity;

    public TermsHeaderClickListener(RegisterTermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showExitDialog(activity.activity);
    }
}
