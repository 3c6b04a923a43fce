/*
 * Spinner listener for choosing the patient on the IPD submission screen. On a selection it copies
 * the member's sequence id, names and relationship into NewCashLessSubmissionIPD, sets the action
 * views from the member's document-mandatory flag and turns the required label green. It then
 * calls ipd.submitClaim with the member id. When online, it requests that member's pre- and
 * post-hospitalisation details through ipd.fetchDropdownData, after clearing prePostHospitalList
 * and starting a new requestParams map. Clearing the selection hides the camera icon and turns the
 * label black.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.ClaimListResult;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

import java.util.ArrayList;
import java.util.HashMap;

import app.text.CommonUtils;

public class IpdMemberSelectListener implements AdapterView.OnItemSelectedListener {
    public final NewCashLessSubmissionIPD ipd;
    public final ArrayList memberList;

    public IpdMemberSelectListener(NewCashLessSubmissionIPD ipd, ArrayList memberList) {
        this.ipd = ipd;
        this.memberList = memberList;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int selectedPosition = parent.getSelectedItemPosition();
        ClaimListResult selectedMember = new ClaimListResult();

        // The position indexes memberList directly; unlike the document spinners, this list has no
        // placeholder row.
        selectedMember = (ClaimListResult) memberList.get(selectedPosition);
        ipd.memberSeqId = selectedMember.getMemSeqId();
        ipd.claimantName = selectedMember.getPatentName();
        ipd.enrollmentId = selectedMember.getMemName();
        ipd.patientRelation = selectedMember.getRelationship();

        ipd.patientNameText.setText(selectedMember.getMemName());
        ipd.documentRequiredFlag = selectedMember.getClaimDocMandatoryYN();
        // Only an explicit "N", in any case, shows the add buttons and hides actionLayout; null,
        // empty or any other value shows actionLayout.
        if (ipd.documentRequiredFlag != null && !ipd.documentRequiredFlag.isEmpty()) {
            if (ipd.documentRequiredFlag.equalsIgnoreCase("N")) {
                ipd.buttonAddMore.setVisibility(View.VISIBLE);
                ipd.addButton.setVisibility(View.VISIBLE);
                ipd.actionLayout.setVisibility(View.GONE);
            } else {
                ipd.actionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ipd.actionLayout.setVisibility(View.VISIBLE);
        }
        ipd.memberLabel.setVisibility(View.VISIBLE);
        ipd.imgCamera.setVisibility(View.VISIBLE);
        CommonUtils.setIpdTextColor(ipd, R.color.seleted_text_green, ipd.labelRequired);


        ipd.submitClaim(ipd.memberSeqId);
        // Read after submitClaim, so the request uses whatever memberSeqId holds once that call
        // returns.
        String memberSeqId = ipd.memberSeqId;
        ipd.prePostHospitalList.clear();
        ipd.requestParams = new HashMap<>();
        // claimType is always "CTM" for this request.
        ipd.requestParams.put("claimType", "CTM");
        ipd.requestParams.put("memberSeqID", memberSeqId);


        // Each of the two self-fund schemeType values picks its own host, and anything else keeps
        // the default; schemeType must be non-null here.
        String url = "https://main-api.example/mobilerest/mobileapp/insured/getPrePostHospDetails";
        if (ipd.schemeType.equalsIgnoreCase("Selffund-Oracle")) {
            url = "https://oracle-api.example:9443/mobilerest/mobileapp/insured/getPrePostHospDetails";
        } else if (ipd.schemeType.equalsIgnoreCase("Selffund-Postgre")) {
            url = "https://postgre-api.example:8443/rest/mobile/insured/getPrePostHospDetails";
        }
        // Offline, nothing is fetched and no message is shown, so the hospital list stays cleared.
        if (CommonMethods.isNetworkConnected(ipd.activity)) {
            ipd.fetchDropdownData(url, ipd.requestParams, "Pre_Post_Hospital_Information");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        ipd.imgCamera.setVisibility(View.GONE);
        CommonUtils.setIpdTextColor(ipd, R.color.black, ipd.labelRequired);
    }
}
