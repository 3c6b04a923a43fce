/*
 * Opens the password-change screen when a dialog button is tapped, then closes the calling screen
 * and the dialog. The five account values are set once in the constructor and copied into the
 * intent as string extras on every click, so the receiving screen gets the same values each time.
 */
package app.login.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltezo.vidalhealth.Common.LoginRegister.ChagePassword;
import com.peltezo.vidalhealth.Common.LoginRegister.MergeOptActivity;

/**
 * Click listener for alert to change password.
 */
public class ChangePasswordDialogListener implements DialogInterface.OnClickListener {
    public final MergeOptActivity activity;
    public final String policyGroupSeqId;
    public final String serverType;
    public final String username;
    public final String currentPassword;



    public ChangePasswordDialogListener(MergeOptActivity activity, String policyGroupSeqId, String serverType, String username, String currentPassword) {
        this.activity = activity;
        this.policyGroupSeqId = policyGroupSeqId;
        this.serverType = serverType;
        this.username = username;
        this.currentPassword = currentPassword;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The intent is built from the activity's context field, while startActivity and finish
        // are called on the activity itself. The extra keys below are what the receiving screen
        // gets.
        Intent changePasswordIntent = new Intent(activity.context, ChagePassword.class);
        changePasswordIntent.putExtra("policy_group_seq_id", policyGroupSeqId);
        changePasswordIntent.putExtra("server_type", serverType);
        changePasswordIntent.putExtra("username", username);
        changePasswordIntent.putExtra("current_password", currentPassword);
        activity.startActivity(changePasswordIntent);
        activity.finish();
        dialogInterface.dismiss();
    }
}
