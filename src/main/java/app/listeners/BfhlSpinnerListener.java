/*
 * Rebuilds the BFHL coverage dashboard when an enrollment is chosen in the enroll spinner. It sets
 * server-specific card titles and request parameters, then starts a PolicyRequestTask against the
 * matching dependent-details endpoint or shows a no-connection dialog. It then narrows the
 * enrollment records to the chosen description for the member card strip, and shows or hides the
 * OPD benefit views from the entry's service types and policy end date. All state is public fields
 * of BFHLActivity, so uniqueEnrollModels, allEnrollModels, serverName, benefitYn and policyMode
 * must be set before the first selection.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.text.CommonUtils;
import app.claims.upload.CoverageDashboardHelper;
import app.claims.upload.EcardHelper;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;
import com.peltezo.vidalhealth.TPA.model.EnrollIdListModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class BfhlSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final BFHLActivity bfhlActivity;

    public BfhlSpinnerListener(BFHLActivity bfhlActivity) {
        this.bfhlActivity = bfhlActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Emptied first because the filtering loop further down only appends; otherwise members of
        // the previous enrollment would stay in the card list.
        bfhlActivity.enrollModels.clear();
        // Counts selection callbacks. Android also reports a spinner's initial selection here, so
        // the first call raises the count to 1 and skips setupClaimsLayoutManager, which runs only
        // from the second call on.
        bfhlActivity.selectedItemIndex++;
        if(bfhlActivity.selectedItemIndex>1) {
            bfhlActivity.setupClaimsLayoutManager();
        }

        try {
            EcardHelper.getLoginValue(bfhlActivity.hostActivity, "login", "SelectedClaimType");
            EcardHelper.getLoginValue(bfhlActivity.hostActivity, "login", "SfOracleEmp");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A fresh map each time, so keys from another branch, such as enrollID against mUserId,
        // never carry into this request.
        bfhlActivity.requestParams = new HashMap<>();
        String emp_dependentDetails = "";
        // Three server profiles matched ignoring case: Selffund-Oracle, Selffund-Postgre, and any
        // other name as the default. Each branch sets the card titles, fills requestParams from
        // the login preferences plus policyMode as hospType, and picks its endpoint.
        if (bfhlActivity.serverName.equalsIgnoreCase("Selffund-Oracle")) {
            String corporateId = EcardHelper.getLoginValue(bfhlActivity , "login", "corporate_id");
            // Budget policies rename the first two cards; otherwise only the first changes, to
            // Max. Benefit Limit when benefitYn is exactly "Y" (case-sensitive), else Sum Insured.
            if(bfhlActivity.isBudgetPolicy){
                bfhlActivity.sumInsuredTitleText.setText("Budget");
                bfhlActivity.ageBandTitleText.setText("Balance Budget");
            }else {
                if (bfhlActivity.benefitYn.equals("Y")) {
                    bfhlActivity.sumInsuredTitleText.setText("Max. Benefit Limit");
                } else {
                    bfhlActivity.sumInsuredTitleText.setText("Sum Insured");
                }
            }
            // The third card's title depends on the stored corporate id: HCL in any case gets
            // Settlement Amount, every other id Pending Claim Amount.
            if(corporateId.equalsIgnoreCase("HCL")) {
                bfhlActivity.premiumTitleText.setText("Settlement Amount");
            }
            else {
                bfhlActivity.premiumTitleText.setText("Pending Claim Amount");
            }
            bfhlActivity.requestParams.put("mUserId", EcardHelper.getLoginValue(bfhlActivity , "login", "userid"));
            bfhlActivity.requestParams.put("mPolicyGroupSeqId", EcardHelper.getLoginValue(bfhlActivity , "login", "policygrpseqid"));
            bfhlActivity.requestParams.put("hospType", bfhlActivity.policyMode);
            emp_dependentDetails = "https://oracle.example:9443/mobilerest/PortalServices/portalEmpDepDetails";
        } else if (bfhlActivity.serverName.equalsIgnoreCase("Selffund-Postgre")) {
            if(bfhlActivity.isBudgetPolicy){
                bfhlActivity.sumInsuredTitleText.setText("Budget");
                bfhlActivity.ageBandTitleText.setText("Balance Budget");
            }else {
                if (bfhlActivity.benefitYn.equals("Y")) {
                    bfhlActivity.sumInsuredTitleText.setText("Max. Benefit Limit");
                } else {
                    bfhlActivity.sumInsuredTitleText.setText("Sum Insured");
                }
            }

            bfhlActivity.premiumTitleText.setText("Under Process");
            // Defaults of empty strings mean that if reading the preferences throws, the request
            // still goes out with empty enrollID and mPolicyGroupSeqId.
            String enrollId="";
            String policyid = "";
            try {
                enrollId = EcardHelper.getLoginValue(bfhlActivity.hostActivity, "login", "tpaenrolnbr");
                policyid = EcardHelper.getLoginValue(bfhlActivity, "login", "policygrpseqid");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The Postgre request keys on the TPA enrollment number where the other branches send
            // the user id.
            bfhlActivity.requestParams.put("enrollID", enrollId);
            bfhlActivity.requestParams.put("mPolicyGroupSeqId", policyid);
            bfhlActivity.requestParams.put("hospType", bfhlActivity.policyMode);

            emp_dependentDetails = "https://postgre.example:8443/rest/mobile/portalEmpDepDetailsOP";
        } else {
            EcardHelper.getLoginValue(bfhlActivity , "login", "corporate_id");
            // With "Y" only the first title changes; the second and third titles are set only in
            // the else case, so with "Y" they keep whatever text they already had.
            if (bfhlActivity.benefitYn.equals("Y")) {
                bfhlActivity.sumInsuredTitleText.setText("Max. Benefit Limit");
            } else {
                bfhlActivity.sumInsuredTitleText.setText("Sum Insured");
                bfhlActivity.ageBandTitleText.setText("Balance Sum Insured");
                bfhlActivity.premiumTitleText.setText("Pending Claim Amount");
            }
            bfhlActivity.requestParams.put("mUserId", EcardHelper.getLoginValue(bfhlActivity , "login", "userid"));
            bfhlActivity.requestParams.put("mPolicyGroupSeqId", EcardHelper.getLoginValue(bfhlActivity , "login", "policygrpseqid"));
            bfhlActivity.requestParams.put("hospType", bfhlActivity.policyMode);
            emp_dependentDetails = "https://portal.example/mobilerest/PortalServices/portalEmpDepDetails";
        }
        // Without a network the request is not sent, but the rest of the method still runs, so the
        // card strip and OPD views are refreshed from the local lists either way.
        if (CommonMethods.isNetworkConnected(bfhlActivity)) {
            bfhlActivity.new PolicyRequestTask(bfhlActivity, emp_dependentDetails, bfhlActivity.requestParams, "suminsureddashboard", "").execute();
        } else {
            EcardHelper.showOkDialog(bfhlActivity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
        CoverageDashboardHelper.setupCoverageToggles(bfhlActivity, bfhlActivity.question1Layout, bfhlActivity.question2Layout, bfhlActivity.question3Layout, bfhlActivity.question1AnswerText2, bfhlActivity.question1AnswerText, bfhlActivity.question1AnswerText3, bfhlActivity.question1WebView2, bfhlActivity.question1WebView, bfhlActivity.question1WebView3);
        // Stores the chosen spinner text under selectedEnrollId in the login preferences.
        EcardHelper.putPrefString(bfhlActivity , "login",  "selectedEnrollId", bfhlActivity.enrollSpinner.getSelectedItem().toString());
        // Every pass tests the entry at position, so visibility depends on that entry alone:
        // member type PNF in any case shows the non-floater layout, anything else hides it.
        for (int i = 0; i < bfhlActivity.uniqueEnrollModels.size(); i++) {
            if (bfhlActivity.uniqueEnrollModels.get(position).getMemberTypeId().equalsIgnoreCase("PNF")) {
                bfhlActivity.nonFloaterLayout.setVisibility(View.VISIBLE);
            } else {
                bfhlActivity.nonFloaterLayout.setVisibility(View.GONE);
            }
        }
        // Keeps, in list order, every record whose description matches the chosen entry's
        // description, ignoring case; these become the member cards below.
        for (EnrollIdListModel model : bfhlActivity.allEnrollModels) {
            if (model.getDescription().equalsIgnoreCase(bfhlActivity.uniqueEnrollModels.get(position).getDescription())) {
                bfhlActivity.enrollModels.add(model);
            }
        }
        // Service types come as one pipe-separated string, escaped because split takes a regex.
        // For "IPD|OPD" in OP mode, the first pass hides the OPD views and the second shows them
        // and stops.
        String[] serviceTypes = bfhlActivity.uniqueEnrollModels.get(position).getServiceType().split("\\|");
        for (String serviceName : serviceTypes) {
            // Each service type sets the OPD views in turn until an OPD entry is handled, which
            // ends the loop so a later type cannot hide what it showed.
            if (serviceName.equalsIgnoreCase("OPD") && bfhlActivity.policyMode.equalsIgnoreCase("OP")) {
                // Reached only for the name OPD while policyMode is OP, both ignoring case; any
                // other pair takes the hiding branch below.
                String todate = bfhlActivity.uniqueEnrollModels.get(position).getPolicyToDate();
                // The policy stays valid while today is before its end date
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                // Strict parsing turns a day 31 in month 02 into a ParseException instead of
                // rolling it into the next month.
                dateFormat.setLenient(false);
                String validCheck = "Invalid Date Format";
                try {
                    // The parsed end date is midnight at the start of that day, so on the end date
                    // itself the result is already Invalid.
                    validCheck = new Date().before(dateFormat.parse(todate)) ? "Valid" : "Invalid";
                } catch (ParseException e) {
                    // an unparsable date keeps the "Invalid Date Format" result
                }
                // Both Invalid and Invalid Date Format take the else branch, which shows Expired.
                if (validCheck.equalsIgnoreCase("Valid")) {
                    String doctorConsultAmountValue = bfhlActivity.uniqueEnrollModels.get(position).getOpdServiceBalance();
                    String diagnosticAmountValue = bfhlActivity.uniqueEnrollModels.get(position).getDiagnosticServiceBalance();
                    String healthCheckAmountValue = bfhlActivity.uniqueEnrollModels.get(position).getHealthCheckupServiceBalance();
                    String pharmacyAmountValue = bfhlActivity.uniqueEnrollModels.get(position).getPharmacyServiceBalance();

                    CommonUtils.setTextConcat("₹", doctorConsultAmountValue, bfhlActivity.doctorConsultAmountText);
                    CommonUtils.setTextConcat("₹", diagnosticAmountValue, bfhlActivity.diagnosticAmountText);
                    CommonUtils.setTextConcat("₹", healthCheckAmountValue, bfhlActivity.healthCheckAmountText);
                    CommonUtils.setTextConcat("₹", pharmacyAmountValue, bfhlActivity.pharmacyAmountText);

                    bfhlActivity.opdBenefitLayout.setVisibility(View.VISIBLE);
                    bfhlActivity.doctorConsultLayout.setVisibility(View.VISIBLE);
                    bfhlActivity.sublimitLayout.setVisibility(View.VISIBLE);
                    // The hiding branch below sets the weight sum back to 3 and restores the
                    // cashless label, so the two branches keep these views in step.
                    bfhlActivity.trackClaimLayout.setWeightSum(4);
                    bfhlActivity.trackCashlessText.setText("Track OPD \nbookings");

                    // The double total is appended with Java's default formatting, so a whole
                    // total of 750 shows as "Total Benefits ₹750.0".
                    double totalBenefit1 = bfhlActivity.sumBalances(doctorConsultAmountValue, diagnosticAmountValue, healthCheckAmountValue, pharmacyAmountValue);
                    bfhlActivity.totalBenefitText.setText("Total Benefits ₹" + totalBenefit1);

                    // Only codes listed here change clickability, and switch compares
                    // case-sensitively, so "opd" matches nothing. A balance that is empty or
                    // exactly "0" makes its view not clickable, while "0.00" stays clickable.
                    String[] benefitTypes = bfhlActivity.uniqueEnrollModels.get(position).getServiceBenefits().split("\\|");
                    for (String benefitType : benefitTypes) {
                        switch (benefitType) {
                            case "OPD": {
                                if ((doctorConsultAmountValue.equalsIgnoreCase("")) || (doctorConsultAmountValue.equalsIgnoreCase("0"))) {
                                    bfhlActivity.doctorConsultLinearLayoutHolder.setClickable(false);
                                } else {
                                    bfhlActivity.doctorConsultLinearLayoutHolder.setClickable(true);
                                }
                                break;
                            }
                            case "DIA": {
                                if ((diagnosticAmountValue.equalsIgnoreCase("")) || (diagnosticAmountValue.equalsIgnoreCase("0"))) {
                                    bfhlActivity.diagnosticLayout.setClickable(false);
                                } else {
                                    bfhlActivity.diagnosticLayout.setClickable(true);
                                }
                                break;
                            }
                            case "HCU": {
                                if ((healthCheckAmountValue.equalsIgnoreCase("")) || (healthCheckAmountValue.equalsIgnoreCase("0"))) {
                                    bfhlActivity.healthCheckLayout.setClickable(false);
                                } else {
                                    bfhlActivity.healthCheckLayout.setClickable(true);
                                }
                                break;
                            }
                            case "PHY": {
                                if ((pharmacyAmountValue.equalsIgnoreCase("")) || (pharmacyAmountValue.equalsIgnoreCase("0"))) {
                                    bfhlActivity.pharmacyLayout.setClickable(false);
                                } else {
                                    bfhlActivity.pharmacyLayout.setClickable(true);
                                }
                                break;
                            }
                        }
                    }
                } else {
                    // Only the four texts change here; layout visibility and clickability keep
                    // their earlier state.
                    bfhlActivity.doctorConsultAmountText.setText("Expired");
                    bfhlActivity.diagnosticAmountText.setText("Expired");
                    bfhlActivity.healthCheckAmountText.setText("Expired");
                    bfhlActivity.pharmacyAmountText.setText("Expired");
                }
                break;
            } else {
                // Runs for each non-OPD name before a match, and for every name when policyMode is
                // not OP, so an entry without OPD ends with these views hidden.
                bfhlActivity.opdBenefitLayout.setVisibility(View.GONE);
                bfhlActivity.doctorConsultLayout.setVisibility(View.GONE);
                bfhlActivity.sublimitLayout.setVisibility(View.GONE);
                bfhlActivity.trackClaimLayout.setWeightSum(3);
                bfhlActivity.trackCashlessText.setText("Track \nCashless");
            }
        }
        // A new layout manager and adapter are built on each selection, and selectedMemberIndex
        // goes back to 0 for the new list; with no matching records the strip and its caption are
        // hidden.
        if (bfhlActivity.enrollModels.size() != 0) {
            bfhlActivity.selectedMemberIndex = 0;
            bfhlActivity.horizontalLayoutManager = new LinearLayoutManager(bfhlActivity, LinearLayoutManager.HORIZONTAL, false);
            bfhlActivity.serviceAdapter = bfhlActivity.new MemberCardAdapter(bfhlActivity.enrollModels);
            bfhlActivity.horizontalRecyclerView.setLayoutManager(bfhlActivity.horizontalLayoutManager);
            bfhlActivity.horizontalRecyclerView.setAdapter(bfhlActivity.serviceAdapter);
            bfhlActivity.horizontalRecyclerView.setVisibility(View.VISIBLE);
            bfhlActivity.coverMemberText.setVisibility(View.VISIBLE);
        } else {
            bfhlActivity.horizontalRecyclerView.setVisibility(View.GONE);
            bfhlActivity.coverMemberText.setVisibility(View.GONE);
        }

    }

    /**
     * Nothing is cleared when the selection goes away; the dashboard keeps the last enrollment's
     * data.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
