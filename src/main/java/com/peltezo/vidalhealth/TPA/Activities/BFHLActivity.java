/*
 * Drives a member's policy dashboard: it reads login values from preferences, toggles between an
 * outpatient and an inpatient view, requests the member's enrollment rows from a server chosen by
 * the stored server name, and fills spinners, claim cards, sum-insured figures and per-service
 * benefit tiles from the JSON replies. onCreate binds the views and settles the employee number
 * and group registration id, then switchClaimType clears state through loadDashboard and starts
 * fetchPolicyTypes. PolicyRequestTask posts the form off the main thread and routes each reply by
 * its request type to parseEnrollIds, loadClaims, loadSumInsuredMembers or showPolicyTypes. A
 * chosen service with a balance goes through onCode to submitServiceRequest, whose returned page
 * opens in a web screen, and a successful return recreates the activity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ResultCallback;
import app.call.net.ApiClient;
import app.health.ui.EnrollIdDialog;
import app.claims.upload.CoverageDashboardHelper;
import app.claims.upload.EcardHelper;
import app.tpa.adapter.ClaimAdapter;
import app.tpa.adapter.EnrollIdSpinnerAdapter;
import app.tpa.adapter.MemberDropdownAdapter;
import app.tpa.adapter.PolicyTypeAdapter;
import app.listeners.CheckedButtonToggleListener;
import app.listeners.BenefitCloseClickListener;
import app.listeners.BenefitDiagnosticClickListener;
import app.listeners.BfhlSpinnerListener;
import app.listeners.BenefitHealthCheckClickListener;
import app.listeners.BfhlMemberSelectListener;
import app.listeners.BfhlMemberSpinnerListener;
import app.listeners.BfhlNewEcardClickListener;
import app.listeners.BenefitOpdClickListener;
import app.listeners.BfhlOpdServiceClickListener;
import app.listeners.BenefitPharmacyClickListener;
import app.listeners.BfhlRedirectDialogListener;
import app.listeners.PolicyRefreshClickListener;
import app.listeners.BfhlReimburseClickListener;
import app.listeners.BfhlShowClickListener;
import app.health.core.tpa.listeners.SpinnerTouchListener;
import app.health.core.tpa.listeners.SubLimitLayoutClickListener;
import app.listeners.TrackCashlessClickListener;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.Common.Activity.Content;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.HomeScreen.HealthPrimeRiderWebActivity;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.Common.views.RobotoMedium;
import com.peltezo.vidalhealth.TPA.CashlessModule.FuelReimbursementActivity;
import com.peltezo.vidalhealth.TPA.model.EnrollIdListModel;
import com.peltezo.vidalhealth.TPA.model.HomeClaimnsModel;
import com.peltezo.vidalhealth.TPA.model.HomeMembersModel;
import com.peltezo.vidalhealth.TPA.model.PolicyTypesPopUpModel;
import com.peltezo.vidalhealth.TPA.model.SumInsuredNonFloaterModel;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BFHLActivity extends TPABaseActivity implements View.OnClickListener, ResultCallback {
/**
 * Fallback for the "selectedPos" intent extra. With no extra, the enroll spinner opens on its
 * first entry, index 0.
 */
public static final int defaultIndex = 0;
public LinearLayout mainLayout, claimTypeLayout, homeLayout;
public RelativeLayout policyTypeDropDown, submitClaimLayout, policyTypesLayout, nonFloaterLayout, claimsLayout, ecardLayout;
public Spinner enrollSpinner, nonFloaterSpinner;
public TextView sumInsuredText, ageBandText, paymentFrequencyText, premiumAmountText;
public TextView sumInsuredTitleText, ageBandTitleText, premiumTitleText;
public TextView question1AnswerText, question1AnswerText2, question1AnswerText3;

public RelativeLayout question1Layout, question2Layout, question3Layout;
public WebView question1WebView, question1WebView2, question1WebView3;
public RelativeLayout ipdLayout, opdLayout, ebLayout, cashlessLayout, sublimitLayout;
/**
 * showPolicyTypes fills this with every top-level key of the reply object, in the order the JSON
 * iterator yields them. It pairs it with policyTypeMap, which maps each key to its string value.
 * loadDashboard sets both back to null before a new load.
 */
public List<String> policyTypeKeys = null;
public HashMap<String, String> policyTypeMap = null;
public TextView ipdLabel, opdLabel, ebLabel;


public LinearLayout ipOpSummaryLayout;
public int selectedItemIndex = 0;
/**
 * Form fields that fetchPolicyTypes rebuilds on each call and hands to PolicyRequestTask. They
 * always include employeeNum, plus either groupRegSeqID or enrollNumber depending on serverName.
 */
public HashMap<String, String> requestParams;
/**
 * checkFirstLoginTerms copies this from the "isTPAFirstLogin" intent extra, so it becomes null
 * when that extra is absent. loadDashboard later overwrites it with "false".
 */
public String tpaFirstLoginFlag = "false";
public String claimType = "";
public Dialog policyTypesDialog, termsDialog;
/**
 * Guard for initPolicyTypesDialog: while it is true, no new dialog or list is built. The back-key
 * handler, the cancel listener and loadDashboard each clear it.
 */
public boolean policyTypesShowing = false;
public RecyclerView horizontalRecyclerView, claimsRecyclerView;
public LinearLayoutManager horizontalLayoutManager;

public LatoRegularText employeeIdText, relationshipText, ageText, genderText;
public RobotoMedium idCardText, policyPeriodText;
/**
 * Both come from boolean login preferences. isOpdCorporate reads the same key as isBudgetPolicy,
 * so the two always hold the same value. isOpdCorporate relabels the OPD tab, and the terms
 * dialog's continue handler tests isPrimaryCorporate.
 */
public boolean isPrimaryCorporate = false, isOpdCorporate = false;

public LatoRegularText coverMemberText;
public TextView doctorConsultAmountText, diagnosticAmountText, healthCheckAmountText,
        pharmacyAmountText, totalBenefitText, trackCashlessText;

public String benefitYn = "";
/**
 * Budget policies label the sum insured as a budget; read from "is_itc" as on the e-card screen.
 */
public boolean isBudgetPolicy = false;
/**
 * policyMode is "OP" or "IP" once the tab handlers have run. serverName picks the request URL and
 * parameters in fetchPolicyTypes. It is reread from preferences whenever serverCountEnabled lets
 * the startup code or tab handlers rewrite it.
 */
public String employeeNumber, consentStatus, policyMode = "OP",serverName="";

public RelativeLayout opdBenefitLayout;
public LinearLayout trackClaimLayout, doctorConsultLayout, diagnosticLinearLayout, healthCheckLinearLayout, pharmacyLinearLayout, doctorConsultLinearLayout;
public RelativeLayout doctorConsultLinearLayoutHolder, diagnosticLayout, healthCheckLayout, pharmacyLayout, subLimitLayout;
public ImageView subLimitCloseImage, doctorConsultViewImage, diagnosticViewImage, healthCheckViewImage, pharmacyViewImage;
public Button doctorConsultLimitButton, doctorConsultBalanceButton, diagnosticLimitButton, diagnosticBalanceButton,
        healthCheckLimitButton, healthCheckBalanceButton, pharmacyLimitButton, pharmacyBalanceButton;


public String groupId = "";
public MemberCardAdapter serviceAdapter;

/**
 * Read by MemberCardAdapter. The card at this position is highlighted, and the detail panel is
 * filled only while the value is 0.
 */
public int selectedMemberIndex = 0;
/**
 * Sent as groupRegSeqID in two of the policy request branches and as group_reg_seq_id in the
 * service request. With serverCountEnabled it is swapped between two server-specific preference
 * keys.
 */
public String groupRegSeqId = "";
/**
 * onCode matches this against four keys. Any other value, including the initial "", makes onCode
 * do nothing.
 */
public String serviceType = "";
/**
 * Created by showBalanceDialog over enrollModels. onCode dismisses it only when the chosen member
 * has a usable balance for the current serviceType; otherwise it stays open.
 */
public EnrollIdDialog dialog;

/**
 * Taken from the "selectedPos" extra. populateEnrollSpinner reapplies it every time it rebuilds
 * the spinner adapter, so a rebuilt list keeps opening on the same index.
 */
public int selectedPosition;

/**
 * loadSumInsuredMembers appends one entry per result row. loadDashboard replaces the list, so rows
 * from an earlier load do not pile up.
 */
public ArrayList<SumInsuredNonFloaterModel> sumInsuredModels = new ArrayList<>();
public ListView policyTypesList;
public ArrayList<PolicyTypesPopUpModel> policyTypeModels;
/**
 * allEnrollModels holds every parsed row. uniqueEnrollModels keeps the first row for each policy
 * number and backs the enroll spinner. enrollModels is the list that onCode, showBalanceDialog,
 * submitServiceRequest and updateServiceBalanceViews index by position; parseEnrollIds resets it
 * to an empty list.
 */
public ArrayList<EnrollIdListModel> enrollModels, allEnrollModels, uniqueEnrollModels;
public ArrayList<HomeClaimnsModel> claimsList;
public ClaimAdapter claimsAdapter;

public CheckBox termsCheckBox;
public TextView termsLinkText, privacyLinkText;
/**
 * Both come from intent extras in onCreate. They are forwarded unchanged in the service request
 * body as product_code and opd_policy_source.
 */
public String productCode = "";
public String opdPolicySource = "";
public Activity hostActivity;
/**
 * When true, switching servers also swaps employeeNumber and groupRegSeqId to that server's
 * preference keys and rewrites the stored server name. When false, both keep the values read at
 * startup.
 */
public boolean serverCountEnabled = false;

public APIInterface apiInterface;
/**
 * Shared between submitServiceRequest, which shows it, and the Retrofit callbacks, which dismiss
 * it on a response or a failure.
 */
public ProgressDialog progressDialog = null;
/**
 * Scratch value for parseEnrollIds. It is set per row in the serviceType branch, becomes "" when
 * the row has no templateName, and is passed into two constructor slots.
 */
public String templateName = "";

/**
 * Builds the screen in a fixed order: read preferences, bind every view, read the intent extras
 * and maybe show the terms dialog, settle the server credentials, then call switchClaimType("Y").
 * The first request therefore goes out with those credentials. Click listeners are attached last,
 * after the first load has already started.
 */
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getLayoutInflater().inflate(R.layout.activity_bfhlactivity, contentFrame);
    hostActivity=BFHLActivity.this;

    // Read first because, when it is on, the stored server name is forced to the self-fund value
    // before the try block below reads server_name. The later server branch then takes the
    // self-fund path.
    serverCountEnabled = EcardHelper.getPrefBoolean(BFHLActivity
            .this, "login", "server_count");
    isBudgetPolicy = EcardHelper.getPrefBoolean(BFHLActivity.this, "login", "is_itc");

    if(serverCountEnabled){
        EcardHelper.putPrefString(hostActivity,"login","server_name","Selffund-Oracle");

    }

    // Every read sits in one try block. An exception from any of them skips the rest and leaves
    // those fields at their declared defaults, such as "" for groupId and groupRegSeqId.
    try {
        claimType = EcardHelper.getLoginValue(BFHLActivity.this, "login", "ClaimType");
        String sfLoginEmployeeNumber = EcardHelper.getLoginValue(BFHLActivity.this, "login", "SfOracleEmp");
        benefitYn = EcardHelper.getLoginValue(BFHLActivity.this, "login", "benifitYN");

        String sfGroupId = EcardHelper.getLoginValue(BFHLActivity.this, "login", "whatsAppConsentUserId");
        String policyGrpSeqId = EcardHelper.getLoginValue(BFHLActivity.this, "login", "whatsAppConsentPolicyGrpSeqId");
        employeeNumber = EcardHelper.getLoginValue(BFHLActivity.this, "login", "employeeno");
        String sfMobile = EcardHelper.getLoginValue(BFHLActivity.this, "login", "whatsAppConsentMobile");
        consentStatus = EcardHelper.getLoginValue(BFHLActivity.this, "login", "whatsAppConsentStatus");
        String whatsAppConsentMobile = EcardHelper.getLoginValue(BFHLActivity.this, "login", "whatsAppConsentMobile");
        isPrimaryCorporate = EcardHelper.getPrefBoolean(BFHLActivity.this, "login", "is_hcl");
        boolean secondaryFlag = EcardHelper.getPrefBoolean(BFHLActivity.this, "login", "is_Jeena");
        isOpdCorporate =  EcardHelper.getPrefBoolean(BFHLActivity.this, "login", "is_itc");

        serverName = EcardHelper.getLoginValue(BFHLActivity.this, "login", "server_name");
        groupRegSeqId = EcardHelper.getLoginValue(this, "login", "groupregseqid");
        groupId = EcardHelper.getLoginValue(BFHLActivity.this, "login", "grpid");

    } catch (Exception e) {
        e.printStackTrace();
    }
    if(isOpdCorporate){
        titleText.setText("My Policy");
    }else{
        titleText.setText("My Policy");
    }

    mainLayout = (LinearLayout) findViewById(R.id.main_lay);
    mainLayout.setVisibility(View.VISIBLE);
    policyTypesLayout = (RelativeLayout) findViewById(R.id.relative_polcy_types);

    opdLayout = (RelativeLayout) findViewById(R.id.rl_opd);
    opdLayout.setOnClickListener(this);
    ipdLayout = (RelativeLayout) findViewById(R.id.rl_ipd);
    ipdLayout.setOnClickListener(this);

    ipdLabel = (TextView) findViewById(R.id.tv_ipd);
    opdLabel = (TextView) findViewById(R.id.tv_opd);
    ipOpSummaryLayout=(LinearLayout)findViewById(R.id.lr_ip_op_sum);


    ebLayout = (RelativeLayout) findViewById(R.id.rl_eb);
    ebLayout.setOnClickListener(this);
    // In both branches the summary row keeps a weight sum of 2 with the EB tab gone, so only the
    // IPD and OPD tabs share the row.
    if(groupId.equalsIgnoreCase("E0002")){
        ipOpSummaryLayout.setWeightSum(2);
        ebLayout.setVisibility(View.GONE);
    }else{
        ipOpSummaryLayout.setWeightSum(2);
        ebLayout.setVisibility(View.GONE);
    }

        ebLabel = (TextView) findViewById(R.id.tv_eb);

        if(isOpdCorporate){
            opdLabel.setText("OPD");
        }

    claimTypeLayout = (LinearLayout) findViewById(R.id.ll_claim_type);

    // These styles mark IPD as the selected tab. switchClaimType("Y") later in onCreate restyles
    // OPD as selected, so the OPD look is what the user first sees.
    opdLabel.setTextColor(getResources().getColor(R.color.login_text_color));
    ebLabel.setTextColor(getResources().getColor(R.color.login_text_color));

    ipdLabel.setTextColor(getResources().getColor(R.color.white));
    ipdLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));
    opdLayout.setBackgroundColor(getResources().getColor(R.color.transparent_full));
    ebLayout.setBackgroundColor(getResources().getColor(R.color.transparent_full));

    enrollSpinner = (Spinner) findViewById(R.id.spinner_enroll_id);
    nonFloaterSpinner= (Spinner) findViewById(R.id.spinner_enroll_id_non_floater);

    sumInsuredText = (TextView) findViewById(R.id.txt_sum_insured);
    ageBandText = (TextView) findViewById(R.id.txt_age_band);
    paymentFrequencyText = (TextView) findViewById(R.id.txt_payment_frequency);
    premiumAmountText = (TextView) findViewById(R.id.txt_sum_premium_amt);
    sumInsuredTitleText = (TextView) findViewById(R.id.txt_sum_insured_title);
    ageBandTitleText = (TextView) findViewById(R.id.txt_age_band_title);
    premiumTitleText = (TextView) findViewById(R.id.txt_sum_premium_amt_title);

    question1Layout = (RelativeLayout) findViewById(R.id.qtn1);
    question2Layout = (RelativeLayout) findViewById(R.id.qtn2);
    question3Layout = (RelativeLayout) findViewById(R.id.qtn3);

    question1AnswerText = (TextView) findViewById(R.id.txt_qtn2_ans);
    question1AnswerText2 = (TextView) findViewById(R.id.txt_qtn1_ans);
    question1AnswerText3 = (TextView) findViewById(R.id.txt_qtn3_ans);

    question1WebView = (WebView) findViewById(R.id.web_qtn2_ans);
    question1WebView2 = (WebView) findViewById(R.id.web_qtn1_ans);
    question1WebView3 = (WebView) findViewById(R.id.web_qtn3_ans);

    nonFloaterLayout = (RelativeLayout) findViewById(R.id.relative_non_floater);
    claimsRecyclerView = (RecyclerView) findViewById(R.id.recyle_view_claims);
    claimsLayout = (RelativeLayout) findViewById(R.id.relative_claims);

    homeLayout = (LinearLayout) findViewById(R.id.linear_home);

    LatoBoldText expListTitle = (LatoBoldText) findViewById(R.id.expand_list_title);
    idCardText = (RobotoMedium) findViewById(R.id.vidal_id_card_tv);
   employeeIdText = (LatoRegularText) findViewById(R.id.emp_id_tv);
    relationshipText = (LatoRegularText) findViewById(R.id.relationship_tv);
    ageText = (LatoRegularText) findViewById(R.id.age_tv);
   genderText = (LatoRegularText) findViewById(R.id.gender_tv);
    policyPeriodText = (RobotoMedium) findViewById(R.id.policy_period_tv);

    cashlessLayout = (RelativeLayout) findViewById(R.id.cashless_lay);

    submitClaimLayout = (RelativeLayout) findViewById(R.id.submit_claim_lay);
    ecardLayout = (RelativeLayout) findViewById(R.id.ecard_lay);
    sublimitLayout = (RelativeLayout) findViewById(R.id.sublimit_lay);
    sublimitLayout.setVisibility(View.GONE);
    horizontalRecyclerView = (RecyclerView) findViewById(R.id.horizontalRv);
    coverMemberText = (LatoRegularText) findViewById(R.id.cover_memb_textView);
    doctorConsultAmountText = (TextView) findViewById(R.id.txt_doctor_const_amount);
    diagnosticAmountText = (TextView) findViewById(R.id.txt_diagnostic_amount);
    healthCheckAmountText = (TextView) findViewById(R.id.txt_health_check_amount);
    pharmacyAmountText = (TextView) findViewById(R.id.txt_pharmacy_amount);
    totalBenefitText = (TextView) findViewById(R.id.total_benefit_textView);
    opdBenefitLayout= (RelativeLayout) findViewById(R.id.opd_benefit_lay);
    doctorConsultLayout = (LinearLayout) findViewById(R.id.opd_benefit_lin);
    opdBenefitLayout.setVisibility(View.GONE);
    doctorConsultLayout.setVisibility(View.GONE);
    doctorConsultLinearLayoutHolder = (RelativeLayout) findViewById(R.id.opd_doctor_const_lay);
    diagnosticLayout = (RelativeLayout) findViewById(R.id.diagnostic_lay);
    healthCheckLayout = (RelativeLayout) findViewById(R.id.health_check_lay);
    pharmacyLayout = (RelativeLayout) findViewById(R.id.pharmacy_lay);

    // The four benefit tiles start unclickable. updateServiceBalanceViews makes a tile clickable
    // only for a service listed in serviceBenefits whose balance is non-empty and not "0".
    doctorConsultLinearLayoutHolder.setClickable(false);
    diagnosticLayout.setClickable(false);
    healthCheckLayout.setClickable(false);
    pharmacyLayout.setClickable(false);

    subLimitLayout = (RelativeLayout) findViewById(R.id.sub_limit_lay);
    subLimitLayout.setVisibility(View.GONE);
    subLimitCloseImage = (ImageView) findViewById(R.id.sub_limit_close_img);
    doctorConsultViewImage = (ImageView) findViewById(R.id.doctor_const_view_imgView);
    diagnosticViewImage = (ImageView) findViewById(R.id.opd_const_view_img);
    healthCheckViewImage = (ImageView) findViewById(R.id.health_check_view_img);
    pharmacyViewImage = (ImageView) findViewById(R.id.pharmacy_view_img);
    doctorConsultLimitButton = (Button) findViewById(R.id.doctor_const_limit_txt);
    doctorConsultBalanceButton = (Button) findViewById(R.id.doctor_const_bal_limit_txt);
    diagnosticLimitButton = (Button) findViewById(R.id.opd_const_limit_txt);
    diagnosticBalanceButton = (Button) findViewById(R.id.opd_const_bal_limit_txt);
    healthCheckLimitButton = (Button) findViewById(R.id.health_check_limit_txt);
    healthCheckBalanceButton = (Button) findViewById(R.id.health_check_bal_limit_txt);
    pharmacyLimitButton = (Button) findViewById(R.id.pharmacy_limit_txt);
    pharmacyBalanceButton = (Button) findViewById(R.id.pharmacy_bal_limit_txt);
    trackCashlessText=(TextView)findViewById(R.id.track_cashless_img_btn_txt);
    trackClaimLayout = (LinearLayout) findViewById(R.id.track_claim_lay);
    trackClaimLayout.setWeightSum(4);
    doctorConsultLinearLayout = (LinearLayout) findViewById(R.id.doctor_const_lin_lay);
    diagnosticLinearLayout = (LinearLayout) findViewById(R.id.opd_const_lin_lay);
    healthCheckLinearLayout = (LinearLayout) findViewById(R.id.health_check_lin_lay);
    pharmacyLinearLayout = (LinearLayout) findViewById(R.id.pharmacy_lin_lay);


    // Intent extras are read here; a missing "product_code" or "opd_policy_source" extra leaves
    // that field null. checkFirstLoginTerms runs inside the same try, so an exception from it is
    // only printed.
    try {
        productCode = getIntent().getStringExtra("product_code");
        opdPolicySource = getIntent().getStringExtra("opd_policy_source");
        selectedPosition = getIntent().getIntExtra("selectedPos", defaultIndex);

        checkFirstLoginTerms();


    } catch (Exception e) {
        e.printStackTrace();
    }


   // Chooses credentials for the starting server. With serverCountEnabled, the self-fund branch
   // loads the employee number and group id from that server's preference keys. The other branch
   // loads the TPA keys and stores the "Domestic" name. serverName is reread after the rewrite so
   // fetchPolicyTypes picks the matching URL. Without serverCountEnabled, each branch only shows
   // the claim-type row.
   if(serverName.equalsIgnoreCase("Selffund-Oracle")){

       claimTypeLayout.setVisibility(View.VISIBLE);
       if(serverCountEnabled) {
           employeeNumber = EcardHelper.getLoginValue(hostActivity, "login", "oracle_emp_no");
           groupRegSeqId = EcardHelper.getLoginValue(this, "login", "oracle_grp_reg_id");
           EcardHelper.putPrefString(hostActivity,"login","server_name","Selffund-Oracle");
           serverName=EcardHelper.getLoginValue(hostActivity,"login","server_name");

       }
   }else{

       if(serverCountEnabled) {
           employeeNumber = EcardHelper.getLoginValue(hostActivity, "login", "tpa_emp_no");
           groupRegSeqId = EcardHelper.getLoginValue(this, "login", "tpa_grp_reg_id");
           EcardHelper.putPrefString(hostActivity,"login","server_name","Domestic");
           serverName=EcardHelper.getLoginValue(hostActivity,"login","server_name");

       }
       claimTypeLayout.setVisibility(View.VISIBLE);
   }
   // The screen always opens in outpatient mode. policyMode is set to "OP", and
   // switchClaimType("Y") clears the dashboard and sends the first enrollment request.
   policyMode="OP";
    switchClaimType("Y");
    policyTypeDropDown = (RelativeLayout) findViewById(R.id.relative_policy_type_drop_down);
    // Each listener receives the activity itself, so handlers reach its public fields and methods.
    // The diagnostic, health-check and pharmacy tiles use the same listener classes as their view
    // icons.
    policyTypeDropDown.setOnClickListener(new PolicyRefreshClickListener(this));
    cashlessLayout.setOnClickListener(new TrackCashlessClickListener(this));
    submitClaimLayout.setOnClickListener(new BfhlReimburseClickListener(this));
    ecardLayout.setOnClickListener(new BfhlNewEcardClickListener(this));
    sublimitLayout.setOnClickListener(new BfhlShowClickListener(this));
    doctorConsultLinearLayoutHolder.setOnClickListener(new BfhlOpdServiceClickListener(this));
    diagnosticLayout.setOnClickListener(new BenefitDiagnosticClickListener(this));
    healthCheckLayout.setOnClickListener(new BenefitHealthCheckClickListener(this));
    pharmacyLayout.setOnClickListener(new BenefitPharmacyClickListener(this));
    subLimitCloseImage.setOnClickListener(new BenefitCloseClickListener(this));
    doctorConsultViewImage.setOnClickListener(new BenefitOpdClickListener(this));
    diagnosticViewImage.setOnClickListener(new BenefitDiagnosticClickListener(this));
    healthCheckViewImage.setOnClickListener(new BenefitHealthCheckClickListener(this));
    pharmacyViewImage.setOnClickListener(new BenefitPharmacyClickListener(this));
    subLimitLayout.setOnClickListener(new SubLimitLayoutClickListener(this));


}
/**
 * Rereads the claim type and consent status on every resume, so values changed by another screen
 * take effect. consentStatus is read again by PolicyRequestTask.onPreExecute.
 */
@Override
public void onResume() {
    super.onResume();
    try {
        claimType = EcardHelper.getLoginValue(BFHLActivity.this, "login", "ClaimType");
        consentStatus = EcardHelper.getLoginValue(BFHLActivity.this, "login", "whatsAppConsentStatus");
        String whatsAppConsentMobile = EcardHelper.getLoginValue(BFHLActivity.this, "login", "whatsAppConsentMobile");
        String sfLoginEmployeeNumber = EcardHelper.getLoginValue(BFHLActivity.this, "login", "SfOracleEmp");
    } catch (Exception e) {
        e.printStackTrace();
    }

}
@Override
public void onMessage(String message) {
}

/**
 * Receives a member position and checks that member's balance for the service named by
 * serviceType. The balance must be neither "0" nor "" before the dialog is dismissed and the
 * request submitted. Example: serviceType "opd_service" with position 2 and an OPD balance of
 * "1500" dismisses and calls submitServiceRequest(2, "OPD"); a balance of "0" keeps the dialog
 * open. The check compares exact text, so "0.00" passes. The position must be valid for
 * enrollModels.
 */
@Override
public void onCode(int code) {
    switch (serviceType) {
        case "diagnostic_service":
            if (!enrollModels.get(code).getDiagnosticServiceBalance().equalsIgnoreCase("0") && !enrollModels.get(code).getDiagnosticServiceBalance().equalsIgnoreCase("")) {
                dialog.dismiss();
                submitServiceRequest(code, "DIA");
            }
            break;
        case "opd_service":
            if (!enrollModels.get(code).getOpdServiceBalance().equalsIgnoreCase("0") && !enrollModels.get(code).getOpdServiceBalance().equalsIgnoreCase("")) {
                dialog.dismiss();
                submitServiceRequest(code, "OPD");
            }
            break;
        case "health_check_service":
            if (!enrollModels.get(code).getHealthCheckupServiceBalance().equalsIgnoreCase("0") && !enrollModels.get(code).getHealthCheckupServiceBalance().equalsIgnoreCase("")) {
                dialog.dismiss();
                submitServiceRequest(code, "HCU");
            }
            break;
        case "pharmacy_service":
            if (!enrollModels.get(code).getPharmacyServiceBalance().equalsIgnoreCase("0") && !enrollModels.get(code).getPharmacyServiceBalance().equalsIgnoreCase("")) {
                dialog.dismiss();
                submitServiceRequest(code, "PHY");
            }
            break;
    }

}


/**
 * Tab handler. Credentials and serverName are switched before switchClaimType, because
 * switchClaimType starts fetchPolicyTypes, which reads employeeNumber, groupRegSeqId and
 * serverName. IPD uses the TPA preference keys and the "Domestic" server name, and OPD uses the
 * self-fund keys. The EB tab only opens the fuel reimbursement screen.
 */
@Override
public void onClick(View v) {

    switch (v.getId()) {

        case R.id.rl_ipd:
            policyMode = "IP";
            if(serverCountEnabled) {
                employeeNumber = EcardHelper.getLoginValue(hostActivity, "login", "tpa_emp_no");
                groupRegSeqId = EcardHelper.getLoginValue(this, "login", "tpa_grp_reg_id");
                EcardHelper.putPrefString(hostActivity,"login","server_name","Domestic");
                serverName=EcardHelper.getLoginValue(hostActivity,"login","server_name");
            }
            switchClaimType("N");

            break;
        case R.id.rl_opd:
            policyMode = "OP";
            if(serverCountEnabled) {
                employeeNumber = EcardHelper.getLoginValue(hostActivity, "login", "oracle_emp_no");
                groupRegSeqId = EcardHelper.getLoginValue(this, "login", "oracle_grp_reg_id");
                EcardHelper.putPrefString(hostActivity,"login","server_name","Selffund-Oracle");
                serverName=EcardHelper.getLoginValue(hostActivity,"login","server_name");
            }
            switchClaimType("Y");

            break;
        case R.id.rl_eb:
            Intent intent = new Intent(this, FuelReimbursementActivity.class);
            startActivity(intent);
            break;

    }

}

/**
 * Shows the terms dialog only when the "isTPAFirstLogin" extra is "true" and the stored
 * isCheckBoxCheckedLogin value is non-null and not "true"; a null stored value skips the dialog.
 * While the dialog is up, the home layout is fully transparent. The dialog cannot be cancelled, so
 * the user must tick the box and press continue. The result of the first getLoginValue call is
 * discarded.
 */
public final void checkFirstLoginTerms() {
    EcardHelper.getLoginValue(BFHLActivity.this, "login", "isCheckBoxChecked");
    String isCheckBoxCheckedLogin = EcardHelper.getLoginValue(BFHLActivity.this, "login", "isCheckBoxCheckedLogin");
    Intent intent = getIntent();
    if (intent != null) {
        tpaFirstLoginFlag = intent.getStringExtra("isTPAFirstLogin");
        if (tpaFirstLoginFlag != null && tpaFirstLoginFlag.equalsIgnoreCase("true")
                && isCheckBoxCheckedLogin != null && !isCheckBoxCheckedLogin.equalsIgnoreCase("true")) {
            termsDialog = new Dialog(BFHLActivity.this);
            termsDialog.setContentView(R.layout.tpa_terms_use);
            termsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            termsDialog.setCancelable(false);
            Button countinueButton = (Button) termsDialog.findViewById(R.id.btn_alert_ok);
            termsLinkText = (TextView) termsDialog.findViewById(R.id.txt2);
            privacyLinkText = (TextView) termsDialog.findViewById(R.id.txt5);
            termsCheckBox = (CheckBox) termsDialog.findViewById(R.id.checkbox);
            countinueButton.setEnabled(true);
            countinueButton.setBackgroundColor(getResources().getColor(R.color.light_green_tpa));
            // The checkbox listener receives the continue button so it can change the button's
            // state as the box is toggled.
            termsCheckBox.setOnCheckedChangeListener(new CheckedButtonToggleListener(this,countinueButton));
            termsLinkText.setText(
                    Html.fromHtml("<u>Terms of Use</u>"));
            privacyLinkText.setText(
                    Html.fromHtml("<u>Privacy policy</u>"));
            termsLinkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BFHLActivity.this, Content.class);
                    intent.putExtra("url", "https://portal.example:7744/hospital-app/content/legal/tpa_terms/");
                    startActivity(intent);
                }
            });
            privacyLinkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BFHLActivity.this, Content.class);
                    intent.putExtra("url", "https://portal.example:7744/hospital-app/content/legal/tpa_privacy/");
                    startActivity(intent);
                }
            });

            // Accepting stores "true" under isCheckBoxCheckedLogin, which keeps the dialog from
            // showing on later launches. It then dismisses the dialog and restores full opacity.
            // Pressing with the box unticked shows a toast and leaves the dialog up.
            countinueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (termsCheckBox.isChecked()) {
                        EcardHelper.putPrefString(BFHLActivity.this, "login", "isCheckBoxCheckedLogin", "true");
                        termsDialog.dismiss();
                        homeLayout.setAlpha(1.0f);
                        if (!claimType.equalsIgnoreCase("IndividualOPLogin") && !isPrimaryCorporate) {
                        }
                    } else {
                        Toast.makeText(BFHLActivity.this, "Please accept terms and conditions", Toast.LENGTH_LONG).show();
                    }
                }
            });
            termsDialog.show();
            homeLayout.setAlpha(0.0f);
        } else {
            homeLayout.setAlpha(1.0f);
            claimType.equalsIgnoreCase("IndividualOPLogin");
        }

    }
}

/**
 * Shown when an enrollment-list reply has a non-success status. The alert cannot be cancelled, so
 * the user leaves it through the OK button, which BfhlRedirectDialogListener handles.
 */
public final void showMemberDetailsMissingDialog() {

    AlertDialog alertDialog = new AlertDialog.Builder(BFHLActivity.this, R.style.AlertDialogCustom).create();
    // Setting Dialog Message
    alertDialog.setMessage("Member details is not configured.");
    alertDialog.setCancelable(false);
    try {
        alertDialog.setTitle("");
    } catch (Exception e) {
        e.printStackTrace();
    }
    // Setting OK Button
    alertDialog.setButton("Ok", new BfhlRedirectDialogListener(this,this));
    // Showing Alert Message
    alertDialog.show();
    // AlertDialog creates its buttons while being shown, so the positive button can only be
    // recolored after show().
    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.green_600));


}

/**
 * Creates the policy-type dialog and its list only when none is showing. showPolicyTypes uses
 * policyTypesDialog and policyTypesList, so this must run before a non-empty list is displayed.
 */
public final void initPolicyTypesDialog() {

    if (!policyTypesShowing) {
        policyTypesShowing = true;
        policyTypeModels = new ArrayList<PolicyTypesPopUpModel>();
        policyTypesDialog = new Dialog(this);
        policyTypesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        policyTypesDialog.setContentView(R.layout.policy_types_popup_tpa);
        policyTypesDialog.setCancelable(true);
        policyTypesList = (ListView) policyTypesDialog.findViewById(R.id.list_policy_types);
    }

}



/**
 * Reads the "result" array. Each row becomes a spinner member and a SumInsuredNonFloaterModel,
 * with the "Self" row moved to the front. The adapter is rebuilt, with selection reset to 0, on
 * every row. showSumInsuredDetails runs for every row, so the text views end with the last row's
 * figures. Example: rows Spouse then Self give spinner order Self, Spouse, while the texts show
 * Self's values. Without "result", the null array fails inside the outer try and nothing changes.
 * The selection listener is attached only after the loop.
 */
public final void loadSumInsuredMembers(JSONObject jsonObject) {
    JSONArray jsonArray = null;
    try {
        jsonArray = jsonObject.getJSONArray("result");
    } catch (JSONException e) {
        e.printStackTrace();
    }
    try {
        if (jsonArray.length() != 0) {

            ArrayList<HomeMembersModel> homeMembersModels = new ArrayList<>();
            ArrayList<HomeMembersModel> familyMembers = new ArrayList<HomeMembersModel>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject secondObject = null;
                String memberName = "";
                String sumInsured = "";
                String balanceSumInsured = "";
                String claimIntimation = "";
                String claimPending = "";
                try {
                    secondObject = jsonArray.getJSONObject(i);
                    memberName = secondObject.getString("mem_name");
                    String relationship = secondObject.getString("relationShip");
                    sumInsured = secondObject.getString("familyTotalSuminsured");
                    balanceSumInsured = secondObject.getString("balanceSumInsured");
                    claimIntimation = secondObject.getString("claimIntimation");
                    claimPending = secondObject.getString("claimPending");


                    // Inserting at index 0 keeps the self member first wherever it appears in the
                    // reply.
                    if (relationship.equalsIgnoreCase("Self")) {
                        familyMembers.add(0, new HomeMembersModel(memberName, relationship));
                    } else {
                        familyMembers.add(new HomeMembersModel(memberName, relationship));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Added even when the row failed to parse, with the empty-string defaults, so the
                // list keeps one entry per row.
                sumInsuredModels.add(new SumInsuredNonFloaterModel(sumInsured, balanceSumInsured, claimIntimation, claimPending, memberName));

                MemberDropdownAdapter memberDropdownAdapter = new MemberDropdownAdapter(BFHLActivity.this, familyMembers);
                nonFloaterSpinner.setAdapter(memberDropdownAdapter);
                nonFloaterSpinner.setSelected(true);
                nonFloaterSpinner.setSelection(0);


                try {
                    if (secondObject.getString("relationShip").equalsIgnoreCase("Self")) {
                        showSumInsuredDetails(secondObject);
                    } else {
                        showSumInsuredDetails(secondObject);
                    }
                    String memberDisplayName = secondObject.getString("mem_name");
                    HomeMembersModel homeMembersModel = new HomeMembersModel(memberDisplayName, "");
                    homeMembersModels.add(homeMembersModel);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            nonFloaterSpinner.setOnItemSelectedListener(new BfhlMemberSpinnerListener(this));
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * Fills the four summary texts from one member row. The sum insured loses any fraction and all
 * spaces: "5 00 000.50" becomes "₹500000". The balance and pending amounts only lose spaces, and
 * the intimation value is shown as is. The sum is read from the sumInsurred key, not the
 * familyTotalSuminsured key the caller stores in its model. A missing key stops the method after
 * whatever was already set.
 */
public final void showSumInsuredDetails(JSONObject jsonObject) {
    try {
        String sumInsured = jsonObject.getString("sumInsurred");
        String balanceSumInsured = jsonObject.getString("balanceSumInsured");
        String claimIntimation = jsonObject.getString("claimIntimation");
        String claimPending = jsonObject.getString("claimPending");
        if (sumInsured.contains(".")) {
            sumInsuredText.setText("₹" + sumInsured.substring(0, sumInsured.indexOf(".")).replaceAll(" ", ""));
        } else {
            sumInsuredText.setText("₹" + sumInsured.replaceAll(" ", ""));
        }
        ageBandText.setText("₹" + balanceSumInsured.replaceAll(" ", ""));
        paymentFrequencyText.setText(claimIntimation);
        premiumAmountText.setText("₹" + claimPending.replaceAll(" ", ""));
    } catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * Resets every list, map and flag, clears the summary texts, and hides the non-floater and claims
 * sections. It then passes an empty JSON object through loadSumInsuredMembers, parseEnrollIds and
 * loadClaims; none finds "result", so the views stay empty until server replies arrive. The
 * parameter reaches parseEnrollIds only, and the claimType field is cleared to "".
 * showPolicyTypes("") fails to parse and, with enrollModels empty, shows no dialog.
 */
public final void loadDashboard(String claimType) {
    claimsList = new ArrayList<>();
    policyTypeModels = new ArrayList<>();
    enrollModels = new ArrayList<>();
    allEnrollModels = new ArrayList<>();
    sumInsuredModels = new ArrayList<>();
    policyTypeKeys = null;
    policyTypeMap = null;
    requestParams = null;
    tpaFirstLoginFlag = "false";
    this.claimType = "";
    policyTypesShowing = false;

    sumInsuredText.setText("");
    paymentFrequencyText.setText("");
    ageBandText.setText("");
    premiumAmountText.setText("");
    nonFloaterLayout.setVisibility(View.GONE);
    claimsLayout.setVisibility(View.GONE);
    ArrayList<HomeClaimnsModel> claims = new ArrayList<>();
    showClaims(claimsList);
    showPolicyTypes("");
    uniqueEnrollModels = new ArrayList<>();
    populateEnrollSpinner();
    try {
        JSONObject jsonObject = new JSONObject();
        loadSumInsuredMembers(jsonObject);
        parseEnrollIds(jsonObject, claimType);
        loadClaims(jsonObject);
    } catch (JSONException e) {
        e.printStackTrace();
    }
}

/**
 * Turns the "result" rows into claim cards according to their flags. patIntimationYN "Y" gives a
 * Cashless card with an optional claimant name. "N" with claimIntimationYN "Y" gives a Reimburse
 * Intimation card. Otherwise, a row with a non-empty claimNo gives a shortfall card when
 * shortfallYN is "Y", else a Claim Submission card. Rows with any other patIntimationYN value are
 * skipped. A missing required key throws to the caller. An empty array clears the list without
 * redrawing, and a missing "result" hides the section.
 */
public final void loadClaims(JSONObject jsonObject) throws JSONException {

    if (jsonObject.has("result")) {
        claimsList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("result");
        if (jsonArray.length() != 0) {
            JSONObject secondObject = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                secondObject = jsonArray.getJSONObject(i);
                String patIntimationYN = secondObject.getString("patIntimationYN");
                if (patIntimationYN.equalsIgnoreCase("Y")) {
                    String patIntimationID = "PatIntimationId: " + secondObject.getString("patIntimationId");
                    String claimantName = "";
                    if (secondObject.has("claimantName")) {
                        claimantName = secondObject.getString("claimantName");
                    }
                    HomeClaimnsModel model = new HomeClaimnsModel(claimantName, patIntimationID, "", "Cashless");
                    claimsList.add(model);
                } else if (patIntimationYN.equalsIgnoreCase("N")) {
                    String claimIntimationYN = secondObject.getString("claimIntimationYN");
                    if (claimIntimationYN.equalsIgnoreCase("Y")) {

                        String intimationId = "ClaimIntimationId: " + secondObject.getString("claimIntimationId");
                        String patientName = secondObject.getString("claimantName");
                        HomeClaimnsModel homeClaimnsModel = new HomeClaimnsModel(patientName, intimationId, "", "Reimburse Intimation");
                        claimsList.add(homeClaimnsModel);
                    } else {
                        if (secondObject.has("claimNo") && secondObject.getString("claimNo") != null && !secondObject.getString("claimNo").equalsIgnoreCase("")) {
                            String shortfallYN = secondObject.getString("shortfallYN");
                            if (shortfallYN.equalsIgnoreCase("Y")) {
                                String claimNo = "Claim Number: " + secondObject.getString("claimNo");
                                String patientName = "Patient Name: " + secondObject.getString("claimantName");
                                String claimSeqId = secondObject.getString("claimSeqID");
                                String shortfallSeqId = secondObject.getString("shortfallSeqId");
                                HomeClaimnsModel homeClaimnsModel = new HomeClaimnsModel(claimNo, patientName, "Upload document and submit to complete the process",
                                        shortfallYN, claimSeqId, shortfallSeqId, "");
                                claimsList.add(homeClaimnsModel);
                            } else {
                                String claimNo = "Claim Number: " + secondObject.getString("claimNo");
                                String patientName = "Patient Name: " + secondObject.getString("claimantName");
                                HomeClaimnsModel homeClaimnsModel = new HomeClaimnsModel(claimNo, patientName, "", "", "", "", "Claim Submission");
                                claimsList.add(homeClaimnsModel);
                            }
                        }
                    }
                }
            }
            // Redraws whenever at least one row was read. If every row was skipped, the list is
            // empty and showClaims hides the section.
            showClaims(claimsList);
        }
    } else {
        claimsLayout.setVisibility(View.GONE);
    }
}

/**
 * Called from parseEnrollIds once the first unique policy exists. The layout manager comes from a
 * shared helper with fixed arguments.
 */
public final void setupClaimsLayoutManager() {
    LinearLayoutManager layoutManager = CommonUtils.createLinearLayoutManager(
            claimsRecyclerView,
            true,
            0,
            false
    );

    claimsRecyclerView.setLayoutManager(layoutManager);
}


/**
 * Visibility follows the claimsList field while the adapter gets the argument, so callers pass
 * claimsList itself. An empty list hides the section and leaves the old adapter in place.
 */
public final void showClaims(ArrayList<HomeClaimnsModel> claims) {

    if (claimsList.size() != 0) {
        claimsLayout.setVisibility(View.VISIBLE);
        claimsAdapter = new ClaimAdapter(this, claims);
        claimsRecyclerView.setAdapter(claimsAdapter);
    } else {
        claimsLayout.setVisibility(View.GONE);
    }
}

/**
 * Builds a new adapter over uniqueEnrollModels on every call and reapplies selectedPosition. The
 * adapter also receives the non-floater layout and spinner.
 */
public final void populateEnrollSpinner() {
    EnrollIdSpinnerAdapter enrollIdSpinnerAdapter = new EnrollIdSpinnerAdapter(this, uniqueEnrollModels,"",null,nonFloaterLayout,nonFloaterSpinner);
    enrollSpinner.setAdapter(enrollIdSpinnerAdapter);
    enrollSpinner.setSelected(true);
    enrollSpinner.setSelection(selectedPosition);
}


/**
 * Chooses the URL and form fields from serverName. The self-fund server and the default server
 * send groupRegSeqID, while the second self-fund name sends the stored OPD enrollment number
 * instead. Every branch uses request type "enrollidlist", so the reply always goes to
 * parseEnrollIds with an empty extra parameter.
 */
public final void fetchPolicyTypes() {
    requestParams = new HashMap<>();
    String enrollNumber = "";
    String requestUrl;
    String policyTypeKey;
    requestParams.put("employeeNum", employeeNumber);
    if(serverName.equalsIgnoreCase("Selffund-Oracle")){
        policyTypeKey = "enrollidlist";
        requestParams.put("groupRegSeqID", groupRegSeqId);
        requestUrl = "https://mobile-a.example:9443/mobilerest/mobileapp/policyType";
    }else if(serverName.equalsIgnoreCase("Selffund-Postgre")){
        policyTypeKey = "enrollidlist";
        enrollNumber = EcardHelper.getLoginValue(hostActivity, "login", "Opd_EnrollmentNo");
        requestParams.put("enrollNumber", enrollNumber);
        requestUrl = "https://mobile-b.example:8443/rest/mobile/policyTypeOP";
    }else{
        policyTypeKey = "enrollidlist";
        requestParams.put("groupRegSeqID", groupRegSeqId);
        requestUrl = "https://mobile-c.example/mobilerest/mobileapp/policyType";
    }

    // With no connection, a dialog is shown and no task is started, so the spinner listeners that
    // onPostExecute attaches are not set either.
    if (CommonMethods.isNetworkConnected(BFHLActivity.this)) {

        new PolicyRequestTask(BFHLActivity.this, requestUrl, requestParams, policyTypeKey,"").execute();
    } else {
        EcardHelper.showOkDialog(BFHLActivity.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
    }
}

/**
 * Builds allEnrollModels from "result", then drops repeated policy numbers, rebuilds the spinner,
 * and stores the first policy's group id and the selected entry. Every failure inside, including a
 * missing field in any row, is caught by the outer try. Rows parsed before the failure remain, and
 * the steps after it are skipped.
 */
public final void parseEnrollIds(JSONObject response, String currentView) throws JSONException {
    enrollModels = new ArrayList<>();
    allEnrollModels = new ArrayList<>();
    try {

        if (response.has("result")) {
            JSONArray jsonArray = response.getJSONArray("result");
            if (jsonArray.length() != 0) {
                JSONObject jsonObject = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);

                    // The first matching key picks the constructor: serviceType wins over
                    // templateName, which wins over employeeBenefitYN. Only serviceType rows carry
                    // member seq id, dob and the four service balances and totals; the others pass
                    // null for member seq id. In the templateName branch, employeeBenefitYN fills
                    // the slot after templateName when present; otherwise templateName is repeated
                    // there. The last branch puts groupName in that slot.
                    if(jsonObject.has("serviceType")){
                        if (jsonObject.has("templateName")) {
                            templateName=jsonObject.getString("templateName");

                        }
                        else {
                            templateName="";

                        }
                        allEnrollModels.add(new EnrollIdListModel(jsonObject.getString("coveragePolicytype"), jsonObject.getString("enrollmentID"),
                                jsonObject.getString("description"), jsonObject.getString("userid"),
                                jsonObject.getString("policyGroupSeqID"), jsonObject.getString("policySeqID"),
                                jsonObject.getString("policyNo"), null, jsonObject.getString("relationDesc"),
                                jsonObject.getString("memberAge"), jsonObject.getString("genderGenTypeID"),
                                jsonObject.getString("memberSeqId"), jsonObject.getString("intiAccGenTypeID"),
                                jsonObject.getString("claimSub"), jsonObject.getString("displayName"),
                                jsonObject.getString("shortfallYN"), jsonObject.getString("memberTypeId"),
                                jsonObject.getString("memberName"), jsonObject.getString("groupName"), templateName,
                                templateName,jsonObject.getString("policyFromDate"),
                                jsonObject.getString("policyToDate"),jsonObject.getString("employeeNO"),
                                jsonObject.getString("benefit"),jsonObject.getString("benefitLink"),
                                jsonObject.getString("proxyExclusion"),jsonObject.getString("proxyExclusionLink"),
                                jsonObject.getString("nonMedical"),jsonObject.getString("nonMedicalLink"),
                                jsonObject.getString("pendingClaimCnt"),jsonObject.getString("serviceType"),
                                jsonObject.getString("serviceBenefits"),jsonObject.getString("opdServiceBalance"),
                                jsonObject.getString("diagnosticServiceBalance"),
                                jsonObject.getString("healthCheckupServiceBalance"),
                                jsonObject.getString("pharmacyServiceBalance"),
                                jsonObject.getString("opdTotalServiceBalance"),
                                jsonObject.getString("diagnosticTotalServiceBalance"),
                                jsonObject.getString("healthCheckupTotalServiceBalance"),
                                jsonObject.getString("pharmacyTotalServiceBalance"),jsonObject.getString("dob")));

                    }else if(jsonObject.has("templateName")){
                        if (jsonObject.has("employeeBenefitYN")) {
                            allEnrollModels.add(new EnrollIdListModel(jsonObject.getString("coveragePolicytype"), jsonObject.getString("enrollmentID"),
                                    jsonObject.getString("description"), jsonObject.getString("userid"),
                                    jsonObject.getString("policyGroupSeqID"), jsonObject.getString("policySeqID"),
                                    jsonObject.getString("policyNo"), null, jsonObject.getString("relationDesc"),
                                    jsonObject.getString("memberAge"), jsonObject.getString("genderGenTypeID"),
                                    null, jsonObject.getString("intiAccGenTypeID"),
                                    jsonObject.getString("claimSub"), jsonObject.getString("displayName"),
                                    jsonObject.getString("shortfallYN"), jsonObject.getString("memberTypeId"),
                                    jsonObject.getString("memberName"), jsonObject.getString("groupName"), jsonObject.getString("templateName"),
                                     jsonObject.getString("employeeBenefitYN"),jsonObject.getString("policyFromDate"),
                                    jsonObject.getString("policyToDate"),jsonObject.getString("employeeNO"),
                                    jsonObject.getString("benefit"),jsonObject.getString("benefitLink"),
                                    jsonObject.getString("proxyExclusion"),jsonObject.getString("proxyExclusionLink"),
                                    jsonObject.getString("nonMedical"),jsonObject.getString("nonMedicalLink"),
                                    jsonObject.getString("pendingClaimCnt")
                            ));
                        } else {
                            allEnrollModels.add(new EnrollIdListModel(jsonObject.getString("coveragePolicytype"), jsonObject.getString("enrollmentID"),
                                    jsonObject.getString("description"), jsonObject.getString("userid"),
                                    jsonObject.getString("policyGroupSeqID"), jsonObject.getString("policySeqID"),
                                    jsonObject.getString("policyNo"), null, jsonObject.getString("relationDesc"),
                                    jsonObject.getString("memberAge"), jsonObject.getString("genderGenTypeID"),
                                    null, jsonObject.getString("intiAccGenTypeID"),
                                    jsonObject.getString("claimSub"), jsonObject.getString("displayName"),
                                    jsonObject.getString("shortfallYN"), jsonObject.getString("memberTypeId"),
                                    jsonObject.getString("memberName"), jsonObject.getString("groupName"), jsonObject.getString("templateName"),
                                    jsonObject.getString("templateName"),jsonObject.getString("policyFromDate"),
                                    jsonObject.getString("policyToDate"),jsonObject.getString("employeeNO"),
                                    jsonObject.getString("benefit"),jsonObject.getString("benefitLink"),
                                    jsonObject.getString("proxyExclusion"),jsonObject.getString("proxyExclusionLink"),
                                    jsonObject.getString("nonMedical"),jsonObject.getString("nonMedicalLink"),
                                    jsonObject.getString("pendingClaimCnt")));
                        }

                    }else if(jsonObject.has("employeeBenefitYN")){
                        allEnrollModels.add(new EnrollIdListModel(jsonObject.getString("coveragePolicytype"), jsonObject.getString("enrollmentID"),
                                jsonObject.getString("description"), jsonObject.getString("userid"),
                                jsonObject.getString("policyGroupSeqID"), jsonObject.getString("policySeqID"),
                                jsonObject.getString("policyNo"), null, jsonObject.getString("relationDesc"),
                                jsonObject.getString("memberAge"), jsonObject.getString("genderGenTypeID"),
                                null, jsonObject.getString("intiAccGenTypeID"),
                                jsonObject.getString("claimSub"), jsonObject.getString("displayName"),
                                jsonObject.getString("shortfallYN"), jsonObject.getString("memberTypeId"),
                                jsonObject.getString("memberName"), jsonObject.getString("groupName"), ""
                                , jsonObject.getString("employeeBenefitYN"),jsonObject.getString("policyFromDate"),
                                jsonObject.getString("policyToDate"),jsonObject.getString("employeeNO"),
                                jsonObject.getString("benefit"),jsonObject.getString("benefitLink"),
                                jsonObject.getString("proxyExclusion"),jsonObject.getString("proxyExclusionLink"),
                                jsonObject.getString("nonMedical"),jsonObject.getString("nonMedicalLink"),
                                jsonObject.getString("pendingClaimCnt")));
                    }
                    else{
                        allEnrollModels.add(new EnrollIdListModel(jsonObject.getString("coveragePolicytype"), jsonObject.getString("enrollmentID"),
                                jsonObject.getString("description"), jsonObject.getString("userid"),
                                jsonObject.getString("policyGroupSeqID"), jsonObject.getString("policySeqID"),
                                jsonObject.getString("policyNo"), null, jsonObject.getString("relationDesc"),
                                jsonObject.getString("memberAge"), jsonObject.getString("genderGenTypeID"),
                                null, jsonObject.getString("intiAccGenTypeID"),
                                jsonObject.getString("claimSub"), jsonObject.getString("displayName"),
                                jsonObject.getString("shortfallYN"), jsonObject.getString("memberTypeId"),
                                jsonObject.getString("memberName"), jsonObject.getString("groupName"), ""
                                , jsonObject.getString("groupName"),jsonObject.getString("policyFromDate"),
                                jsonObject.getString("policyToDate"),jsonObject.getString("employeeNO"),
                                jsonObject.getString("benefit"),jsonObject.getString("benefitLink"),
                                jsonObject.getString("proxyExclusion"),jsonObject.getString("proxyExclusionLink"),
                                jsonObject.getString("nonMedical"),jsonObject.getString("nonMedicalLink"),
                                jsonObject.getString("pendingClaimCnt")));
                    }

                }
            }
        }

        // HashSet.add returns false for a policy number already seen, so only the first row per
        // policy survives, in reply order. Example: rows for policy A self, A spouse and B give
        // two spinner entries, A self and B.
        uniqueEnrollModels = new ArrayList<>();
        Set<String> seen = new HashSet<>(); // Policy numbers already added

        for (EnrollIdListModel model : allEnrollModels) {
            if (seen.add(model.getPolicyNo())) { // First entry for this policy number
                uniqueEnrollModels.add(model);
            }
        }
        populateEnrollSpinner();


        // Only index 0 acts, so this runs once when at least one policy exists and not at all for
        // an empty list. It stores that policy's group seq id under both preference keys and sets
        // the claims layout manager.
        for (int i = 0; i < uniqueEnrollModels.size(); i++) {
            if (i == 0) {

                EcardHelper.putPrefString(BFHLActivity.this,"login","policygrpseqid",uniqueEnrollModels.get(0).getPolicyGrpSeqId());
                EcardHelper.putPrefString(BFHLActivity.this,"login","Ecard_policygrpseqid",uniqueEnrollModels.get(0).getPolicyGrpSeqId());
                setupClaimsLayoutManager();

            }
        }
        // The spinner's selected entry text is stored as selectedEnrollId. With an empty adapter,
        // getSelectedItem returns null, and the resulting exception ends the method through the
        // catch.
        if(enrollSpinner.getSelectedItem().toString()!=null){
            EcardHelper.putPrefString(BFHLActivity.this,"login","selectedEnrollId",enrollSpinner.getSelectedItem().toString());
        }

    } catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * Parses the reply as a flat JSON object. Each key goes to policyTypeKeys, each string value to
 * policyTypeModels, and the pair to policyTypeMap; policyTypeModels is appended to, not replaced.
 * The dialog itself lists enrollModels, not the parsed values, and is shown only when enrollModels
 * is non-empty. A reply that is not a JSON object leaves the key list and map empty.
 */
public final void showPolicyTypes(String result) {

    policyTypeKeys = new ArrayList<>();
    ArrayList<String> responseModelList = new ArrayList<>();
    policyTypeMap = new HashMap<>();
    try {
        JSONObject jsonObject = new JSONObject(result);
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            policyTypeKeys.add(key);
            try {
                String value = jsonObject.getString(key);
                policyTypeModels.add(new PolicyTypesPopUpModel(R.drawable.ic_spinner, value));
                policyTypeMap.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }


    try {
        if (enrollModels != null && enrollModels.size() != 0) {
            PolicyTypeAdapter adapter = new PolicyTypeAdapter(BFHLActivity.this, enrollModels);
            policyTypesList.setAdapter(adapter);
            policyTypesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    policyTypesDialog.cancel();
                }
            });

            // Anchors the dialog at the top-left, with a fixed offset of 60 by 220 pixels from
            // that corner.
            WindowManager.LayoutParams wmlp = policyTypesDialog.getWindow().getAttributes();
            wmlp.gravity = Gravity.LEFT | Gravity.TOP;
            wmlp.x = 60;   //x position
            wmlp.y = 220;   //y position

            policyTypesDialog.show();
            policyTypesDialog.setOnKeyListener(new Dialog.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    // Acting only on the key-up of an uncancelled back press handles each press
                    // once. The flag is cleared so initPolicyTypesDialog can build a fresh dialog
                    // next time.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP
                            && !event.isCanceled()) {
                        policyTypesDialog.cancel();
                        policyTypesShowing = false;
                        return true;
                    }
                    return false;
                }
            });
            // Cancels from item clicks also clear the flag, through this listener.
            policyTypesDialog.setOnCancelListener(new Dialog.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface arg0) {
                    policyTypesShowing = false;
                }
            });

        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * Builds a JSON body from the enrollModels row at index, the stored mobile and email, and the
 * screen's ids, then posts it with a token client. A reply with SUCCESS true opens its url in the
 * web screen with request code 900; SUCCESS false shows status_message. A 401 or 403 starts the
 * logout flow, while other errors and failures only dismiss the loader. The index must be valid.
 * Offline, an alert is shown and nothing is sent.
 */
public final void submitServiceRequest(int index, String serviceType) {
    JSONObject jsonObject = new JSONObject();
    String mobileNo = EcardHelper.getLoginValue(BFHLActivity.this, "login", "mobile");
    String email = EcardHelper.getLoginValue(BFHLActivity.this, "login", "email");


    try {
        jsonObject.put("employee_name", enrollModels.get(index).getName());
        jsonObject.put("policy_seq_id", enrollModels.get(index).getPolicySeqId());
        jsonObject.put("emp_no", enrollModels.get(index).getEmployeeNO());
        jsonObject.put("policy_grp_sequence_id", enrollModels.get(index).getPolicyGrpSeqId());
        jsonObject.put("member_seq_id", enrollModels.get(index).getMemSeqId());
        jsonObject.put("enrollment_number", enrollModels.get(index).getEnrollId());
        jsonObject.put("mobile", mobileNo);
        jsonObject.put("email", email);
        // formatDate returns null for a date it cannot parse, and org.json's put with a null value
        // removes the key. Such a date field is therefore left out of the body.
        jsonObject.put("dob", formatDate(enrollModels.get(index).getDob()));
        jsonObject.put("gender", enrollModels.get(index).getGender());
        jsonObject.put("age", enrollModels.get(index).getAge());
        jsonObject.put("policy_number", enrollModels.get(index).getPolicyNo());
        jsonObject.put("group_reg_seq_id", groupRegSeqId);
        jsonObject.put("grpid", groupId);
        jsonObject.put("username", enrollModels.get(index).getUserid());
        jsonObject.put("policy_start_date", formatDate(enrollModels.get(index).getPolicyFromDate()));
        jsonObject.put("policy_end_date",formatDate(enrollModels.get(index).getPolicyToDate()));
        jsonObject.put("service_type", serviceType);
        jsonObject.put("product_code", productCode);
        jsonObject.put("opd_policy_source", opdPolicySource);
        jsonObject.put("relation", enrollModels.get(index).getRelationship());
    } catch (Exception e) {
        e.printStackTrace();
    }

    if (CommonMethods.isNetworkConnected(BFHLActivity.this)) {
        progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, BFHLActivity.this, false);
        apiInterface = app.network.ApiClient.createTokenClient().create(APIInterface.class);
        apiInterface.postAPI("https://portal.example:7744//api/hospital-app/claims/opd/encryption/partner/", jsonObject.toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                CommonMethods.hideKeyboard(BFHLActivity.this);
                ProgressDialog progressDialog1 = progressDialog;
                if (progressDialog1 != null) {
                    CommonMethods.dismissSafely(progressDialog1);
                }
                if (response.isSuccessful()) {
                    try {
                        String responseString = response.body().string();
                        JSONObject responseObject = null;
                        // A body that is not JSON, or that lacks SUCCESS or the url or
                        // status_message key, only prints the exception and leaves the screen
                        // unchanged.
                        try {
                            responseObject = new JSONObject(responseString);
                            Boolean is_success = responseObject.getBoolean("SUCCESS");
                            if (is_success) {
                                String url = responseObject.getString("url");
                                Intent intent = new Intent(hostActivity, HealthPrimeRiderWebActivity.class);
                                intent.putExtra("url", url);
                                startActivityForResult(intent, 900);

                            } else {
                                String status_message = responseObject.getString("status_message");
                                CommonMethods.showErrorAlert(hostActivity, "Alert", status_message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    CommonMethods.dismissSafely(progressDialog);

                    if (response.code() == 403 || response.code() == 401) {
                        ApiClient.startLogoutActivity(hostActivity);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                CommonMethods.dismissSafely(progressDialog);

            }
        });
    } else {
        CommonMethods.showErrorAlert(hostActivity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
    }
}

/**
 * Converts day/month/year text into year-month-day. The input format is lenient by default, so an
 * out-of-range day rolls into the next month instead of failing. Text that does not match the
 * pattern returns null.
 */
public String formatDate(String dateStr) {
    SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
    try {
        Date date = inputFormat.parse(dateStr);
        return outputFormat.format(date);
    } catch (ParseException e) {
        e.printStackTrace();
    }
    return null;
}

/**
 * Adds the four balances in order and stops at the first one that is not a number, keeping the sum
 * so far. Example: "500", "", "300", "200" gives 500.0, because the empty second value throws
 * before the last two are added. The result is a double, so the caller's label reads like
 * "1750.0".
 */
public double sumBalances(String opdServiceBalance, String diagnosticServiceBalance, String healthCheckupServiceBalance, String pharmacyServiceBalance) {
    double total = 0;


    try {
        // Convert each balance string to a double and sum them
        total += Double.parseDouble(opdServiceBalance);
        total += Double.parseDouble(diagnosticServiceBalance);
        total += Double.parseDouble(healthCheckupServiceBalance);
        total += Double.parseDouble(pharmacyServiceBalance);
    } catch (NumberFormatException e) {
        System.err.println("Error: Invalid balance format. Please enter valid numbers.");
    }

    return total;
}

/**
 * Returns true for any value that is non-null and is neither blank nor "0" after trimming. Both
 * "0.00" and " 5 " count as available.
 */
public boolean hasBalance(String balance) {
    boolean available = false;
    if (balance != null && !balance.isEmpty()) {
        String trimmed = balance.trim();
        if (!trimmed.isEmpty() && !trimmed.equals("0")) {
            available = true;
        }
    }
    return available;
}

/**
 * "Y" or "IndividualOPLogin" selects the OPD view; any other value selects the IPD view. Only the
 * "IndividualOPLogin" form also records SelectedClaimTypeOP. Both paths record SelectedClaimType,
 * restyle the tabs, clear the dashboard with loadDashboard and call fetchPolicyTypes, then clear
 * and rewire the three coverage answers. The parameter shadows the claimType field.
 */
public final void switchClaimType(String claimType) {
    if (claimType.equalsIgnoreCase("Y") || claimType.equalsIgnoreCase("IndividualOPLogin")) {
            loadDashboard("OPD");
            policyTypesLayout.setVisibility(View.VISIBLE);
            nonFloaterLayout.setVisibility(View.GONE);
            claimsLayout.setVisibility(View.GONE);
            opdLabel.setTextColor(getResources().getColor(R.color.white));
            ipdLabel.setTextColor(getResources().getColor(R.color.login_text_color));
            ipdLayout.setBackgroundColor(getResources().getColor(R.color.transparent_full));
            opdLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));
        if(claimType.equalsIgnoreCase("IndividualOPLogin")){
            EcardHelper.putPrefString(hostActivity, "login", "SelectedClaimTypeOP", "IndividualOPLogin");
        }
            EcardHelper.putPrefString(hostActivity, "login", "SelectedClaimType", "OPD");
            resetClaimTypeView();
    } else {
        nonFloaterLayout.setVisibility(View.VISIBLE);
        policyTypesLayout.setVisibility(View.VISIBLE);
        claimsLayout.setVisibility(View.VISIBLE);
        loadDashboard("IPD");
        opdLabel.setTextColor(getResources().getColor(R.color.login_text_color));
        ipdLabel.setTextColor(getResources().getColor(R.color.white));
        ipdLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));
        opdLayout.setBackgroundColor(getResources().getColor(R.color.transparent_full));
        EcardHelper.putPrefString(hostActivity, "login", "SelectedClaimType", "IPD");
        fetchPolicyTypes();
        question1AnswerText.setText("");
        question1AnswerText2.setText("");
        question1AnswerText3.setText("");
        question1AnswerText.setVisibility(View.GONE);
        question1AnswerText2.setVisibility(View.GONE);
        question1AnswerText3.setVisibility(View.GONE);
        CoverageDashboardHelper.setupCoverageToggles(this, question1Layout, question2Layout,question3Layout, question1AnswerText2, question1AnswerText,question1AnswerText3, question1WebView2, question1WebView,question1WebView3);
    }

}

/**
 * Shows an EnrollIdDialog over enrollModels with the given title. The override widens the window
 * after super.onCreate, once the dialog's content exists. onCode dismisses it when a choice is
 * accepted.
 */
public void showBalanceDialog(String title) {
    dialog = new EnrollIdDialog(BFHLActivity.this, true, null, enrollModels, title) {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    };
    dialog.show();
}

/**
 * Outpatient tail of switchClaimType. It starts the enrollment request, then clears and hides the
 * three answer texts before CoverageDashboardHelper wires the question layouts. The fields are
 * crossed with their ids: question1AnswerText2 is the first question's answer and
 * question1AnswerText the second's, which is why they are passed in that order.
 */
public final void resetClaimTypeView() {
    fetchPolicyTypes();
    question1AnswerText.setText("");
    question1AnswerText2.setText("");
    question1AnswerText3.setText("");
    question1AnswerText.setVisibility(View.GONE);
    question1AnswerText2.setVisibility(View.GONE);
    question1AnswerText3.setVisibility(View.GONE);
    CoverageDashboardHelper.setupCoverageToggles(this, question1Layout, question2Layout,question3Layout, question1AnswerText2, question1AnswerText,question1AnswerText3, question1WebView2, question1WebView,question1WebView3);
}

/**
 * Splits serviceBenefits on "|" and handles each listed code among OPD, DIA, HCU and PHY. A tile
 * whose balance is non-empty and not "0" becomes clickable with the enabled colors; otherwise it
 * becomes unclickable with the disabled colors. Unlisted tiles keep their earlier state, and
 * unknown codes are ignored. Example: "OPD|PHY" with a pharmacy balance of "0" enables doctor
 * consult and disables pharmacy, leaving diagnostic and health check as onCreate left them. The
 * row must exist in enrollModels.
 */
public static void updateServiceBalanceViews(BFHLActivity context, int index) {
    String opdServiceBalance = context.enrollModels.get(index).getOpdServiceBalance();
    String diagnosticServiceBalance = context.enrollModels.get(index).getDiagnosticServiceBalance();
    String healthCheckupServiceBalance = context.enrollModels.get(index).getHealthCheckupServiceBalance();
    String pharmacyServiceBalance = context.enrollModels.get(index).getPharmacyServiceBalance();
    // String.split takes a regular expression, so the pipe is escaped. Unescaped, "|" would split
    // between every character.
    String[] serviceBenefits = context.enrollModels.get(index).getServiceBenefits().split("\\|");
    for (String serviceBenefit : serviceBenefits) {
        switch (serviceBenefit) {
            case "OPD":
                if (opdServiceBalance.equalsIgnoreCase("") || opdServiceBalance.equalsIgnoreCase("0")) {
                    context.doctorConsultLinearLayoutHolder.setClickable(false);
                    context.doctorConsultLinearLayoutHolder.setBackgroundColor(Color.parseColor("#63C6C8C6"));
                    context.doctorConsultAmountText.setBackgroundColor(Color.parseColor("#f4cfb9"));
                } else {
                    context.doctorConsultLinearLayoutHolder.setClickable(true);
                    context.doctorConsultLinearLayoutHolder.setBackgroundColor(Color.parseColor("#00ffffff"));
                    context.doctorConsultAmountText.setBackgroundColor(Color.parseColor("#D2F1C3"));
                }
                break;
            case "DIA":
                if (diagnosticServiceBalance.equalsIgnoreCase("") || diagnosticServiceBalance.equalsIgnoreCase("0")) {
                    context.diagnosticLayout.setClickable(false);
                    context.diagnosticLayout.setBackgroundColor(Color.parseColor("#63C6C8C6"));
                    context.diagnosticAmountText.setBackgroundColor(Color.parseColor("#f4cfb9"));
                } else {
                    context.diagnosticLayout.setClickable(true);
                    context.diagnosticLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
                    context.diagnosticAmountText.setBackgroundColor(Color.parseColor("#D2F1C3"));
                }
                break;
            case "HCU":
                if (healthCheckupServiceBalance.equalsIgnoreCase("") || healthCheckupServiceBalance.equalsIgnoreCase("0")) {
                    context.healthCheckLayout.setClickable(false);
                    context.healthCheckLayout.setBackgroundColor(Color.parseColor("#63C6C8C6"));
                    context.healthCheckAmountText.setBackgroundColor(Color.parseColor("#f4cfb9"));
                } else {
                    context.healthCheckLayout.setClickable(true);
                    context.healthCheckLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
                    context.healthCheckAmountText.setBackgroundColor(Color.parseColor("#D2F1C3"));
                }
                break;
            case "PHY":
                if (pharmacyServiceBalance.equalsIgnoreCase("") || pharmacyServiceBalance.equalsIgnoreCase("0")) {
                    context.pharmacyLayout.setClickable(false);
                    context.pharmacyLayout.setBackgroundColor(Color.parseColor("#63C6C8C6"));
                    context.pharmacyAmountText.setBackgroundColor(Color.parseColor("#f4cfb9"));
                } else {
                    context.pharmacyLayout.setClickable(true);
                    context.pharmacyLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
                    context.pharmacyAmountText.setBackgroundColor(Color.parseColor("#D2F1C3"));
                }
                break;
        }
    }
}

/**
 * Request code 900 is the one submitServiceRequest uses. On RESULT_OK the activity is recreated,
 * so onCreate reloads the dashboard. Other codes and results are ignored.
 */
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
        this.recreate();
    }
}

@Override
public void onBackPressed() {
    super.onBackPressed();
}

/**
 * Adapter for the member cards. As an inner class, it reads and writes the activity's views and
 * selectedMemberIndex directly. items is kept by reference, so changes to that list appear after a
 * notify call.
 */
public class MemberCardAdapter extends RecyclerView.Adapter<MemberCardAdapter.MemberViewHolder> {

    public ArrayList<EnrollIdListModel> items;
    public final BFHLActivity bfhlActivity = BFHLActivity.this;


    public MemberCardAdapter(ArrayList<EnrollIdListModel> itemList) {
        this.items = itemList;
    }

    @Override
    public MemberCardAdapter.MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BFHLActivity.this).inflate(R.layout.item_floter_non, parent, false);
        return new MemberCardAdapter.MemberViewHolder(view);
    }

    /**
     * While selectedMemberIndex is 0, every bind, whatever its position, refills the detail panel
     * and the four benefit tiles from items[0] and recomputes the total. Each balance button shows
     * the balance and each limit button the matching total. A balance of "" or "0" greys its panel
     * and disables its view icon. Example: balances "1000", "500", "0", "250" give "Total Benefits
     * ₹1750.0" with health check greyed. updateServiceBalanceViews is then called with index 0
     * into enrollModels, not items.
     */
    @Override
    public void onBindViewHolder(MemberCardAdapter.MemberViewHolder holder, final int position) {

        if (selectedMemberIndex == 0) {
            idCardText.setText(items.get(selectedMemberIndex).getEnrollId());
            policyPeriodText.setText(items.get(selectedMemberIndex).getPolicyFromDate() + " to " + items.get(selectedMemberIndex).getPolicyToDate());
            employeeIdText.setText(items.get(selectedMemberIndex).getEmployeeNO());
            relationshipText.setText(items.get(selectedMemberIndex).getRelationship());
            ageText.setText(items.get(selectedMemberIndex).getAge());
            genderText.setText(items.get(selectedMemberIndex).getGender());

            String opdServiceBalance = items.get(selectedMemberIndex).getOpdServiceBalance();
            String diagnosticServiceBalance = items.get(selectedMemberIndex).getDiagnosticServiceBalance();
            String healthCheckupServiceBalance = items.get(selectedMemberIndex).getHealthCheckupServiceBalance();
            String pharmacyServiceBalance = items.get(selectedMemberIndex).getPharmacyServiceBalance();
            CommonUtils.setTextConcat("₹", opdServiceBalance, doctorConsultAmountText);

            CommonUtils.setTextConcat("₹", diagnosticServiceBalance, diagnosticAmountText);

            CommonUtils.setTextConcat("₹", healthCheckupServiceBalance, healthCheckAmountText);

            CommonUtils.setTextConcat("₹", pharmacyServiceBalance, pharmacyAmountText);

            double totalBalance = sumBalances(opdServiceBalance, diagnosticServiceBalance,
                    healthCheckupServiceBalance, pharmacyServiceBalance);
            totalBenefitText.setText("Total Benefits ₹" + totalBalance);

            if (opdServiceBalance.equalsIgnoreCase("") || opdServiceBalance.equalsIgnoreCase("0")) {
                doctorConsultViewImage.setClickable(false);
                CommonUtils.setBfhlBackground(BFHLActivity.this, R.drawable.rounded_rectangle_corner_gry_out, doctorConsultLinearLayout);
            } else {
                doctorConsultViewImage.setClickable(true);
                CommonUtils.setBfhlBackground(BFHLActivity.this, R.drawable.rounded_rectangle_corner, doctorConsultLinearLayout);
            }
            doctorConsultBalanceButton.setText("₹" + opdServiceBalance);
            doctorConsultLimitButton.setText(CommonUtils.newBuilderWithString("₹")
                    .append(items.get(selectedMemberIndex).getOpdTotalServiceBalance())
                    .toString());

            if (diagnosticServiceBalance.equalsIgnoreCase("") || diagnosticServiceBalance.equalsIgnoreCase("0")) {
                diagnosticViewImage.setClickable(false);
                CommonUtils.setBfhlBackground(BFHLActivity.this, R.drawable.rounded_rectangle_corner_gry_out, diagnosticLinearLayout);
            } else {
                diagnosticViewImage.setClickable(true);
                CommonUtils.setBfhlBackground(BFHLActivity.this, R.drawable.rounded_rectangle_corner, diagnosticLinearLayout);
            }
            diagnosticBalanceButton.setText("₹" + diagnosticServiceBalance);
            diagnosticLimitButton.setText(CommonUtils.newBuilderWithString("₹")
                    .append(items.get(selectedMemberIndex).getDiagnosticTotalServiceBalance())
                    .toString());

            if (healthCheckupServiceBalance.equalsIgnoreCase("") || healthCheckupServiceBalance.equalsIgnoreCase("0")) {
                healthCheckViewImage.setClickable(false);
                CommonUtils.setBfhlBackground(BFHLActivity.this, R.drawable.rounded_rectangle_corner_gry_out, healthCheckLinearLayout);
            } else {
                healthCheckViewImage.setClickable(true);
                CommonUtils.setBfhlBackground(BFHLActivity.this, R.drawable.rounded_rectangle_corner, healthCheckLinearLayout);
            }
            healthCheckBalanceButton.setText("₹" + healthCheckupServiceBalance);
            healthCheckLimitButton.setText(CommonUtils.newBuilderWithString("₹")
                    .append(items.get(selectedMemberIndex).getHealthCheckupTotalServiceBalance())
                    .toString());

            if (pharmacyServiceBalance.equalsIgnoreCase("") || pharmacyServiceBalance.equalsIgnoreCase("0")) {
                pharmacyViewImage.setClickable(false);
                CommonUtils.setBfhlBackground(BFHLActivity.this, R.drawable.rounded_rectangle_corner_gry_out, pharmacyLinearLayout);
            } else {
                pharmacyViewImage.setClickable(true);
                CommonUtils.setBfhlBackground(BFHLActivity.this, R.drawable.rounded_rectangle_corner, pharmacyLinearLayout);
            }
            pharmacyBalanceButton.setText("₹" + pharmacyServiceBalance);
            pharmacyLimitButton.setText(CommonUtils.newBuilderWithString("₹")
                    .append(items.get(selectedMemberIndex).getPharmacyTotalServiceBalance())
                    .toString());
            updateServiceBalanceViews(BFHLActivity.this, selectedMemberIndex);
        }


        // PFL and PNF map to the two card labels. Any other member type leaves the label as the
        // reused view had it.
        if (items.get(position).getMemberTypeId().equalsIgnoreCase("PFL")) {
            holder.memberTypeText.setText("FLOATER");
        } else if (items.get(position).getMemberTypeId().equalsIgnoreCase("PNF")) {
            holder.memberTypeText.setText("NON FLOATER");
        }
        holder.titleText.setText(items.get(position).getName());

        // The listener is given this adapter and the bound position. The highlight below depends
        // on selectedMemberIndex matching that position.
        holder.clickLayout.setOnClickListener(new BfhlMemberSelectListener(this, position));
        if (selectedMemberIndex == position) {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#357C5A"));
            holder.titleText.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#CDE1D7"));
            holder.titleText.setTextColor(Color.parseColor("#357C5A"));
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the title, member-type label, click area and card of one item_floter_non row, looked
     * up once per created view.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText,memberTypeText;
        public RelativeLayout clickLayout;
        public CardView cardView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            titleText =  itemView.findViewById(R.id.tvTitle);
            memberTypeText = itemView.findViewById(R.id.tvTitle2);
            clickLayout = itemView.findViewById(R.id.layClick);
            cardView =  itemView.findViewById(R.id.cardView_floter);
        }
    }
}



/**
 * Posts a form to url on a worker thread and routes the reply on the UI thread by requestType.
 * extraParam is passed through to parseEnrollIds. Each instance runs once, as AsyncTask requires.
 */
public class PolicyRequestTask extends AsyncTask<Void, Void, Object> {

    public String requestType;
    public ProgressDialog loadingDialog;
    public String responseBody = null;
    public Activity requestActivity;
    public String url;
    public String extraParam;
    public HashMap<String, String> paramsMap;

    public PolicyRequestTask(Activity context, String url, HashMap<String, String> requestParams, String requestType, String extraParam) {
        this.url = url;
        this.requestActivity = context;
        this.paramsMap = requestParams;
        this.loadingDialog = new ProgressDialog(context, R.style.MyTheme);
        this.requestType = requestType;
        this.extraParam = extraParam;
    }

    /**
     * consentStatus must be non-null here, since equalsIgnoreCase is called on it; it is read in
     * onCreate and onResume. The loading dialog is shown for every request whatever that value
     * holds, and it cannot be cancelled.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (!consentStatus.equalsIgnoreCase("OPT") && !consentStatus.equalsIgnoreCase("CAN")) {
            this.loadingDialog.setMessage("Loading");
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.show();
        }
        this.loadingDialog.setMessage("Loading");
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();
    }

    /**
     * Runs off the main thread. The posted form's response text goes through a shared string
     * helper, is kept in responseBody, and is returned as the task result.
     */
    @Override
    public String doInBackground(Void... param) {
        responseBody = CommonUtils.concatTwoStrings(ApiClient.postForm(requestActivity, url, paramsMap), "");
        return responseBody;
    }

    /**
     * Runs on the UI thread. It dismisses the loader, then handles a non-empty reply that parses
     * as JSON and has a "status" key. On "SUCCESS" the request type picks the handler, and each
     * coveragedashboard type writes every row in turn into one answer text, so the last row wins.
     * On any other status, an enrollment-list request shows the missing-member dialog, and the
     * claims section is hidden. Parse errors are only printed.
     */
    @Override
    public void onPostExecute(Object result) {
        String response = (String) result;
        super.onPostExecute(response);
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response != null && !response.equals("")) {
            try {
                JSONObject jobj = new JSONObject(response);

                // A reply without "status" leads to nothing beyond dismissing the loader and
                // attaching the spinner listeners.
                if (jobj.has("status")) {
                    if (jobj.getString("status").equalsIgnoreCase("SUCCESS")) {
                        if (requestType.equalsIgnoreCase("suminsureddashboard")) {
                            if (jobj.has("result")) {
                                loadSumInsuredMembers(jobj);
                            }
                        } else if (requestType.equalsIgnoreCase("policytypes")) {
                            showPolicyTypes(response);
                        } else if (requestType.equalsIgnoreCase("coveragedashboard_benefit")) {
                            if (jobj.has("result")) {
                                JSONArray jsonArray = jobj.getJSONArray("result");
                                if (jsonArray.length() != 0) {
                                    JSONObject secondObject = null;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        secondObject = jsonArray.getJSONObject(i);
                                        // Benefits go to question1AnswerText2, the first
                                        // question's answer view. Exclusions go to
                                        // question1AnswerText, the second's, and non_medical text
                                        // goes to question1AnswerText3.
                                        String benefits = secondObject.getString("benefits");
                                        question1AnswerText2.setText(benefits);
                                    }
                                }
                            }
                        } else if (requestType.equalsIgnoreCase("coveragedashboard_proxy_exclusion")) {
                            if (jobj.has("result")) {
                                JSONArray jsonArray = jobj.getJSONArray("result");
                                if (jsonArray.length() != 0) {
                                    JSONObject secondObject = null;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        secondObject = jsonArray.getJSONObject(i);
                                        String policyExclusion = secondObject.getString("policyExclusion");
                                        question1AnswerText.setText(policyExclusion);
                                    }
                                }
                            }
                        } else if (requestType.equalsIgnoreCase("coveragedashboard_non_medical")) {
                            if (jobj.has("result")) {
                                JSONArray jsonArray = jobj.getJSONArray("result");
                                if (jsonArray.length() != 0) {
                                    JSONObject secondObject = null;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        secondObject = jsonArray.getJSONObject(i);
                                        String nonMedical = secondObject.getString("non_medical");
                                        question1AnswerText3.setText(nonMedical);
                                    }
                                }
                            }
                        } else if (requestType.equalsIgnoreCase("enrollidlist")) {
                            parseEnrollIds(jobj, extraParam);
                        } else if (requestType.equalsIgnoreCase("shortfall")) {
                            loadClaims(jobj);
                        }
                    } else {
                        if (requestType.equalsIgnoreCase("enrollidlist")) {
                            showMemberDetailsMissingDialog();
                        }
                        claimsLayout.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Attached after every reply, including empty or failed ones, so the enroll spinner gets
        // its selection and touch listeners once the first request returns. Each later reply
        // replaces them.
        enrollSpinner.setOnItemSelectedListener(new BfhlSpinnerListener(BFHLActivity.this));
        enrollSpinner.setOnTouchListener(new SpinnerTouchListener(BFHLActivity.this));
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
}
