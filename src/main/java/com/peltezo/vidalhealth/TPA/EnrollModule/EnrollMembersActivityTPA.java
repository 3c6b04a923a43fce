/*
 * Shows the enrolled members of the logged-in policy in a grid and decides whether the add-member
 * button becomes visible. onCreate reads stored login values, picks a member-list endpoint from
 * the employee type and the claim type, and starts FetchMembersTask with the policy and group
 * sequence ids. For non-OPD claims it also starts a second task for enrolment info. Each task
 * posts a form in the background and, on success, either fills the grid through populateMembers or
 * records the employee-add flag. The add button is shown only when maxDepCount, set from the Self
 * member, and empAddFlag are both "Y", and this check runs after each successful reply.
 */
package com.peltezo.vidalhealth.TPA.EnrollModule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import app.tpa.adapter.EnrollMembersAdapter;
import app.claims.upload.EcardHelper;
import app.call.net.ApiClient;
import app.tpa.enroll.OpenEnrollListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.TPA.model.EnrollemberModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnrollMembersActivityTPA extends TPABaseActivity {
    /**
     * Grows with each member parsed by populateMembers and backs the grid adapter; it is never
     * cleared, so a second successful list reply appends to the earlier entries.
     */
    public ArrayList<EnrollemberModel> members = new ArrayList<>();
    public GridView memberGrid;
    public EnrollMembersAdapter memberAdapter;
    public HashMap<String, String> params;
    public HashMap<String, String> infoParams;
    public FloatingActionButton addButton;
    /**
     * maxDepCount holds the Self member's maxDepCount and empAddFlag the enrolment info's
     * empAddYN; both must equal "Y", ignoring case, for the add button to show. claimType and
     * sfOracleEmp come from stored login values and choose the endpoint.
     */
    public String maxDepCount = "", claimType = "", empAddFlag, sfOracleEmp = "";
    public Activity activity;
    public static final int DEFAULT_VALUE=0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        getLayoutInflater().inflate(
                R.layout.activity_add_members_tp, contentFrame);
        titleText.setText("Members");

        // Read failures are only logged, which leaves claimType and sfOracleEmp empty and routes
        // the request to the general endpoint.
        try {
            claimType = EcardHelper.getLoginValue(activity, "login", "SelectedClaimType");
            sfOracleEmp = EcardHelper.getLoginValue(activity, "login", "SfOracleEmp");
            EcardHelper.getLoginValue(activity,
                    "login", "ClaimType");
        } catch (Exception e) {
            e.printStackTrace();
        }

        memberGrid = (GridView) findViewById(R.id.grid_add_member);

        addButton = (FloatingActionButton) findViewById(R.id.fab);
        params = new HashMap<String, String>();
        // Pick the enrolment endpoint from the employee type and the claim type
        String url;
        // The value "sfOracleEmp" always uses one endpoint; "SFORA" uses that same endpoint only
        // for OPD claims; any other value uses the OP service for OPD claims. Every remaining case
        // goes to the general endpoint, so SFORA with claim type IPD ends up there. All
        // comparisons ignore case.
        if (sfOracleEmp != null && !sfOracleEmp.equalsIgnoreCase("") && sfOracleEmp.equalsIgnoreCase("sfOracleEmp")) {
            url = "https://sfportal.example:9443/mobilerest/mobileapp/selectEnrollService";
        } else if (sfOracleEmp != null && !sfOracleEmp.equalsIgnoreCase("") && sfOracleEmp.equalsIgnoreCase("SFORA")) {
            if (!claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")) {
                url = "https://sfportal.example:9443/mobilerest/mobileapp/selectEnrollService";
            } else {
                url = "https://tpaportal.example/mobilerest/mobileapp/selectEnrollService";
            }
        } else {
            if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")) {
                url = "https://selffund.example:8443/rest/mobile/selectEnrollServiceOP";
            } else {
                url = "https://tpaportal.example/mobilerest/mobileapp/selectEnrollService";
            }
        }
        params.put("ocoPolicySeq", EcardHelper.getLoginValue(this, "login", "polseqid"));
        params.put("ocoPolicyGroupSeq", EcardHelper.getLoginValue(this, "login", "policygrpseqid"));

        // The member list is requested only when a network is available; otherwise a dialog
        // explains the problem and the grid stays empty.
        if (CommonMethods.isNetworkConnected(this)) {
            new FetchMembersTask(this, url, params, "selectenrollservice").execute();
        } else {
            EcardHelper.showOkDialog(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

        // The listener is attached now, but the only visibility change in this class happens after
        // a successful reply.
        addButton.setOnClickListener(new OpenEnrollListener(this));

        // OPD claims request no enrolment info, so empAddFlag stays null and the add button is not
        // made visible here.
        if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")) {
            System.out.println("ssssee opd");
        } else {
            // url is reused for the info endpoint; the first task already holds its own copy of
            // the earlier url.
            url = "https://tpaportal.example/mobilerest/mobileapp/selectEnrollmentInfo";
            infoParams = new HashMap<String, String>();
            System.out.println("ssssee");
            infoParams.put("userid", EcardHelper.getLoginValue(this, "login", "userid"));
            infoParams.put("policyno", EcardHelper.getLoginValue(this, "home", "policyno"));
            infoParams.put("groupid", EcardHelper.getLoginValue(this, "login", "grpid"));
            new FetchMembersTask(this, url, infoParams, "selectenrollinfo").execute();
        }
    }

    /**
     * Posts params to url off the main thread behind a progress dialog, then handles the JSON
     * reply by action: "selectenrollservice" fills the grid and "selectenrollinfo" sets
     * empAddFlag.
     */
    public class FetchMembersTask extends AsyncTask<Void, Void, String> {
        public String response = null;
        public Activity context;

        public ProgressDialog progressDialog;
        public String url;
        public HashMap<String, String> params = new HashMap<>();
        public String action;

        public FetchMembersTask(Activity context, String url, HashMap<String, String> params, String action) {
            this.url = url;
            this.context = context;
            this.params = params;
            this.action = action;

            // Created here so onPreExecute can show it before the request starts.
            progressDialog = new ProgressDialog(context, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... unused) {
            response = ApiClient.postForm(context, url, params);
            System.out.println("ssssee eex " + url + " param " + params + "  resppspons  " + response);
            // Concatenating with "" turns a null reply into the text "null", which fails JSON
            // parsing later and is only logged.
            return response = response + "";
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
            // Empty replies, and replies without a status key, change nothing apart from
            // dismissing the dialog.
            if (response != null && !response.equals("")) {
                try {
                    JSONObject jobj = new JSONObject(response);
                    if (jobj.has("status")) {
                        String statusStr = jobj.getString("status");
                        if (statusStr.equalsIgnoreCase("SUCCESS")) {
                            if (jobj.has("result")) {
                                if (action.equalsIgnoreCase("selectenrollservice")) {
                                    populateMembers(jobj);
                                } else if (action.equalsIgnoreCase("selectenrollinfo")) {
                                    JSONArray membersArray = jobj.getJSONArray("result");

                                    if (membersArray.length() != 0) {
                                        for (int i = 0; i < membersArray.length(); i++) {
                                            JSONObject obj = membersArray.getJSONObject(i);
                                            // Each element overwrites empAddFlag, so the last
                                            // element's empAddYN decides.
                                            empAddFlag = obj.getString("empAddYN");

                                        }
                                    }
                                }
                            }
                            // Runs after either action succeeds. The two tasks can finish in
                            // either order, and the later one sees both flags, so the button
                            // appears once both are "Y".
                            try {
                                if (maxDepCount != null && empAddFlag != null) {
                                    if (maxDepCount.equalsIgnoreCase("Y") && empAddFlag.equalsIgnoreCase("Y")) {
                                        addButton.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A non-success status shows the server's StatusMessage; if that key
                            // is missing, the JSONException is logged and no dialog appears.
                            EcardHelper.showOkDialog(EnrollMembersActivityTPA.this, "", jobj.getString("StatusMessage"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Builds one EnrollemberModel per element of result and attaches a new adapter over members.
     * name and relation are required: if either is missing, a JSONException leaves the method and
     * the grid is not updated.
     */
    public final void populateMembers(JSONObject obj) throws JSONException {

        JSONArray membersArray = obj.getJSONArray("result");

        if (membersArray.length() != 0) {
            String memberNameStr, memberAgeStr;
            String relate = "", gen = "", allowAddIcon = "", memSeq = "", famSumIcon = "", parentOpt = "", allowDel = "", allowDependDel = "", balance = "";
            for (int i = 0; i < membersArray.length(); i++) {
                JSONObject memberDetails = membersArray.getJSONObject(i);


                memberNameStr = memberDetails.getString("name");
                // Age defaults to "0" when the key is absent.
                if (memberDetails.has("age"))
                    memberAgeStr = memberDetails.getString("age");
                else
                    memberAgeStr = "0";
                String dob = "";

                try {
                    relate = memberDetails.getString("relation");
                    gen = memberDetails.getString("gender");
                    allowAddIcon = memberDetails.getString("allowAddEmpIconYN");
                    memSeq = memberDetails.getString("memberSeqID");
                    famSumIcon = memberDetails.getString("familySumIconYN");
                    parentOpt = memberDetails.getString("parentOptOutYN");
                    allowDel = memberDetails.getString("allowDeleteYN");
                    allowDependDel = memberDetails.getString("allowDeleteDependtYN");
                    balance = memberDetails.getString("balanceSumInsured");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (memberDetails.has("dateOfBirth")) dob = memberDetails.getString("dateOfBirth");
                // Only the Self member sets maxDepCount, which later controls the add button.
                if (memberDetails.getString("relation").equalsIgnoreCase("Self")) {
                    try {
                        maxDepCount = memberDetails.getString("maxDepCount");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String policy = EcardHelper.getLoginValue(this, "login", "selectedEnrollId");
                // Age and relation get a trailing comma, for example "34," and "Spouse,", before
                // reaching the model; "SP" is passed unchanged for every member.
                members.add(new EnrollemberModel(policy, "SP", memberNameStr, memberAgeStr + ",", relate + ",", gen, allowAddIcon, famSumIcon, parentOpt, allowDel, allowDependDel, maxDepCount, memSeq, dob, balance));
            }
        }
        // A fresh adapter is built even when result is empty, so the grid always shows the whole
        // members list.
        memberAdapter = new EnrollMembersAdapter(this, members);
        memberGrid.setAdapter(memberAdapter);
        memberAdapter.notifyDataSetChanged();
    }

}
