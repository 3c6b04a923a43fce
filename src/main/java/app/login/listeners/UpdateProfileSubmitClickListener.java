/*
 * Submits the required profile fields. It checks that name, email, mobile, date of birth and
 * gender are filled, validates the email and builds the update body on the activity. When online,
 * it runs the activity's MergeAccountTask against the basic-info endpoint. Missing fields give a
 * toast, and an invalid email leads on to a mobile-number length check.
 */
package app.login.listeners;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import app.text.CommonUtils;
import app.core.validation.InputValidator;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateProfileSubmitClickListener implements View.OnClickListener {
    public final RequiredUpdateProfileActivity activity;

    public UpdateProfileSubmitClickListener(RequiredUpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Email is tested by a trimmed comparison with the empty string, while the other fields
        // use isTextBlank. Any single empty field stops the submit here.
        if (CommonUtils.isTextBlank(activity.fullNameField) ||
                CommonUtils.trimmedTextEqualsIgnoreCase(activity.emailField, "") ||
                CommonUtils.isTextBlank(activity.mobileField) ||
                CommonUtils.isTextBlank(activity.dobField) ||
                CommonUtils.isTextBlank(activity.genderField)) {
            String message = "Please enter mandatory fields";
            Toast.makeText(activity.activity, message, Toast.LENGTH_LONG).show();
        } else if (InputValidator.isValidEmail(activity.activity, activity.emailField.getText().toString())) {
            // A fresh body replaces mergeBody on every valid submit and stays on the activity for
            // the task to send.
            activity.mergeBody = new JSONObject();
            try {
                activity.mergeBody.put("update_email", activity.emailField.getText().toString().trim());
                activity.mergeBody.put("update_full_name", activity.fullNameField.getText().toString().trim());
                activity.mergeBody.put("update_mobile", activity.mobileField.getText().toString().trim());
                activity.mergeBody.put("update_gender", activity.genderField.getText().toString().trim());
                activity.mergeBody.put("update_dob", activity.dobField.getText().toString().trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (CommonMethods.isNetworkConnected(activity)) {
                // mergeRequested is set to false before the task is created. THREAD_POOL_EXECUTOR
                // lets the task run in parallel with other AsyncTasks instead of on the default
                // serial executor.
                activity.mergeRequested = false;
                RequiredUpdateProfileActivity.MergeAccountTask updateProfileAsyncTask = activity.new MergeAccountTask(activity, "https://portal.example:7744//api/hospital-app/update_user_basic_info/", activity.mergeBody);
                updateProfileAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                String temp = "No Internet Connection Detected";
                String message = "Please make sure that your Wi-Fi or " +
                        "mobile data are turned on, and try again!";
                CommonMethods.profileCompleteness(activity, temp, message);
            }
        } else {
            InputValidator.isValidEmail(activity.activity, activity.emailField.getText().toString()).booleanValue();
            // In the invalid-email branch, a mobile number that is not exactly ten characters also
            // brings up a notice. A ten-character number adds nothing here.
            if (CommonUtils.textLength(activity.mobileField) != 10) {
                String msg = "Please enter valid mobile number";
                CommonMethods.profileCompleteness(activity.activity, "", msg);
            }
        }
    }
}
