/*
 * Shows a member's health e-cards and coverage balances in a card carousel with a detail view.
 * onCreate loads login preferences, then bindViews wires the views and posts the first request;
 * every request runs in EcardRequestTask, whose onPostExecute sends the reply to a parser chosen
 * by request type. The member-list reply fills the spinners and calls requestMemberEcards, whose
 * reply builds the carousel through parseEcardResponse and setupRecycler. Scrolling stores the
 * visible member under the "ecard" preferences, and populateEcard reads them back to fill the
 * detail view and request sum-insured figures for parseSumInsuredResponse; any failed or
 * unparsable reply falls back to buildEcardList, which shows members without card images.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.EcardShareClickListener;
import app.listeners.EcardQuestionToggleClickListener;
import app.listeners.EcardActionClickListener;
import app.listeners.EcardDetailActionClickListener;
import app.listeners.EcardShareLinkClickListener;
import app.listeners.EcardEnrollSelectListener;
import app.listeners.CardDetailsToggleListener;
import app.listeners.EcardVisibilityClickListener;
import app.listeners.EcardLoadCallback;
import app.listeners.PolicyTypesClickListener;
import app.tpa.adapter.MemberEcardAdapter;
import app.tpa.adapter.EnrollIdSpinnerAdapter;
import app.tpa.adapter.PolicyTypeAdapter;
import app.claims.upload.EcardHelper;
import app.text.CommonUtils;
import app.call.net.ApiClient;
import ui.callbacks.EcardCallback;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.EcardModel;
import com.peltezo.vidalhealth.TPA.model.EnrollIdListModel;
import com.peltezo.vidalhealth.TPA.model.MultipleEcardModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements EcardCallback for the card adapter. Its fields are public and are read through this
 * activity, which is passed to the listener objects built in onCreate, populateEcard and
 * EcardRequestTask.
 */
public class EcardActivity extends TPABaseActivity implements EcardCallback {
    public static RecyclerView ecardRecycler;
    public Activity activity;
    /**
     * Cards in carousel order. buildEcardList and parseEcardResponse replace it with a new list,
     * and each setupRecycler call hands the list of that moment to a new adapter.
     */
    public ArrayList<EcardModel> ecardList;
    public boolean isEnrolled = false;
    public MemberEcardAdapter adapter;
    public ImageButton nextButton, backButton;
    /**
     * beforeSwipeLayout holds the carousel and afterSwipeLayout the detail view; onBackPressed
     * switches from the detail view back to the carousel.
     */
    public RelativeLayout swipeLayout, beforeSwipeLayout, afterSwipeLayout, policyTypeDropDown, qtn1Layout, qtn2Layout, nonHclContactLayout, hclContactLayout, opdLayout, ipdLayout, ipdOpdLayout;
    public boolean isSwipeMode;
    public LinearLayout otherContactLayout, vhcContactLayout;
    public Button okButton;
    /**
     * Every member row from the policy-type reply, with repeated policy numbers.
     * uniqueEnrollIdList keeps the first row per policy number for the spinners, and
     * multipleEcardList holds the selected policy's rows whose cards are requested.
     */
    public ArrayList<EnrollIdListModel> enrollIdList;
    public ArrayList<EnrollIdListModel> uniqueEnrollIdList;
    public ArrayList<MultipleEcardModel> multipleEcardList;
    /**
     * Both spinners share one adapter built from uniqueEnrollIdList, and each is given an
     * EcardEnrollSelectListener.
     */
    public Spinner enrollIdSpinner, enrollIdSwipeSpinner;
    /**
     * Sent as hospType only by populateEcard's first employer-type branch; the initial "OP"
     * matches the OPD toggle that bindViews styles as selected.
     */
    public String patientType = "OP";
    public TextView
            qtn2Answer, swipeSymbolText, swipeNameText, swipeRelationshipText, swipeGenderText, groupNameText, membershipNoText,
            swipeAgeText, sumInsuredText, ageBandText, paymentFrequencyText, sumPremiumText, empNoText, sumInsuredTitleText, ageBandTitleText,
            premiumTitleText, opdLabel, ipdLabel;
    /**
     * ecardSampleImage shows the selected member's decoded card or the bundled default picture,
     * and populateEcard gives it a click listener for that member.
     */
    public ImageView
            shareButton, downloadButton, ecardSampleImage;
    /**
     * A new map is made before each request is built, so a task that is already running keeps the
     * map it was given.
     */
    public HashMap<String, String> requestParams;
    public boolean isLoading = false;
    public LatoRegularText telNoText;
    /**
     * Set in onCreate from login preferences. employerType and selectedClaimType pick the endpoint
     * for every request, and selectedEnrollId is the policy number whose members are shown.
     */
    public String selectedEnrollId, selectedClaimType = "", selectedOpClaimType = "", employerType = "", claimType = "";
    public int selectedIndex = 0;
    /**
     * Set in parseEnrollIdResponse before any card arrives; the arrow handlers in setupRecycler
     * read this field.
     */
    public LinearLayoutManager layoutManager;
    public LinearLayout qtn1Answer, optionsLayout;
    /**
     * Comes from the is_itc login flag; it switches the sum-insured titles to budget wording and
     * replaces the contact phone text.
     */
    public boolean isItc = false;
    /**
     * When this is "Y" and isItc is false, the sum-insured title reads "Max. Benefit Limit".
     */
    public String benefitFlag = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the base activity's contentFrame, so the base layout and its titleText
        // stay around this screen.
        getLayoutInflater().inflate(R.layout.activity_ecard, contentFrame);
        activity = this;
        titleText.setText("E-card");
        // These reads come before bindViews because bindViews picks its endpoint from employerType
        // and selectedClaimType. If one read throws, the fields after it keep their initial "" or
        // false.
        try {
            selectedClaimType = EcardHelper.getLoginValue(activity, "login", "SelectedClaimType");
            claimType = EcardHelper.getLoginValue(activity, "login", "ClaimType");
            selectedOpClaimType = EcardHelper.getLoginValue(activity, "login", "SelectedClaimTypeOP");
            benefitFlag = EcardHelper.getLoginValue(activity, "login", "benifitYN");
            isItc = EcardHelper.getPrefBoolean(activity, "login", "is_itc");
            employerType = EcardHelper.getLoginValue(activity, "login", "SfOracleEmp");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // bindViews also posts the first request. Its reply is handled on the main thread only
        // after onCreate returns, so selectedEnrollId, read on the next line, is set by then.
        bindViews();
        selectedEnrollId = EcardHelper.getLoginValue(this, "login", "selectedEnrollId");

        // The swipe area gets both a click listener and a touch listener, each built around this
        // activity.
        swipeLayout.setOnClickListener(new EcardVisibilityClickListener(this));
        swipeLayout.setOnTouchListener(new EcardLoadCallback(this, this));
        policyTypeDropDown.setOnClickListener(new PolicyTypesClickListener(this));
        qtn1Layout.setOnClickListener(new EcardQuestionToggleClickListener(this));
        qtn2Layout.setOnClickListener(new CardDetailsToggleListener(this));
    }

    @Override
    public void onBackPressed() {
        // While the detail view is open, back returns to the carousel instead of closing the
        // screen; only with the carousel showing does back finish the activity.
        if (afterSwipeLayout.getVisibility() == View.VISIBLE) {
            afterSwipeLayout.setVisibility(View.GONE);
            beforeSwipeLayout.setVisibility(View.VISIBLE);
            // For this employer-type and claim-type pair, the IPD/OPD toggle is hidden again on
            // leaving the detail view.
            if (employerType.equalsIgnoreCase("sfOracleEmp") && claimType.equalsIgnoreCase("IndividualOPLogin")) {
                ipdOpdLayout.setVisibility(View.GONE);
            }
        } else {

            super.onBackPressed();
        }
    }

    /**
     * Fills the detail view for the member last stored under the "ecard" preferences by the
     * carousel's scroll listener, then requests that member's sum-insured figures. It is static
     * and works on the activity it is given; the OPD/IPD handlers in bindViews call it after
     * changing patientType.
     */
    public static void populateEcard(EcardActivity ecardActivity) {

        String apiUrl;
        // ecarduserid and ecardpolicygrpseqid go into the request. policygrpseqid reads the same
        // key again and is the value the image, download and share listeners receive.
        String ecardUserId = EcardHelper.getLoginValue(ecardActivity, "ecard", "ecarduserid");
        String ecardPolicyGrpSeqId = EcardHelper.getLoginValue(ecardActivity, "ecard", "ecardpolicygrpseqid");
        String ecardname = EcardHelper.getLoginValue(ecardActivity, "ecard", "ecardname");
        String ecardrelationship = EcardHelper.getLoginValue(ecardActivity, "ecard", "ecardrelationship");
        String ecardage = EcardHelper.getLoginValue(ecardActivity, "ecard", "ecardage");
        String ecardgender = EcardHelper.getLoginValue(ecardActivity, "ecard", "ecardgender");
        String encodedImage = EcardHelper.getLoginValue(ecardActivity, "ecard", "entity");
        String policygrpseqid = EcardHelper.getLoginValue(ecardActivity, "ecard", "ecardpolicygrpseqid");
        String ecardMemSeqId = EcardHelper.getLoginValue(ecardActivity, "ecard", "ecardmemseqid");

        // An image that is empty or the text "null" falls back to the bundled healthcard drawable.
        // buildEcardList clears this key to "", so members without images take this path.
        if (!encodedImage.equals("") && !encodedImage.equals("null") && !encodedImage.equals(null)) {
            byte[] decodedString = Base64.decode(encodedImage.getBytes(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            ecardActivity.ecardSampleImage.setImageBitmap(decodedByte);
        } else {
            Bitmap decodedByte = BitmapFactory.decodeResource(ecardActivity.getResources(), R.drawable.healthcard);
            ecardActivity.ecardSampleImage.setImageBitmap(decodedByte);
        }


        // Reduces the stored gender code to one letter: "MAL" in any case gives M, "FEM" gives F,
        // and anything else, "" included, gives O.
        String gender;
        if (ecardgender.equalsIgnoreCase("MAL")) {
            gender = "M";
        } else if (ecardgender.equalsIgnoreCase("FEM")) {
            gender = "F";
        } else {
            gender = "O";
        }
        // Shows the name's first letter. The name must not be empty: substring(0, 1) throws on "",
        // and the exception leaves the method before any request is sent.
        ecardActivity.swipeSymbolText.setText(ecardname.substring(0, 1));
        ecardActivity.swipeNameText.setText(ecardname);
        TextView textView = ecardActivity.swipeRelationshipText;
        CommonUtils.setTextConcat(ecardrelationship, ",", textView);
        CommonUtils.setTextConcat(ecardage, ",", ecardActivity.swipeAgeText);
        ecardActivity.swipeGenderText.setText(gender);

        // The image, download and share controls all receive this member's encoded image and its
        // two sequence ids.
        ecardActivity.ecardSampleImage.setOnClickListener(new EcardActionClickListener(ecardActivity, encodedImage, policygrpseqid, ecardMemSeqId));
        ecardActivity.downloadButton.setOnClickListener(new EcardDetailActionClickListener(ecardActivity, encodedImage,  policygrpseqid,  ecardMemSeqId));
        ecardActivity.shareButton.setOnClickListener(new EcardShareLinkClickListener(ecardActivity, encodedImage,  policygrpseqid,  ecardMemSeqId));

        ecardActivity.requestParams = new HashMap<>();

        // Branch order matters. The first two branches need a particular employer type together
        // with IPD or OPD. The third takes IndividualOPLogin or an OPD case that neither matched,
        // and the last takes everything else. Only the first branch sends hospType, so only there
        // does the OPD/IPD toggle change the request.
        if (ecardActivity.employerType.equalsIgnoreCase("sfOracleEmp") && (ecardActivity.selectedClaimType.equalsIgnoreCase("IPD") || ecardActivity.selectedClaimType.equalsIgnoreCase("OPD"))) {
            String corporateId = EcardHelper.getLoginValue(ecardActivity, "login", "corporate_id");
            // Title precedence is isItc, then benefitFlag "Y", then the default. Only the isItc
            // case also renames the balance title; the same rule repeats in every branch.
            if (ecardActivity.isItc) {
                ecardActivity.sumInsuredTitleText.setText("Budget");
                ecardActivity.ageBandTitleText.setText("Balance Budget");
            } else if(ecardActivity.benefitFlag.equals("Y")){
                ecardActivity.sumInsuredTitleText.setText("Max. Benefit Limit");
            }else {
                ecardActivity.sumInsuredTitleText.setText("Sum Insured");
            }

            // When the corporate id equals this value, ignoring case, the other contact list is
            // shown and the pending-amount title changes.
            if (corporateId.equalsIgnoreCase("HCL")) {
                ecardActivity.nonHclContactLayout.setVisibility(View.GONE);
                ecardActivity.hclContactLayout.setVisibility(View.VISIBLE);
                ecardActivity.premiumTitleText.setText("Settlement Amount");

            } else {
                ecardActivity.hclContactLayout.setVisibility(View.GONE);
                ecardActivity.nonHclContactLayout.setVisibility(View.VISIBLE);
                ecardActivity.premiumTitleText.setText("Pending Amount");

            }

            // This branch, the second and the last send mUserId and mPolicyGroupSeqId from the
            // stored member. The third branch sends the login's enrolment number instead.
            ecardActivity.requestParams.put("mUserId", ecardUserId);
            ecardActivity.requestParams.put("mPolicyGroupSeqId", ecardPolicyGrpSeqId);
            ecardActivity.requestParams.put("hospType", ecardActivity.patientType);
            apiUrl = "https://sf-portal.example:9443/mobilerest/PortalServices/portalEmpDepDetails";

        } else if (ecardActivity.employerType.equalsIgnoreCase("SFORA") && (ecardActivity.selectedClaimType.equalsIgnoreCase("IPD") || ecardActivity.selectedClaimType.equalsIgnoreCase("OPD"))) {
            String corporateId = EcardHelper.getLoginValue(ecardActivity, "login", "corporate_id");
            if (ecardActivity.isItc) {
                ecardActivity.sumInsuredTitleText.setText("Budget");
                ecardActivity.ageBandTitleText.setText("Balance Budget");
            } else if(ecardActivity.benefitFlag.equals("Y")){
                ecardActivity.sumInsuredTitleText.setText("Max. Benefit Limit");
            }else {
                ecardActivity.sumInsuredTitleText.setText("Sum Insured");
            }
            if (corporateId.equalsIgnoreCase("HCL")) {
                ecardActivity.nonHclContactLayout.setVisibility(View.GONE);
                ecardActivity.hclContactLayout.setVisibility(View.VISIBLE);
                ecardActivity.premiumTitleText.setText("Settlement Amount");

            } else {
                ecardActivity.hclContactLayout.setVisibility(View.GONE);
                ecardActivity.nonHclContactLayout.setVisibility(View.VISIBLE);
                ecardActivity.premiumTitleText.setText("Pending Amount");

            }
            ecardActivity.requestParams.put("mUserId", ecardUserId);
            ecardActivity.requestParams.put("mPolicyGroupSeqId", ecardPolicyGrpSeqId);
            apiUrl = "https://tpa-portal.example/mobilerest/PortalServices/portalEmpDepDetails";


        } else if (ecardActivity.selectedClaimType != null && !ecardActivity.selectedClaimType.equalsIgnoreCase("") && ecardActivity.selectedClaimType.equalsIgnoreCase("IndividualOPLogin") || ecardActivity.selectedClaimType.equalsIgnoreCase("OPD")) {

            // Reached for IndividualOPLogin, or for OPD when neither employer-type branch matched.
            // No contact list is switched here, and the pending title becomes "Under Process".
            if (ecardActivity.isItc) {
                ecardActivity.sumInsuredTitleText.setText("Budget");
                ecardActivity.ageBandTitleText.setText("Balance Budget");
            } else if(ecardActivity.benefitFlag.equals("Y")){
                ecardActivity.sumInsuredTitleText.setText("Max. Benefit Limit");
            }else {
                ecardActivity.sumInsuredTitleText.setText("Sum Insured");
            }
            ecardActivity.premiumTitleText.setText("Under Process");

            String enrolmentNumber = "";
            String policyGrpSeqId = "";
            // The reads sit inside try, so a failure leaves these values as "" and the request
            // still goes out with empty fields.
            try {
                enrolmentNumber = EcardHelper.getLoginValue(ecardActivity.activity, "login", "tpaenrolnbr");
                policyGrpSeqId = EcardHelper.getLoginValue(ecardActivity, "login", "policygrpseqid");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ecardActivity.requestParams.put("enrollID", enrolmentNumber);
            ecardActivity.requestParams.put("mPolicyGroupSeqId", policyGrpSeqId);
            apiUrl = "https://selffund-portal.example:8443/rest/mobile/portalEmpDepDetailsOP";
        } else {

            // Default for every other combination. It handles titles and contacts like the
            // employer-type branches and posts to the same endpoint as the second branch.
            String corporateId = EcardHelper.getLoginValue(ecardActivity, "login", "corporate_id");
            if (ecardActivity.isItc) {
                ecardActivity.sumInsuredTitleText.setText("Budget");
                ecardActivity.ageBandTitleText.setText("Balance Budget");
            } else if(ecardActivity.benefitFlag.equals("Y")){
                ecardActivity.sumInsuredTitleText.setText("Max. Benefit Limit");
            }else {
                ecardActivity.sumInsuredTitleText.setText("Sum Insured");
            }

            if (corporateId.equalsIgnoreCase("HCL")) {
                ecardActivity.nonHclContactLayout.setVisibility(View.GONE);
                ecardActivity.hclContactLayout.setVisibility(View.VISIBLE);
                ecardActivity.premiumTitleText.setText("Settlement Amount");

            } else {
                ecardActivity.hclContactLayout.setVisibility(View.GONE);
                ecardActivity.nonHclContactLayout.setVisibility(View.VISIBLE);
                ecardActivity.premiumTitleText.setText("Pending Amount");

            }
            ecardActivity.requestParams.put("mUserId", ecardUserId);
            ecardActivity.requestParams.put("mPolicyGroupSeqId", ecardPolicyGrpSeqId);
            apiUrl = "https://tpa-portal.example/mobilerest/PortalServices/portalEmpDepDetails";

        }
        // The request is sent only when a network is present; otherwise a dialog says so. The task
        // is an inner class, so it is created through the given activity.
        if(CommonMethods.isNetworkConnected(ecardActivity)) {
            EcardRequestTask requestTask = ecardActivity.new EcardRequestTask(ecardActivity, apiUrl, ecardActivity.requestParams, "suminsureddashboard");
            requestTask.execute();
        }else {
            EcardHelper.showOkDialog(ecardActivity,"No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

    }

    // Opens the card image when one is stored, otherwise tells the user it is missing.
    public static void handleEcardImage(EcardActivity ecardActivity, String encodedImage, String policygrpseqid, String ecardMemSeqId) {
        // Uses the same empty-or-"null" test as populateEcard. The download dialog receives the
        // claim type along with the two ids.
        if (!encodedImage.equals("") && !encodedImage.equals("null") && !encodedImage.equals(null)) {
            EcardHelper.showEcardDownloadDialog(ecardActivity.activity, ecardActivity.selectedClaimType, policygrpseqid, ecardMemSeqId);
        } else {
            EcardHelper.showOkDialog(ecardActivity, "", "This image is not available");
        }
    }

    /**
     * Collects the selected policy's members from enrollIdList, joins their member sequence ids
     * and requests their card images as an "ecardview" task. parseEnrollIdResponse calls it once
     * the member list exists.
     */
    public void requestMemberEcards() {
        selectedEnrollId = EcardHelper.getLoginValue(EcardActivity.this, "login", "selectedEnrollId");
        requestParams = new HashMap<>();
        // HashMap.put replaces a key, so this login value is overwritten below by the last matched
        // member's policy group, or by "" when no member matched.
        requestParams.put("mPolicyGroupSeqId", EcardHelper.getLoginValue(EcardActivity.this, "login", "policygrpseqid"));
        String policyGrpSeqId = "";
        StringBuilder memStringId = new StringBuilder();
        // With no member list, multipleEcardList stays as it was and both ids are sent as empty
        // strings.
        if (enrollIdList != null && enrollIdList.size() != 0) {
            multipleEcardList = new ArrayList<>();
            for (int i = 0; i < enrollIdList.size(); i++) {
                // Both branches keep a row only when its policy number equals selectedEnrollId,
                // ignoring case. multipleEcardList therefore holds that policy's members in reply
                // order.
                if (selectedClaimType != null && !selectedClaimType.equalsIgnoreCase("") && selectedClaimType.equalsIgnoreCase("OPD")) {
                        if (enrollIdList.get(i).getPolicyNo().equalsIgnoreCase(selectedEnrollId)) {
                            multipleEcardList.add(new MultipleEcardModel(enrollIdList.get(i).getMemSeqId(),
                                    enrollIdList.get(i).getName(),
                                    enrollIdList.get(i).getRelationship(),
                                    enrollIdList.get(i).getAge(),
                                    enrollIdList.get(i).getGender(),
                                    enrollIdList.get(i).getUserid(),
                                    enrollIdList.get(i).getPolicyGrpSeqId(),
                                    enrollIdList.get(i).getPolicyNo(), enrollIdList.get(i).getEnrollId()));
                        }
                } else {
                    if (enrollIdList.get(i).getPolicyNo().equalsIgnoreCase(selectedEnrollId)) {
                        multipleEcardList.add(new MultipleEcardModel(enrollIdList.get(i).getMemSeqId(),
                                enrollIdList.get(i).getName(),
                                enrollIdList.get(i).getRelationship(),
                                enrollIdList.get(i).getAge(),
                                enrollIdList.get(i).getGender(),
                                enrollIdList.get(i).getUserid(),
                                enrollIdList.get(i).getPolicyGrpSeqId(),
                                enrollIdList.get(i).getPolicyNo(), enrollIdList.get(i).getEnrollId()));
                    }
                }
            }
            // Builds a comma-separated list of member ids. One member gives just its id. With
            // several, each id gets a comma in front and a leading comma becomes a space: ids 11,
            // 12 and 13 build " 11", then " 11,12", then " 11,12,13". policyGrpSeqId ends as the
            // last member's value.
            for (int i = 0; i < multipleEcardList.size(); i++) {
                if (multipleEcardList.size() == 1) {
                    memStringId.append(multipleEcardList.get(i).getMemSeqId());
                    policyGrpSeqId = multipleEcardList.get(i).getPolicygrpseqid();
                } else {
                    memStringId.append(",");
                    memStringId.append(multipleEcardList.get(i).getMemSeqId());
                    if (memStringId.charAt(0) == ','){
                        memStringId.setCharAt(0,' ');
                    }
                    policyGrpSeqId = multipleEcardList.get(i).getPolicygrpseqid();
                }
            }
        }
        requestParams.put("mPolicyGroupSeqId", policyGrpSeqId);
        requestParams.put("mMemberSeqId", CommonUtils.newBuilderWithString("").append(memStringId.toString()).toString());
        String apiUrl;
        // The endpoint follows the same employer-type and claim-type order as the other request
        // builders, but here the first branch also accepts IndividualOPLogin. Every branch sends
        // the same template key.
        if (employerType.equalsIgnoreCase("sfOracleEmp") && (selectedClaimType.equalsIgnoreCase("IndividualOPLogin") || selectedClaimType.equalsIgnoreCase("OPD") || selectedClaimType.equalsIgnoreCase("IPD"))) {
            requestParams.put("mtemplateName", EcardHelper.getLoginValue(this, "login", "templateidselffund"));
            apiUrl = "https://sf-portal.example:9443/mobilerest/PortalServices/EcardPrint";
        } else if (employerType.equalsIgnoreCase("SFORA") && (selectedClaimType.equalsIgnoreCase("IPD") || (selectedClaimType.equalsIgnoreCase("OPD")))) {
            requestParams.put("mtemplateName", EcardHelper.getLoginValue(this, "login", "templateidselffund"));
            apiUrl = "https://tpa-portal.example/mobilerest/PortalServices/EcardPrint";
        } else if (selectedClaimType != null && !selectedClaimType.equalsIgnoreCase("") && selectedClaimType.equalsIgnoreCase("IndividualOPLogin") || selectedClaimType.equalsIgnoreCase("OPD")) {
            requestParams.put("mtemplateName", EcardHelper.getLoginValue(this, "login", "templateidselffund"));
            apiUrl = "https://selffund-portal.example:8443/rest/mobile/EcardPrintOP";
        } else {
            requestParams.put("mtemplateName", EcardHelper.getLoginValue(this, "login", "templateidselffund"));
            apiUrl = "https://tpa-portal.example/mobilerest/PortalServices/EcardPrint";
        }
        // Without a network nothing is sent and no dialog appears, so the carousel stays as it
        // was.
        if(CommonMethods.isNetworkConnected(this)) {
            EcardRequestTask requestTask = new EcardRequestTask(this, apiUrl, requestParams, "ecardview");
            requestTask.execute();
        }
    }

    public final void readEcardFields(ArrayList<EcardModel> ecardList) {
        for (int i = 0; i < ecardList.size(); i++) {
            String ecardname = ecardList.get(0).getName();
            String ecardrelationship = ecardList.get(0).getRelationship();
            String ecardage = ecardList.get(0).getAge();
            String ecardgender = ecardList.get(0).getGender();
            String ecardUserId = ecardList.get(0).getUserid();
            String ecardPolicyGrpSeqId = ecardList.get(0).getPolicygrpseqid();
            String encodedImage = ecardList.get(0).getEntity();
        }
    }

    /**
     * Fallback when a request fails or returns no success. It lists the members in
     * multipleEcardList without card images and passes them to the carousel.
     */
    public void buildEcardList() {
        try {
            // Clears the stored image, so populateEcard shows the default picture instead of an
            // earlier member's card.
            EcardHelper.putPrefString(EcardActivity.this, "ecard", "entity", "");
            ecardList = new ArrayList<>();
            // If multipleEcardList was never built, size() throws and the outer catch only logs
            // it.
            if (multipleEcardList.size() != 0) {
                for (int i = 0; i < multipleEcardList.size(); i++) {
                    // Rows of the selected policy are inserted at their own index, and the rest
                    // are appended. Each add has its own catch, so one failing row does not stop
                    // the others.
                    if (multipleEcardList.get(i).getPolicyNo().equalsIgnoreCase(selectedEnrollId)) {
                        try {
                            ecardList.add(i, new EcardModel(
                                    multipleEcardList.get(i).getName(),
                                    multipleEcardList.get(i).getRelationship(),
                                    multipleEcardList.get(i).getAge(),
                                    multipleEcardList.get(i).getGender(),
                                    multipleEcardList.get(i).getUserid(),
                                    multipleEcardList.get(i).getPolicygrpseqid(), multipleEcardList.get(i).getMemSeqId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            ecardList.add(new EcardModel(
                                    multipleEcardList.get(i).getName(),
                                    multipleEcardList.get(i).getRelationship(),
                                    multipleEcardList.get(i).getAge(),
                                    multipleEcardList.get(i).getGender(),
                                    multipleEcardList.get(i).getUserid(),
                                    multipleEcardList.get(i).getPolicygrpseqid(), multipleEcardList.get(i).getMemSeqId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The adapter is attached first; displayEcards then passes the same list to the
            // helper.
            setupRecycler(ecardList);
            readEcardFields(ecardList);
            displayEcards(ecardList);
        } catch (Exception e) {
            CommonUtils.logThrowableMessage(e, CommonUtils.newBuilderWithString("eeeerr "), System.out);
        }
    }

    /**
     * Fills the four figures from one reply object. The sum insured is cut at its decimal point
     * and stripped of spaces, so "5 00 000.00" shows as ₹500000. The balance and pending amounts
     * only lose their spaces, and the intimation value is shown as sent. All four keys are read
     * before any text is set, so a missing key is logged and leaves every figure unchanged.
     */
    public final void showSumInsured(JSONObject relationshipObject) {
        try {
            String sumInsured = relationshipObject.getString("sumInsurred");
            String balanceSumInsured = relationshipObject.getString("balanceSumInsured");
            String claimIntimition = relationshipObject.getString("claimIntimation");
            String claimPending = relationshipObject.getString("claimPending");
            if (sumInsured.contains("."))
                sumInsuredText.setText("\u20B9" + sumInsured.substring(0, sumInsured.indexOf(".")).replaceAll(" ", ""));
            else
                sumInsuredText.setText("\u20B9" + sumInsured.replaceAll(" ", ""));
            ageBandText.setText("\u20B9" + balanceSumInsured.replaceAll(" ", ""));
            paymentFrequencyText.setText(claimIntimition);
            sumPremiumText.setText("\u20B9" + claimPending.replaceAll(" ", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view, sets the starting OPD/IPD style and its click handlers, then sends the
     * member-list request. It must run after onCreate has loaded the preference fields.
     */
    public final void bindViews() {
        nextButton = findViewById(R.id.nextButtonImg);
        backButton = findViewById(R.id.backButtonImg);
        RelativeLayout policyTypesLayout = findViewById(R.id.relative_polcy_types);
        ecardRecycler = findViewById(R.id.recyle_view_ecard);
        beforeSwipeLayout = findViewById(R.id.relative_ecard_before_swipe);
        afterSwipeLayout = findViewById(R.id.relative_ecard_after_swipe);
        ipdOpdLayout = findViewById(R.id.ipdOpdLayout);
        // The IPD/OPD toggle starts hidden; onBackPressed hides it again in one case.
        ipdOpdLayout.setVisibility(View.GONE);
        optionsLayout = findViewById(R.id.linear_options);
        optionsLayout.setVisibility(View.VISIBLE);
        enrollIdSpinner = findViewById(R.id.spinner_enroll_id);
        enrollIdSwipeSpinner = findViewById(R.id.spinner_enroll_id_swipe);
        swipeLayout = findViewById(R.id.relative_swipe);
        qtn1Layout = findViewById(R.id.qtn1);
        qtn2Layout = findViewById(R.id.qtn2);
        qtn2Answer = findViewById(R.id.txt_qtn2_ans);
        qtn1Answer = findViewById(R.id.txt_qtn1_ans);
        swipeSymbolText = findViewById(R.id.txt_symbol_swipe);
        swipeNameText = findViewById(R.id.txt_name_swipe);
        swipeRelationshipText = findViewById(R.id.txt_relationship_swipe);
        swipeGenderText = findViewById(R.id.txt_gender_swipe);
        swipeAgeText = findViewById(R.id.txt_age_swipe);
        sumInsuredText = findViewById(R.id.txt_sum_insured);
        ageBandText = findViewById(R.id.txt_age_band);
        paymentFrequencyText = findViewById(R.id.txt_payment_frequency);
        sumPremiumText = findViewById(R.id.txt_sum_premium_amt);
        policyTypeDropDown = findViewById(R.id.relative_policy_type_drop_down);
        shareButton = findViewById(R.id.img_share);
        downloadButton = findViewById(R.id.img_download);
        ecardSampleImage = findViewById(R.id.img_ecard_sample);
        empNoText = findViewById(R.id.txt_emp_no);
        groupNameText = findViewById(R.id.txt_group_name);
        membershipNoText = findViewById(R.id.txt_membership_no);
        sumInsuredTitleText = findViewById(R.id.txt_sum_insured_title);
        ageBandTitleText = findViewById(R.id.txt_age_band_title);
        premiumTitleText = findViewById(R.id.txt_sum_premium_amt_title);
        otherContactLayout = findViewById(R.id.contact_others);
        vhcContactLayout = findViewById(R.id.contact_vhc);
        telNoText = findViewById(R.id.tel_no);
        okButton = findViewById(R.id.ok_btn);
        ecardSampleImage = findViewById(R.id.img_ecard_sample);
        nonHclContactLayout = findViewById(R.id.nonHclContactListLayout);
        hclContactLayout = findViewById(R.id.hclContactListLayout);
        opdLayout = findViewById(R.id.rl_opd);
        ipdLayout = findViewById(R.id.rl_ipd);
        ipdLabel = findViewById(R.id.tv_ipd);
        opdLabel = findViewById(R.id.tv_opd);
        // OPD starts styled as selected, which matches patientType's initial "OP".
        ipdLabel.setTextColor(getResources().getColor(R.color.black_grey));
        opdLabel.setTextColor(getResources().getColor(R.color.white));
        opdLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));
        ipdLayout.setBackground(getResources().getDrawable(R.drawable.green_border));
        // OK closes the detail view through the same path as the back key.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        opdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // patientType is set before populateEcard so that the new request carries it. The
                // style is updated afterwards, even if populateEcard throws.
                patientType = "OP";
                populateEcard(EcardActivity.this);
                ipdLabel.setTextColor(getResources().getColor(R.color.black_grey));
                opdLabel.setTextColor(getResources().getColor(R.color.white));
                opdLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));
                ipdLayout.setBackground(getResources().getDrawable(R.drawable.green_border));
            }
        });
        ipdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patientType = "IP";
                populateEcard(EcardActivity.this);
                opdLabel.setTextColor(getResources().getColor(R.color.black_grey));
                ipdLabel.setTextColor(getResources().getColor(R.color.white));
                ipdLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));
                opdLayout.setBackground(getResources().getDrawable(R.drawable.green_border));
            }
        });
        // This first request sends the employee number. It adds the group registration id, or in
        // the third branch the OP enrolment number, and its reply goes to parseEnrollIdResponse.
        requestParams = new HashMap<>();
        requestParams.put("employeeNum", EcardHelper.getLoginValue(this, "login", "employeeno"));
        String apiUrl;

        if (employerType.equalsIgnoreCase("sfOracleEmp") && (selectedClaimType.equalsIgnoreCase("IndividualOPLogin") || selectedClaimType.equalsIgnoreCase("OPD") || selectedClaimType.equalsIgnoreCase("IPD"))) {
            requestParams.put("groupRegSeqID", EcardHelper.getLoginValue(activity, "login", "groupregseqid"));
            apiUrl = "https://sf-portal.example:9443/mobilerest/mobileapp/policyType";
        } else if (employerType.equalsIgnoreCase("SFORA") && (selectedClaimType.equalsIgnoreCase("IPD") || selectedClaimType.equalsIgnoreCase("OPD"))) {
            requestParams.put("groupRegSeqID", EcardHelper.getLoginValue(activity, "login", "groupregseqid"));
            apiUrl = "https://tpa-portal.example/mobilerest/mobileapp/policyType";
        } else if (selectedClaimType != null && !selectedClaimType.equalsIgnoreCase("") && selectedClaimType.equalsIgnoreCase("IndividualOPLogin") || selectedClaimType.equalsIgnoreCase("OPD")) {
            String enrollNumber = EcardHelper.getLoginValue(activity, "login", "Opd_EnrollmentNo");
            requestParams.put("enrollNumber", enrollNumber);
            apiUrl = "https://selffund-portal.example:8443/rest/mobile/policyTypeOP";
        } else {
            requestParams.put("groupRegSeqID", EcardHelper.getLoginValue(activity, "login", "groupregseqid"));
            apiUrl = "https://tpa-portal.example/mobilerest/mobileapp/policyType";
        }
        if(CommonMethods.isNetworkConnected(this)) {
            EcardRequestTask requestTask = new EcardRequestTask(this, apiUrl, requestParams, "enrollidlist");
            requestTask.execute();
        }else {
            EcardHelper.showOkDialog(this,"No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

    }

    public final void displayEcards(ArrayList<EcardModel> ecardList) {
        for (int i = 0; i < ecardList.size(); i++) {
            try {
                String ecardname = ecardList.get(0).getName();
                String ecardrelationship = ecardList.get(0).getRelationship();
                String ecardage = ecardList.get(0).getAge();
                String ecardgender = ecardList.get(0).getGender();
                String ecardUserId = ecardList.get(0).getUserid();
                String ecardPolicyGrpSeqId = ecardList.get(0).getPolicygrpseqid();
                String encodedImage = ecardList.get(0).getEntity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The helper receives the list, the current adapter, the recycler and the sample image
        // view. Any failure inside it is logged and ignored.
        try {
            EcardHelper.setupMemberEcardAdapter(this, ecardList, adapter, ecardRecycler, ecardSampleImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches a new adapter for the given list and wires the arrow buttons and the scroll
     * listener to it. The arrow handlers use the layoutManager field set by parseEnrollIdResponse.
     */
    public final void setupRecycler(ArrayList<EcardModel> ecardList) {
        adapter = new MemberEcardAdapter(this, ecardList, selectedClaimType, this);
        ecardRecycler.setAdapter(adapter);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutManager.findFirstCompletelyVisibleItemPosition();
                // Moves one card right. In a list of 3 with the last fully visible card at 1, the
                // target is 2, and 2 ≤ 3 lets it scroll. With no card fully visible, the position
                // is -1 and the target becomes 0.
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                lastVisibleItemPosition += 1;
                if (lastVisibleItemPosition <= adapter.getItemCount()) {
                    layoutManager.scrollToPosition(lastVisibleItemPosition);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one card left: a first fully visible card at 2 gives target 1. The guard
                // compares the last fully visible position plus one with the item count.
                int previousItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition() - 1;
                if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 <= adapter.getItemCount()) {
                    layoutManager.scrollToPosition(previousItemPosition);
                }
            }
        });
        // Remember the member whose card is shown once scrolling stops.
        ecardRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A position of -1 or one past the list end
                // throws, the catch logs it, and the stored member is left unchanged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = -1;
                    try {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) ecardRecycler.getLayoutManager();
                        position = layoutManager.findLastCompletelyVisibleItemPosition();

                        // populateEcard reads these same keys, so the detail view and the
                        // sum-insured request follow the card left in view. The values come from
                        // the list given to setupRecycler, which this listener captures.
                        EcardHelper.putPrefString(activity, "ecard", "ecardname", ecardList.get(position).getName());
                        EcardHelper.putPrefString(activity, "ecard", "ecardrelationship", ecardList.get(position).getRelationship());
                        EcardHelper.putPrefString(activity, "ecard", "ecardage", ecardList.get(position).getAge());
                        EcardHelper.putPrefString(activity, "ecard", "ecardgender", ecardList.get(position).getGender());
                        EcardHelper.putPrefString(activity, "ecard", "ecarduserid", ecardList.get(position).getUserid());
                        EcardHelper.putPrefString(activity, "ecard", "ecardpolicygrpseqid", ecardList.get(position).getPolicygrpseqid());
                        EcardHelper.putPrefString(activity, "ecard", "entity", ecardList.get(position).getEntity());
                        EcardHelper.putPrefString(activity, "ecard", "ecardmemseqid", ecardList.get(position).getMemseqid());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Required by EcardCallback; this activity does nothing with the call.
     */
    @Override
    public void showEcard(EcardModel ecardModel, ImageView ecardImageView, ImageView shareButton, ImageView downloadButton) {

    }

    /**
     * Posts one form request off the main thread and sends the reply to a parser by requestType on
     * the main thread. A progress dialog that cannot be cancelled stays up while the task runs.
     */
    public class EcardRequestTask extends AsyncTask {
        public String requestType;
        public ProgressDialog progressDialog;
        public Activity activity;
        public String result = null;
        public HashMap<String, String> params;
        public String url;

        /**
         * Keeps the caller's map; each caller builds a fresh map for every task.
         */
        public EcardRequestTask(Activity activity, String url, HashMap<String, String> params, String requestType) {
            this.url = url;
            this.activity = activity;
            this.params = params;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
            this.requestType = requestType;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {

            // ApiClient.postForm sends params to url. Only "ecardview" requests are printed in
            // full, with their parameters and response.
            String response = ApiClient.postForm(activity, url, params);
            if (requestType.equals("ecardview")) {
                CommonUtils.appendAndPrint(CommonUtils.newBuilderWithString("reeeessss param ").append(params).append(" urrl ").append(url).append(" res  "), response, System.out);
            }
            return result = CommonUtils.concatTwoStrings(response, "");
        }

        @Override
        public void onPostExecute(Object o) {
            // onPostExecute runs on the main thread, so the parsers below can update views
            // directly.
            String result = (String) o;

            super.onPostExecute(result);
            try {
                // The dialog is dismissed before parsing, so it closes even if a parser later
                // throws an unchecked exception.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            CommonUtils.printConcat("reeeessss op res ", result, System.out);
            // Success needs a non-empty reply whose status is "SUCCESS" in any case. An empty
            // reply, a missing or other status, or a JSONException from a parser all end in
            // buildEcardList.
            if (result != null && !result.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("status")) {
                        if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                            // Each request type maps to one parser. This activity sends
                            // enrollidlist, suminsureddashboard and ecardview.
                            if (requestType.equalsIgnoreCase("enrollidlist")) {
                                parseEnrollIdResponse(jsonObject);
                            } else if (requestType.equalsIgnoreCase("suminsureddashboard")) {
                                parseSumInsuredResponse(jsonObject);
                            } else if (requestType.equalsIgnoreCase("policytypes")) {
                                if (enrollIdList != null && enrollIdList.size() != 0) {
                                    new PolicyTypeAdapter(EcardActivity.this, enrollIdList);
                                    throw new NullPointerException();
                                }
                            }else if(requestType.equalsIgnoreCase("ecardview")){
                                parseEcardResponse(jsonObject);
                            }
                        } else {
                            buildEcardList();
                        }
                    } else {
                        buildEcardList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    buildEcardList();

                }
            } else {

                buildEcardList();
            }
            // Spinner listeners are set after every reply, and each set replaces the one before.
            enrollIdSpinner.setOnItemSelectedListener(new EcardEnrollSelectListener(EcardActivity.this));
            enrollIdSpinner.setOnTouchListener(new EcardShareClickListener(EcardActivity.this));
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the carousel from the ecardview reply, where each result object maps member sequence
     * ids to Base64 card images. ecardList is recreated for every result object, so the list shown
     * comes from the last one. A member id missing from an object throws; the catch logs it, and
     * the recycler is still set up with whatever ecardList holds then.
     */
    public final void parseEcardResponse(JSONObject jsonObject) throws JSONException {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            System.out.println("arrrrrrr " + jsonArray);

            for (int j = 0; j < jsonArray.length(); j++) {

                jsonObject = jsonArray.getJSONObject(j);
                ecardList = new ArrayList<>();
                for (int i = 0; i < multipleEcardList.size(); i++) {

                    // The image is looked up by the member's sequence id and decoded to a Bitmap.
                    // Both the Bitmap and the Base64 text go into the model, and the text is what
                    // the scroll listener later stores.
                    String encodedImage = jsonObject.getString(multipleEcardList.get(i).getMemSeqId());
                    byte[] decodedString = Base64.decode(encodedImage.getBytes(), Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    // The same placement rule as buildEcardList applies: rows of the selected
                    // policy go in at their own index, and others are appended.
                    if (multipleEcardList.get(i).getPolicyNo().equalsIgnoreCase(selectedEnrollId)) {
                        ecardList.add(i, new EcardModel(decodedByte, multipleEcardList.get(i).getName(), multipleEcardList.get(i).getRelationship(), multipleEcardList.get(i).getAge(), multipleEcardList.get(i).getGender(), multipleEcardList.get(i).getUserid(), multipleEcardList.get(i).getPolicygrpseqid(), encodedImage, multipleEcardList.get(i).getMemSeqId(),multipleEcardList.get(i).getEnrollmentID()));
                    } else {
                        ecardList.add(new EcardModel(decodedByte, multipleEcardList.get(i).getName(), multipleEcardList.get(i).getRelationship(), multipleEcardList.get(i).getAge(), multipleEcardList.get(i).getGender(), multipleEcardList.get(i).getUserid(), multipleEcardList.get(i).getPolicygrpseqid(), encodedImage, multipleEcardList.get(i).getMemSeqId(),multipleEcardList.get(i).getEnrollmentID()));
                    }
                }
            }
        } catch (Exception e) {
            CommonUtils.logThrowableMessage(e, CommonUtils.newBuilderWithString("exception eee "), System.out);
        }
        setupRecycler(ecardList);
        readEcardFields(ecardList);
    }

    /**
     * Turns the policy-type reply into enrollIdList, fills both spinners, sets up the carousel's
     * horizontal layout and then requests the card images. A row without one of the keys read
     * throws JSONException to onPostExecute, which falls back to buildEcardList. Rows added before
     * the failure stay in enrollIdList.
     */
    public final void parseEnrollIdResponse(JSONObject jsonObject1) throws JSONException {
        // A reply without "result" leaves the list empty. The spinners then get an empty adapter,
        // and requestMemberEcards sends empty ids.
        enrollIdList = new ArrayList<>();
        if (jsonObject1.has("result")) {
            JSONArray jsonArray1 = jsonObject1.getJSONArray("result");
            if (jsonArray1.length() != 0) {
                for (int i = 0; i < jsonArray1.length(); i++) {
                    EnrollIdListModel enrollIdListModel;
                    jsonObject1 = jsonArray1.getJSONObject(i);
                        // The four constructor calls differ only in two arguments. The template is
                        // templateName or "", and the last argument is employeeBenefitYN when
                        // present, otherwise templateName when present, otherwise groupName. The
                        // eighth argument is null in every case.
                        if (jsonObject1.has("templateName")) {
                            if (jsonObject1.has("employeeBenefitYN")) {
                                enrollIdListModel = new EnrollIdListModel(jsonObject1.getString("coveragePolicytype"),
                                        jsonObject1.getString("enrollmentID"),
                                        jsonObject1.getString("description"),
                                        jsonObject1.getString("userid"),
                                        jsonObject1.getString("policyGroupSeqID"),
                                        jsonObject1.getString("policySeqID"),
                                        jsonObject1.getString("policyNo"),
                                        null,
                                        jsonObject1.getString("relationDesc"),
                                        jsonObject1.getString("memberAge"),
                                        jsonObject1.getString("genderGenTypeID"),
                                        jsonObject1.getString("memberSeqId"),
                                        jsonObject1.getString("intiAccGenTypeID"),
                                        jsonObject1.getString("claimSub"),
                                        jsonObject1.getString("displayName"),
                                        jsonObject1.getString("shortfallYN"),
                                        jsonObject1.getString("memberTypeId"),
                                        jsonObject1.getString("memberName"),
                                        jsonObject1.getString("groupName"),
                                        jsonObject1.getString("templateName"),
                                        jsonObject1.getString("employeeBenefitYN"));
                            } else {

                                enrollIdListModel = new EnrollIdListModel(jsonObject1.getString("coveragePolicytype"),
                                        jsonObject1.getString("enrollmentID"),
                                        jsonObject1.getString("description"),
                                        jsonObject1.getString("userid"),
                                        jsonObject1.getString("policyGroupSeqID"),
                                        jsonObject1.getString("policySeqID"),
                                        jsonObject1.getString("policyNo"),
                                        null,
                                        jsonObject1.getString("relationDesc"),
                                        jsonObject1.getString("memberAge"),
                                        jsonObject1.getString("genderGenTypeID"),
                                        jsonObject1.getString("memberSeqId"),
                                        jsonObject1.getString("intiAccGenTypeID"),
                                        jsonObject1.getString("claimSub"),
                                        jsonObject1.getString("displayName"),
                                        jsonObject1.getString("shortfallYN"),
                                        jsonObject1.getString("memberTypeId"),
                                        jsonObject1.getString("memberName"),
                                        jsonObject1.getString("groupName"),
                                        jsonObject1.getString("templateName"),

                                        jsonObject1.getString("templateName"));
                            }
                        } else {
                            if (jsonObject1.has("employeeBenefitYN")) {
                                enrollIdListModel = new EnrollIdListModel(jsonObject1.getString("coveragePolicytype"),
                                        jsonObject1.getString("enrollmentID"),
                                        jsonObject1.getString("description"),
                                        jsonObject1.getString("userid"),
                                        jsonObject1.getString("policyGroupSeqID"),
                                        jsonObject1.getString("policySeqID"),
                                        jsonObject1.getString("policyNo"),
                                        null,
                                        jsonObject1.getString("relationDesc"),
                                        jsonObject1.getString("memberAge"),
                                        jsonObject1.getString("genderGenTypeID"),
                                        jsonObject1.getString("memberSeqId"),
                                        jsonObject1.getString("intiAccGenTypeID"),
                                        jsonObject1.getString("claimSub"),
                                        jsonObject1.getString("displayName"),
                                        jsonObject1.getString("shortfallYN"),
                                        jsonObject1.getString("memberTypeId"),
                                        jsonObject1.getString("memberName"),
                                        jsonObject1.getString("groupName"),
                                        "",
                                        jsonObject1.getString("employeeBenefitYN"));
                            } else {

                                enrollIdListModel = new EnrollIdListModel(jsonObject1.getString("coveragePolicytype"),
                                        jsonObject1.getString("enrollmentID"),
                                        jsonObject1.getString("description"),
                                        jsonObject1.getString("userid"),
                                        jsonObject1.getString("policyGroupSeqID"),
                                        jsonObject1.getString("policySeqID"),
                                        jsonObject1.getString("policyNo"),
                                        null,
                                        jsonObject1.getString("relationDesc"),
                                        jsonObject1.getString("memberAge"),
                                        jsonObject1.getString("genderGenTypeID"),
                                        jsonObject1.getString("memberSeqId"),
                                        jsonObject1.getString("intiAccGenTypeID"),
                                        jsonObject1.getString("claimSub"),
                                        jsonObject1.getString("displayName"),
                                        jsonObject1.getString("shortfallYN"),
                                        jsonObject1.getString("memberTypeId"),
                                        jsonObject1.getString("memberName"),
                                        jsonObject1.getString("groupName"),
                                        "",
                                        jsonObject1.getString("groupName"));
                            }


                        }
                        enrollIdList.add(enrollIdListModel);
                }
            }
        }
        // Keep one entry per policy number for the spinners.
        uniqueEnrollIdList = new ArrayList<>();
        HashSet<String> nameSet = new HashSet<>();
        for (EnrollIdListModel enrollModel : enrollIdList) {
            // HashSet.add returns false for a repeat, so the first row for each policy number is
            // kept: A, A, B gives A, B. This match is case-sensitive, while the selection below
            // ignores case.
            if (nameSet.add(enrollModel.getPolicyNo())) {
                uniqueEnrollIdList.add(enrollModel);
            }
        }
        EnrollIdSpinnerAdapter enrollIdSpinnerAdapter = new EnrollIdSpinnerAdapter(EcardActivity.this, uniqueEnrollIdList, "", null);
        enrollIdSpinner.setAdapter(enrollIdSpinnerAdapter);
        enrollIdSwipeSpinner.setAdapter(enrollIdSpinnerAdapter);
        // Selects the spinner row for the stored policy number. With no match, the spinner keeps
        // its default row.
        for (int i = 0; i < uniqueEnrollIdList.size(); i++) {
            if(uniqueEnrollIdList.get(i).getPolicyNo().equalsIgnoreCase(selectedEnrollId)){
                enrollIdSpinner.setSelection(i);
            }
        }
        // The swipe spinner always starts on the first row.
        enrollIdSwipeSpinner.setSelected(true);
        enrollIdSwipeSpinner.setSelection(0);
        enrollIdSwipeSpinner.setOnItemSelectedListener(new EcardEnrollSelectListener(EcardActivity.this));
        empNoText.setText(EcardHelper.getLoginValue(EcardActivity.this, "login", "employeeno"));
        groupNameText.setText(EcardHelper.getLoginValue(EcardActivity.this, "login", "groupname"));
        membershipNoText.setText(EcardHelper.getLoginValue(EcardActivity.this, "login", "tpaenrolnbr"));
        // The horizontal layout manager is created here, before requestMemberEcards, because the
        // arrow handlers in setupRecycler read this field.
        layoutManager = CommonUtils.createLinearLayoutManager(ecardRecycler, true, LinearLayoutManager.HORIZONTAL, false);
        ecardRecycler.setLayoutManager(layoutManager);
        requestMemberEcards();
        // IndividualOPLogin logins show the other contact block, and for isItc its phone text is
        // replaced.
        if (selectedOpClaimType != null && selectedOpClaimType.equalsIgnoreCase("IndividualOPLogin")) {
            vhcContactLayout.setVisibility(View.VISIBLE);
            if(isItc){
                telNoText.setText(" 000-00000000");
            }
            otherContactLayout.setVisibility(View.GONE);
        } else {
            vhcContactLayout.setVisibility(View.GONE);
            otherContactLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows sum-insured figures from the suminsureddashboard reply. Rows whose policyGeneralSeqId
     * is "PFL" go to showSumInsured whatever their relationShip. Other rows are shown only when
     * mem_name matches the member name stored by the carousel, ignoring case. When several rows
     * qualify, the last one's figures stay on screen.
     */
    public final void parseSumInsuredResponse(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("result")) {
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            if (jsonArray.length() != 0) {
                new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.getString("policyGeneralSeqId").equals("PFL")) {
                        if (jsonObject.getString("relationShip").equalsIgnoreCase("Self")) {
                            showSumInsured(jsonObject);
                        } else {
                            showSumInsured(jsonObject);
                        }
                    } else {
                        String selectedEnrollmentMem = EcardHelper.getLoginValue(this, "ecard", "ecardname");
                        String currentEnrollmentMem = jsonObject.getString("mem_name");
                        if (selectedEnrollmentMem.equalsIgnoreCase(currentEnrollmentMem)) {
                            // Non-PFL rows use familyTotalSuminsured and are formatted like
                            // showSumInsured. A missing key here is not caught locally: it goes
                            // out to onPostExecute, which then calls buildEcardList.
                            String sumInsured = jsonObject.getString("familyTotalSuminsured");
                            String balanceSumInsured = jsonObject.getString("balanceSumInsured");
                            String claimIntimition = jsonObject.getString("claimIntimation");
                            String claimPending = jsonObject.getString("claimPending");
                            // Only the sum insured is cut at its decimal point, so "300000.50"
                            // shows as ₹300000.
                            if (sumInsured.contains(".")) {
                                CommonUtils.appendAndSetText(CommonUtils.newBuilderWithString("\u20B9"), sumInsured.substring(0, sumInsured.indexOf(".")).replaceAll(" ", ""), sumInsuredText);
                            } else {
                                sumInsuredText.setText(CommonUtils.newBuilderWithString("\u20B9").append(sumInsured.replaceAll(" ", "")).toString());
                            }
                            ageBandText.setText(CommonUtils.newBuilderWithString("\u20B9").append(balanceSumInsured.replaceAll(" ", "")).toString());
                            paymentFrequencyText.setText(claimIntimition);
                            sumPremiumText.setText(CommonUtils.newBuilderWithString("\u20B9").append(claimPending.replaceAll(" ", "")).toString());

                        }
                    }
                }
            }
        }
    }


}
