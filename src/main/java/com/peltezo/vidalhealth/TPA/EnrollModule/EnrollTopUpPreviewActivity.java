/*
 * Shows a preview of a chosen top-up plan for one member and submits the enrollment to the server.
 * onCreate binds the views, reads the member type from preferences, fills the screen from the plan
 * list passed in the launching intent and wires the process button. That button opens a
 * confirmation dialog that offers saving only when the declaration box is ticked at the time of
 * the tap. Saving posts the sum insured and premium through ServiceCallTask; for members of type
 * PNF, a successful save or a member sequence id of "0" leads to the add-non-floater-member call.
 * The fields memSeqId, prodPlanSeqId, memberTypeId, dialog and requestParams are shared by the
 * click handlers, addNonFloaterMember and the task's result handling.
 */
package com.peltezo.vidalhealth.TPA.EnrollModule;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.call.net.ApiClient;
import app.claims.upload.CoverageDashboardHelper;
import app.claims.upload.EcardHelper;
import app.tpa.enroll.PreviewSpinnerListener;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.TPA.model.TopUpModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EnrollTopUpPreviewActivity extends TPABaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public TextView txtEnrollId;
    public TextView txtSymbol;
    public TextView txtName;
    public TextView txtRelationship;
    public TextView txtAge;
    public TextView txtGender;
    public TextView txtPlanName;
    public TextView txtSumInsured;
    public TextView txtAgeBand;
    public TextView txtPremiumAmt;

    public Button btnProcess;
    public CheckBox declarationCheckBox;
    public Spinner paymentFreqSpinner;
    public RelativeLayout qtn1Layout;
    public RelativeLayout qtn2Layout;
    public RelativeLayout qtn3Layout;
    public TextView txtQtn3Ans;
    public TextView txtQtn2Ans;
    public TextView txtQtn1Ans;
    public TextView txtDeclaration;
    public TextView txtNote;
    public WebView webQtn2Ans;
    public WebView webQtn1Ans;
    public WebView webQtn3Ans;
    public ImageView image;

    public Dialog dialog;

    /**
     * Member type read from the "home" preferences in onCreate; the value "PNF" makes the save
     * flow also add the member as a non-floater.
     */
    public String memberTypeId;
    /**
     * Member sequence id taken from the last plan entry; the value "0" makes the SAVE button call
     * addNonFloaterMember instead of the sum-insured save.
     */
    public String memSeqId;
    public String prodPlanSeqId;

    /**
     * Form parameters of the latest request. Each request builds a fresh map instead of clearing
     * this one, so a map already handed to a running ServiceCallTask is not changed by this code.
     */
    public HashMap<String,String> requestParams;

    /**
     * Builds and posts the add-member request from the "nonfloater" preferences, the login policy
     * ids and the values on screen, with the member type fixed to PNF. It is reached from the SAVE
     * click when memSeqId is "0" and from onPostExecute after a successful sum-insured save. Its
     * own reply does not trigger it again, because onPostExecute checks the request name.
     */
    public void addNonFloaterMember(){
        String name = EcardHelper.getPreference(this, "nonfloater", "name");
        String dob = EcardHelper.getPreference(this, "nonfloater", "dob");
        String relationship = EcardHelper.getPreference(this, "nonfloater", "relationship");
        String gender = EcardHelper.getPreference(this, "nonfloater", "gender");

        requestParams = new HashMap<>();
        requestParams.put("ocoPolicySeq", EcardHelper.getPreference(this, "login", "polseqid"));
        requestParams.put("ocoPolicyGroupSeq", EcardHelper.getPreference(this, "login", "policygrpseqid"));
        requestParams.put("ocoMemSeq", memSeqId);
        requestParams.put("ocoMemName", name);
        requestParams.put("ocoUserDOB", dob);
        requestParams.put("ocoUserRelationship", relationship);
        requestParams.put("ocoUserGender", gender);
        // Removes grouping commas and spaces so only digits are sent, e.g. "5,00,000 " becomes
        // "500000".
        requestParams.put("ocoSumInsured", txtSumInsured.getText().toString().replaceAll(",","").replaceAll(" ",""));
        requestParams.put("memberTypeID", "PNF");
        // Only commas are stripped from the premium here, e.g. "1,250" becomes "1250".
        requestParams.put("addPremium", txtPremiumAmt.getText().toString().replaceAll(",",""));
        requestParams.put("declaration1", "Y");
        // Sends the chosen payment frequency label. The SAVE handler returns early when nothing is
        // selected, before it can reach this call.
        requestParams.put("declaration2", paymentFreqSpinner.getSelectedItem().toString());
        requestParams.put("premiumFlag", "Y");
        requestParams.put("ProdPlanSeqID", prodPlanSeqId);

        // Without a connection no request is sent and only an alert is shown.
        if (CommonMethods.isNetworkConnected(this)) {
            new ServiceCallTask(this, "https://api.example/mobilerest/mobileapp/enrollmentAddNonFlotterMemService", requestParams, "addnonfloattermember").execute();
        } else {
            EcardHelper.showAlertDialog(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Fills the preview from the serialized TopUpModel list in the intent extra "PLANLIST". Each
     * entry overwrites the same views and the two id fields, so after the loop the screen,
     * memSeqId and prodPlanSeqId hold the last entry's values, and an empty list leaves them
     * unset. A missing extra makes planList null, so size() throws, and onCreate catches that.
     */
    public final void populatePlanList() {
        if (getIntent() != null) {
            ArrayList<TopUpModel> planList = new ArrayList<>();
            planList = (ArrayList<TopUpModel>) getIntent().getSerializableExtra("PLANLIST");
            for (int i = 0; i < planList.size(); i++) {


                txtEnrollId.setText(planList.get(i).getEnrollID());
                txtSymbol.setText(planList.get(i).getNamIcon());
                txtName.setText(planList.get(i).getName());
                txtRelationship.setText(planList.get(i).getRelationship());
                txtAge.setText(planList.get(i).getAge());
                txtGender.setText(planList.get(i).getGender());
                txtPlanName.setText(planList.get(i).getPlanName());
                txtSumInsured.setText(planList.get(i).getSumInsured());
                txtAgeBand.setText(planList.get(i).getAgeBand());
                txtPremiumAmt.setText(planList.get(i).getPremiumAmount());
                txtDeclaration.setText(planList.get(i).getDeclarationConfig());

                // These ids are kept for the request bodies that are built when SAVE is tapped.
                memSeqId = planList.get(i).getMemSeqId();
                prodPlanSeqId = planList.get(i).getProdPlanSeqId();

                // The note is rendered as HTML; a failure here is logged, and the rest of the
                // entry is still applied.
                try{
                    txtNote.setText(Html.fromHtml(planList.get(i).getTopupNote()));
                }catch(Exception e){
                    e.printStackTrace();
                }

                // The spinner offers exactly two choices, lump sum first and equal monthly
                // instalment second. The selected label is sent as declaration2.
                ArrayList<String> payment_freq = new ArrayList<>();
                payment_freq.add(planList.get(i).getLumSum());
                payment_freq.add(planList.get(i).getEqualMntInstalment());
                ArrayAdapter paymentFreqAdapter = new ArrayAdapter(this, R.layout.simple_dropdown_item_frequency, R.id.txt_frequency, payment_freq);
                paymentFreqSpinner.setAdapter(paymentFreqAdapter);

                paymentFreqSpinner.setOnItemSelectedListener(new PreviewSpinnerListener(this));

            }
        }
    }

    /**
     * Hooks up the three question toggles and the process button. Each tap builds a fresh dialog.
     * With the declaration unchecked, the dialog only asks for confirmation. With it checked, the
     * dialog shows a summary and turns its button into SAVE, which sends the request.
     */
    public final void setupProcessButton() {

        CoverageDashboardHelper.setupCoverageToggles(this, qtn1Layout, qtn2Layout, qtn3Layout,
                txtQtn1Ans, txtQtn2Ans, txtQtn3Ans,
                webQtn1Ans, webQtn2Ans, webQtn3Ans);

        btnProcess.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog = new Dialog(EnrollTopUpPreviewActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Reuses an alert layout and hides its image and title, so only the message and
                // the button show.
                dialog.setContentView(R.layout.password_reset_link_alert_tpa);
                dialog.setCancelable(true);
                final Button okButton = (Button) dialog.findViewById(R.id.btn_alert_ok);
                ImageView dialogImg = (ImageView) dialog.findViewById(R.id.alert_img);
                dialogImg.setVisibility(View.GONE);
                TextView successText = (TextView) dialog.findViewById(R.id.txt_success);
                successText.setVisibility(View.GONE);
                final TextView msg = (TextView) dialog.findViewById(R.id.txt_successmsg);
                // The default action closes the dialog; it is replaced below when the declaration
                // is ticked.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                if (declarationCheckBox.isChecked()) {
                    okButton.setText("SAVE");
                    msg.setText(Html.fromHtml("I have opted for <b>" + txtPlanName.getText().toString() + "</b> with Top Sum Insured <b>" + "Rs." + txtSumInsured.getText().toString() + "</b> for Premium Rs.<b>" + txtPremiumAmt.getText().toString() + "</b> Once saved, these details will be processed as per the terms of use. "));
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With no payment frequency selected, nothing is sent and the dialog
                            // simply closes.
                            if (paymentFreqSpinner.getSelectedItem() == null) {
                                dialog.dismiss();
                                return;
                            }
                            requestParams = new HashMap<>();
                            requestParams.put("ocoPolicySeq", EcardHelper.getPreference(EnrollTopUpPreviewActivity.this, "login", "polseqid"));
                            requestParams.put("ocoPolicyGroupSeq", EcardHelper.getPreference(EnrollTopUpPreviewActivity.this, "login", "policygrpseqid"));
                            requestParams.put("planPremiumflag", "");
                            // Unlike in addNonFloaterMember, sum insured and premium are sent as
                            // displayed, commas included.
                            requestParams.put("planAmount", txtSumInsured.getText().toString());
                            requestParams.put("enrollmentID", "");
                            requestParams.put("declaration1", "Y");
                            requestParams.put("declaration2", paymentFreqSpinner.getSelectedItem().toString());
                            requestParams.put("ProdPlanSeqID", prodPlanSeqId);
                            requestParams.put("ocoMemSeqId", memSeqId);
                            requestParams.put("optOutfrmTopUpPolYN", "");
                            requestParams.put("addPremiunAmount", txtPremiumAmt.getText().toString());

                            // For PNF members, a memSeqId of "0" goes straight to the add-member
                            // call. Any other PNF id, or any other member type, posts the
                            // sum-insured save first; for PNF, onPostExecute then adds the member
                            // after a successful save.
                            if (memberTypeId.equalsIgnoreCase("PNF")) {
                                if (memSeqId.equalsIgnoreCase("0")) {
                                    addNonFloaterMember();
                                } else {
                                    if (CommonMethods.isNetworkConnected(EnrollTopUpPreviewActivity.this)) {
                                        new ServiceCallTask(EnrollTopUpPreviewActivity.this, "https://api.example/mobilerest/mobileapp/saveEnrollSumInsured", requestParams, "saveenrollsuminsured").execute();
                                    } else {
                                        EcardHelper.showAlertDialog(EnrollTopUpPreviewActivity.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                                    }
                                }
                            } else {
                                if (CommonMethods.isNetworkConnected(EnrollTopUpPreviewActivity.this)) {
                                    new ServiceCallTask(EnrollTopUpPreviewActivity.this, "https://api.example/mobilerest/mobileapp/saveEnrollSumInsured", requestParams, "saveenrollsuminsured").execute();
                                } else {
                                    EcardHelper.showAlertDialog(EnrollTopUpPreviewActivity.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                                }
                            }
                        }
                    });
                    dialog.show();
                } else {
                    okButton.setText("OK");
                    msg.setText("Please confirm on the declaration");
                    dialog.show();
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the preview layout into the base activity's content frame; the view lookups
        // below depend on it.
        getLayoutInflater().inflate(R.layout.enroll_top_up_plan_preview, contentFrame);

        titleText.setText("Top up");

        txtEnrollId = (TextView) findViewById(R.id.txt_enroll_id);
        txtSymbol = (TextView) findViewById(R.id.txt_symbol);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtRelationship = (TextView) findViewById(R.id.txt_relationship);
        txtAge = (TextView) findViewById(R.id.txt_age);
        txtGender = (TextView) findViewById(R.id.txt_gender);
        txtPlanName = (TextView) findViewById(R.id.txt_plan_name);
        txtSumInsured = (TextView) findViewById(R.id.txt_sum_insured);
        txtAgeBand = (TextView) findViewById(R.id.txt_age_band);
        txtPremiumAmt = (TextView) findViewById(R.id.txt_sum_premium_amt);
        btnProcess = (Button) findViewById(R.id.btn_process);
        declarationCheckBox = (CheckBox) findViewById(R.id.checkbox);
        paymentFreqSpinner = (Spinner) findViewById(R.id.spinner_payment_freq);
        qtn1Layout = (RelativeLayout) findViewById(R.id.qtn1);
        qtn2Layout = (RelativeLayout) findViewById(R.id.qtn2);
        qtn3Layout = (RelativeLayout) findViewById(R.id.qtn3);
        txtQtn3Ans = (TextView) findViewById(R.id.txt_qtn3_ans);
        txtQtn2Ans = (TextView) findViewById(R.id.txt_qtn2_ans);
        txtQtn1Ans = (TextView) findViewById(R.id.txt_qtn1_ans);
        txtDeclaration = (TextView) findViewById(R.id.txt_declaration);
        txtNote = (TextView) findViewById(R.id.txt_note);
        webQtn2Ans = (WebView) findViewById(R.id.web_qtn2_ans);
        webQtn1Ans = (WebView) findViewById(R.id.web_qtn1_ans);
        webQtn3Ans = (WebView) findViewById(R.id.web_qtn3_ans);
        image = (ImageView) findViewById(R.id.img);

        // A failure to get or apply the image resource only logs the error.
        try {
            int planId = EcardHelper.getImageResource(this);
            image.setBackgroundResource(planId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // memberTypeId is read before the list is populated. Any exception in either step is
        // logged and the screen may stay partly filled, but the button is still wired below.
        try {
            memberTypeId = EcardHelper.getPreference(this, "home", "memberTypeId");
            populatePlanList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs last, because its listeners use the ids and views set above.
        setupProcessButton();
    }

    /**
     * Posts a form request off the UI thread behind a non-cancelable progress dialog and handles
     * the JSON reply on the UI thread. As an inner class it uses the activity's dialog and
     * memberTypeId. Its requestName decides whether a success chains into addNonFloaterMember.
     */
    public class ServiceCallTask extends AsyncTask<Void, Void, String> {

        public HashMap<String, String> params;
        public String url;
        public Activity activity;
        public ProgressDialog progressDialog;
        public String requestName;
        public String response = null;

        public ServiceCallTask(Activity activity, String url, HashMap<String, String> params, String requestName) {
            this.url = url;
            this.activity = activity;
            this.params = params;
            this.progressDialog = new ProgressDialog(activity, R.style.MyTheme);
            this.requestName = requestName;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... voids) {
            // Runs on a background thread. The reply is passed through concatTwoStrings with an
            // empty string and then returned to onPostExecute.
            response = CommonUtils.concatTwoStrings(ApiClient.postForm(activity, url, params), "");
            return response;
        }

        @Override
        public void onPostExecute(String data) {
            super.onPostExecute(data);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty reply skips all handling, so the confirmation dialog stays open.
            if (data != null && !data.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("status")) {
                        final String status = jsonObject.getString("status");
                        // getString throws JSONException if StatusMessage is absent; that is
                        // caught below, and then no alert is shown and the dialog stays open.
                        String statusMsg = jsonObject.getString("StatusMessage");
                        EcardHelper.showAlertDialog(EnrollTopUpPreviewActivity.this, "", statusMsg);
                        // Closes the confirmation dialog whatever the status. The alert shows the
                        // server message for both success and failure.
                        dialog.dismiss();

                        // After a successful save for a PNF member, the non-floater member is added as well
                        if (!requestName.equalsIgnoreCase("addnonfloattermember")) {
                            // Only a SUCCESS status continues. The name check above keeps the
                            // add-member reply from calling addNonFloaterMember again.
                            if (status.equalsIgnoreCase("SUCCESS")) {
                                if (memberTypeId.equalsIgnoreCase("PNF")) {
                                    dialog.dismiss();
                                    addNonFloaterMember();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Dismisses the progress dialog only if it is still showing, covering any path where
            // the first attempt did not close it.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
