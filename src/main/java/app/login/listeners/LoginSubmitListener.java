/*
 * Checks the member ID field before the password field, so each tap shows at most one toast. When
 * both fields are filled and the device is online, it records the login method and starts the
 * activity's CheckLoginTask. Otherwise it shows a no-connection alert.
 */
package app.login.listeners;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.NewLoginOptionActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@code View.OnClickListener} for {@link NewLoginOptionActivity}.
 * Runs input validation, builds the {@code username}/{@code password} JSON body, and
 * dispatches the {@code new_login_username_password} REST call.
 */
public class LoginSubmitListener implements View.OnClickListener {

    private final NewLoginOptionActivity activity;

    public LoginSubmitListener(NewLoginOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A field counts as empty when it is blank or when its trimmed text equals the empty
        // string, ignoring case.
        if (CommonUtils.isTextBlank(activity.vidalIdField) || CommonUtils.trimmedTextEqualsIgnoreCase(activity.vidalIdField, "")) {
            Toast.makeText(activity, "Please enter Member ID", Toast.LENGTH_LONG).show();
        } else if (CommonUtils.isTextBlank(activity.passwordField) || CommonUtils.trimmedTextEqualsIgnoreCase(activity.passwordField, ""))
            Toast.makeText(activity, "Please enter Password", Toast.LENGTH_LONG).show();
        else {
            // Each valid tap replaces the activity's previous request body with a new JSONObject.
            // Both values are trimmed, and source is always App.
            activity.requestJson = new JSONObject();
            try {
                activity.requestJson.put("username", activity.vidalIdField.getText().toString().trim());
                activity.requestJson.put("password", activity.passwordField.getText().toString().trim());
                activity.requestJson.put("source", "App");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (CommonMethods.isNetworkConnected(activity.hostActivity)) {
                // The PWD method is stored on the activity before the task starts.
                activity.loginMethod = "PWD";
                // executeOnExecutor with THREAD_POOL_EXECUTOR runs the task on the shared pool
                // rather than on AsyncTask's serial default executor.
                activity.new CheckLoginTask(activity.hostActivity,
                        "https://api.example:7744//api/hospital-app/new_login_username_password/",
                        activity.requestJson).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {
                CommonMethods.showAlertDialog(activity.hostActivity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
    }
}
