/*
 * Handles a dialog button by carrying four strings captured at construction into the extras of an
 * Intent for ChagePassword. It then starts that screen, finishes the OTPForgotPassword activity
 * and dismisses the dialog, in that order. The extra keys are plain strings that the receiving
 * screen has to read under the same names.
 */
package app.login.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltezo.vidalhealth.Common.LoginRegister.ChagePassword;
import com.peltezo.vidalhealth.Common.LoginRegister.OTPForgotPassword;

public class ChangePasswordRedirectListener implements DialogInterface.OnClickListener {

    public final OTPForgotPassword activity;
    public final String policyGroupSeqId;
    public final String serverType;
    public final String username;
    public final String currentPassword;

    public ChangePasswordRedirectListener(OTPForgotPassword activity, String policyGroupSeqId, String serverType, String username, String currentPassword) {
        this.activity = activity;
        this.policyGroupSeqId = policyGroupSeqId;
        this.serverType = serverType;
        this.username = username;
        this.currentPassword = currentPassword;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The Intent is built from the activity's own context field rather than from the dialog.
        Intent intent = new Intent(activity.context, ChagePassword.class);
        intent.putExtra("policy_group_seq_id", policyGroupSeqId);
        intent.putExtra("server_type", serverType);
        intent.putExtra("username", username);
        intent.putExtra("current_password", currentPassword);
        activity.startActivity(intent);
        // The new screen is started before this activity finishes, so the user lands on the
        // password change screen rather than on the previous one.
        activity.finish();
        dialog.dismiss();
    }
}
