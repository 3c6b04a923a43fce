/*
 * Forwards a click on its view to showExitDialog on the activity; any confirmation or closing
 * logic lives there. No state is kept here beyond the activity.
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

/** Click listener that shows the exit dialog. */
public class RequiredUpdateClickListener implements View.OnClickListener {
    public final RequiredUpdateProfileActivity activity;

    public RequiredUpdateClickListener(RequiredUpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showExitDialog();
    }
}
