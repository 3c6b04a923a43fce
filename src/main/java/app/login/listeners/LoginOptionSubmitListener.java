/*
 * Checks the member ID and password fields when the login button is clicked. It then puts the
 * trimmed values into the activity's loginParams map. When a network is present, it starts the
 * activity's LoginServiceTask with that map on the thread pool; otherwise it shows a no-connection
 * dialog.
 */
package app.login.listeners;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.LoginOptionActivity;

import java.util.HashMap;

public class LoginOptionSubmitListener implements View.OnClickListener {
    public final LoginOptionActivity activity;

    public LoginOptionSubmitListener(LoginOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The ID is checked before the password, so only the first empty field is reported and no
        // request is sent.
        if (CommonUtils.isTextBlank(activity.memberIdInput) ||
                CommonUtils.trimmedTextEqualsIgnoreCase(activity.memberIdInput, "")) {
            Toast.makeText(activity, "Please enter Acme ID", Toast.LENGTH_LONG).show();
        } else if (CommonUtils.isTextBlank(activity.passwordInput) ||
                CommonUtils.trimmedTextEqualsIgnoreCase(activity.passwordInput, "")) {
            Toast.makeText(activity, "Please enter Password", Toast.LENGTH_LONG).show();
        } else {
            // Each valid click replaces the map, so values from an earlier attempt never carry
            // over.
            activity.loginParams = new HashMap<>();
            activity.loginParams.put("ocoUserName", activity.memberIdInput.getText().toString().trim());
            activity.loginParams.put("ocoUserPassword", activity.passwordInput.getText().toString().trim());
            if (CommonMethods.isNetworkConnected(activity)) {
                String url = "https://portal.example/mobilerest/mobileapp/portalLoginService";
                // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
                // waiting on the default serial executor.
                activity.new LoginServiceTask(activity, url, activity.loginParams).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                EcardHelper.showOkDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
    }
}
