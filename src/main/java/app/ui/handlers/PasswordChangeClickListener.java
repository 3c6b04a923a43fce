/*
 * Checks the change-password form on click and, when every check passes, sends the old and new
 * passwords as JSON to a change-password endpoint through the screen's PasswordChangeTask. Each
 * failed check shows its own Snackbar, and the first failure in order wins: current password
 * empty, new password empty, new password shorter than 6, new equal to current, confirmation not
 * matching new. With no network, a dialog asks the user to turn on connectivity, and nothing is
 * sent.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.peltezo.vidalhealth.Common.Activity.AccountPasswordChange;
import com.peltezo.vidalhealth.Common.CommonMethods;

import app.text.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordChangeClickListener implements View.OnClickListener {
    public final AccountPasswordChange screen;

    public PasswordChangeClickListener(AccountPasswordChange screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (!screen.currentPasswordField.getText().toString().equals("")) {
            if (!screen.newPasswordField.getText().toString().equals("")) {
                // The minimum is 6 characters, as counted by CommonUtils.textLength: for example,
                // "abc12" (5) is rejected with the minimum-length message, and "abc123" passes.
                if (CommonUtils.textLength(screen.newPasswordField) >= 6) {
                    if (!screen.newPasswordField.getText().toString().equals(screen.currentPasswordField.getText().toString())) {
                        if (screen.confirmPasswordField.getText().toString().equals(screen.newPasswordField.getText().toString())) {
                            if (screen.confirmPasswordField.getText().toString().equals(screen.newPasswordField.getText().toString())) {
                                JSONObject jsonObject = new JSONObject();

                                try {
                                    // The values are put in as strings, so empty or numeric input
                                    // is sent as a JSON string.
                                    jsonObject.put("old_password", "" + screen.currentPasswordField.getText().toString());
                                    jsonObject.put("new_password", "" + screen.newPasswordField.getText().toString());

                                    if (CommonMethods.isNetworkConnected(screen)) {

                                        String url = "https://portal.clinic.example:7744//api/hospital-app/change_password/v4/";
                                        // THREAD_POOL_EXECUTOR lets this task run alongside other
                                        // AsyncTasks rather than waiting in the default serial
                                        // queue.
                                        screen.new PasswordChangeTask(url, jsonObject.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                    } else {
                                        CommonMethods.profileCompleteness(screen, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Snackbar.make(screen.findViewById(android.R.id.content), "New Password and Confirm Password doesn't match.", Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            Snackbar.make(screen.findViewById(android.R.id.content), "New password and Confirm Password doesn't match.", Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(screen.findViewById(android.R.id.content), "New password cannot be the same as old pasword.", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(screen.findViewById(android.R.id.content), "New password should be minimum of 6 characters.", Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(screen.findViewById(android.R.id.content), "New password cannot be empty.", Snackbar.LENGTH_LONG).show();
            }
        } else {
            Snackbar.make(screen.findViewById(android.R.id.content), "Enter current password.", Snackbar.LENGTH_LONG).show();
        }
    }
}
