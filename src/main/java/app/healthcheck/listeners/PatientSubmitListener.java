/*
 * Runs when the patient form is submitted. The name check gates everything else. With no network,
 * an alert is shown instead of sending a request. The loading dialog and API interface are stored
 * on the same AppointmentDetails object that AppointmentRefreshCallback receives.
 */
package app.healthcheck.listeners;

import android.view.View;
import android.widget.Toast;

import app.network.ApiClient;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Checks the full name, then posts the patient details as JSON to the create-patient endpoint. The
 * reply goes to AppointmentRefreshCallback, which reloads the screen on success.
 */
public class PatientSubmitListener implements View.OnClickListener {
    public final AppointmentDetails details;

    public PatientSubmitListener(AppointmentDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        String fullName = details.fullNameEdit.getText().toString();
        // The pattern is case-insensitive, so it accepts any two letter-only words of at least two
        // letters each, joined by one space. Because find() is used, they can sit anywhere in the
        // text. For example, "ann lee" passes, while "Ann" or "A Lee" is rejected.
        Pattern fullNamePattern = Pattern.compile("(\\b[A-Z]{1}[a-z]+)( )([A-Z]{1}[a-z]+\\b)", Pattern.CASE_INSENSITIVE);
        Matcher fullNameMatcher = fullNamePattern.matcher(fullName);
        if (fullNameMatcher.find()) {
            JSONObject patientJson = new JSONObject();
            try {
                // The whole field text is sent, not just the matched part, so any extra words
                // around the name go through unchanged.
                patientJson.put("full_name", details.fullNameEdit.getText().toString());
                patientJson.put("mobile", details.mobileEdit.getText().toString());
                patientJson.put("email", details.emailEdit.getText().toString());
                patientJson.put("dob", details.dateOfBirth);
                patientJson.put("gender", details.gender);
                patientJson.put("relation", details.relation);
                patientJson.put("is_corporate", details.isCorporate);
                patientJson.put("corporate_id", details.corporateId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (CommonMethods.isNetworkConnected(details.activity)) {
                // The returned dialog is stored on details and replaces any earlier one.
                details.progressDialog = CommonMethods.showCancelableLoadingDialog(details.progressDialog, details.activity, Boolean.FALSE);
                // A fresh APIInterface is created for each submission and kept on details.
                details.apiInterface = ApiClient.getClient().create(APIInterface.class);
                // The request runs asynchronously, so onClick returns at once and the reply is
                // handled later by the callback.
                details.apiInterface.postAPI("https://health-portal.example:7744//api/hospital-app/create_patient/",
                        patientJson.toString()).enqueue(new AppointmentRefreshCallback(details));
            } else {
                CommonMethods.showAlertDialog(details.activity, "No Internet Connection Detected",
                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        } else {
            Toast.makeText(details.activity,
                    "Please enter full name",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
