/*
 * Reacts to a choice in the fragment's enrollment spinner. It saves the chosen enrollment text to
 * the login preferences and builds fresh policy parameters from the enrollment record at the same
 * position. It also saves the policy group ID under discharge_grp_id and, when a network is
 * present, asks the fragment to fetch policy info from the endpoint matching its server name.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.claims.upload.EcardHelper;
import com.peltezo.vidalhealth.Common.CommonMethods;

import java.util.HashMap;

/* Stores the selected enrollment and loads the policy info for it. */
public class PolicySelectionListener implements AdapterView.OnItemSelectedListener {

    public final CashlessFragment fragment;

    public PolicySelectionListener(CashlessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            EcardHelper.putPrefString(fragment.getActivity(), "login", "selectedEnrollId",
                    fragment.enrollSpinner.getSelectedItem().toString());
        } else {
            EcardHelper.putPrefString(fragment.getActivity(), "login", "selectedEnrollId",
                    fragment.enrollSpinner.getSelectedItem().toString());
        }

        // A new map on each selection, so no parameters from the previous choice carry over.
        fragment.employeeParams = new HashMap<>();

        String policyTypeSymbol = fragment.enrollIds.get(position).getPolicyTypeSymbol();
        String policyGroupSeqId = "";
        String policySeqId = "";

        // Only the twelve listed symbols fill in the IDs, and any other symbol sends empty strings
        // for both. A null symbol throws here, since a Java string switch rejects null.
        switch (policyTypeSymbol) {
            case "CVP":
            case "WCP":
            case "BPL":
            case "PTP":
            case "PIL":
            case "PPL":
            case "CRT":
            case "PIC":
            case "TPL":
            case "TPP":
            case "OPL":
            case "OTL":
                policyGroupSeqId = fragment.enrollIds.get(position).getPolicyGrpSeqId().toString();
                policySeqId = fragment.enrollIds.get(position).getPolicySeqId().toString();
                break;
        }

        fragment.employeeParams.put("policyGrpSeqID", policyGroupSeqId);
        fragment.employeeParams.put("policySeqID", policySeqId);
        // Saved even when empty, which replaces any ID stored by an earlier selection.
        EcardHelper.putPrefString(fragment.getActivity(), "login", "discharge_grp_id", policyGroupSeqId);

        String url;
        // The server name is matched ignoring case. Any value other than the two checked uses the
        // third host.
        if (fragment.serverName.equalsIgnoreCase("Selffund-Oracle")) {
            url = "https://api-one.example:9443/mobilerest/mobileapp/insured/getPolicyWebInfo";
        } else if (fragment.serverName.equalsIgnoreCase("Selffund-Postgre")) {
            url = "https://api-two.example:8443/rest/mobile/insured/getPolicyWebInfo";
        } else {
            url = "https://api-three.example/mobilerest/mobileapp/insured/getPolicyWebInfo";
        }

        // Without a network nothing is fetched, but the preferences and parameters above have
        // already been updated.
        if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
            fragment.fetchDoctorsAdvice(url, fragment.employeeParams);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
