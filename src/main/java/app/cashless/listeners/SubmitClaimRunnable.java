/*
 * Runs the submit step of the OPD submission activity. For OPD and IndividualOPLogin screen types
 * it copies the physician fields into the activity, builds an intimation email object from form
 * values and the policy spinner, and hands it to sendIntimationEmail. For any other screen type it
 * marks a submission in progress, chooses a save URL from fromScreen and serverName, stores it in
 * activity.url, and posts requestParams through the activity's ApiRequestTask when a network is
 * available.
 */
package app.cashless.listeners;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.claims.upload.EcardHelper;

public class SubmitClaimRunnable implements Runnable {
    public final NewCashLessSubmissionOPD activity;

    public SubmitClaimRunnable(NewCashLessSubmissionOPD activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null or empty screenType falls through to the submission branch below.
        if (activity.screenType != null && !activity.screenType.equalsIgnoreCase("") && (activity.screenType.equalsIgnoreCase("OPD") || activity.screenType.equalsIgnoreCase("IndividualOPLogin"))) {
            try {
                activity.physicianName = activity.phyNameEdit.getText().toString();
                activity.physicianPhone = activity.phyPhoneEdit.getText().toString();
                String selected = activity.policySpinner.getSelectedItem().toString();
                // Only the part before the first slash becomes patient_name: a spinner item
                // "NAME/1234" gives "NAME", and an item with no slash is used whole.
                String[] selectedValue = selected.split("/");
                JSONObject emailObject = new JSONObject();
                emailObject.put("enrollment_id", activity.patientNameText.getText().toString());
                emailObject.put("date_of_admission", activity.admissionDate);
                emailObject.put("hospital_name", activity.hospitalName);
                emailObject.put("patient_name", selectedValue[0]);
                emailObject.put("patient_relation", activity.patientRelation);
                emailObject.put("hospital_address", activity.currentAddress);
                emailObject.put("city", activity.currentCity);
                emailObject.put("state", activity.currentState);
                emailObject.put("date_of_discharge", activity.dischargeDate);
                emailObject.put("ailment_name", activity.ailmentName);
                emailObject.put("physician_name", activity.physicianName);
                emailObject.put("physician_number", activity.physicianPhone);
                activity.sendIntimationEmail(emailObject);
            } catch (JSONException e) {
                // A JSONException skips the email; submit state is untouched on this branch.
                e.printStackTrace();
            }
        } else {
            // The task receives the activity's own requestParams map, not a copy.
            HashMap<String, String> map = activity.requestParams;
            // Marked in progress, with the button disabled, before the endpoint is chosen. The
            // offline path resets them.
            activity.isSubmitInProgress = true;
            activity.hpSubmitBtn.setEnabled(false);
            activity.patientSectionOpen = false;
            // An IntimationFragment origin saves cashless details; any other origin, including
            // null, saves a claim submission.
            if (activity.fromScreen != null && !activity.fromScreen.equalsIgnoreCase("") && activity.fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                // Only two endpoints here; a server name outside the first match falls to the
                // default.
                if (activity.serverName.equalsIgnoreCase("Selffund-Oracle")) {
                    activity.url = "https://sfvings.insurer.example:9443/mobilerest/mobileapp/saveCashlessDetail";
                } else {
                    activity.url = "https://tips.tpa-portal.example/mobilerest/mobileapp/saveCashlessDetail";
                }
            } else {
                // A three-way choice; unmatched server names use the default endpoint.
                if (activity.serverName.equalsIgnoreCase("Selffund-Oracle")) {
                    activity.url = "https://sfvings.insurer.example:9443/mobilerest/PortalServices/saveClaimSubmissionDetails";
                } else if (activity.serverName.equalsIgnoreCase("Selffund-Postgre")) {
                    activity.url = "https://selffund.insurer.example:8443/rest/mobile/savereimbursementclaim";
                } else {
                    activity.url = "https://tips.tpa-portal.example/mobilerest/PortalServices/saveClaimSubmissionDetails";
                }
            }
            if (CommonMethods.isNetworkConnected(activity.activity)) {
                // execute() uses AsyncTask's serial executor, so this queues behind other tasks
                // started with execute().
                activity.new ApiRequestTask(activity.activity, activity.url, map, "CashlessSubmit").execute();
            } else {
                // Offline is the only case here that clears isSubmitInProgress and re-enables the
                // button.
                activity.isSubmitInProgress = false;
                activity.hpSubmitBtn.setEnabled(true);
                EcardHelper.showOkDialog(activity.activity, "No Internet Connection Detected",
                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
    }
}
