/*
 * Validates the login form and starts the login request. The checks run in order: user ID, then
 * password, then the terms checkbox. The first failure shows a long toast and stops. If all checks
 * pass, the trimmed credentials go into a new pendingParams map on the activity. Then an inner
 * LoginTask runs on the thread-pool executor, or, with no network, an OK dialog is shown instead.
 */
package app.listeners;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.TPA.Activities.LoginActivityTPA;
import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import java.util.HashMap;

public class LoginSubmitClickListener implements View.OnClickListener {
    public final LoginActivityTPA activity;

    public LoginSubmitClickListener(LoginActivityTPA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (CommonUtils.isTextBlank(activity.userIdField) || CommonUtils.trimmedTextEqualsIgnoreCase(activity.userIdField,"")) {
            Toast.makeText(activity, "Please enter Contoso ID", Toast.LENGTH_LONG).show();
        } else if (CommonUtils.isTextBlank(activity.passwordField) || CommonUtils.trimmedTextEqualsIgnoreCase(activity.passwordField,"")) {
            Toast.makeText(activity, "Please enter Password", Toast.LENGTH_LONG).show();
        } else {
            if (!activity.rememberCheckBox.isChecked()) {
                Toast.makeText(activity, "Please accept terms and conditions", Toast.LENGTH_LONG).show();
            } else {
                // pendingParams is replaced on each valid submit and built before the network
                // check, so it holds the latest credentials even when no request is sent.
                activity.pendingParams = new HashMap<>();
                activity.pendingParams.put("ocoUserName", activity.userIdField.getText().toString().trim());
                activity.pendingParams.put("ocoUserPassword", activity.passwordField.getText().toString().trim());
                if (CommonMethods.isNetworkConnected(activity)) {
                    // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead
                    // of queueing behind them on the default serial executor.
                    activity.new LoginTask(activity, "https://portal.example/mobilerest/mobileapp/loginService", activity.pendingParams)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    EcardHelper.showOkDialog(activity, "No Internet Connection Detected",
                            "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            }
        }
    }
}
