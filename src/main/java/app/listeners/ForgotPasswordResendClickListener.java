/*
 * Click handler for resending a forgotten password. It checks the host's email field and stores
 * the trimmed text as "ocoUserName" in a new request map on the host. If a network is connected,
 * it starts the host's ResendTask with that map; otherwise it shows an OK dialog.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.TPA.Activities.ForgotPasswordActivityTPA;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import java.util.HashMap;

public class ForgotPasswordResendClickListener implements View.OnClickListener {

    public final ForgotPasswordActivityTPA activity;

    public ForgotPasswordResendClickListener(ForgotPasswordActivityTPA forgotPasswordActivityTPA) {
        this.activity = forgotPasswordActivityTPA;
    }

    @Override
    public void onClick(View view) {
        // If either check matches, only a long toast is shown and requestParams is left as it was.
        if (CommonUtils.isTextBlank(this.activity.emailField) || CommonUtils.trimmedTextEqualsIgnoreCase(this.activity.emailField, "")) {
            Toast.makeText(this.activity, "Please enter Email ID", Toast.LENGTH_LONG).show();
            return;
        }
        this.activity.requestParams = new HashMap();
        this.activity.requestParams.put("ocoUserName", this.activity.emailField.getText().toString().trim());
        if (CommonMethods.isNetworkConnected(this.activity)) {
            // ResendTask is an inner class of the host, so it is built through the host instance,
            // and execute starts it with no arguments.
            this.activity.new ResendTask(this.activity, "https://portal.example/mobilerest/mobileapp/forgetPwdLoginService", this.activity.requestParams).execute(new Void[0]);
        } else {
            // Without a connection only this dialog is shown, though requestParams has already been
            // replaced.
            EcardHelper.showOkDialog(this.activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
