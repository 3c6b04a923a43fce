/*
 * Runs the member's insurance dashboard, with IPD and OPD tabs over one shared set of views.
 * onCreate reads login preferences, binds the views, may show a terms dialog and then opens the
 * IPD tab. Opening either tab clears all dashboard state through reloadDashboard and calls
 * fetchPolicyTypes, which posts a form request through ServerRequestTask. That task's result goes
 * to processResponse, which picks a parser by request tag to fill the enrollment spinner, member
 * strip, sum-insured figures, claim cards or coverage answers. When several servers are
 * configured, each tab first rewrites the stored server_name and swaps employeeNo and
 * groupRegSeqId, so the next fetch goes to a different endpoint.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.HomeRefreshClickListener;
import app.listeners.OpenCashlessClickListener;
import app.listeners.OpenReimburseClickListener;
import app.listeners.HomeEcardClickListener;
import app.listeners.HomeTouchListener;
import app.listeners.HospitalPolicyClickListener;
import app.listeners.HomeScreenClaimTypeSelectedListener;
import app.listeners.HomeScreenSpinnerListener;
import app.listeners.HomeScreenRedirectListener;
import app.listeners.HomeScreenToggleListener;
import app.tpa.adapter.ClaimAdapter;
import app.tpa.adapter.PolicyTypeAdapter;
import app.tpa.adapter.MemberDropdownAdapter;
import app.tpa.adapter.EnrollIdSpinnerAdapter;
import app.claims.upload.CoverageDashboardHelper;
import app.claims.upload.EcardHelper;
import app.call.net.ApiClient;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.Common.Activity.Content;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.Common.views.RobotoMedium;
import com.peltezo.vidalhealth.TPA.CashlessModule.FuelReimbursementActivity;
import com.peltezo.vidalhealth.TPA.model.EnrollIdListModel;
import com.peltezo.vidalhealth.TPA.model.HomeClaimnsModel;
import com.peltezo.vidalhealth.TPA.model.HomeMembersModel;
import com.peltezo.vidalhealth.TPA.model.PolicyTypesPopUpModel;
import com.peltezo.vidalhealth.TPA.model.SumInsuredNonFloaterModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also handles clicks on the IPD, OPD and reimbursement tabs. Most fields are public, and the
 * listener classes are built with this activity instance.
 */
public class HomeScreenActivityTPA extends TPABaseActivity implements View.OnClickListener{
    /**
     * Used as the spinner selection index for the enrollment spinner and as the last argument to
     * processResponse.
     */
    public static final int defaultValue = 0;
    /**
     * Set to this in onCreate and used as the Context for preference reads and writes, so it is
     * null before onCreate runs.
     */
    public Activity hostActivity;

    public ListView policyTypesListView;
    public Dialog termsDialog;
    public CheckBox termsCheckBox;
    public Dialog policyTypesDialog;
    public TextView termsOfUseText, privacyPolicyText, sumInsuredText, ageBandText, paymentFrequencyText, sumPremiumAmountText;
    public RelativeLayout questionOneLayout, questionTwoLayout, questionThreeLayout;
    public RecyclerView claimsRecyclerView;
    public TextView questionOneAnswer, questionTwoAnswer, questionThreeAnswer;
    public WebView questionOneWebView, questionTwoWebView, questionThreeWebView;
    public LinearLayout mainLayout;
    /**
     * Rebuilt by showPolicyTypes and set back to null by reloadDashboard, so readers must allow
     * for null between a tab switch and the next parse.
     */
    public List<String> policyTypeKeys = null;
    public HashMap<String, String> policyTypeNames = null;
    /**
     * Replaced with a new map on each fetchPolicyTypes call, then handed to the request task.
     */
    public HashMap<String, String> requestParams;
    /**
     * Appended to by parseSumInsuredList for each array entry, and only emptied when
     * reloadDashboard replaces it.
     */
    public ArrayList<SumInsuredNonFloaterModel> sumInsuredList = new ArrayList<>();
    /**
     * Read from login preferences in onCreate and onResume; ServerRequestTask.onPreExecute calls
     * equalsIgnoreCase on it, so it must be non-null before any request starts.
     */
    public String whatsAppConsentStatus;
    public int count = 0;
    /**
     * firstLoginFlag is overwritten from the launching intent in checkTermsAcceptance. employeeNo
     * is swapped between per-server preference keys when more than one server is configured.
     */
    public String firstLoginFlag = "false", employeeNo;
    /**
     * Loaded from preferences in onCreate and onResume, and blanked by reloadDashboard on every
     * tab switch.
     */
    public String claimType = "";
    /**
     * Guards createPolicyTypesDialog so that only one dialog is built at a time. The dialog's
     * cancel and back-key handlers clear it again.
     */
    public boolean policyTypesDialogOpen = false;

    public boolean isHclServer = false;
    public boolean isItcServer =false;
    /**
     * Rebuilt by parseEnrollIds whenever the enrollment list is not empty.
     */
    public EnrollMemberAdapter memberAdapter;
    public RelativeLayout nonFloaterLayout, policyTypesLayout, claimsLayout, policyTypeDropDownLayout;
    public LinearLayout claimTypeLayout;
    public LinearLayout ipOpSummaryLayout;
    /**
     * Collects one model per key parsed by showPolicyTypes. reloadDashboard and
     * createPolicyTypesDialog reset it, and it must be non-null before showPolicyTypes adds to it.
     */
    public ArrayList<PolicyTypesPopUpModel> policyTypeModels;
    public String benefitFlag = "";
    /**
     * Holds "IP" or "OP" depending on the last tab clicked; onCreate sets it to "IP" before
     * opening the IPD tab.
     */
    public String selectedClaimType = "OP";
    /**
     * Holds one row per distinct policy number, in first-seen order, and feeds the enrollment
     * spinner.
     */
    public ArrayList<EnrollIdListModel> uniqueEnrollIdList;
    public ClaimAdapter claimsAdapter;
    /**
     * Replaced by reloadDashboard and by parseClaims before it fills the list; showClaims tests
     * this field for emptiness.
     */
    public ArrayList<HomeClaimnsModel> claims;
    public Spinner enrollIdSpinner, nonFloaterSpinner;
    public RobotoMedium policyPeriodText;
    public LatoRegularText empIdText, relationshipText, ageText, genderText;
    public LinearLayoutManager memberLayoutManager;
    public LatoRegularText coverMembersText;
    public RecyclerView membersRecyclerView;
    public TextView ageBandTitleText, paymentFrequencyTitle, sumPremiumTitleText, sumInsuredTitleText;
    public RobotoMedium vidalIdCardText;
    /**
     * Chooses the endpoint in fetchPolicyTypes. It is re-read from preferences after every write
     * of server_name, so the field matches what is stored.
     */
    public String serverName = "";
    /**
     * Holds every enrollment row returned, with duplicates by policy kept, and backs the member
     * strip and the policy-types list.
     */
    public ArrayList<EnrollIdListModel> enrollIdList;
    public LinearLayout homeLayout;
    /**
     * Start empty and are filled from preferences. With several servers configured they are
     * replaced by the per-server keys chosen by the active tab.
     */
    public String groupId = "", groupRegSeqId = "";
    /**
     * Position of the highlighted member card. While it is 0, each member bind also writes member
     * 0's details into the header views.
     */
    public int selectedIndex=0 ;
    public TextView ipdTabText, opdTabText, reimbursementTabText;
    public RelativeLayout cashlessLayout, submitClaimLayout, ecardLayout, ipdLayout, opdLayout, reimbursementLayout;
    /**
     * Read from the server_count preference. When true, the tab clicks switch the server name,
     * employee number and group id together.
     */
    public boolean hasMultipleServers =false;

    /**
     * Sets up the screen in a fixed order. Preferences are read first, the views are bound next,
     * then the terms check runs, then per-server ids are chosen, and the IPD tab is opened last so
     * the first fetch uses those ids.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates this screen into the contentFrame provided by the base activity rather than
        // calling setContentView.
        getLayoutInflater().inflate(R.layout.activity_home_screen_tp, contentFrame);
        hostActivity = this;
        hasMultipleServers = EcardHelper.getPrefBoolean(HomeScreenActivityTPA.this,"login","server_count");
        if(hasMultipleServers){

            // With several servers configured, the stored server name starts as Domestic. As a
            // result serverName, read a few lines below, is Domestic, and the self-fund branch
            // further down is skipped on that path.
            EcardHelper.putPrefString(hostActivity,"login","server_name","Domestic");
        }

        // An exception in any read leaves that field and every later one in this block at its
        // initial value, such as "" or false.
        try {
            claimType = EcardHelper.getLoginValue(hostActivity, "login", "ClaimType");
            EcardHelper.getLoginValue(hostActivity, "login", "SfOracleEmp");
            benefitFlag = EcardHelper.getLoginValue(hostActivity, "login", "benifitYN");
            EcardHelper.getLoginValue(hostActivity, "login", "whatsAppConsentUserId");
            EcardHelper.getLoginValue(hostActivity, "login", "whatsAppConsentPolicyGrpSeqId");
            employeeNo = EcardHelper.getLoginValue(hostActivity, "login", "employeeno");
            EcardHelper.getLoginValue(hostActivity,"login","whatsAppConsentMobile");
            whatsAppConsentStatus = EcardHelper.getLoginValue(hostActivity, "login","whatsAppConsentStatus");
            EcardHelper.getLoginValue(hostActivity,"login","whatsAppConsentMobile");
            isHclServer = EcardHelper.getPrefBoolean(hostActivity, "login", "is_hcl");
            EcardHelper.getPrefBoolean(hostActivity, "login", "is_Jeena");
            isItcServer= EcardHelper.getPrefBoolean(hostActivity, "login", "is_itc");
            serverName = EcardHelper.getLoginValue(hostActivity,"login","server_name");
            groupRegSeqId = EcardHelper.getLoginValue(HomeScreenActivityTPA.this,"login","groupregseqid");
            groupId = EcardHelper.getLoginValue(hostActivity,"login","grpid");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isItcServer)
            titleText.setText("My Policy");
        else titleText.setText("My Policy");

        mainLayout = findViewById(R.id.main_lay);
        mainLayout.setVisibility(View.VISIBLE);
        policyTypesLayout = findViewById(R.id.relative_polcy_types);

        opdLayout = findViewById(R.id.rl_opd);
        opdLayout.setOnClickListener(this);
        ipdLayout = findViewById(R.id.rl_ipd);
        ipdLayout.setOnClickListener(this);
        ipdTabText = findViewById(R.id.tv_ipd);
        opdTabText = findViewById(R.id.tv_opd);
        ipOpSummaryLayout = findViewById(R.id.lr_ip_op_sum);
        reimbursementLayout = findViewById(R.id.rl_eb);
        reimbursementLayout.setOnClickListener(this);
        // Either way the reimbursement tab is hidden and the row's weight sum is 2, so the IPD and
        // OPD tabs share the width.
        if (groupId.equalsIgnoreCase("E0002"))
        {
            ipOpSummaryLayout.setWeightSum(2);
            reimbursementLayout.setVisibility(View.GONE);
        }
        else {
            ipOpSummaryLayout.setWeightSum(2);
            reimbursementLayout.setVisibility(View.GONE);
        }
        reimbursementTabText = findViewById(R.id.tv_eb);
        if (isItcServer) opdTabText.setText("OPD");

        // The initial styling marks IPD as the selected tab: white text on the selected
        // background, with the other tabs transparent.
        claimTypeLayout = findViewById(R.id.ll_claim_type);
        opdTabText.setTextColor(getResources().getColor(R.color.login_text_color));
        reimbursementTabText.setTextColor(getResources().getColor(R.color.login_text_color));
        ipdTabText.setTextColor(getResources().getColor(R.color.white));
        ipdLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));
        opdLayout.setBackgroundColor(getResources().getColor(R.color.transparent_full));
        reimbursementLayout.setBackgroundColor(getResources().getColor(R.color.transparent_full));

        enrollIdSpinner = findViewById(R.id.spinner_enroll_id);
        nonFloaterSpinner = findViewById(R.id.spinner_enroll_id_non_floater);

        sumInsuredText = findViewById(R.id.txt_sum_insured);
        ageBandText = findViewById(R.id.txt_age_band);
        paymentFrequencyText = findViewById(R.id.txt_payment_frequency);
        sumPremiumAmountText = findViewById(R.id.txt_sum_premium_amt);
        sumInsuredTitleText = findViewById(R.id.txt_sum_insured_title);
        ageBandTitleText = findViewById(R.id.txt_age_band_title);
        sumPremiumTitleText = findViewById(R.id.txt_sum_premium_amt_title);

        questionOneLayout = findViewById(R.id.qtn1);
        questionTwoLayout = findViewById(R.id.qtn2);
        questionThreeLayout = findViewById(R.id.qtn3);
        questionTwoAnswer = findViewById(R.id.txt_qtn2_ans);
        questionOneAnswer = findViewById(R.id.txt_qtn1_ans);
        questionThreeAnswer = findViewById(R.id.txt_qtn3_ans);

        questionTwoWebView = findViewById(R.id.web_qtn2_ans);
        questionOneWebView = findViewById(R.id.web_qtn1_ans);
        questionThreeWebView = findViewById(R.id.web_qtn3_ans);

        nonFloaterLayout = findViewById(R.id.relative_non_floater);
        claimsRecyclerView = findViewById(R.id.recyle_view_claims);
        claimsLayout = findViewById(R.id.relative_claims);
        homeLayout = findViewById(R.id.linear_home);
        LatoBoldText expandTextView = findViewById(R.id.expand_list_title);
        vidalIdCardText = findViewById(R.id.vidal_id_card_tv);
        empIdText = findViewById(R.id.emp_id_tv);
        relationshipText = findViewById(R.id.relationship_tv);
        ageText = findViewById(R.id.age_tv);
        genderText = findViewById(R.id.gender_tv);
        policyPeriodText = findViewById(R.id.policy_period_tv);
        cashlessLayout = findViewById(R.id.cashless_lay);
        submitClaimLayout = findViewById(R.id.submit_claim_lay);
        ecardLayout = findViewById(R.id.ecard_lay);
        membersRecyclerView = findViewById(R.id.horizontalRv);
        coverMembersText = findViewById(R.id.cover_memb_textView);

        // The terms check needs homeLayout, so it runs only after all views are bound. Any
        // exception it throws is printed and the screen carries on.
        try {
            checkTermsAcceptance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With several servers configured, the employee number and group id are loaded from the
        // matching server's keys, and server_name is written and then re-read. For example, after
        // the earlier Domestic write, serverName is Domestic, so the else branch loads the tpa_
        // prefixed keys.
        if(serverName.equalsIgnoreCase("Selffund-Oracle")){
            claimTypeLayout.setVisibility(View.VISIBLE);
            if(hasMultipleServers){
                employeeNo = EcardHelper.getLoginValue(hostActivity, "login", "oracle_emp_no");
                groupRegSeqId = EcardHelper.getLoginValue(HomeScreenActivityTPA.this,"login","oracle_grp_reg_id");
                EcardHelper.putPrefString(hostActivity,"login","server_name","Selffund-Oracle");
                serverName = EcardHelper.getLoginValue(hostActivity,"login","server_name");
            }
        }else {
            if(hasMultipleServers){
                employeeNo = EcardHelper.getLoginValue(hostActivity, "login", "tpa_emp_no");
                groupRegSeqId = EcardHelper.getLoginValue(HomeScreenActivityTPA.this,"login","tpa_grp_reg_id");
                EcardHelper.putPrefString(hostActivity,"login","server_name","Domestic");
                serverName = EcardHelper.getLoginValue(hostActivity,"login","server_name");
            }
            claimTypeLayout.setVisibility(View.VISIBLE);
        }
        // Opening the IPD tab here reloads the dashboard and starts the first policy-type request.
        selectedClaimType = "IP";
        selectClaimType("N");

        policyTypeDropDownLayout = findViewById(R.id.relative_policy_type_drop_down);
        // The drop-down, cashless, submit-claim and e-card actions are handled by listener objects
        // built with this activity.
        policyTypeDropDownLayout.setOnClickListener(new HomeRefreshClickListener(HomeScreenActivityTPA.this));

        cashlessLayout.setOnClickListener(new OpenCashlessClickListener(HomeScreenActivityTPA.this));
        submitClaimLayout.setOnClickListener(new OpenReimburseClickListener(HomeScreenActivityTPA.this));
        ecardLayout.setOnClickListener(new HomeEcardClickListener(HomeScreenActivityTPA.this));

    }

    /**
     * Called from parseEnrollIds once at least one distinct enrollment exists, so claim cards
     * scroll horizontally. setHasFixedSize lets the list skip resizing itself when its contents
     * change.
     */
    public final void setupClaimsLayoutManager() {
        claimsRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(HomeScreenActivityTPA.this,
                LinearLayoutManager.HORIZONTAL, false);
        claimsRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Inner non-static adapter, so it reads selectedIndex and writes the activity's header views
     * directly while binding member cards.
     */
    public class EnrollMemberAdapter extends RecyclerView.Adapter<EnrollMemberAdapter.MemberViewHolder> {

        public ArrayList<EnrollIdListModel> members;
        /**
         * Points back at the enclosing activity for code that receives this adapter.
         */
        public final HomeScreenActivityTPA activity = HomeScreenActivityTPA.this;

        /**
         * Stores the given list itself, so later changes to that list show up on the next bind.
         */
        public EnrollMemberAdapter(ArrayList<EnrollIdListModel> userList) {

            this.members = userList;
        }

        @Override
        public EnrollMemberAdapter.MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passes the parent so layout params apply, with attachToRoot false because
            // RecyclerView attaches the view itself.
            View v = LayoutInflater.from(HomeScreenActivityTPA.this).inflate(R.layout.item_floter_non, parent, false);
            return new MemberViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MemberViewHolder holder, final int position) {

            // While selectedIndex is 0, every bind of any position rewrites the header with member
            // 0's enrollment id, period, employee number, relationship, age and gender.
            if (selectedIndex==0){
                vidalIdCardText.setText(members.get(selectedIndex).getEnrollId());
                policyPeriodText.setText(members.get(selectedIndex).getPolicyFromDate()+" to "+ members.get(selectedIndex).getPolicyToDate());
                empIdText.setText(members.get(selectedIndex).getEmployeeNO());
                relationshipText.setText(members.get(selectedIndex).getRelationship());
                ageText.setText(members.get(selectedIndex).getAge());
                genderText.setText(members.get(selectedIndex).getGender());
            }

            //set values to views
            if (members.get(position).getMemberTypeId().equalsIgnoreCase("PFL"))
                holder.typeText.setText("FLOATER");
            else if (members.get(position).getMemberTypeId().equalsIgnoreCase("PNF"))
                holder.typeText.setText("NON FLOATER");

            holder.nameText.setText(members.get(position).getName());

            // Each card's click listener gets this adapter and the card's position.
            holder.clickLayout.setOnClickListener(new HospitalPolicyClickListener(this,position));

            // The selected card gets a dark fill with white text, and all others a light fill with
            // dark text, so rebinding after selectedIndex changes moves the highlight.
            if (selectedIndex==position) {
                holder.cardView.setCardBackgroundColor(Color.parseColor("#357C5A"));
                holder.nameText.setTextColor(Color.parseColor("#ffffff"));
            }else {
                holder.cardView.setCardBackgroundColor(Color.parseColor("#CDE1D7"));
                holder.nameText.setTextColor(Color.parseColor("#357C5A"));
            }


        }

        @Override
        public int getItemCount() {
            // The count comes from the list given to the constructor.
            return members.size();
        }

        //RecyclerView Holder
        public class MemberViewHolder extends RecyclerView.ViewHolder {

            //view objects

            public TextView typeText;
            public RelativeLayout clickLayout;
            public TextView nameText;
            public CardView cardView;

            /**
             * Looks up the card, its click area and its two labels in the item_floter_non layout.
             */
            public MemberViewHolder(View itemView) {
                super(itemView);
                //get the view
                nameText = itemView.findViewById(R.id.tvTitle);
                typeText = itemView.findViewById(R.id.tvTitle2);
                clickLayout = itemView.findViewById(R.id.layClick);
                cardView = itemView.findViewById(R.id.cardView_floter);


            }
        }


    }



    /**
     * Refreshes only the claim type and consent status from preferences; the dashboard is not
     * fetched again on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            claimType = EcardHelper.getLoginValue(hostActivity, "login", "ClaimType");
            whatsAppConsentStatus = EcardHelper.getLoginValue(hostActivity, "login", "whatsAppConsentStatus");
            EcardHelper.getLoginValue(hostActivity, "login", "whatsAppConsentMobile");
            EcardHelper.getLoginValue(hostActivity, "login", "SfOracleEmp");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a non-cancellable terms dialog only when the launch intent's isTPAFirstLogin extra is
     * "true" and the stored isCheckBoxCheckedLogin value is non-null and not "true". Otherwise it
     * only makes the home layout fully visible. If the intent is null, neither happens.
     */
    public final void checkTermsAcceptance() {
        EcardHelper.getLoginValue(HomeScreenActivityTPA.this, "login", "isCheckBoxChecked");
        String isCheckBoxCheckedLogin = EcardHelper.getLoginValue(HomeScreenActivityTPA.this, "login", "isCheckBoxCheckedLogin");

        Intent intent = getIntent();

        if (intent != null) {
            firstLoginFlag = intent.getStringExtra("isTPAFirstLogin");
            if (firstLoginFlag != null && firstLoginFlag.equalsIgnoreCase("true") &&
                    isCheckBoxCheckedLogin != null && !isCheckBoxCheckedLogin.equalsIgnoreCase("true")) {
                // The dialog spans the screen width and wraps its height. With
                // setCancelable(false), back presses and outside taps do not close it.
                termsDialog = new Dialog(HomeScreenActivityTPA.this);
                termsDialog.setContentView(R.layout.tpa_terms_use);
                termsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                termsDialog.setCancelable(false);
                Button btnAlertOk = termsDialog.findViewById(R.id.btn_alert_ok);
                termsOfUseText = termsDialog.findViewById(R.id.txt2);
                privacyPolicyText = termsDialog.findViewById(R.id.txt5);
                termsCheckBox = termsDialog.findViewById(R.id.checkbox);
                // The OK button starts enabled; whether the box is ticked is checked when OK is
                // pressed. The toggle listener receives the button so it can react to the
                // checkbox.
                btnAlertOk.setEnabled(true);
                btnAlertOk.setBackgroundColor(getResources().getColor(R.color.light_green_tpa));
                termsCheckBox.setOnCheckedChangeListener(new HomeScreenToggleListener(HomeScreenActivityTPA.this, btnAlertOk));

                // Html.fromHtml renders the labels underlined so they read as links.
                termsOfUseText.setText(Html.fromHtml("<u>Terms of Use</u>"));
                privacyPolicyText.setText(Html.fromHtml("<u>Privacy policy</u>"));

                termsOfUseText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the Content activity with the document address in the url extra.
                        Intent intent = new Intent(HomeScreenActivityTPA.this, Content.class);
                        intent.putExtra("url", "https://content.example:7744/hospital-app/content/legal/tpa_terms/");
                        startActivity(intent);
                    }
                });
                privacyPolicyText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(HomeScreenActivityTPA.this, Content.class);
                        intent.putExtra("url", "https://content.example:7744/hospital-app/content/legal/tpa_privacy/");
                        startActivity(intent);
                    }
                });
                btnAlertOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ticking and pressing OK stores isCheckBoxCheckedLogin as "true", so the
                        // condition above fails on later launches. It also closes the dialog and
                        // shows the home layout again. Pressing OK unticked only shows a toast.
                        if (termsCheckBox.isChecked()) {
                            EcardHelper.putPrefString(HomeScreenActivityTPA.this, "login", "isCheckBoxCheckedLogin", "true");
                            termsDialog.dismiss();
                            homeLayout.setAlpha(1.0f);
                            if (!claimType.equalsIgnoreCase("IndividualOPLogin") && !isHclServer) {
                            }


                        } else {
                            Toast.makeText(HomeScreenActivityTPA.this, "Please accept terms and conditions", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                termsDialog.show();
                // Alpha 0 hides the home content behind the dialog while keeping its layout.
                homeLayout.setAlpha(0);
            } else {
                homeLayout.setAlpha(1.0f);
                if (!claimType.equalsIgnoreCase("IndividualOPLogin") && !isHclServer) {
                }
            }
        }
    }


    /**
     * Shows the claims section with a new adapter when the list has entries, and hides it
     * otherwise. The emptiness test reads the claims field and the adapter gets the argument; both
     * callers pass the field, so they are the same list.
     */
    public final void showClaims(ArrayList<HomeClaimnsModel> claims) {
        if (this.claims.size() != 0) {
            claimsLayout.setVisibility(View.VISIBLE);
            claimsAdapter = new ClaimAdapter(HomeScreenActivityTPA.this, claims);
            claimsRecyclerView.setAdapter(claimsAdapter);
        } else claimsLayout.setVisibility(View.GONE);
    }

    /**
     * The IPD and OPD tabs switch the stored server name and the employee and group ids, when
     * several servers exist, before selectClaimType fetches. The fetch then uses the new ids.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.rl_ipd :
                // IPD uses the tpa_ prefixed preference keys and the Domestic server name.
                selectedClaimType = "IP";

                if(hasMultipleServers){
                    employeeNo = EcardHelper.getLoginValue(hostActivity, "login", "tpa_emp_no");
                    groupRegSeqId = EcardHelper.getLoginValue(HomeScreenActivityTPA.this,"login","tpa_grp_reg_id");
                    EcardHelper.putPrefString(hostActivity,"login","server_name","Domestic");
                    serverName = EcardHelper.getLoginValue(hostActivity,"login","server_name");
                }
                selectClaimType("N");
                break;

            case R.id.rl_opd :
                // OPD uses the other server's key set and the self-fund server name.
                selectedClaimType = "OP";
                if(hasMultipleServers){
                    employeeNo = EcardHelper.getLoginValue(hostActivity, "login", "oracle_emp_no");
                    groupRegSeqId = EcardHelper.getLoginValue(HomeScreenActivityTPA.this,"login","oracle_grp_reg_id");
                    EcardHelper.putPrefString(hostActivity,"login","server_name","Selffund-Oracle");
                    serverName = EcardHelper.getLoginValue(hostActivity,"login","server_name");
                }
                selectClaimType("Y");

                break;

            case R.id.rl_eb :
                // The reimbursement tab opens FuelReimbursementActivity and leaves the dashboard
                // unchanged.
                Intent intent = new Intent(HomeScreenActivityTPA.this, FuelReimbursementActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * "Y" or "IndividualOPLogin" opens the OPD layout; any other value, such as "N", opens IPD.
     * Both paths reload the dashboard, store SelectedClaimType and fetch policy types, OPD through
     * resetQuestionAnswers.
     */
    public final void selectClaimType(String selectedClaimTypeOP){

        if(selectedClaimTypeOP.equalsIgnoreCase("Y") || selectedClaimTypeOP.equalsIgnoreCase("IndividualOPLogin")){
            reloadDashboard("OPD");
            // OPD shows only the policy-types section; reloadDashboard has already hidden the
            // non-floater and claims sections as well.
            policyTypesLayout.setVisibility(View.VISIBLE);
            nonFloaterLayout.setVisibility(View.GONE);
            claimsLayout.setVisibility(View.GONE);
            opdTabText.setTextColor(getResources().getColor(R.color.white));
            ipdTabText.setTextColor(getResources().getColor(R.color.login_text_color));
            ipdLayout.setBackgroundColor(getResources().getColor(R.color.transparent_full));
            opdLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));
            // Only the IndividualOPLogin value is also stored under SelectedClaimTypeOP; plain "Y"
            // leaves that key as it was.
            if (selectedClaimTypeOP.equalsIgnoreCase("IndividualOPLogin"))
                EcardHelper.putPrefString(hostActivity,"login","SelectedClaimTypeOP","IndividualOPLogin");
            EcardHelper.putPrefString(hostActivity,"login","SelectedClaimType","OPD");
            resetQuestionAnswers();
        }
        else{
            // reloadDashboard runs after these three calls and hides the non-floater and claims
            // sections again. They stay hidden until later code shows them.
            nonFloaterLayout.setVisibility(View.VISIBLE);
            policyTypesLayout.setVisibility(View.VISIBLE);
            claimsLayout.setVisibility(View.VISIBLE);
            reloadDashboard("IPD");
            opdTabText.setTextColor(getResources().getColor(R.color.login_text_color));
            ipdTabText.setTextColor(getResources().getColor(R.color.white));
            ipdLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));
            opdLayout.setBackgroundColor(getResources().getColor(R.color.transparent_full));

            EcardHelper.putPrefString(hostActivity,"login","SelectedClaimType","IPD");

            // The fetch is asynchronous, so the answer views cleared below may be filled before or
            // after the enrollment response arrives.
            fetchPolicyTypes();

            questionOneAnswer.setText("");
            questionTwoAnswer.setText("");
            questionThreeAnswer.setText("");
            questionOneAnswer.setVisibility(View.GONE);
            questionTwoAnswer.setVisibility(View.GONE);
            questionThreeAnswer.setVisibility(View.GONE);
            // Hands the three question rows, their text answers and web views to
            // CoverageDashboardHelper to set up the expand and collapse behaviour.
            CoverageDashboardHelper.setupCoverageToggles(HomeScreenActivityTPA.this, questionOneLayout, questionTwoLayout, questionThreeLayout,
                    questionOneAnswer, questionTwoAnswer, questionThreeAnswer,
                    questionOneWebView, questionTwoWebView, questionThreeWebView);


        }

    }

    /**
     * Clears every list, map and flag and blanks the sum-insured texts, then runs each parser on
     * an empty JSON object. That object has no "result" key, so parseClaims hides the claims
     * section, parseEnrollIds empties the spinner and member strip, and parseSumInsuredList
     * changes nothing. The parameter shadows the claimType field, which is cleared separately.
     */
    public final void reloadDashboard(String claimType){
        claims = new ArrayList<>();
        policyTypeModels = new ArrayList<>();
        enrollIdList = new ArrayList<>();
        sumInsuredList = new ArrayList<>();
        policyTypeKeys = null;
        policyTypeNames = null;
        requestParams = null;
        firstLoginFlag = "false";
        this.claimType = "";
        policyTypesDialogOpen = false;

        sumPremiumAmountText.setText("");
        sumInsuredText.setText("");
        ageBandText.setText("");
        paymentFrequencyText.setText("");
        nonFloaterLayout.setVisibility(View.GONE);

        claimsLayout.setVisibility(View.GONE);
        new ArrayList<>();
        showClaims(claims);
        // Parsing "" fails inside showPolicyTypes and leaves its maps empty. enrollIdList was just
        // emptied, so no dialog opens.
        showPolicyTypes("");
        // The unique list must be non-null before setupEnrollSpinner builds an adapter from it.
        uniqueEnrollIdList = new ArrayList<>();
        setupEnrollSpinner();

        JSONObject jsonObject = new JSONObject();
        try {
            // Each parser is given the same empty object.
            parseSumInsuredList(jsonObject);
            parseEnrollIds(jsonObject,claimType);
            parseClaims(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Turns each "result" entry into a claim card. patIntimationYN Y gives a Cashless card. N with
     * claimIntimationYN Y gives a Reimburse Intimation card. N with a non-empty claimNo gives a
     * shortfall card when shortfallYN is Y and a Claim Submission card otherwise. A missing
     * required key throws out of the method, so the cards built so far are kept in claims but are
     * not shown.
     */
    public final void parseClaims(JSONObject parseJason) throws JSONException {
        JSONArray claimsJsonArray;
        if (parseJason.has("result")) {
            // The list is replaced before the array is read, so a failure later in the loop still
            // leaves only this response's entries.
            claims = new ArrayList<>();
            claimsJsonArray = parseJason.getJSONArray("result");
            // An empty array returns before showClaims, leaving the section's visibility as it
            // was.
            if (claimsJsonArray.length() == 0) return;

            for (int i = 0; i<claimsJsonArray.length(); i++){
                JSONObject jsonObject = claimsJsonArray.getJSONObject(i);

                String patIntimationYN = jsonObject.getString("patIntimationYN");
                // A patIntimationYN value other than Y or N adds no card. For example, with
                // entries whose values are Y, X and N (claim intimation Y), two cards are made, a
                // Cashless one and a Reimburse Intimation one.
                if (patIntimationYN.equalsIgnoreCase("Y")){
                    String patIntimationId = "PatIntimationId: "+jsonObject.getString("patIntimationId");
                    String claimantName = "";
                    // claimantName is optional only for cashless entries; the other branches
                    // require it.
                    if (jsonObject.has("claimantName")) claimantName = jsonObject.getString("claimantName");
                    claims.add(new HomeClaimnsModel(claimantName,patIntimationId,"","Cashless"));
                } else if (patIntimationYN.equalsIgnoreCase("N") ){
                    String claimIntimationYN = jsonObject.getString("claimIntimationYN");
                    if (claimIntimationYN.equalsIgnoreCase("Y")){
                        String intimationId = "ClaimIntimationId: " +jsonObject.getString("claimIntimationId");
                        String claimantName = jsonObject.getString("claimantName");

                        claims.add(new HomeClaimnsModel(claimantName,intimationId,"","Reimburse Intimation"));
                    }else if (jsonObject.has("claimNo")) {
                        // An entry with an empty claimNo is skipped and the loop continues with
                        // the next one.
                        if (jsonObject.getString("claimNo") == null || jsonObject.getString("claimNo").equalsIgnoreCase("")) continue;
                        String shortfallYN = jsonObject.getString("shortfallYN");
                        // Shortfall cards carry the claim and shortfall sequence ids and an upload
                        // prompt. Submission cards pass empty strings in those places.
                        if (shortfallYN.equalsIgnoreCase("Y")){
                            String claimNo = "Claim Number: " + jsonObject.getString("claimNo");
                            String patientName = "Patient Name: " + jsonObject.getString("claimantName");
                            String claimSeqId = jsonObject.getString("claimSeqID");
                            String shortFallSeqId = jsonObject.getString("shortfallSeqId");
                            String message = "Upload document and submit to complete the process";

                            claims.add(new HomeClaimnsModel(claimNo,patientName,message,shortfallYN,claimSeqId,shortFallSeqId,""));
                        }else {
                            String claimNo = "Claim Number: " + jsonObject.getString("claimNo");
                            String patientName = "Patient Name: " + jsonObject.getString("claimantName");
                            claims.add(new HomeClaimnsModel(claimNo,patientName,"","","","","Claim Submission"));
                        }
                    }


                }

            }

            showClaims(claims);

        } else {
            // A response without "result" hides the claims section.
            claimsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Runs the OPD counterpart of the IPD tail of selectClaimType: it starts the fetch, clears and
     * hides the three answers and sets up the coverage toggles again.
     */
    public final void resetQuestionAnswers(){
        fetchPolicyTypes();
        questionOneAnswer.setText("");
        questionTwoAnswer.setText("");
        questionThreeAnswer.setText("");
        questionOneAnswer.setVisibility(View.GONE);
        questionTwoAnswer.setVisibility(View.GONE);
        questionThreeAnswer.setVisibility(View.GONE);

        CoverageDashboardHelper.setupCoverageToggles(HomeScreenActivityTPA.this, questionOneLayout, questionTwoLayout, questionThreeLayout,
                questionOneAnswer, questionTwoAnswer, questionThreeAnswer,
                questionOneWebView, questionTwoWebView, questionThreeWebView );
    }
    /**
     * Chooses the endpoint and form fields from serverName. The first self-fund name sends
     * employeeNum and groupRegSeqID. The second self-fund name sends employeeNum with the
     * Opd_EnrollmentNo preference as enrollNumber. Any other name, Domestic included, sends
     * employeeNum and groupRegSeqID to the remaining endpoint.
     */
    public final void fetchPolicyTypes() {

        String url ="";
        requestParams =new HashMap<>();
        if (serverName.equalsIgnoreCase("Selffund-Oracle")){
            requestParams.put("employeeNum", employeeNo);
            requestParams.put("groupRegSeqID",groupRegSeqId);
             url = "https://policy-a.example:9443/mobilerest/mobileapp/policyType";
        }else if (serverName.equalsIgnoreCase("Selffund-Postgre")){
            requestParams.put("employeeNum", employeeNo);
            String enrollNumber = EcardHelper.getLoginValue(hostActivity,"login","Opd_EnrollmentNo");
            requestParams.put("enrollNumber",enrollNumber);
          url = "https://policy-b.example:8443/rest/mobile/policyTypeOP";
        }else {
            requestParams.put("employeeNum", employeeNo);
            requestParams.put("groupRegSeqID",groupRegSeqId);
             url = "https://policy-c.example/mobilerest/mobileapp/policyType";
        }


        // Without a network connection only a dialog is shown and no request starts.
        if (CommonMethods.isNetworkConnected(HomeScreenActivityTPA.this)) {

            // The enrollidlist tag routes the response to parseEnrollIds, and the empty last
            // argument becomes its claim-type parameter.
            new ServerRequestTask(HomeScreenActivityTPA.this, url, requestParams, "enrollidlist", "").execute();
        } else {
            EcardHelper.showOkDialog(HomeScreenActivityTPA.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }


    /**
     * Runs one form POST off the UI thread. The progress dialog is shown before the request and
     * dismissed afterwards. onPostExecute passes the body to processResponse along with the tag
     * and extra value the task was given.
     */
    public class ServerRequestTask extends AsyncTask {

        public String url, response = null;
        public HashMap<String, String> params;
        public Activity activity;
        public String requestTag;
        public String extraParam;
        public ProgressDialog progressDialog;

        public ServerRequestTask(Activity activity, String url, HashMap<String, String> params,
                                 String rqstTag, String claimid) {
            this.url = url;
            this.activity = activity;
            this.params = params;

            // Built in the constructor, which runs on the UI thread when a task is created here,
            // using the activity and the MyTheme style.
            progressDialog = new ProgressDialog(this.activity,
                    R.style.MyTheme);
            requestTag = rqstTag;
            this.extraParam = claimid;
        }

        /**
         * Shows a non-cancellable Loading dialog on the UI thread before the request. It blocks
         * touches until onPostExecute dismisses it.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (!whatsAppConsentStatus.equalsIgnoreCase("OPT") && !whatsAppConsentStatus.equalsIgnoreCase("CAN")){
                progressDialog.setMessage("Loading");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }


        @Override
        public Object doInBackground(Object[] objects) {


            // Runs on the worker thread, so it must not touch any views.
            response = ApiClient.postForm(activity, url, params);

            // Concatenating "" turns a null response into the text "null". For example, a null
            // body reaches processResponse as "null", which fails JSON parsing there and is
            // caught.
            return response = response + "";
        }

        /**
         * Runs on the UI thread after the request, so parsing here may update views directly.
         */
        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);

            try {
                // Dismissing first means a parse error or alert in processResponse is not hidden
                // behind the progress dialog.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            processResponse((String) result, requestTag, extraParam, defaultValue);
            // The spinner's selection and touch listeners are set again after every response,
            // replacing any set earlier.
            enrollIdSpinner.setOnItemSelectedListener(new HomeScreenClaimTypeSelectedListener(HomeScreenActivityTPA.this));

            enrollIdSpinner.setOnTouchListener(new HomeTouchListener(HomeScreenActivityTPA.this));

            try {
                // Second dismissal in case the dialog is still showing after processing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Does nothing for a null or empty body or one without "status". With status SUCCESS it
     * chooses a parser by request tag. With any other status, an enrollidlist request shows the
     * member-not-configured alert, and every request hides the claims section. A JSONException
     * anywhere in the branch is printed, and the work done before it stays in place.
     */
    private void processResponse(String result, String requestTag, String extraParam, int defaultValue) {
        if (result != null && !result.equals("")) {

            try {

                JSONObject parentObject = new JSONObject(result);
                if (parentObject.has("status")) {

                    if (parentObject.getString("status").equalsIgnoreCase("SUCCESS")) {

                        if (requestTag.equalsIgnoreCase("suminsureddashboard")) {

                            // Sum-insured data is parsed only when the response has a "result"
                            // key.
                            if (parentObject.has("result"))
                                parseSumInsuredList(parentObject);

                        } else if (requestTag.equalsIgnoreCase("policytypes")) {
                            // showPolicyTypes receives the whole response text, so every top-level
                            // key, status included, becomes a policy-type entry.
                            showPolicyTypes(result);
                        } else if (requestTag.equalsIgnoreCase("coveragedashboard_benefit")) {
                            // Each loop pass overwrites the answer text, so the last entry wins.
                            // For example, with three entries, questionOneAnswer shows the third
                            // entry's "benefits" value.
                            if (parentObject.has("result")) {

                                JSONArray coverageDashboardJsonArray = parentObject.getJSONArray("result");
                                // An empty result array returns from processResponse, so no later
                                // branch runs.
                                if (coverageDashboardJsonArray.length() == 0) return;

                                for (int i =0; i<coverageDashboardJsonArray.length(); i++){
                                    JSONObject jsonObject = coverageDashboardJsonArray.getJSONObject(i);
                                    questionOneAnswer.setText(jsonObject.getString("benefits"));
                                }


                            }
                        } else if (requestTag.equalsIgnoreCase("coveragedashboard_proxy_exclusion")) {
                            if (parentObject.has("result")) {

                                JSONArray coverageDashboardJsonArray = parentObject.getJSONArray("result");
                                if (coverageDashboardJsonArray.length() == 0) return;
                                for (int i =0; i<coverageDashboardJsonArray.length(); i++){
                                    JSONObject jsonObject = coverageDashboardJsonArray.getJSONObject(i);
                                    questionTwoAnswer.setText(jsonObject.getString("policyExclusion"));
                                }


                            }
                        }else if (requestTag.equalsIgnoreCase("coveragedashboard_non_medical")) {
                            if (parentObject.has("result")) {

                                JSONArray coverageDashboardJsonArray = parentObject.getJSONArray("result");
                                if (coverageDashboardJsonArray.length() == 0) return;
                                for (int i =0; i<coverageDashboardJsonArray.length(); i++){
                                    JSONObject jsonObject = coverageDashboardJsonArray.getJSONObject(i);
                                    questionThreeAnswer.setText(jsonObject.getString("non_medical"));
                                }


                            }
                        }else if (requestTag.equalsIgnoreCase("enrollidlist")) {
                            // The task's extra value is passed on as the claim type.
                            parseEnrollIds(parentObject,extraParam);

                        }  else if (requestTag.equalsIgnoreCase("shortfall")) {
                            // Shortfall responses reuse the claim-card parser.
                            parseClaims(parentObject);

                        }


                    } else if (requestTag.equalsIgnoreCase("enrollidlist")) {

                        // A failed enrollment lookup shows a blocking alert and hides the claims
                        // section.
                        showMemberNotConfiguredAlert();
                        claimsLayout.setVisibility(View.GONE);

                    }else {
                        claimsLayout.setVisibility(View.GONE);}
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one EnrollIdListModel per "result" row, then removes duplicates by policy number,
     * resets the spinner, stores the first policy group id and fills the member strip. A row
     * missing any required key throws, which the outer catch stops, so the rows read so far are
     * kept but the later steps are skipped. The claim-type parameter is not read here.
     */
    public final void parseEnrollIds( JSONObject parentObject,String selectedClaimTypeOP) throws JSONException {
        enrollIdList = new ArrayList<>();

        try {

            if (parentObject.has("result")){
                JSONArray resultArray = parentObject.getJSONArray("result");
                // An empty array adds no rows, but the later steps still run, so the spinner and
                // member strip are cleared.
                if (resultArray.length() == 0) {
                }else {
                    for (int i =0; i<resultArray.length(); i++){
                        JSONObject jsonObject = resultArray.getJSONObject(i);
                        // The four constructor calls differ only in the template and benefit slots
                        // after groupName. Whether templateName and employeeBenefitYN are present
                        // decides what is passed there.
                        if (jsonObject.has("templateName")){
                            if (jsonObject.has("employeeBenefitYN")){
                                // Both keys are present, so each value goes into its own slot.
                                enrollIdList.add(new EnrollIdListModel(jsonObject.getString("coveragePolicytype"),
                                        jsonObject.getString("enrollmentID"),
                                        jsonObject.getString("description"),
                                        jsonObject.getString("userid"),
                                        jsonObject.getString("policyGroupSeqID"),
                                        jsonObject.getString("policySeqID"),
                                        jsonObject.getString("policyNo"), null,
                                        jsonObject.getString("relationDesc"),
                                        jsonObject.getString("memberAge"),
                                        jsonObject.getString("genderGenTypeID"), null,
                                        jsonObject.getString("intiAccGenTypeID"),
                                        jsonObject.getString("claimSub"),
                                        jsonObject.getString("displayName"),
                                        jsonObject.getString("shortfallYN"),
                                        jsonObject.getString("memberTypeId"),
                                        jsonObject.getString("memberName"),
                                        jsonObject.getString("groupName"),
                                        jsonObject.getString("templateName"),
                                        jsonObject.getString("employeeBenefitYN"),
                                        jsonObject.getString("policyFromDate"),
                                        jsonObject.getString("policyToDate"),
                                        jsonObject.getString("employeeNO"),
                                        jsonObject.getString("benefit"),
                                        jsonObject.getString("benefitLink"),
                                        jsonObject.getString("proxyExclusion"),
                                        jsonObject.getString("proxyExclusionLink"),
                                        jsonObject.getString("nonMedical"),
                                        jsonObject.getString("nonMedicalLink"),
                                        jsonObject.getString("pendingClaimCnt")));

                            }else {
                                // Without employeeBenefitYN, templateName fills both the template
                                // slot and the benefit slot.
                                enrollIdList.add(new EnrollIdListModel(jsonObject.getString("coveragePolicytype"),
                                        jsonObject.getString("enrollmentID"),
                                        jsonObject.getString("description"),
                                        jsonObject.getString("userid"),
                                        jsonObject.getString("policyGroupSeqID"),
                                        jsonObject.getString("policySeqID"),
                                        jsonObject.getString("policyNo"), null,
                                        jsonObject.getString("relationDesc"),
                                        jsonObject.getString("memberAge"),
                                        jsonObject.getString("genderGenTypeID"), null,
                                        jsonObject.getString("intiAccGenTypeID"),
                                        jsonObject.getString("claimSub"),
                                        jsonObject.getString("displayName"),
                                        jsonObject.getString("shortfallYN"),
                                        jsonObject.getString("memberTypeId"),
                                        jsonObject.getString("memberName"),
                                        jsonObject.getString("groupName"),
                                        jsonObject.getString("templateName"),
                                        jsonObject.getString("templateName"),
                                        jsonObject.getString("policyFromDate"),
                                        jsonObject.getString("policyToDate"),
                                        jsonObject.getString("employeeNO"),
                                        jsonObject.getString("benefit"),
                                        jsonObject.getString("benefitLink"),
                                        jsonObject.getString("proxyExclusion"),
                                        jsonObject.getString("proxyExclusionLink"),
                                        jsonObject.getString("nonMedical"),
                                        jsonObject.getString("nonMedicalLink"),
                                        jsonObject.getString("pendingClaimCnt")));

                            }
                        }else {
                            // Without templateName, an empty string fills the template slot.
                            if (jsonObject.has("employeeBenefitYN")){
                                enrollIdList.add(new EnrollIdListModel(jsonObject.getString("coveragePolicytype"),
                                        jsonObject.getString("enrollmentID"),
                                        jsonObject.getString("description"),
                                        jsonObject.getString("userid"),
                                        jsonObject.getString("policyGroupSeqID"),
                                        jsonObject.getString("policySeqID"),
                                        jsonObject.getString("policyNo"), null,
                                        jsonObject.getString("relationDesc"),
                                        jsonObject.getString("memberAge"),
                                        jsonObject.getString("genderGenTypeID"), null,
                                        jsonObject.getString("intiAccGenTypeID"),
                                        jsonObject.getString("claimSub"),
                                        jsonObject.getString("displayName"),
                                        jsonObject.getString("shortfallYN"),
                                        jsonObject.getString("memberTypeId"),
                                        jsonObject.getString("memberName"),
                                        jsonObject.getString("groupName"),
                                        "",
                                        jsonObject.getString("employeeBenefitYN"),
                                        jsonObject.getString("policyFromDate"),
                                        jsonObject.getString("policyToDate"),
                                        jsonObject.getString("employeeNO"),
                                        jsonObject.getString("benefit"),
                                        jsonObject.getString("benefitLink"),
                                        jsonObject.getString("proxyExclusion"),
                                        jsonObject.getString("proxyExclusionLink"),
                                        jsonObject.getString("nonMedical"),
                                        jsonObject.getString("nonMedicalLink"),
                                        jsonObject.getString("pendingClaimCnt")));

                            }else {
                                // With neither key, the template slot is empty and groupName fills
                                // the benefit slot.
                                enrollIdList.add(new EnrollIdListModel(jsonObject.getString("coveragePolicytype"),
                                        jsonObject.getString("enrollmentID"),
                                        jsonObject.getString("description"),
                                        jsonObject.getString("userid"),
                                        jsonObject.getString("policyGroupSeqID"),
                                        jsonObject.getString("policySeqID"),
                                        jsonObject.getString("policyNo"), null,
                                        jsonObject.getString("relationDesc"),
                                        jsonObject.getString("memberAge"),
                                        jsonObject.getString("genderGenTypeID"), null,
                                        jsonObject.getString("intiAccGenTypeID"),
                                        jsonObject.getString("claimSub"),
                                        jsonObject.getString("displayName"),
                                        jsonObject.getString("shortfallYN"),
                                        jsonObject.getString("memberTypeId"),
                                        jsonObject.getString("memberName"),
                                        jsonObject.getString("groupName"),
                                        "",
                                        jsonObject.getString("groupName"),
                                        jsonObject.getString("policyFromDate"),
                                        jsonObject.getString("policyToDate"),
                                        jsonObject.getString("employeeNO"),
                                        jsonObject.getString("benefit"),
                                        jsonObject.getString("benefitLink"),
                                        jsonObject.getString("proxyExclusion"),
                                        jsonObject.getString("proxyExclusionLink"),
                                        jsonObject.getString("nonMedical"),
                                        jsonObject.getString("nonMedicalLink"),
                                        jsonObject.getString("pendingClaimCnt")));

                            }
                        }
                    }
                }
            }

            // Keeps the first row for each policy number, in order. For example, rows with policy
            // numbers A, A and B give [first A row, B row]. A HashSet admits one null, so rows
            // with a null policy number reduce to one.
            uniqueEnrollIdList = new ArrayList<>();
            HashSet<String> policyNoSet = new HashSet<>();
            for (EnrollIdListModel member : enrollIdList) {
                if (policyNoSet.add(member.getPolicyNo())) {
                    uniqueEnrollIdList.add(member);
                }
            }
            // The spinner is rebuilt from the unique list, so it offers one entry per policy.
            setupEnrollSpinner();

            // Only index 0 does anything. It stores the first unique row's policy group seq id
            // under two preference keys and sets the claims layout manager; an empty list stores
            // nothing.
            for (int i= 0; i<uniqueEnrollIdList.size();i++){
                if (i == 0 ){

                    EcardHelper.putPrefString(this, "login", "policygrpseqid", uniqueEnrollIdList.get(0).getPolicyGrpSeqId());
                    EcardHelper.putPrefString(this, "login", "Ecard_policygrpseqid",uniqueEnrollIdList.get(0).getPolicyGrpSeqId());
                    setupClaimsLayoutManager();

                }
            }

            // Stores the spinner's current item as text through its toString; nothing is stored
            // when the spinner is empty.
            if (enrollIdSpinner.getSelectedItem() != null) EcardHelper.putPrefString(this, "login", "selectedEnrollId", enrollIdSpinner.getSelectedItem().toString());


            // The member strip uses the full list, so members sharing a policy still appear as
            // separate cards.
            if (enrollIdList.size() != 0){
                memberLayoutManager = new LinearLayoutManager(HomeScreenActivityTPA.this, LinearLayoutManager.HORIZONTAL, false);{
                memberAdapter = new EnrollMemberAdapter(enrollIdList);
                membersRecyclerView.setLayoutManager(memberLayoutManager);
                membersRecyclerView.setAdapter(memberAdapter);
                membersRecyclerView.setVisibility(View.VISIBLE);
                coverMembersText.setVisibility(View.VISIBLE);
                }}else {
                    membersRecyclerView.setVisibility(View.GONE);
                    coverMembersText.setVisibility(View.GONE);
                }

        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the enrollment spinner from uniqueEnrollIdList and selects index 0. The adapter also
     * receives the non-floater layout and spinner. uniqueEnrollIdList must be non-null before each
     * call.
     */
    public final void setupEnrollSpinner(){
        EnrollIdSpinnerAdapter enrollIdSpinnerAdapter = new EnrollIdSpinnerAdapter(HomeScreenActivityTPA.this, uniqueEnrollIdList, "",
                null, nonFloaterLayout, nonFloaterSpinner);
        enrollIdSpinner.setAdapter(enrollIdSpinnerAdapter);
        enrollIdSpinner.setSelected(true);
        enrollIdSpinner.setSelection(defaultValue);
    }

    /**
     * Records each key of the JSON object in policyTypeKeys, and its value in policyTypeNames and
     * as a model with a fixed icon. Then, if enrollIdList has rows, it fills and shows the
     * policy-types dialog. createPolicyTypesDialog must have run first, or the dialog and list
     * view are null and the outer catch stops the display.
     */
    public final void showPolicyTypes(String jsonString) {
        policyTypeKeys = new ArrayList<String>();
        new ArrayList<String>();
        policyTypeNames = new HashMap<String, String>();
        try {
            // A string that is not a JSON object, "" included, throws here, leaving the key list
            // and map empty.
            JSONObject jObject = new JSONObject(jsonString);
            Iterator<?> keys = jObject.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                policyTypeKeys.add(key);
                // A value that getString cannot read skips its map and model entries, but its key
                // has already been added to policyTypeKeys.
                try {
                    String value = jObject.getString(key);
                    policyTypeModels.add(new PolicyTypesPopUpModel(
                            R.drawable.ic_spinner, value));
                    policyTypeNames.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (enrollIdList != null && enrollIdList.size() != 0) {

                PolicyTypeAdapter enrollIdSpinnerAdapter = new PolicyTypeAdapter(
                        this, enrollIdList);
                // The list shows the enrollment rows, not the parsed policy-type values.
                policyTypesListView.setAdapter(enrollIdSpinnerAdapter);
                policyTypesListView
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0,
                                                    View arg1, int position, long arg3) {
                                // Choosing any row only cancels the dialog; the cancel listener
                                // below then clears the open flag.
                                policyTypesDialog.cancel();
                            }
                        });

                // Anchors the dialog to the top-left of the window, offset 60 pixels right and 220
                // pixels down.
                WindowManager.LayoutParams wmlp = policyTypesDialog.getWindow()
                        .getAttributes();
                wmlp.gravity = Gravity.TOP | Gravity.LEFT;
                wmlp.x = 60;
                wmlp.y = 220;
                policyTypesDialog.show();
                policyTypesDialog
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog,
                                                 int keyCode, KeyEvent event) {
                                // Only a completed, uncancelled back-key release closes the dialog
                                // and clears the flag; returning true consumes it. Other keys
                                // return false so normal handling continues.
                                if ((keyCode == KeyEvent.KEYCODE_BACK)
                                        && (event.getAction() == KeyEvent.ACTION_UP)
                                        && !event.isCanceled()) {
                                    policyTypesDialog.cancel();
                                    policyTypesDialogOpen = false;
                                    return true;
                                }
                                return false;
                            }
                        });
                policyTypesDialog
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                // Any cancellation clears the flag, so the next
                                // createPolicyTypesDialog call builds a new dialog.
                                policyTypesDialogOpen = false;
                            }
                        });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancellable alert whose only way out is the OK button. That button is handled
     * by HomeScreenRedirectListener.
     */
    public final void showMemberNotConfiguredAlert(){
        AlertDialog alertDialog = new AlertDialog.Builder(HomeScreenActivityTPA.this,
                R.style.AlertDialogCustom).create();
        alertDialog.setMessage("Member details is not configured.");
        alertDialog.setCancelable(false);

        try {
            alertDialog.setTitle("");

        } catch (Exception e) {
            e.printStackTrace();
        }

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                new HomeScreenRedirectListener(HomeScreenActivityTPA.this, HomeScreenActivityTPA.this));
        alertDialog.show();
        // AlertDialog buttons exist only after the dialog is shown, so the button colour is set
        // after show.
        Button buttonOk = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        buttonOk.setTextColor(getResources().getColor(R.color.green_600));
    }

    /**
     * Builds the policy-types dialog and binds its list view only when none is open, and resets
     * policyTypeModels so showPolicyTypes starts fresh. The flag stays true until the dialog is
     * cancelled, so repeated calls until then do nothing.
     */
    public final void createPolicyTypesDialog() {
        if (!policyTypesDialogOpen) {
            policyTypesDialogOpen = true;
            policyTypeModels = new ArrayList<>();
            policyTypesDialog = new Dialog(HomeScreenActivityTPA.this);
            policyTypesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            policyTypesDialog.setContentView(R.layout.policy_types_popup_tpa);
            policyTypesDialog.setCancelable(true);
            policyTypesListView = policyTypesDialog
                    .findViewById(R.id.list_policy_types);
        }

    }

    /**
     * Reads the "result" array, lists every member in the non-floater dropdown with Self placed
     * first, and shows each entry's sum-insured figures in turn. Without "result" the array stays
     * null, length() throws into the outer catch, and nothing changes.
     */
    public final void parseSumInsuredList(JSONObject parseJason) {
        JSONArray sumInsuredJsona = null;
        try {
            sumInsuredJsona = parseJason.getJSONArray("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject sumInsuredJsonObj;
        try {
            if (sumInsuredJsona.length() == 0)
                return;
            ArrayList<HomeMembersModel> nonFloaterMembers = new ArrayList<>();
            ArrayList<HomeMembersModel> memberModels = new ArrayList<>();
            for (int i = 0; i < sumInsuredJsona.length(); i++) {

                String sumInsured = "", balanceSumInsured = "", claimIntimation = "", claimPending = "", name = "";
                // If getJSONObject fails, the object stays null. The second try below then throws
                // on it and is caught, so that entry updates no views.
                sumInsuredJsonObj = null;
                // Fields are read in order; the member is listed only when all of them were read
                try {
                    sumInsuredJsonObj = sumInsuredJsona.getJSONObject(i);
                    name = sumInsuredJsonObj.getString("mem_name");
                    String relationship = sumInsuredJsonObj.getString("relationShip");
                    sumInsured = sumInsuredJsonObj.getString("familyTotalSuminsured");
                    balanceSumInsured = sumInsuredJsonObj.getString("balanceSumInsured");
                    claimIntimation = sumInsuredJsonObj.getString("claimIntimation");
                    claimPending = sumInsuredJsonObj.getString("claimPending");

                    if (sumInsuredJsonObj.getString("relationShip").equalsIgnoreCase("Self")) {
                        // Self is inserted at index 0 so it leads the dropdown. For example,
                        // entries Spouse and then Self give the order Self, Spouse.
                        nonFloaterMembers.add(0,new HomeMembersModel(name,relationship));
                    }else nonFloaterMembers.add(new HomeMembersModel(name,relationship));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Every entry is appended, even after a read failure. Fields not reached keep ""
                // and the total comes from familyTotalSuminsured, while showSumInsured displays
                // the sumInsurred key.
                sumInsuredList.add(new SumInsuredNonFloaterModel( sumInsured, balanceSumInsured, claimIntimation, claimPending, name));
                // The dropdown adapter is rebuilt on every pass and reset to index 0, so once the
                // loop ends it holds all members read.
                MemberDropdownAdapter dropdownAdapter = new MemberDropdownAdapter(HomeScreenActivityTPA.this, nonFloaterMembers);

                nonFloaterSpinner.setAdapter(dropdownAdapter);
                nonFloaterSpinner.setSelected(true);
                nonFloaterSpinner.setSelection(0);

                try {

                    // Both branches call showSumInsured, so each entry overwrites the figures and
                    // the last readable entry's values remain. With entries Spouse and then Self,
                    // Self's figures are shown.
                    if (sumInsuredJsonObj.getString("relationShip").equalsIgnoreCase("Self")){
                        showSumInsured(sumInsuredJsonObj);
                    }else showSumInsured(sumInsuredJsonObj);
                    String memberName = sumInsuredJsonObj.getString("mem_name");
                    memberModels.add(new HomeMembersModel(memberName,""));

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            // The selection listener is attached once, after the final adapter is set.
            nonFloaterSpinner.setOnItemSelectedListener(new HomeScreenSpinnerListener(HomeScreenActivityTPA.this));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads four keys before writing any view, so one missing key leaves every text unchanged. The
     * balance goes to ageBandText, the claim intimation count to paymentFrequencyText and the
     * pending amount to sumPremiumAmountText. Each amount is prefixed with the char whose code is
     * 8377.
     */
    public final void showSumInsured(JSONObject sumInsuredJsonObj) {
        try {

        String familyTotalSumInsured = sumInsuredJsonObj.getString("sumInsurred");
        String balanceSumInsured = sumInsuredJsonObj.getString("balanceSumInsured");
        String claimIntimation = sumInsuredJsonObj
                .getString("claimIntimation");
        String claimPending = sumInsuredJsonObj.getString("claimPending");

        // Cuts the total at its first dot and removes plain spaces. For example, "5 00 000.00"
        // becomes "5 00 000" and then "500000".
        if (familyTotalSumInsured.contains(".")) {
            familyTotalSumInsured = familyTotalSumInsured.substring(0, familyTotalSumInsured.indexOf("."));
            familyTotalSumInsured = familyTotalSumInsured.replaceAll(" ", "");
            sumInsuredText.setText((char)8377 + familyTotalSumInsured);
        } else {
            // A total without a dot only has its spaces removed.
            familyTotalSumInsured = familyTotalSumInsured.replaceAll(" ", "");
            sumInsuredText.setText((char)8377+familyTotalSumInsured);
        }

        // Balance and pending amounts have their spaces removed but are not cut at a dot, so any
        // decimal part stays.
        balanceSumInsured = balanceSumInsured.replaceAll(" ", "");
        ageBandText.setText((char)8377+balanceSumInsured);
        paymentFrequencyText.setText(claimIntimation);

        claimPending = claimPending.replaceAll(" ", "");
        sumPremiumAmountText.setText((char)8377+claimPending);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
