/*
 * Submits the inpatient cashless screen when run, reading and writing that screen's public fields
 * directly. OPD-type claims build a JSON intimation from form fields and hand it to the screen's
 * submitIntimation. Every other claim type posts the screen's prepared requestParams to an
 * endpoint chosen from the caller class and schemeType. That path only sends if a network
 * connection is found; otherwise it shows an alert and restores the submit state. The submit
 * button, hasSelectedHospital and hospitalExpanded are shared with the screen, so the order of
 * these writes matters.
 */
package app.cashless.listeners;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.claims.upload.EcardHelper;

public class IpdSubmitTask implements Runnable {
    public final NewCashLessSubmissionIPD ipdScreen;

    public IpdSubmitTask(NewCashLessSubmissionIPD ipdScreen) {
        this.ipdScreen=ipdScreen;
    }

    @Override
    public void run() {
        // OPD claims are sent as an intimation; everything else is posted to the scheme's endpoint
        if((ipdScreen.claimType!=null&&!ipdScreen.claimType.equalsIgnoreCase(""))&&(ipdScreen.claimType.equalsIgnoreCase("OPD")|| ipdScreen.claimType.equalsIgnoreCase("IndividualOPLogin"))) {
            try {
                // The physician fields are copied back into the screen before they are put into
                // the payload, so the screen keeps the values that were sent.
                ipdScreen.physicianName = ipdScreen.physicianNameField.getText().toString();
                ipdScreen.physicianPhone = ipdScreen.physicianPhoneField.getText().toString();
                String memberselected = ipdScreen.memberSpinner.getSelectedItem().toString();
                // Only the text before the first "/" is used as the patient name; a selection with
                // no "/" is used whole.
                String[] memberSplitValues = memberselected.split("/");

                String memberName = memberSplitValues[0];

                JSONObject ipdJsonObj = new JSONObject();
                // enrollment_id comes from the text in patientNameText, while patient_name comes
                // from the member spinner.
                ipdJsonObj.put("enrollment_id", ipdScreen.patientNameText.getText().toString());
                ipdJsonObj.put("date_of_admission",ipdScreen.admissionDate);
                ipdJsonObj.put("hospital_name",ipdScreen.hospitalName);
                ipdJsonObj.put("patient_name",memberName);
                ipdJsonObj.put("patient_relation",ipdScreen.patientRelation);
                ipdJsonObj.put("hospital_address",ipdScreen.hospitalAddress);
                ipdJsonObj.put("city",ipdScreen.city);
                ipdJsonObj.put("state",ipdScreen.state);
                ipdJsonObj.put("date_of_discharge",ipdScreen.dischargeDate);
                ipdJsonObj.put("ailment_name",ipdScreen.ailmentName);
                ipdJsonObj.put("physician_name",ipdScreen.physicianName);
                ipdJsonObj.put("physician_number",ipdScreen.physicianPhone);
                ipdScreen.submitIntimation(ipdJsonObj);

            } catch (JSONException e) {
                // On a JSONException the trace is printed and submitIntimation is never called, so
                // nothing is sent and no message is shown.
                e.printStackTrace();
            }


        }else {
            // The prepared map is posted as it is; nothing is added to it in this branch.
            HashMap<String, String> paramsValue = ipdScreen.requestParams;
            // Set before the request starts; the offline branch below sets it back to false.
            ipdScreen.hasSelectedHospital = true;
            // Disabled before the request so a second tap can't start another; the offline branch
            // below re-enables it.
            ipdScreen.submitButton2.setEnabled(false);
            ipdScreen.hospitalExpanded = false;
            // The caller class picks the endpoint and schemeType picks the host. From
            // IntimationFragment only Selffund-Oracle gets its own host for saveCashlessDetail, so
            // Selffund-Postgre falls to the default host. Other callers also route
            // Selffund-Postgre to its own reimbursement endpoint.
            if (ipdScreen.callerClassName != null &&
                    !ipdScreen.callerClassName.equalsIgnoreCase("") && ipdScreen.callerClassName
                    .equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                if (ipdScreen.schemeType.equalsIgnoreCase("Selffund-Oracle")) {
                    ipdScreen.serviceUrl = "https://oracle.portal.example:9443/mobilerest/mobileapp/saveCashlessDetail";
                } else {
                    ipdScreen.serviceUrl = "https://tpa.portal.example/mobilerest/mobileapp/saveCashlessDetail";
                }
            } else {
                if (ipdScreen.schemeType.equalsIgnoreCase("Selffund-Oracle")) {
                    ipdScreen.serviceUrl = "https://oracle.portal.example:9443/mobilerest/PortalServices/saveClaimSubmissionDetails";
                } else if (ipdScreen.schemeType.equalsIgnoreCase("Selffund-Postgre")) {
                    ipdScreen.serviceUrl = "https://postgre.portal.example:8443/rest/mobile/savereimbursementclaim";
                } else {
                    ipdScreen.serviceUrl = "https://tpa.portal.example/mobilerest/PortalServices/saveClaimSubmissionDetails";
                }
            }

            // When online, the request is tagged "CashlessSubmit", and the button stays disabled
            // here.
            if (CommonMethods.isNetworkConnected(ipdScreen.activity)) {
                // ServerRequestTask is an inner class of the screen, hence the qualified new.
                ipdScreen.new ServerRequestTask(ipdScreen.activity, ipdScreen.serviceUrl, paramsValue,
                        "CashlessSubmit").execute();
            } else {
                EcardHelper.showAlertDialog(ipdScreen.activity, "No Internet Connection Detected",
                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                // Offline, nothing is sent, so the hospital flag and the button are reset and the
                // user can tap submit again.
                ipdScreen.hasSelectedHospital = false;
                ipdScreen.submitButton2.setEnabled(true);
            }
        }
    }

}
