/*
 * Handles a click by finishing the UpdateOTPActivity, which closes the screen.
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.LoginRegister.UpdateOTPActivity;

public class UpdateOtpCloseListener implements View.OnClickListener {

    public final UpdateOTPActivity activity;

    public UpdateOtpCloseListener(UpdateOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
