/*
 * Handles a dialog button by dismissing the dialog, then starting NewLoginOptionActivity as the
 * root of a new task and finishing UpdateOTPActivity.
 */
package app.login.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltezo.vidalhealth.Common.LoginRegister.NewLoginOptionActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.UpdateOTPActivity;

public class UpdateOtpLoginRedirectListener implements DialogInterface.OnClickListener {

    public final UpdateOTPActivity activity;

    public UpdateOtpLoginRedirectListener(UpdateOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, NewLoginOptionActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so back
        // cannot return to the OTP or update screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
