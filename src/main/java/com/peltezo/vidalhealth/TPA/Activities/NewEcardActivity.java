/*
 * Shows the logged-in member's e-cards for one selected policy. onCreate reads login preferences,
 * picks one of three endpoint sets by the stored server name, and posts an enroll-ID request
 * through EcardFetchTask. The task's onPostExecute routes each reply by its request tag. The
 * enroll-ID reply fills enrollIdList and the spinners, then requestEcardPrint posts the selected
 * policy's member sequence IDs, and parseEcardResponse turns the returned Base64 images into rows
 * for the RecyclerView. Failed or non-success replies fall back to buildEcardsFromMembers, which
 * builds image-less cards from multipleEcards; state passes between steps through public fields
 * and the "login" and "ecard" preferences.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;
import app.tpa.adapter.EcardAdapter;
import app.tpa.adapter.EnrollIdSpinnerAdapter;
import app.tpa.adapter.PolicyTypeAdapter;
import ui.callbacks.EcardCallback;
import app.listeners.NewEcardSpinnerTouchListener;
import app.listeners.NewEcardEnrollSelectListener;
import app.listeners.NewEcardPolicyPopupClickListener;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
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
 * Registers itself as the EcardCallback given to each EcardAdapter it creates, and keeps its state
 * in public fields so the listener classes constructed with this activity can reach it.
 */
public class NewEcardActivity extends TPABaseActivity implements EcardCallback {
    /**
     * Replaced with a new adapter every time bindEcardAdapter runs; populateEcardViews passes the
     * current one on to EcardHelper.
     */
    public EcardAdapter adapter;
    /**
     * Rebuilt from scratch by buildEcardsFromMembers and by parseEcardResponse, and read by the
     * scroll listener to save the visible card's details.
     */
    public ArrayList<EcardModel> ecardList;
    public LinearLayoutManager layoutManager;
    public Spinner enrollSpinner;
    public Spinner enrollSpinnerSwipe;
    /**
     * Every row of the enroll-ID reply, including several rows that share one policy number;
     * requestEcardPrint filters it by policyNo.
     */
    public ArrayList<EnrollIdListModel> enrollIdList;
    public RelativeLayout policyTypeDropDown;
    public Activity activity;
    public boolean isLoaded = false;
    public int selectedPosition = 0;
    /**
     * A new map is made before each request, so a task already running keeps its own parameters.
     */
    public HashMap<String, String> requestParams;
    public TextView empNoText;
    public TextView groupNameText;
    public TextView membershipNoText;
    public ImageView  ecardSampleImage;
    /**
     * The "selectedEnrollId" preference, compared case-insensitively with member policy numbers to
     * decide which members belong to the shown policy.
     */
    public String policyNo;
    /**
     * Static so the anonymous scroll listener reads it through the class name; it holds the view
     * of the most recently created instance.
     */
    public static RecyclerView recyclerView;
    /**
     * Members of the selected policy, built by requestEcardPrint; their order fixes both the card
     * order and the order of the joined member sequence IDs.
     */
    public ArrayList<MultipleEcardModel> multipleEcards;
    /**
     * Holds the first enroll-ID row seen for each distinct policy number; it backs both spinners.
     */
    public ArrayList<EnrollIdListModel> uniqueEnrollIds;
    public String claimType = "";

    public boolean hasServerCount = false;
    /**
     * Selects the endpoints in onCreate and requestEcardPrint; any value other than the two named
     * ones uses the third set.
     */
    public String serverName = "";
    /**
     * Allows one repeat of the e-card request after its reply fails to parse; onPostExecute clears
     * it before repeating.
     */
    public boolean retryAllowed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this screen's layout into contentFrame, which comes from TPABaseActivity, so the
        // base class's title bar stays around it.
        getLayoutInflater().inflate(R.layout.activity_new_ecard, contentFrame);
        activity = this;
        titleText.setText("E-card");

        // If any preference read throws, the exception is only printed and serverName keeps "",
        // which leads to the third endpoint set.
        try {

            hasServerCount = EcardHelper.getPrefBoolean(activity, "login", "server_count");
            claimType = EcardHelper.getLoginValue(activity, "login", "SelectedClaimType");
            String policyType = EcardHelper.getLoginValue(activity, "login", "ClaimType");
            String openType = EcardHelper.getLoginValue(activity, "login", "SelectedClaimTypeOP");
            EcardHelper.getLoginValue(activity, "login", "benifitYN");
            String oracleEmp = EcardHelper.getLoginValue(activity, "login", "SfOracleEmp");

                // With the server_count flag set, "Domestic" is written before the read-back, so
                // neither named branch below matches and the third endpoint set is used.
                if (hasServerCount)
                {
                    EcardHelper.putPrefString(activity, "login", "server_name", "Domestic");
                    serverName = EcardHelper.getLoginValue(activity, "login", "server_name");
                }
                else
                {
                    serverName = EcardHelper.getLoginValue(activity, "login", "server_name");
                }


        } catch (Exception e) {
            e.printStackTrace();
        }

        RelativeLayout policyLayout = findViewById(R.id.relative_polcy_types);
        recyclerView = findViewById(R.id.recyle_view_ecard);
        RelativeLayout swipeRel = findViewById(R.id.relative_ecard_before_swipe);


        enrollSpinner = findViewById(R.id.spinner_enroll_id);
        enrollSpinnerSwipe = findViewById(R.id.spinner_enroll_id_swipe);


        TextView swipeSymb = findViewById(R.id.txt_symbol_swipe);
        TextView swipeName = findViewById(R.id.txt_name_swipe);
        TextView swipeRelation = findViewById(R.id.txt_relationship_swipe);
        TextView swipeHeight = findViewById(R.id.txt_gender_swipe);
        TextView swipeWeight = findViewById(R.id.txt_age_swipe);
        TextView sumInsured = findViewById(R.id.txt_sum_insured);
        TextView ageBand = findViewById(R.id.txt_age_band);
        TextView paymentFrequency = findViewById(R.id.txt_payment_frequency);
        TextView sumPremiumAmt = findViewById(R.id.txt_sum_premium_amt);
        policyTypeDropDown = findViewById(R.id.relative_policy_type_drop_down);
        ImageView imgShare = findViewById(R.id.img_share);
        ImageView imgDownload = findViewById(R.id.img_download);
        ecardSampleImage = findViewById(R.id.img_ecard_sample);


        empNoText = findViewById(R.id.txt_emp_no);
        groupNameText = findViewById(R.id.txt_group_name);
        membershipNoText = findViewById(R.id.txt_membership_no);

        ecardSampleImage = findViewById(R.id.img_ecard_sample);



        requestParams = new HashMap<String, String>();

            // employeeNum is sent to every enroll-ID endpoint; the other key depends on the branch
            // below.
            String employeeNo = EcardHelper.getLoginValue(this, "login", "employeeno");
            requestParams.put("employeeNum", employeeNo);
        String url;
        if (serverName.equalsIgnoreCase("Selffund-Oracle"))
        {
            String groupRegSeqId = EcardHelper.getLoginValue(activity, "login", "groupregseqid");
            requestParams.put("groupRegSeqID", groupRegSeqId);
            url = "https://api-one.example:9443/mobilerest/mobileapp/policyType";
        }
        else if(serverName.equalsIgnoreCase("Selffund-Postgre"))
        {
            String opdEnrollNo = EcardHelper.getLoginValue(activity, "login", "Opd_EnrollmentNo");
            requestParams.put("enrollNumber", opdEnrollNo);
            url = "https://api-two.example:8443/rest/mobile/policyTypeOP";
        }
       else
        {
            String groupRegSeqId = EcardHelper.getLoginValue(activity, "login", "groupregseqid");
            requestParams.put("groupRegSeqID", groupRegSeqId);
            url = "https://api-three.example/mobilerest/mobileapp/policyType";
        }

        // Without a network no request is made, so the spinners and the card list stay empty and
        // only the dialog is shown.
        if (CommonMethods.isNetworkConnected(this)) {
            new EcardFetchTask(this, url, requestParams, "enrollidlist").execute();
        } else {
            EcardHelper.showOkDialog(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

        // Reading policyNo after execute() still comes before the reply, because onPostExecute
        // runs on the main thread only after onCreate has returned.
        policyNo = EcardHelper.getLoginValue(this, "login", "selectedEnrollId");
        policyTypeDropDown.setOnClickListener(new NewEcardPolicyPopupClickListener(this));
    }




    @Override
    public void showEcard(EcardModel ecard, ImageView employeeImage, ImageView shareImage, ImageView downloadImage) {

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // to bind ecards data with adapter present in recycler view
    public final void bindEcardAdapter(final ArrayList<EcardModel> ecardList) {
        adapter = new EcardAdapter(this, ecardList, claimType, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // scroll state idle refers to the state when recycler stops scrolling completely
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        LinearLayoutManager manager = (LinearLayoutManager) NewEcardActivity.recyclerView.getLayoutManager();

                        // This returns -1 when no item is fully visible; get(-1) then throws, the
                        // catch below only prints, and the previously saved card details stay.
                        final int visiblePosition = manager.findLastCompletelyVisibleItemPosition();

                        // Copies the settled card's member fields into the "ecard" preferences,
                        // replacing whatever card was stored before.
                        EcardHelper.putPrefString(activity, "ecard", "ecardname", ecardList.get(visiblePosition).getName());
                        EcardHelper.putPrefString(activity, "ecard", "ecardrelationship", ecardList.get(visiblePosition).getRelationship());
                        EcardHelper.putPrefString(activity, "ecard", "ecardage", ecardList.get(visiblePosition).getAge());
                        EcardHelper.putPrefString(activity, "ecard", "ecardgender", ecardList.get(visiblePosition).getGender());
                        EcardHelper.putPrefString(activity, "ecard", "ecarduserid", ecardList.get(visiblePosition).getUserid());
                        EcardHelper.putPrefString(activity, "ecard", "ecardpolicygrpseqid", ecardList.get(visiblePosition).getPolicygrpseqid());
                        EcardHelper.putPrefString(activity, "ecard", "entity", ecardList.get(visiblePosition).getEntity());
                        EcardHelper.putPrefString(activity,"ecard","ecardmemseqid",ecardList.get(visiblePosition).getMemseqid());
                    } catch (Exception e) {
                        System.out.println("eeeenxx " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fallback that builds cards without images from multipleEcards when a reply is missing, not a
     * success, or cannot be parsed.
     */
    public void buildEcardsFromMembers()
    {
        try
        {
            // Clears the stored entity so an earlier card's entity is not kept with the cards
            // built here.
            EcardHelper.putPrefString(this, "ecard", "entity", "");
            ecardList = new ArrayList<EcardModel>();
            EcardModel employeeEcard = null;
            // If multipleEcards was never built (the enroll-ID request failed first), size()
            // throws, the outer catch only prints, and nothing is bound.
            if (multipleEcards.size() != 0)
            {
                for (int i = 0; i < multipleEcards.size(); i++)
                {
                    // requestEcardPrint adds only members whose policy matches policyNo, so rows
                    // normally take this branch; for three members, i = 0, 1, 2 is inserted into a
                    // list of size 0, 1, 2, which appends them in order.
                    if (multipleEcards.get(i).getPolicyNo().equalsIgnoreCase(policyNo))
                    {
                        try
                        {
                            employeeEcard = new EcardModel(multipleEcards.get(i).getName(), multipleEcards.get(i).getRelationship(), multipleEcards.get(i).getAge(), multipleEcards.get(i).getGender(), multipleEcards.get(i).getUserid(), multipleEcards.get(i).getPolicygrpseqid(),multipleEcards.get(i).getMemSeqId());
                            ecardList.add(i, employeeEcard);

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();

                        }
                    } else
                    {
                        try
                        {
                            employeeEcard = new EcardModel(multipleEcards.get(i).getName(), multipleEcards.get(i).getRelationship(), multipleEcards.get(i).getAge(), multipleEcards.get(i).getGender(), multipleEcards.get(i).getUserid(), multipleEcards.get(i).getPolicygrpseqid(),multipleEcards.get(i).getMemSeqId());
                            ecardList.add(employeeEcard);

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();

                        }
                    }
                }
            }
            // The adapter is bound first so populateEcardViews receives the adapter just created
            // for this list.
            bindEcardAdapter(ecardList);
            validateEcards(ecardList);
            populateEcardViews(ecardList);
        }
        catch (Exception e)
        {
            System.out.println("eeeerr " + e.getMessage());
        }
    }

    public final void validateEcards(ArrayList<EcardModel> ecards)
    {
        for (int i = 0; i < ecards.size(); i++)
        {
            String name = ecards.get(0).getName();
            String relationship = ecards.get(0).getRelationship();
            String age = ecards.get(0).getAge();
            String gender = ecards.get(0).getGender();
            String userId = ecards.get(0).getUserid();
            String policyGrpSeqId = ecards.get(0).getPolicygrpseqid();
            String entity = ecards.get(0).getEntity();
        }
    }

    public final void populateEcardViews(ArrayList<EcardModel> ecards)
    {
        for (int i = 0; i < ecards.size(); i++)
        {
            try
            {
                String name = ecards.get(0).getName();
                String relationship = ecards.get(0).getRelationship();
                String age = ecards.get(0).getAge();
                String gender = ecards.get(0).getGender();
                String userId = ecards.get(0).getUserid();
                String policyGrpSeqId = ecards.get(0).getPolicygrpseqid();
                String entity = ecards.get(0).getEntity();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        try
        {
            // EcardHelper receives the list, the current adapter, the RecyclerView and the sample
            // image; any failure there is printed and the screen keeps its state.
            EcardHelper.setupPolicyEcardAdapter(this, ecards, adapter, recyclerView, ecardSampleImage);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Each object in "result" maps a member sequence ID to that member's e-card image as Base64
     * text.
     */
    public final void parseEcardResponse(JSONObject response) throws JSONException
    {
        try
        {
            JSONArray jsonArray = response.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject obj = jsonArray.getJSONObject(i);
                // The list is reset for every result object, so when "result" holds several
                // objects only the last object's cards remain.
                ecardList = new ArrayList<EcardModel>();
                EcardModel employeeEcard = null;
                for (int j = 0; j < multipleEcards.size(); j++)
                {
                    // A member with no key in the object makes getString throw; the catch below
                    // only prints, so the cards added before it are kept and the rest are dropped.
                    String imagedata = obj.getString(multipleEcards.get(j).getMemSeqId());
                    byte[] decodeString = Base64.decode(imagedata.getBytes(), Base64.DEFAULT);
                    // decodeByteArray returns null when the bytes are not an image, so such a card
                    // carries a null bitmap along with its Base64 text.
                    Bitmap decodedEcard = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);

                    if (multipleEcards.get(j).getPolicyNo().equalsIgnoreCase(policyNo))
                    {
                        employeeEcard = new EcardModel(decodedEcard, multipleEcards.get(j).getName(), multipleEcards.get(j).getRelationship(), multipleEcards.get(j).getAge(), multipleEcards.get(j).getGender(), multipleEcards.get(j).getUserid(), multipleEcards.get(j).getPolicygrpseqid(), imagedata, multipleEcards.get(j).getMemSeqId(),multipleEcards.get(j).getEnrollmentID());
                        ecardList.add(j, employeeEcard);

                    }
                    else
                    {
                        employeeEcard = new EcardModel(decodedEcard, multipleEcards.get(j).getName(), multipleEcards.get(j).getRelationship(), multipleEcards.get(j).getAge(), multipleEcards.get(j).getGender(), multipleEcards.get(j).getUserid(), multipleEcards.get(j).getPolicygrpseqid(), imagedata, multipleEcards.get(j).getMemSeqId(),multipleEcards.get(j).getEnrollmentID());
                        ecardList.add(employeeEcard);
                    }
                }
            }
        }
        catch (Exception e)
        {

            System.out.println("exception eee " + e.getMessage());


        }
        // ecardList stays null when the field was never set and "result" was empty or failed
        // before its first object, so an empty list is bound instead.
        if (ecardList == null)
        {
            ecardList = new ArrayList<EcardModel>();
        }
        // Unlike buildEcardsFromMembers, this path does not call populateEcardViews after binding.
        bindEcardAdapter(ecardList);
        validateEcards(ecardList);

    }

    /**
     * An inner class so that onPostExecute can call the activity's parsing and fallback methods
     * directly; requestTag decides which of them handles the reply.
     */
    public class EcardFetchTask extends AsyncTask<Void, String, String> {
        public ProgressDialog progressDialog;
        public Activity context;
        public String result = null;
        public String url;
        public HashMap<String, String> params;
        public String requestTag;

        public EcardFetchTask(Activity context, String url, HashMap<String, String> params, String tag) {
            this.url = url;
            this.context = context;
            this.params = params;
            // The dialog is built when the task is created and shown in onPreExecute, on the
            // calling thread.
            progressDialog = new ProgressDialog(context, R.style.MyTheme);
            requestTag = tag;
        }

        @Override
        public String doInBackground(Void... arg0) {
            // The form POST runs off the main thread; no views are touched until onPostExecute.
            String response = ApiClient.postForm(context, url, params);
            result = CommonUtils.concatTwoStrings(response, "");
            return result;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            // Not cancelable, so the screen stays blocked until the reply arrives and the dialog
            // is dismissed.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty reply skips parsing and goes straight to the image-less fallback.
            if (result != null && !result.equals("")) {
                try {
                    JSONObject object = new JSONObject(result);

                    // check result status
                    if (object.has("status")) {
                        if (object.getString("status").equalsIgnoreCase("SUCCESS")) {
                            // "enrollidlist" continues into requestEcardPrint through
                            // parseEnrollIdList, and "ecardview" fills the cards with images.
                            if (requestTag.equalsIgnoreCase("enrollidlist")) {
                                parseEnrollIdList(object);
                            } else if (requestTag.equalsIgnoreCase("policytypes")) {
                                if (enrollIdList != null && enrollIdList.size() != 0) {
                                    new PolicyTypeAdapter(NewEcardActivity.this, enrollIdList);
                                    throw new NullPointerException();
                                }
                            } else if (requestTag.equalsIgnoreCase("ecardview")) {
                                parseEcardResponse(object);
                            }
                    }
                    else
                    {
                            buildEcardsFromMembers();
                        }
                    }
                    else
                    {
                        buildEcardsFromMembers();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    // Traced: the first "ecardview" failure clears retryAllowed and repeats the
                    // request, and a second failure reaches the else branch and builds image-less
                    // cards. An "enrollidlist" failure while retryAllowed is still true does
                    // neither.
                    if (retryAllowed) {
                        if (requestTag.equalsIgnoreCase("ecardview")) {
                            retryAllowed = false;
                            requestEcardPrint();
                        }
                    }
                    else
                        {
                            buildEcardsFromMembers();
                        }
                    System.out.println("eeeeeee ee " + e.getMessage());
                }
            }
            else
            {
                buildEcardsFromMembers();
            }
            // The spinner listeners are set after every reply, whichever branch ran above,
            // replacing the previous ones.
            enrollSpinner.setOnItemSelectedListener(new NewEcardEnrollSelectListener(NewEcardActivity.this));
            enrollSpinner.setOnTouchListener(new NewEcardSpinnerTouchListener(NewEcardActivity.this));

            try {
                // A second guarded dismiss, done only while the dialog is still showing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Missing keys make getString throw JSONException out to onPostExecute; the two optional keys
     * only change the last two constructor arguments.
     */
    public final void parseEnrollIdList(JSONObject object) throws JSONException
    {
        enrollIdList = new ArrayList<EnrollIdListModel>();

        // parse the enroll id list of the logged in member
        if (object.has("result"))
        {
            JSONArray result = object.getJSONArray("result");
            if (result.length() != 0) {
                for (int i = 0; i < result.length(); i++) {
                    EnrollIdListModel enrollIdModel = null;
                    JSONObject employee = result.getJSONObject(i);
                    // Last two arguments per case: with both keys, templateName and
                    // employeeBenefitYN; templateName only, templateName twice; employeeBenefitYN
                    // only, "" and employeeBenefitYN; neither, "" and groupName.
                    if (employee.has("templateName")) {
                        if (employee.has("employeeBenefitYN")) {
                            enrollIdModel = new EnrollIdListModel(employee.getString("coveragePolicytype"), employee.getString("enrollmentID"), employee.getString("description"), employee.getString("userid"), employee.getString("policyGroupSeqID"), employee.getString("policySeqID"), employee.getString("policyNo"), null, employee.getString("relationDesc"), employee.getString("memberAge"), employee.getString("genderGenTypeID"), employee.getString("memberSeqId"), employee.getString("intiAccGenTypeID"), employee.getString("claimSub"), employee.getString("displayName"), employee.getString("shortfallYN"), employee.getString("memberTypeId"), employee.getString("memberName"), employee.getString("groupName"), employee.getString("templateName"), employee.getString("employeeBenefitYN"));
                        } else {

                            enrollIdModel = new EnrollIdListModel(employee.getString("coveragePolicytype"), employee.getString("enrollmentID"), employee.getString("description"), employee.getString("userid"), employee.getString("policyGroupSeqID"), employee.getString("policySeqID"), employee.getString("policyNo"), null, employee.getString("relationDesc"), employee.getString("memberAge"), employee.getString("genderGenTypeID"), employee.getString("memberSeqId"), employee.getString("intiAccGenTypeID"), employee.getString("claimSub"), employee.getString("displayName"), employee.getString("shortfallYN"), employee.getString("memberTypeId"), employee.getString("memberName"), employee.getString("groupName"), employee.getString("templateName"), employee.getString("templateName"));
                        }
                    } else {
                        if (employee.has("employeeBenefitYN")) {
                            enrollIdModel = new EnrollIdListModel(employee.getString("coveragePolicytype"), employee.getString("enrollmentID"), employee.getString("description"), employee.getString("userid"), employee.getString("policyGroupSeqID"), employee.getString("policySeqID"), employee.getString("policyNo"), null, employee.getString("relationDesc"), employee.getString("memberAge"), employee.getString("genderGenTypeID"), employee.getString("memberSeqId"), employee.getString("intiAccGenTypeID"), employee.getString("claimSub"), employee.getString("displayName"), employee.getString("shortfallYN"), employee.getString("memberTypeId"), employee.getString("memberName"), employee.getString("groupName"), "", employee.getString("employeeBenefitYN"));
                        } else {

                            enrollIdModel = new EnrollIdListModel(employee.getString("coveragePolicytype"), employee.getString("enrollmentID"), employee.getString("description"), employee.getString("userid"), employee.getString("policyGroupSeqID"), employee.getString("policySeqID"), employee.getString("policyNo"), null, employee.getString("relationDesc"), employee.getString("memberAge"), employee.getString("genderGenTypeID"), employee.getString("memberSeqId"), employee.getString("intiAccGenTypeID"), employee.getString("claimSub"), employee.getString("displayName"), employee.getString("shortfallYN"), employee.getString("memberTypeId"), employee.getString("memberName"), employee.getString("groupName"), "", employee.getString("groupName"));
                        }
                    }
                    enrollIdList.add(enrollIdModel);
                }
            }
        }

        // HashSet.add returns false for a policy number already seen, so rows with policies A, A,
        // B give spinner entries A (its first row) and B.
        uniqueEnrollIds = new ArrayList<>();
        HashSet<String> seenPolicyNumbers = new HashSet<>();

        for (EnrollIdListModel enrollIdListModel : enrollIdList) {
            if (seenPolicyNumbers.add(enrollIdListModel.getPolicyNo())) {
                uniqueEnrollIds.add(enrollIdListModel);
            }
        }

        EnrollIdSpinnerAdapter enrollIdAdapter = new EnrollIdSpinnerAdapter(this, uniqueEnrollIds, "", null);
        enrollSpinner.setAdapter(enrollIdAdapter);  //for spinner
        enrollSpinnerSwipe.setAdapter(enrollIdAdapter); //for swipe spinner
        // No break is used, so if several entries match policyNo case-insensitively the last one
        // stays selected; with no match the spinner keeps its default.
        for (int i = 0; i < uniqueEnrollIds.size(); i++) {
            if (uniqueEnrollIds.get(i).getPolicyNo().equalsIgnoreCase(policyNo)) {
                enrollSpinner.setSelection(i);
            }
        }
        enrollSpinnerSwipe.setSelected(true);
        enrollSpinnerSwipe.setSelection(0);
        if (enrollSpinner.getSelectedItem() != null) {

            // requestEcardPrint reads this key back as policyNo, so the selected model's toString
            // is what later decides which members get cards.
            EcardHelper.putPrefString(this, "login", "selectedEnrollId", enrollSpinner.getSelectedItem().toString());
        }
        enrollSpinnerSwipe.setOnItemSelectedListener(new NewEcardEnrollSelectListener(this));
        empNoText.setText(EcardHelper.getLoginValue(this, "login", "employeeno"));
        groupNameText.setText(EcardHelper.getLoginValue(this, "login", "groupname"));
        membershipNoText.setText(EcardHelper.getLoginValue(this, "login", "tpaenrolnbr"));
        // The layout manager is set before requestEcardPrint so it is in place when cards are
        // bound; the scroll listener casts it to LinearLayoutManager.
        layoutManager = CommonUtils.createLinearLayoutManager(recyclerView, true, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Chains the second request directly from the enroll-ID reply; it also runs when the
        // enroll-ID list parsed empty.
        requestEcardPrint();

    }

    // requests the e-card images of the members of the selected policy
    public void requestEcardPrint()
    {
        // Re-reads the selection, which parseEnrollIdList or the spinner listeners may have just
        // stored.
        policyNo = EcardHelper.getLoginValue(this, "login", "selectedEnrollId");
        String policygrpseqid = EcardHelper.getLoginValue(this, "login", "policygrpseqid");
        requestParams = new HashMap<String, String>();
        // This preference value is always overwritten below, by the last member's group ID or by
        // "".
        requestParams.put("mPolicyGroupSeqId", policygrpseqid);
        final StringBuilder memberseqs = new StringBuilder();

        if (enrollIdList != null && enrollIdList.size() != 0) {
            multipleEcards = new ArrayList<MultipleEcardModel>();
            // Each claimType branch keeps the same rows: those whose policy number matches
            // policyNo case-insensitively.
            for (int i = 0; i < enrollIdList.size(); i++) {
                if (claimType != null && !claimType.equalsIgnoreCase(""))
                {
                    if (claimType.equalsIgnoreCase("OPD"))
                    {
                        if (enrollIdList.get(i).getPolicyNo().equalsIgnoreCase(policyNo))
                        {
                            MultipleEcardModel ecard = new MultipleEcardModel(enrollIdList.get(i).getMemSeqId(), enrollIdList.get(i).getName(), enrollIdList.get(i).getRelationship(), enrollIdList.get(i).getAge(), enrollIdList.get(i).getGender(), enrollIdList.get(i).getUserid(), enrollIdList.get(i).getPolicyGrpSeqId(), enrollIdList.get(i).getPolicyNo(),enrollIdList.get(i).getEnrollId());
                            multipleEcards.add(ecard);
                        }
                    }
                    else
                    {
                        if (enrollIdList.get(i).getPolicyNo().equalsIgnoreCase(policyNo))
                        {

                            MultipleEcardModel ecard = new MultipleEcardModel(enrollIdList.get(i).getMemSeqId(), enrollIdList.get(i).getName(), enrollIdList.get(i).getRelationship(), enrollIdList.get(i).getAge(), enrollIdList.get(i).getGender(), enrollIdList.get(i).getUserid(), enrollIdList.get(i).getPolicyGrpSeqId(), enrollIdList.get(i).getPolicyNo(),enrollIdList.get(i).getEnrollId());
                            multipleEcards.add(ecard);

                        }
                    }
                }
                else
                {
                    if (enrollIdList.get(i).getPolicyNo().equalsIgnoreCase(policyNo)) {
                        MultipleEcardModel ecard = new MultipleEcardModel(enrollIdList.get(i).getMemSeqId(), enrollIdList.get(i).getName(), enrollIdList.get(i).getRelationship(), enrollIdList.get(i).getAge(), enrollIdList.get(i).getGender(), enrollIdList.get(i).getUserid(), enrollIdList.get(i).getPolicyGrpSeqId(), enrollIdList.get(i).getPolicyNo(),enrollIdList.get(i).getEnrollId());

                        multipleEcards.add(ecard);
                    }
                }


            }
            String policygrpId = "";
            // For members 11, 22, 33 the builder becomes ",11", then " 11" after the leading comma
            // is blanked, then " 11,22" and " 11,22,33"; a single member gives "11" with no
            // leading space.
            for (int i = 0; i < multipleEcards.size(); i++) {
                if (multipleEcards.size() == 1) {
                    memberseqs.append(multipleEcards.get(i).getMemSeqId());
                    policygrpId = multipleEcards.get(i).getPolicygrpseqid();
                } else {
                    memberseqs.append(",").append(multipleEcards.get(i).getMemSeqId());
                    char c = memberseqs.charAt(0);
                    if (c == ',') {
                        memberseqs.setCharAt(0, ' ');
                    }
                    policygrpId = multipleEcards.get(i).getPolicygrpseqid();
                }
            }

            // Takes the group ID of the last member in the loop, or "" when no member matched.
            requestParams.put("mPolicyGroupSeqId", policygrpId);
        } else {
            // With no enroll-ID rows both the group ID and the member list are sent empty.
            requestParams.put("mPolicyGroupSeqId", "");
        }

        requestParams.put("mMemberSeqId", "" + memberseqs.toString());

        String url;
        // All three endpoint choices send the same templateidselffund value; only the URL differs.
        if (serverName.equalsIgnoreCase("Selffund-Oracle"))
        {
            String templatename = EcardHelper.getLoginValue(NewEcardActivity.this, "login", "templateidselffund");
            requestParams.put("mtemplateName", templatename);
            url = "https://api-one.example:9443/mobilerest/PortalServices/EcardPrint";
        }
        else if(serverName.equalsIgnoreCase("Selffund-Postgre"))
        {
            String templatename = EcardHelper.getLoginValue(NewEcardActivity.this, "login", "templateidselffund");
            requestParams.put("mtemplateName", templatename);
            url = "https://api-two.example:8443/rest/mobile/EcardPrintOP";
        }
        else
        {
            String templatename = EcardHelper.getLoginValue(NewEcardActivity.this, "login", "templateidselffund");
            requestParams.put("mtemplateName", templatename);
            url = "https://api-three.example/mobilerest/PortalServices/EcardPrint";
        }

        // With no network the request is silently skipped: no dialog is shown and the cards
        // already displayed stay as they were.
        if (CommonMethods.isNetworkConnected(this)) {
            new EcardFetchTask(this, url, requestParams, "ecardview").execute();
        }
    }

}
