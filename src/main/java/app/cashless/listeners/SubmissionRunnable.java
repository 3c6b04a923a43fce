/*
 * Submits the cashless submission screen's claim, taking one of two paths by claimType. OPD and
 * IndividualOPLogin claims are sent through submitIntimationMail as a JSON intimation built from
 * the screen's fields. Any other type reuses the screen's prebuilt requestParams and chooses a URL
 * from fromScreen and SERVER_NAME. It stores that URL on the screen and starts the screen's
 * ClaimRequestTask when the device is online. All state read and written lives on the submission
 * object.
 */
package app.cashless.listeners;

import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmissionRunnable implements Runnable {
    public final NewCashLessSubmission submission;

    public SubmissionRunnable(NewCashLessSubmission newCashLessSubmission) {
        this.submission = newCashLessSubmission;
    }
    @Override
    public void run() {
        // The null and empty checks come first, so the equalsIgnoreCase calls on claimType cannot
        // throw; a null claimType takes the else path.
        if ((this.submission.claimType != null) && !this.submission.claimType.equalsIgnoreCase("") && (this.submission.claimType.equalsIgnoreCase("OPD") ||
                this.submission.claimType.equalsIgnoreCase("IndividualOPLogin"))) {
            try {

                // The field text is copied into the screen's values first, because the JSON below
                // reads those values.
                this.submission.physicianNameValue = this.submission.physicianNameField.getText().toString();
                this.submission.physicianPhoneValue = this.submission.physicianPhoneField.getText().toString();



                // The member entry is split on "/", and its first part is sent as patient_name;
                // e.g. "A/B" gives "A".
                String[] splits = this.submission.memberSpinner.getSelectedItem().toString().split("/");

                JSONObject params = new JSONObject();
                params.put("enrollment_id", this.submission.enrollmentId);
                params.put("date_of_admission", this.submission.admissionDate);
                params.put("hospital_name", this.submission.hospitalName);
                params.put("patient_name", splits[0]);
                params.put("patient_relation", this.submission.patientRelation);
                params.put("hospital_address", this.submission.hospitalAddress);
                params.put("city", this.submission.cityName);
                params.put("state", this.submission.stateName);
                params.put("date_of_discharge", this.submission.dischargeDate);
                params.put("ailment_name", this.submission.ailmentValue);
                params.put("physician_name", this.submission.physicianNameValue);
                params.put("physician_number", this.submission.physicianPhoneValue);


                this.submission.submitIntimationMail(params);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            HashMap<String, String> params = this.submission.requestParams;
            // submitting is set and the button is disabled, so a second tap cannot start another
            // submission while this one is pending; the offline branch undoes both.
            this.submission.submitting = true;
            this.submission.submitButton.setEnabled(false);
            this.submission.patientExpanded = false;
            // A request from the intimation screen saves a cashless detail; any other source saves
            // a claim submission.
            if ((this.submission.fromScreen != null) && !this.submission.fromScreen.equalsIgnoreCase("") &&
                    this.submission.fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                // This branch has no Postgres endpoint: every server other than Oracle uses the
                // main host.
                if (this.submission.SERVER_NAME.equalsIgnoreCase("Selffund-Oracle")) {

                    this.submission.URL = "https://oracle.portal.example:9443/mobilerest/mobileapp/saveCashlessDetail";
                } else {

                    this.submission.URL = "https://main.portal.example/mobilerest/mobileapp/saveCashlessDetail";
                }
            } else {
                if (this.submission.SERVER_NAME.equalsIgnoreCase("Selffund-Oracle")) {
                    this.submission.URL = "https://oracle.portal.example:9443/mobilerest/PortalServices/saveClaimSubmissionDetails";
                } else if (this.submission.SERVER_NAME.equalsIgnoreCase("Selffund-Postgre")) {
                    this.submission.URL = "https://postgres.portal.example:8443/rest/mobile/savereimbursementclaim";
                } else {
                    this.submission.URL = "https://main.portal.example/mobilerest/PortalServices/saveClaimSubmissionDetails";
                }
            }

            if (CommonMethods.isNetworkConnected(this.submission.activity)) {
                // The task is an inner class of the screen, so it is created through the
                // submission instance. execute runs it on AsyncTask's serial executor.
                this.submission.new ClaimRequestTask(this.submission.activity, this.submission.URL, params, "CashlessSubmit").execute();

            } else {
                // When offline, an alert is shown and the submitting flag and the button are reset
                // so the user can try again.
                EcardHelper.showAlert(this.submission.activity, "No Internet Connection Detected",
                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                this.submission.submitting = false;
                this.submission.submitButton.setEnabled(true);
            }
        }
    }
}
