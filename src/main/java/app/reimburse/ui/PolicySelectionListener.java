/*
 * Reacts to a choice in the fragment's enrollment spinner by saving the selected item's text to
 * the "login" preferences. It then reads the policy group and sequence ids of the enrollment at
 * the same position in the fragment's filtered list, and asks the fragment to load reimbursement
 * status from an endpoint chosen by server name. It writes shared state on the fragment:
 * policyParams is replaced on every selection, so the fragment's request carries only the newest
 * ids. Spinner positions must line up with filteredEnrollList, since the same index is used for
 * both.
 */
package app.reimburse.ui;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.CommonMethods;

import app.claims.upload.EcardHelper;

import java.util.HashMap;

public class PolicySelectionListener implements AdapterView.OnItemSelectedListener {
    /**
     * Supplies the spinner, the filtered enrollment list, the server name and the params map read
     * and written below.
     */
    public final ClaimTabsFragment fragment;

    public PolicySelectionListener(ClaimTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both branches write the same key and value, so the stored id is the spinner's current
        // item text whatever the position.
        if (position == 0) {
            EcardHelper.putPrefString(fragment.getActivity(), "login",
                    "selectedEnrollId", fragment.enrollSpinner.getSelectedItem().toString());
        } else {
            EcardHelper.putPrefString(fragment.getActivity(), "login",
                    "selectedEnrollId", fragment.enrollSpinner.getSelectedItem().toString());
        }
        // A fresh map each time keeps ids from an earlier selection from carrying over.
        fragment.policyParams = new HashMap<>();
        String policyGroupId = "";
        String policySequenceId = "";
        // Every listed symbol reads the same two ids; a symbol not listed leaves both as empty
        // strings, which are still stored and sent, and a null symbol throws NullPointerException
        // in a String switch.
        switch (fragment.filteredEnrollList.get(position).getPolicyTypeSymbol()) {
            case "CVP":
                policyGroupId = fragment.filteredEnrollList.get(position).getPolicyGrpSeqId().toString();
                policySequenceId = fragment.filteredEnrollList.get(position).getPolicySeqId().toString();
                break;
            case "TPP":
                policyGroupId = fragment.filteredEnrollList.get(position).getPolicyGrpSeqId().toString();
                policySequenceId = fragment.filteredEnrollList.get(position).getPolicySeqId().toString();
                break;
            case "PTP":
                policyGroupId = fragment.filteredEnrollList.get(position).getPolicyGrpSeqId().toString();
                policySequenceId = fragment.filteredEnrollList.get(position).getPolicySeqId().toString();
                break;
            case "PIC":
                policyGroupId = fragment.filteredEnrollList.get(position).getPolicyGrpSeqId().toString();
                policySequenceId = fragment.filteredEnrollList.get(position).getPolicySeqId().toString();
                break;
            case "WCP":
                policyGroupId = fragment.filteredEnrollList.get(position).getPolicyGrpSeqId().toString();
                policySequenceId = fragment.filteredEnrollList.get(position).getPolicySeqId().toString();
                break;
            case "TPL":
                policyGroupId = fragment.filteredEnrollList.get(position).getPolicyGrpSeqId().toString();
                policySequenceId = fragment.filteredEnrollList.get(position).getPolicySeqId().toString();
                break;
            case "OTL":
                policyGroupId = fragment.filteredEnrollList.get(position).getPolicyGrpSeqId().toString();
                policySequenceId = fragment.filteredEnrollList.get(position).getPolicySeqId().toString();
                break;
            case "PIL":
                policyGroupId = fragment.filteredEnrollList.get(position).getPolicyGrpSeqId().toString();
                policySequenceId = fragment.filteredEnrollList.get(position).getPolicySeqId().toString();
                break;
            case "PPL":
                policyGroupId = fragment.filteredEnrollList.get(position).getPolicyGrpSeqId().toString();
                policySequenceId = fragment.filteredEnrollList.get(position).getPolicySeqId().toString();
                break;
            case "CRT":
                policyGroupId = fragment.filteredEnrollList.get(position).getPolicyGrpSeqId().toString();
                policySequenceId = fragment.filteredEnrollList.get(position).getPolicySeqId().toString();
                break;
            case "OPL":
                policyGroupId = fragment.filteredEnrollList.get(position).getPolicyGrpSeqId().toString();
                policySequenceId = fragment.filteredEnrollList.get(position).getPolicySeqId().toString();
                break;
            case "BPL":
                policyGroupId = fragment.filteredEnrollList.get(position).getPolicyGrpSeqId().toString();
                policySequenceId = fragment.filteredEnrollList.get(position).getPolicySeqId().toString();
                break;
        }
        // These keys are the request parameters that loadReimburseStatus receives.
        fragment.policyParams.put("policyGrpSeqID", policyGroupId);
        fragment.policyParams.put("policySeqID", policySequenceId);
        // The group id is also kept in preferences, even when it is empty.
        EcardHelper.putPrefString(fragment.getActivity(), "login", "discharge_grp_id", policyGroupId);
        String url;
        // Matching ignores case, and any other name falls through to the default endpoint.
        if (fragment.serverName.equalsIgnoreCase("Selffund-Oracle")) {
            url = "https://sf-oracle.example:9443/mobilerest/mobileapp/insured/getPolicyWebInfo";
        } else if (fragment.serverName.equalsIgnoreCase("Selffund-Postgre")) {
            url = "https://sf-postgres.example:8443/rest/mobile/insured/getPolicyWebInfo";
        } else {
            url = "https://tpa.example/mobilerest/mobileapp/insured/getPolicyWebInfo";
        }
        // Without a connection no load is made, but the preferences and params above are already
        // updated.
        if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
            fragment.loadReimburseStatus(url, fragment.policyParams);
        }
    }

    /**
     * Nothing is cleared here, so the last selection's ids and preferences stay in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
