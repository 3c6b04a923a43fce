/*
 * Item-selection handler for the home screen's spinner. It saves the chosen item's text, rebuilds
 * the request parameters from stored login values, and starts the server task only when the
 * network is up.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.TPA.Activities.HomeScreenActivityTPA;

import java.util.HashMap;

/**
 * Keeps the picked enrolment id in the "login" preferences and asks for that policy's sum-insured
 * dashboard, which the screen shows when the "suminsureddashboard" reply comes back.
 */
public class HomeScreenClaimTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final HomeScreenActivityTPA activity;

    public HomeScreenClaimTypeSelectedListener(HomeScreenActivityTPA activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The item's toString() is what gets saved, so the adapter's item type decides the stored
        // id text.
        EcardHelper.putPrefString(activity, "login", "selectedEnrollId", parent.getItemAtPosition(position).toString());
        // A fresh map replaces any earlier parameters, so only the user id and the policy group id
        // are sent.
        activity.requestParams = new HashMap<>();
        activity.requestParams.put("mUserId", EcardHelper.getLoginValue(activity, "login", "userid"));
        activity.requestParams.put("mPolicyGroupSeqId", EcardHelper.getLoginValue(activity, "login", "policygrpseqid"));
        // When offline, the preference is still written, but no request goes out and no message is
        // shown.
        if (CommonMethods.isNetworkConnected(activity)) {
            activity.new ServerRequestTask(activity, "https://tpa-portal.example/mobilerest/PortalServices/portalEmpDepDetails",
                    activity.requestParams, "suminsureddashboard", "").execute();
        }
    }

    /**
     * Clearing the selection leaves the stored id and the parameters unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
