/*
 * Shows top-up sum-insured plans for one member, and the next button leads on from there. onCreate
 * fills a member header from the serialized membersList extra, then builds the request. Members of
 * type "PNF" send policy, group, age, member and relationship ids taken from the launching intent;
 * all others send the stored policy and group sequence ids. FetchTopUpTask posts the form in the
 * background and, on success, turns each plan in result into a TopUpModel that also copies the
 * member text shown in the header, then lists the plans vertically. The header is filled before
 * the task starts, so its text is in place when the reply is handled.
 */
package com.peltezo.vidalhealth.TPA.EnrollModule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tpa.enroll.TopUpPreviewListener;
import app.tpa.enroll.TopUpPlanAdapter;
import app.tpa.enroll.TopUpActivityCallback;
import app.claims.upload.EcardHelper;
import app.call.net.ApiClient;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.TPA.model.TopUpModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnrollTopUpActivity extends TPABaseActivity {
    public HashMap<String, String> params;
    public HashMap<String, String> topUpParams;

    public RecyclerView plansRecycler;
    public ArrayList<TopUpModel> selectedPlans;
    /**
     * Plans parsed from the reply in server order; they back the list adapter.
     */
    public ArrayList<TopUpModel> topUpPlans;
    public TextView enrollIdView, symbolView, nameView, relationshipView, ageView, genderView;
    public ImageView memberImage;

    /**
     * Set from the ocoMemSeq extra only for PNF members; stays empty otherwise.
     */
    public String memberSeq = "";
    public Button nextButton;

    /**
     * Taken from plans that carry topupNote or declarationConfig; a plan without them gets the
     * value from the most recent earlier plan that had one.
     */
    public String topUpNote, declarationConfig;
    public static final int DEFAULT_VALUE=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(
                R.layout.activity_enroll_top_up, contentFrame);
        titleText.setText("Top up");
        // Decides which endpoint and which parameter source are used below.
        String memberTypeId = EcardHelper.getLoginValue(this, "home", "memberTypeId");
        
        topUpPlans = new ArrayList<>();
        plansRecycler = (RecyclerView) findViewById(R.id.recyle_view_plans);
        // A fixed size lets the list skip re-measuring itself when the adapter contents change.
        plansRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(plansRecycler.getContext(), LinearLayoutManager.VERTICAL, false);
        plansRecycler.setLayoutManager(layoutManager);

        // Failures while filling the header, such as a missing membersList extra, are only logged,
        // so the plan request still goes out.
        try {
            showMemberDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // PNF members take their request values from intent extras rather than stored login
        // values; a missing extra goes into the map as null.
        if (memberTypeId.equalsIgnoreCase("PNF")) {
            String ocoPolicySeq = "", ocoPolicyGroupSeq = "", ocoAge = "", relationshipTypeId = "";
            Intent intent = getIntent();
            if (intent != null) {
                ocoPolicySeq = intent.getStringExtra("ocoPolicySeq");
                ocoPolicyGroupSeq = intent.getStringExtra("ocoPolicyGroupSeq");
                ocoAge = intent.getStringExtra("ocoAge");
                memberSeq = intent.getStringExtra("ocoMemSeq");
                relationshipTypeId = intent.getStringExtra("relationshipTypeId");
            }
            topUpParams = new HashMap<String, String>();

            topUpParams.put("ocoPolicySeq", ocoPolicySeq);
            topUpParams.put("ocoPolicyGroupSeq", ocoPolicyGroupSeq);
            topUpParams.put("ocoAge", ocoAge);
            topUpParams.put("ocoMemSeq", memberSeq);
            topUpParams.put("relationshipTypeId", relationshipTypeId);

            if (CommonMethods.isNetworkConnected(this)) {
                new EnrollTopUpActivity.FetchTopUpTask(this, "https://tpaportal.example/mobilerest/mobileapp/selectEnroPNFSumInsured", topUpParams).execute();
            } else {
                EcardHelper.showOkDialog(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        } else {
            params = new HashMap<String, String>();

            params.put("ocoPolicySeq", EcardHelper.getLoginValue(this, "login", "polseqid"));
            params.put("ocoPolicyGroupSeq", EcardHelper.getLoginValue(this, "login", "policygrpseqid"));

            if (CommonMethods.isNetworkConnected(this)) {
                new EnrollTopUpActivity.FetchTopUpTask(this, "https://tpaportal.example/mobilerest/mobileapp/selectEnroSumInsured", params).execute();
            } else {
                EcardHelper.showOkDialog(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new TopUpPreviewListener(this));
    }

    /**
     * Binds the header views, sets the policy icon and writes members from the membersList extra
     * into the header. With several members each overwrites the previous one, so the final entry
     * is what the header shows. A null extra throws at size(), and the caller logs it.
     */
    public final void showMemberDetails() {
        enrollIdView = (TextView) findViewById(R.id.txt_enroll_id);
        symbolView = (TextView) findViewById(R.id.txt_symbol);
        nameView = (TextView) findViewById(R.id.txt_name);
        relationshipView = (TextView) findViewById(R.id.txt_relationship);
        ageView = (TextView) findViewById(R.id.txt_age);
        genderView = (TextView) findViewById(R.id.txt_gender);
        memberImage = (ImageView) findViewById(R.id.img);

        try {
            // If the icon lookup fails, the error is logged and the image is left without a
            // background.
            int policyIcon = EcardHelper.getPolicyIconRes(this);
            memberImage.setBackgroundResource(policyIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getIntent() != null) {
            ArrayList<TopUpModel> users = new ArrayList<>();
            users = (ArrayList<TopUpModel>) getIntent().getSerializableExtra("membersList");

            for (int i = 0; i < users.size(); i++) {
                enrollIdView.setText(users.get(i).getEnrollID());
                symbolView.setText(EcardHelper.getInitials(users.get(i).getName()));
                nameView.setText(users.get(i).getName());
                relationshipView.setText(users.get(i).getRelationship());
                ageView.setText(users.get(i).getAge());
                genderView.setText(users.get(i).getGender());
            }
        }
    }

    /**
     * Posts params to url behind a non-cancelable progress dialog and turns the result array of a
     * SUCCESS reply into TopUpModel rows for the list.
     */
    public class FetchTopUpTask extends AsyncTask<Void, Void, String> {
        public String response = null;
        public Activity activity;

        public ProgressDialog progressDialog;
        public String url;
        public HashMap<String, String> params;

        public FetchTopUpTask(final Activity activity, String url, HashMap<String, String> params) {
            this.url = url;
            this.activity = activity;
            this.params = params;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... unused) {
            response = ApiClient.postForm(activity, url, params);
            // Concatenating with "" turns a null reply into the text "null", which fails JSON
            // parsing and is only logged.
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
            if (response != null && !response.equals("")) {
                try {
                    JSONObject jobj = new JSONObject(response);
                    if (jobj.has("status")) {
                        String statusStr = jobj.getString("status");
                        if (statusStr.equalsIgnoreCase("SUCCESS")) {
                            if (jobj.has("result")) {
                                JSONArray plansArray = jobj.getJSONArray("result");

                                // prodPlanName, planAmount, combineAge, premiumDeductionOption,
                                // proRata, prodPlanSeqId and selectedYN are required. A missing
                                // key throws JSONException, which ends the loop, so no adapter is
                                // set for this reply.
                                if(plansArray.length()!=0){
                                    for (int i = 0; i < plansArray.length(); i++) {
                                        JSONObject planDetails = plansArray.getJSONObject(i);

                                        String planName = planDetails.getString("prodPlanName");
                                        String sumInsured = planDetails.getString("planAmount");
                                        String conditDesc = planDetails.getString("combineAge");
                                        String premDeduction = planDetails.getString("premiumDeductionOption");
                                        String policyPeriod = planDetails.getString("proRata");
                                        String planId = planDetails.getString("prodPlanSeqId");
                                        String selectedPlan;
                                        String selected = planDetails.getString("selectedYN");
                                        // selectedPlan holds the plan's own name when the server
                                        // marks it "Y", and an empty string otherwise.
                                        if (selected.equalsIgnoreCase("Y")) selectedPlan = planName;
                                        else selectedPlan = "";
                                        if (planDetails.has("topupNote")) topUpNote = planDetails.getString("topupNote");
                                        if (planDetails.has("declarationConfig")) declarationConfig = planDetails.getString("declarationConfig");
                                        String instal = "";
                                       if (planDetails.has("equalMntInstalment")) instal = planDetails.getString("equalMntInstalment");

                                        String lumsum = "";
                                        if (planDetails.has("lumSum")) lumsum = planDetails.getString("lumSum");
                                        // The stored prodPlanSeqId is overwritten for each plan,
                                        // so after the loop it holds the last plan's id.
                                        EcardHelper.putPrefString(EnrollTopUpActivity.this, "topup", "prodPlanSeqId", planId);
                                        // Each model copies the header text, so every plan row
                                        // carries the member details; the false flag and the two
                                        // nulls are the same for every plan.
                                        topUpPlans.add(new TopUpModel(planName, sumInsured, conditDesc, premDeduction, policyPeriod, null,
                                                enrollIdView.getText().toString(), nameView.getText().toString(), symbolView.getText().toString(), relationshipView.getText().toString(),
                                                ageView.getText().toString(), genderView.getText().toString(), false, topUpNote, declarationConfig, null, lumsum, instal, planId, selectedPlan));
                                    }
                                }

                                // The adapter is set whenever result exists, even when it is
                                // empty, which gives an empty list.
                                TopUpPlanAdapter planAdapter = new TopUpPlanAdapter(EnrollTopUpActivity.this, topUpPlans, new TopUpActivityCallback(EnrollTopUpActivity.this));
                                plansRecycler.setAdapter(planAdapter);
                            }
                        } else {
                            // A non-success status shows the server's StatusMessage; if that key
                            // is missing, the JSONException is logged instead.
                            EcardHelper.showOkDialog(EnrollTopUpActivity.this, "", jobj.getString("StatusMessage"));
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
}
