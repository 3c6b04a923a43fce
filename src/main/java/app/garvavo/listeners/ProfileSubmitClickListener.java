/*
 * Validates the profile form on click and, only when every check passes, builds the profile JSON
 * and starts CreateProfileTask. The checks run in a fixed order and stop at the first failure,
 * which is shown as a Snackbar. They require a full name of at least two words, letters and spaces
 * only, and at least 3 characters, then a chosen gender, a date of birth, a height and a weight.
 * Without a network connection, the JSON is not sent, and profileCompleteness is called with a
 * no-connection title and message.
 */
package app.garvavo.listeners;

import android.os.AsyncTask;
import android.view.View;

import app.text.CommonUtils;
import com.google.android.material.snackbar.Snackbar;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationProfileAddGarvavo;

public class ProfileSubmitClickListener implements View.OnClickListener {
    public final NewConsultationProfileAddGarvavo consultationActivity;

    public ProfileSubmitClickListener(NewConsultationProfileAddGarvavo activity) {
        this.consultationActivity = activity;
    }

    @Override
    public void onClick(View v) {
        String[] tempName = null;
        boolean isSubmitValidation = false;
        
        try {
            // Splitting on runs of whitespace counts the words: "First Last" gives 2 parts, while
            // "First" gives 1 and fails the first check.
            tempName = consultationActivity.nameField.getText().toString().split("\\s+");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String name = consultationActivity.nameField.getText().toString();

        // Each failed check shows its message and blocks the submission
        if (name == null && CommonUtils.textEqualsIgnoreCase(consultationActivity.nameField, "") || tempName.length <= 1) {
            Snackbar.make(consultationActivity.findViewById(android.R.id.content), "Please enter both First Name and Last Name in Full Name.", Snackbar.LENGTH_LONG).show();
        } else if (!consultationActivity.nameField.getText().toString().trim().matches("[a-zA-Z ]+") || consultationActivity.nameField.getText().toString().trim().length() <= 0) {
            Snackbar.make(consultationActivity.findViewById(android.R.id.content), "Name should contain only alphabets", Snackbar.LENGTH_SHORT).show();
        } else if (CommonUtils.textLength(consultationActivity.nameField) < 3) {
            Snackbar.make(consultationActivity.findViewById(android.R.id.content), "Name should be minimum of 3 characters.", Snackbar.LENGTH_SHORT).show();
        } else if (consultationActivity.gender.equalsIgnoreCase("")) {
            Snackbar.make(consultationActivity.findViewById(android.R.id.content), "Provide select your Gender", Snackbar.LENGTH_SHORT).show();
        } else if (CommonUtils.textEqualsIgnoreCase(consultationActivity.dobField, "")) {
            Snackbar.make(consultationActivity.findViewById(android.R.id.content), "Provide your Date of Birth", Snackbar.LENGTH_SHORT).show();
        } else if (CommonUtils.textEqualsIgnoreCase(consultationActivity.heightField, "")) {
            Snackbar.make(consultationActivity.findViewById(android.R.id.content), "Provide your height", Snackbar.LENGTH_SHORT).show();
        } else if (CommonUtils.textEqualsIgnoreCase(consultationActivity.weightField, "")) {
            Snackbar.make(consultationActivity.findViewById(android.R.id.content), "Provide your weight.", Snackbar.LENGTH_SHORT).show();
        } else {
            isSubmitValidation = true;
        }
        if (isSubmitValidation) {
            // CreateProfileTask is an inner class of the activity, so it is created through
            // consultationActivity.new and can reach the activity's members.
            String temp = consultationActivity.buildProfileJson();

            if (CommonMethods.isNetworkConnected(consultationActivity)) {
                // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
                // queuing behind them on the default serial executor.
                consultationActivity.new CreateProfileTask(temp.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                CommonMethods.profileCompleteness(consultationActivity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
    }
}
