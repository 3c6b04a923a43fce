package com.peltezo.vidalhealth.TPA.CashlessModule;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LocationTracker;
import app.core.common.tpa.AppUtils;
import app.tpa.adapter.BillListAdapter;
import app.cashless.listeners.AddBillClickListener;
import app.cashless.listeners.BillSpinnerListener;
import app.cashless.listeners.CitySpinnerListener;
import app.cashless.listeners.ClaimNoVisibilityWatcher;
import app.cashless.listeners.ClaimsAdapter;
import app.cashless.listeners.ClearButtonWatcher;
import app.cashless.listeners.HospitalSelectionListener;
import app.cashless.listeners.IfscTextWatcher2;
import app.cashless.listeners.IpdDatePickerClickListener;
import app.cashless.listeners.IpdInputFilter;
import app.cashless.listeners.IpdTypeSelectListener;
import app.cashless.listeners.PinCodeWatcher2;
import app.cashless.listeners.PreauthVisibilityWatcher;
import app.cashless.listeners.ShowcaseClickListener;
import app.cashless.listeners.SpinnerStateListener;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.CashlessIntimation;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.HospitalResult;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.SubmitClaimList;
import com.peltezo.vidalhealth.TPA.model.Bill_List;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen for an IPD cashless submission. It inflates the form into the base activity's frame,
 * binds the sections, wires their listeners and loads the state list, bill document types and
 * discharge bank details. Section rows and buttons all route through this class's onClick.
 */
public class NewCashLessSubmissionIPD extends TPABaseActivity implements View.OnClickListener, ClaimsAdapter {

    public static final int REQUEST_CODE = 1;
    public LinearLayout hospitalDetailLayout;
    public EditText accountTypeEditText;
    public LinearLayout admissionLayout;
    public EditText branchAddressEditText;
    public LinearLayout accountDetailsLayout;
    public EditText remarkEditText;
    public LinearLayout billBreakupLayout;
    public EditText mobNumberEditText;
    public LinearLayout dateLayout;
    public EditText emailEditText;
    public LinearLayout accountLayout;
    public EditText physicianPhoneField;
    public ImageView hospitalInfoImageView;
    public LinearLayout claimLayout;
    public EditText physicianNameField;
    public LinearLayout actionLayout;
    public EditText ailmentField;
    public LinearLayout documentLayout;
    public EditText amountField;
    public TextView admissionLabel;
    public LinearLayout uploadChequeLayout;
    public EditText documentTypeField;
    public TextView dischargeLabel;
    public LinearLayout documentsLayout;
    public EditText uploadChequeEditText;
    public TextView admissionDateLabel;
    public LinearLayout billLayout;
    public EditText rightHospitalEditText;
    public LinearLayout layoutUploadDocs;
    public LinearLayout cashlessHospitalLayout;
    public EditText editTextCity;
    public LinearLayout claimOptionLayout;
    public EditText rightStateEditText;
    public TextInputLayout inputLayoutUploadHint;
    public RelativeLayout chooseBenefitRelativeLayout;
    public EditText amountInput;
    public TextInputLayout ailmentInputLayout;
    public RelativeLayout benefitHospitalizationRelativeLayout;
    public TextView rightStateTextView;
    public LinearLayout benefitDetailsLayout;
    public RelativeLayout bankChequeLayout;
    public LinearLayout chooseBenefitLayout;
    public TextView rightCityTextView;
    public LinearLayout hospitalizationDetailsLayout;
    public CheckBox bankCheckBox;
    public LinearLayout benefitHospitalizationLayout;
    public EditText pinCodeEditText;
    public SearchableSpinner spinnerState;
    public RecyclerView addedItemRecyclerView;
    public SearchableSpinner citySpinner;
    public Activity activity;
    public SearchableSpinner billTypeSpinner;
    public LatoRegularText memberLabel;
    public Context appContext;
    public SearchableSpinner hospitalSpinner;
    public LatoRegularText patientNameText;
    public LatoRegularText benefitDoaText;
    public ImageView imgCamera;
    public HashMap<String, String> requestParams;
    public LinearLayout dateOfServiceLayout;
    public ImageView accountDetailsFilledImage;
    public LinearLayout benefitLayout;
    public ImageView billDetailsFilledImage;
    public RelativeLayout benefitRelativeLayout;
    public ImageView hospitalDetailsFilledImage;
    public LatoBoldText selectBenefitText;
    public ImageView attachIcon;
    public LatoBoldText chooseBenefitTextView;
    public ImageView cameraIcon;
    public RelativeLayout doaRelativeLayout;
    public LatoBoldText benefitTextView;
    public LatoBoldText labelRequired;
    public RelativeLayout toaRelativeLayout;
    public LatoBoldText hospitalDetailsTitleText;
    public LatoBoldText hospitalDetailsText;
    public RelativeLayout dodRelativeLayout;
    public ImageView chooseBenefitImage;
    public LatoBoldText hospitalDetailsTextView;
    public ArrayList<SubmitClaimList> submitClaimList;
    public ImageView benefitTextFilledImage;
    public LatoBoldText accountDetailsTitleText;
    public ImageView hospitalDetailsHeaderFilledImage;
    public LatoBoldText billDetailsTitleText;
    public EditText altAmountField;
    public LatoBoldText labelUploadDocs;
    public CashlessIntimation cashlessIntimation;
    public EditText benefitNameEditText;
    public Spinner claimTypeDropdown;
    public Button submitButton;
    public EditText editTextDescription;
    public Button buttonAddDoc;
    public EditText amountEditWithCurrency;
    public Button submitButton2;
    public Button benefitResetButton;
    public ArrayList<Bill_List> billList;
    public Button buttonCancel;
    public Button benefitSubmitButton;
    public BillListAdapter billBreakupAdapter;
    public Button additionalSubmitButton;
    public Spinner claimTypeSpinner;
    public ArrayList<UploadDocData> uploadDocList;
    public Button hospitalizationResetButton;
    public RecyclerView billBreakupRecyclerView;
    public ArrayList<HospitalResult> hospitalResults;
    public Button additionalResetButton;
    public Spinner docTypeSpinner;
    public ArrayList<String> docTypeNames;
    public Button hospitalizationSubmitButton;
    public Button addBillButton;
    public Button hospitalSubmitButton;
    public SearchableSpinner memberSpinner;
    public TextView declarationTextView;
    public EditText billNumberEditText;
    public RelativeLayout ailmentRow;
    public Button hospitalResetButton;
    public LatoRegularText stateText;
    public EditText billDateEditText;
    public RelativeLayout detailRelative;
    public Button docSubmitButton;
    public LatoRegularText cityText;
    public EditText billBreakupAmountEditText;
    public RelativeLayout dischargeRow;
    public Button docResetButton;
    public LatoRegularText admissionDateText;
    public LinearLayout rightStateLayout;
    public RelativeLayout accountRelativeLayout;
    public Button addButton;
    public LatoRegularText admissionTimeText;
    public LinearLayout dischargeLayout;
    public RelativeLayout billBreakupRelativeLayout;
    public Button buttonAddMore;
    public LatoRegularText dischargeDateText;
    public LinearLayout rightPinLayout;
    public RelativeLayout bankRow;
    public EditText accountHolderEditText;
    public LatoRegularText hospitalAutoCompleteText;
    public LinearLayout rightHospitalLayout;
    public RelativeLayout claimRelativeLayout;
    public EditText ifscCodeEditText;
    public LinearLayout stateLayout;
    public LinearLayout admissionDateLayout;
    public RelativeLayout docRelativeLayout;
    public EditText bankNameEditText;
    public LinearLayout cityLayout;
    public LinearLayout dischargeDateLayout;
    public RelativeLayout uploadRelativeLayout;
    public EditText branchMicrEditText;
    public LinearLayout linearClaim;
    public LinearLayout prePostHospitalInfoLayout;
    public RelativeLayout amountRelative;
    public EditText accountNumberEditText;
    public LocationTracker permissionHelper;
    public LinearLayout patientDetailsLayout;
    public EditText confirmAccountField;
    /**
     * Empty-string defaults stand until onCreate assigns these fields. A failed login read leaves
     * them empty rather than null.
     */
    public String serviceUrl = "";
    public String policySeqId = "";
    public String callerClassName = "";
    public String editValue = "";
    public String policyGroupSeqId = "";
    public String pendingCode = "";
    /**
     * The list stays null until onCreate creates it.
     */
    public ArrayList<Double> amountList = null;
    public String pinCode = "";
    public String documentCode = "";
    public String claimType = "";
    public boolean isFromTimeEnabled = false;
    public boolean isAilmentMode = false;
    public String whatsAppConsentMobile = "";
    public String tpaEmail = "";
    public String benefitFlag = "";
    public String serverName = "";
    public String dischargeGroupId = "";
    /**
     * Both maps are cleared before their dropdown data is loaded in onCreate.
     */
    public Map<String, String> stateMap = new HashMap<>();
    public Map<String, String> billDocMap = new HashMap<>();
    /**
     * Index order matters, because the spinner shows the entries in this order and the default
     * selection is looked up by the first label.
     */
    public String[] claimTypes = {"Main Hospitalization Claim", "Pre Post Hospitalization"};

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity and the context both point to this screen. Helpers and listeners below
        // receive one or the other.
        activity = this;
        appContext = this;

        // The tracker is created before the permission check below, which reads its gpsEnabled
        // flag.
        permissionHelper = new LocationTracker(NewCashLessSubmissionIPD.this);

        // A failure here skips the remaining reads in this block, including serverName. An empty
        // serverName makes every address choice below fall through to the default branch.
        try {
            claimType = AppUtils.getLoginValue(activity, "login", "SelectedClaimType");
            AppUtils.getLoginValue(activity, "login", "SfOracleEmp");
            AppUtils.getLoginValue(activity, "login", "SelectedClaimTypeOP");
            AppUtils.getLoginValue(activity, "login", "ClaimType");
            serverName = AppUtils.getLoginValue(activity, "login", "server_name");
            AppUtils.getPrefBoolean(activity, "login", "server_count");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reads in this block stop at the first one that throws. Every field not yet assigned then
        // keeps its empty or false default, and the screen still builds.
        try {
            AppUtils.getPrefBoolean(activity, "login", "is_wipro");
            benefitFlag = AppUtils.getLoginValue(activity, "login", "benifitYN");
            AppUtils.getLoginValue(activity, "login", "groupregseqid");
            AppUtils.getLoginValue(activity, "login", "employeeno");
            policyGroupSeqId = AppUtils.getLoginValue(activity, "login", "policygrpseqid");
            policySeqId = AppUtils.getLoginValue(activity, "login", "polseqid");
            isFromTimeEnabled = AppUtils.getPrefBoolean(activity, "login", "is_hcl");
            isAilmentMode = AppUtils.getPrefBoolean(activity, "login", "is_itc");
            whatsAppConsentMobile = AppUtils.getLoginValue(activity, "login", "whatsAppConsentMobile");
            tpaEmail = AppUtils.getLoginValue(activity, "login", "tpaemail");
            AppUtils.getLoginValue(activity, "login", "grpid");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both lists exist before the layout is inflated and before any listener is attached.
        uploadDocList = new ArrayList<>();
        amountList = new ArrayList<>();

        // The form is inflated into the base activity's content frame. This must happen before any
        // findViewById call below, or every lookup returns null.
        getLayoutInflater().inflate(R.layout.new_activity_submission_ipd, contentFrame);

        try {
            // getStringExtra returns null when the extra is absent, so the empty-string defaults
            // of callerClassName and editValue do not survive a missing extra.
            callerClassName = getIntent().getStringExtra("FROM");
            editValue = getIntent().getStringExtra("EditValue");

            cashlessIntimation = new CashlessIntimation();
            // The object created on the line above is replaced outright. getParcelableExtra
            // returns null when the intent has no "DataToSet" extra, so cashlessIntimation may be
            // null after this.
            cashlessIntimation = getIntent().getParcelableExtra("DataToSet");
        } catch (Exception e) {
            e.printStackTrace();
        }

        bankCheckBox = (CheckBox) findViewById(R.id.bankCheckBox);
        patientDetailsLayout = (LinearLayout) findViewById(R.id.pat_deta_lay);
        hospitalDetailLayout = (LinearLayout) findViewById(R.id.hospital_detal_lay);
        admissionLayout = (LinearLayout) findViewById(R.id.ll_hospitalization_lay);
        accountDetailsLayout = (LinearLayout) findViewById(R.id.ll_account_details);
        billBreakupLayout = (LinearLayout) findViewById(R.id.ll_bill_breakup_details);

        documentsLayout = (LinearLayout) findViewById(R.id.ll_upload_document);

        //Now setting onClickLister for the relative layout
        claimRelativeLayout = (RelativeLayout) findViewById(R.id.claim_iv_rl);
        // All section header rows share this activity's onClick, which has to tell them apart by
        // the clicked view.
        claimRelativeLayout.setOnClickListener(this);
        docRelativeLayout = (RelativeLayout) findViewById(R.id.doc_iv_rl);
        docRelativeLayout.setOnClickListener(this);
        ailmentRow = (RelativeLayout) findViewById(R.id.rl_patient);
        ailmentRow.setOnClickListener(this);
        detailRelative = (RelativeLayout) findViewById(R.id.rl_hospital);
        detailRelative.setOnClickListener(this);
        dischargeRow = (RelativeLayout) findViewById(R.id.rl_hospitalization_lay);
        dischargeRow.setOnClickListener(this);
        accountRelativeLayout = (RelativeLayout) findViewById(R.id.rl_account);
        accountRelativeLayout.setOnClickListener(this);
        billBreakupRelativeLayout = (RelativeLayout) findViewById(R.id.rl_bill_breakup);
        billBreakupRelativeLayout.setOnClickListener(this);
        uploadRelativeLayout = (RelativeLayout) findViewById(R.id.rl_upload);
        uploadRelativeLayout.setOnClickListener(this);
        actionLayout = (LinearLayout) findViewById(R.id.upload_lay);
        buttonAddDoc = (Button) findViewById(R.id.btn_reset);

        memberSpinner = (SearchableSpinner) findViewById(R.id.spinner_policy);
        // This title is shown at the top of the searchable selection dialog.
        memberSpinner.setTitle("Choose a patient");
        stateLayout = (LinearLayout) findViewById(R.id.state_lay);
        // The state and city rows start visible.
        stateLayout.setVisibility(View.VISIBLE);

        cityLayout = (LinearLayout) findViewById(R.id.city_lay);
        cityLayout.setVisibility(View.VISIBLE);
        memberLabel = (LatoRegularText) findViewById(R.id.policy_tv);
        memberLabel.setVisibility(View.VISIBLE);
        LatoRegularText patientLabel = (LatoRegularText) findViewById(R.id.patient_tv);


        //Hospital
        doaRelativeLayout = (RelativeLayout) findViewById(R.id.doa_iv_rl);
        doaRelativeLayout.setOnClickListener(this);
        toaRelativeLayout = (RelativeLayout) findViewById(R.id.toa_iv_rl);
        toaRelativeLayout.setOnClickListener(this);
        dodRelativeLayout = (RelativeLayout) findViewById(R.id.dod_iv_rl);
        dodRelativeLayout.setOnClickListener(this);
        LatoRegularText hospitalNameLabel = (LatoRegularText) findViewById(R.id.hospital_name_tv);

        bankRow = (RelativeLayout) findViewById(R.id.pat_iv_rl);
        bankRow.setOnClickListener(this);
        stateText = (LatoRegularText) findViewById(R.id.lrt_state);
        cityText = (LatoRegularText) findViewById(R.id.lrt_city);
        admissionDateText = (LatoRegularText) findViewById(R.id.ltr_doa);
        admissionTimeText = (LatoRegularText) findViewById(R.id.ltr_dta);
        admissionTimeText.setOnClickListener(this);
        dischargeDateText = (LatoRegularText) findViewById(R.id.ltr_dod);
        dischargeDateText.setOnClickListener(this);


        admissionLabel = (TextView) findViewById(R.id.til_dta);
        admissionLabel.setOnClickListener(this);
        dischargeLabel = (TextView) findViewById(R.id.til_dod);
        dischargeLabel.setOnClickListener(this);


        admissionDateLabel = (TextView) findViewById(R.id.til_doa);
        admissionDateLabel.setOnClickListener(this);

        ailmentInputLayout = (TextInputLayout) findViewById(R.id.til_ail_name);

        patientNameText = (LatoRegularText) findViewById(R.id.patient_name_lr);

        hospitalAutoCompleteText = (LatoRegularText) findViewById(R.id.autoComplete_hospital);
        hospitalAutoCompleteText.setOnClickListener(this);


        amountRelative = (RelativeLayout) findViewById(R.id.hos_iv_rl);
        amountRelative.setOnClickListener(this);


        LinearLayout phyNameLayout = (LinearLayout) findViewById(R.id.phy_name_lay);
        LinearLayout phyPhoneLayout = (LinearLayout) findViewById(R.id.phy_ph_num);
        LinearLayout ailmentNameLayout = (LinearLayout) findViewById(R.id.lay_ailment_name);

        accountLayout = (LinearLayout) findViewById(R.id.acc_lay);
        accountLayout.setVisibility(View.VISIBLE);

        dateLayout = (LinearLayout) findViewById(R.id.lay_eta);
        billLayout = (LinearLayout) findViewById(R.id.new_req_amount_lay);
        amountInput = (EditText) findViewById(R.id.ed_new_req_amt);


        imgCamera = (ImageView) findViewById(R.id.iv_patient_filled);
        // Every section's filled-in marker starts hidden.
        imgCamera.setVisibility(View.GONE);
        accountDetailsFilledImage = (ImageView) findViewById(R.id.iv_account_det_filled);
        accountDetailsFilledImage.setVisibility(View.GONE);
        billDetailsFilledImage = (ImageView) findViewById(R.id.iv_bill_det_filled);
        billDetailsFilledImage.setVisibility(View.GONE);
        hospitalDetailsFilledImage = (ImageView) findViewById(R.id.iv_hospital_det_filled);
        hospitalDetailsFilledImage.setVisibility(View.GONE);
        attachIcon = (ImageView) findViewById(R.id.iv_hospital_filled);
        attachIcon.setVisibility(View.GONE);
        cameraIcon = (ImageView) findViewById(R.id.iv_upload_det_filled);
        cameraIcon.setVisibility(View.GONE);

        labelRequired = (LatoBoldText) findViewById(R.id.tv_patient_par);
        // Section titles start in black.
        labelRequired.setTextColor(getResources().getColor(R.color.black));
        hospitalDetailsText = (LatoBoldText) findViewById(R.id.tv_hos_det_text);
        hospitalDetailsText.setTextColor(getResources().getColor(R.color.black));
        hospitalDetailsTextView = (LatoBoldText) findViewById(R.id.tv_hos_details_text);
        hospitalDetailsTextView.setTextColor(getResources().getColor(R.color.black));
        accountDetailsTitleText = (LatoBoldText) findViewById(R.id.tv_acc_det);
        accountDetailsTitleText.setTextColor(getResources().getColor(R.color.black));
        billDetailsTitleText = (LatoBoldText) findViewById(R.id.tv_bill_det);
        billDetailsTitleText.setTextColor(getResources().getColor(R.color.black));
        labelUploadDocs = (LatoBoldText) findViewById(R.id.tv_upload_doc);
        labelUploadDocs.setTextColor(getResources().getColor(R.color.black));
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        // This is the same view bound earlier in onCreate. Its click listener is set only here.
        buttonAddDoc = (Button) findViewById(R.id.btn_reset);
        buttonAddDoc.setOnClickListener(this);
        hospitalSubmitButton = (Button) findViewById(R.id.hbtn_submit);
        hospitalSubmitButton.setOnClickListener(this);
        hospitalResetButton = (Button) findViewById(R.id.hbtn_reset);
        hospitalResetButton.setOnClickListener(this);
        submitButton2 = (Button) findViewById(R.id.hpbtn_submit);
        submitButton2.setOnClickListener(this);
        buttonCancel = (Button) findViewById(R.id.hpbtn_reset);
        buttonCancel.setOnClickListener(this);
        additionalSubmitButton = (Button) findViewById(R.id.abtn_submit);
        additionalSubmitButton.setOnClickListener(this);
        additionalResetButton = (Button) findViewById(R.id.abtn_reset);
        additionalResetButton.setOnClickListener(this);
        docSubmitButton = (Button) findViewById(R.id.doc_submit);
        docSubmitButton.setOnClickListener(this);
        docResetButton = (Button) findViewById(R.id.doc_reset);
        docResetButton.setOnClickListener(this);


        accountHolderEditText = (EditText) findViewById(R.id.ed_ah_name);
        // Most text fields are configured through the shared helper. The physician phone and
        // amount fields are not.
        CommonMethods.configureEditText(accountHolderEditText);
        ifscCodeEditText = (EditText) findViewById(R.id.ed_ifsc_code);
        CommonMethods.configureEditText(ifscCodeEditText);
        bankNameEditText = (EditText) findViewById(R.id.ed_bank_name);
        CommonMethods.configureEditText(bankNameEditText);
        branchMicrEditText = (EditText) findViewById(R.id.ed_branch_micr);
        CommonMethods.configureEditText(branchMicrEditText);
        accountNumberEditText = (EditText) findViewById(R.id.ed_acc_no);
        CommonMethods.configureEditText(accountNumberEditText);
        confirmAccountField = (EditText) findViewById(R.id.ed_re_acc_no);
        CommonMethods.configureEditText(confirmAccountField);
        accountTypeEditText = (EditText) findViewById(R.id.ed_acc_type);
        CommonMethods.configureEditText(accountTypeEditText);
        branchAddressEditText = (EditText) findViewById(R.id.ed_branch_add);
        CommonMethods.configureEditText(branchAddressEditText);
        remarkEditText = (EditText) findViewById(R.id.ed_remark);
        CommonMethods.configureEditText(remarkEditText);
        mobNumberEditText = (EditText) findViewById(R.id.ed_mobile_no);
        CommonMethods.configureEditText(mobNumberEditText);
        emailEditText = (EditText) findViewById(R.id.ed_email);
        CommonMethods.configureEditText(emailEditText);
        physicianNameField = (EditText) findViewById(R.id.ed_phy_name);
        CommonMethods.configureEditText(physicianNameField);
        physicianPhoneField = (EditText) findViewById(R.id.ed_phy_phone);
        // setFilters replaces any filters already on the view. The phone field is limited to 10
        // characters and, unlike its neighbours, is not passed through configureEditText.
        physicianPhoneField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        ailmentField = (EditText) findViewById(R.id.ed_ailment_name);
        CommonMethods.configureEditText(ailmentField);
        claimLayout = (LinearLayout) findViewById(R.id.lay_req_amt);
        amountField = (EditText) findViewById(R.id.ed_req_amt);
        claimTypeSpinner = (Spinner) findViewById(R.id.spinner_claim_type);
        docTypeSpinner = (Spinner) findViewById(R.id.spinner_doc_type);
        documentLayout = (LinearLayout) findViewById(R.id.lay_upload_doc);
        documentLayout.setOnClickListener(this);
        uploadChequeLayout = (LinearLayout) findViewById(R.id.lay_upload_cheque);
        uploadChequeLayout.setOnClickListener(this);

        documentTypeField = (EditText) findViewById(R.id.ed_upload_doc);
        documentTypeField.setOnClickListener(this);
        uploadChequeEditText = (EditText) findViewById(R.id.ed_upload_cheque);
        uploadChequeEditText.setOnClickListener(this);
        accountTypeEditText.setOnClickListener(this);
        addedItemRecyclerView = (RecyclerView) findViewById(R.id.added_item_rv);
        addButton = (Button) findViewById(R.id.final_submit);
        addButton.setOnClickListener(this);
        // Both final action buttons start hidden.
        addButton.setVisibility(View.GONE);

        buttonAddMore = (Button) findViewById(R.id.final_submit_disable);
        buttonAddMore.setOnClickListener(this);
        buttonAddMore.setVisibility(View.GONE);
        labelRequired.setTextColor(getResources().getColor(R.color.black));

        cashlessHospitalLayout = (LinearLayout) findViewById(R.id.cashless_hos_lay);
        claimOptionLayout = (LinearLayout) findViewById(R.id.reimburse_hos_lay);
        rightHospitalEditText = (EditText) findViewById(R.id.lrt_rshos);
        rightHospitalEditText.setOnClickListener(this);

        editTextCity = (EditText) findViewById(R.id.lrt_rcity);
        rightStateEditText = (EditText) findViewById(R.id.lrt_rstate);

        linearClaim = (LinearLayout) findViewById(R.id.linear_claim);

        layoutUploadDocs = (LinearLayout) findViewById(R.id.lin_sel_doc_type);
        inputLayoutUploadHint = (TextInputLayout) findViewById(R.id.til_upload_doc);
        bankChequeLayout = (RelativeLayout) findViewById(R.id.bank_cheque_lay);
        spinnerState = (SearchableSpinner) findViewById(R.id.state_searchableSpinner);
        spinnerState.setTitle("Select State");
        // The state spinner starts with no selected flag and a selection set through two calls.
        // The same sequence is repeated for the city spinner.
        spinnerState.setSelected(false);
        spinnerState.setSelection(0, true);
        spinnerState.setSelection(Integer.MIN_VALUE, true);

        citySpinner = (SearchableSpinner) findViewById(R.id.city_searchableSpinner);
        citySpinner.setTitle("Select City");
        citySpinner.setSelected(false);
        citySpinner.setSelection(0, true);
        citySpinner.setSelection(Integer.MIN_VALUE, true);

        claimTypeDropdown = (Spinner) findViewById(R.id.claim_type_Spinner);
        hospitalSpinner = (SearchableSpinner) findViewById(R.id.hos_info_searchableSpinner);
        hospitalSpinner.setTitle("Select Hospital");

        billList = new ArrayList<>();
        billBreakupRecyclerView = (RecyclerView) findViewById(R.id.bill_breakup_recyclerView);
        // The adapter is built on billList right after the list is created. The list must exist
        // before the adapter is made.
        billBreakupAdapter = new BillListAdapter(billList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        billBreakupRecyclerView.setLayoutManager(mLayoutManager);
        billBreakupRecyclerView.setAdapter(billBreakupAdapter);

        billTypeSpinner = (SearchableSpinner) findViewById(R.id.bill_breakup_doc_searchableSpinner);
        billTypeSpinner.setTitle("Select Bill Type");
        billBreakupAmountEditText = (EditText) findViewById(R.id.ed_bill_breakup_amount);
        billNumberEditText = (EditText) findViewById(R.id.ed_bill_no);
        billDateEditText = (EditText) findViewById(R.id.ed_bill_date);
        // TYPE_NULL keeps the soft keyboard from opening. The bill date is set only through the
        // picker listener attached further down.
        billDateEditText.setInputType(InputType.TYPE_NULL);
        addBillButton = (Button) findViewById(R.id.add_bill_btn);
        rightStateLayout = (LinearLayout) findViewById(R.id.rstate_lay);
        dischargeLayout = (LinearLayout) findViewById(R.id.rcity_lay);
        rightPinLayout = (LinearLayout) findViewById(R.id.lay_pin_r_lay);

        rightHospitalLayout = (LinearLayout) findViewById(R.id.lay_hos_r_lay);
        admissionDateLayout = (LinearLayout) findViewById(R.id.lin_date_of_ad);

        dischargeDateLayout = (LinearLayout) findViewById(R.id.lin_date_of_dis);


        // PrePostHospitalization
        prePostHospitalInfoLayout = (LinearLayout) findViewById(R.id.pre_post_hospital_info_lay);
        // The pre/post hospitalization block starts hidden, whatever claim type is selected.
        prePostHospitalInfoLayout.setVisibility(View.GONE);

        // The benefit views below are bound only when the benefit flag is exactly "Y". With any
        // other value, including the empty default left by a failed read, these fields stay null,
        // so code that touches them must check the same flag first.
        if (benefitFlag.equals("Y")) {
            chooseBenefitLayout = (LinearLayout) findViewById(R.id.chooseBenifit_lay);
            chooseBenefitLayout.setVisibility(View.GONE);
            chooseBenefitRelativeLayout = (RelativeLayout) findViewById(R.id.rl_chooseBenifit);
            chooseBenefitRelativeLayout.setOnClickListener(this);
            chooseBenefitLayout.setOnClickListener(this);
            benefitHospitalizationRelativeLayout = (RelativeLayout) findViewById(R.id.benifit_rl_hospitalization_lay);
            benefitHospitalizationRelativeLayout.setOnClickListener(this);
            benefitHospitalizationLayout = (LinearLayout) findViewById(R.id.benifit_ll_hospitalization_lay);
            benefitDetailsLayout = (LinearLayout) findViewById(R.id.benifitDetailsLayout);

            benefitDetailsLayout.setVisibility(View.GONE);
            hospitalizationDetailsLayout = (LinearLayout) findViewById(R.id.hospitalizationDetailsLayout);
            hospitalizationDetailsLayout.setVisibility(View.GONE);
            benefitDoaText = (LatoRegularText) findViewById(R.id.benifit_ltr_doa);
            dateOfServiceLayout = (LinearLayout) findViewById(R.id.dateOfServiceLayout);
            dateOfServiceLayout.setOnClickListener(this);

            benefitLayout = (LinearLayout) findViewById(R.id.ll_benifit_lay);
            benefitRelativeLayout = (RelativeLayout) findViewById(R.id.rl_benifit_lay);
            benefitRelativeLayout.setOnClickListener(this);
            selectBenefitText = (LatoBoldText) findViewById(R.id.selectBenefit);

            chooseBenefitTextView = (LatoBoldText) findViewById(R.id.tv_chooseBenifit);
            chooseBenefitTextView.setTextColor(getResources().getColor(R.color.black));
            benefitTextView = (LatoBoldText) findViewById(R.id.tv_benifit_text);
            benefitTextView.setTextColor(getResources().getColor(R.color.black));

            hospitalDetailsTitleText = (LatoBoldText) findViewById(R.id.hd_tv_hos_details_text);
            hospitalDetailsTitleText.setTextColor(getResources().getColor(R.color.black));

            hospitalDetailsHeaderFilledImage = (ImageView) findViewById(R.id.hd_iv_hospital_det_filled);
            hospitalDetailsHeaderFilledImage.setVisibility(View.GONE);

            chooseBenefitImage = (ImageView) findViewById(R.id.iv_chooseBenifit);
            chooseBenefitImage.setVisibility(View.GONE);
            benefitTextFilledImage = (ImageView) findViewById(R.id.benifit_textFilledImageView);
            benefitTextFilledImage.setVisibility(View.GONE);
            altAmountField = (EditText) findViewById(R.id.ed_new_benifit_amt);

            benefitNameEditText = (EditText) findViewById(R.id.ed_benifit_name);
            benefitResetButton = (Button) findViewById(R.id.benifit_btn_reset);
            benefitSubmitButton = (Button) findViewById(R.id.benifit_btn_submit);

            benefitResetButton.setOnClickListener(this);
            benefitSubmitButton.setOnClickListener(this);

            hospitalizationResetButton = (Button) findViewById(R.id.hospitalization_btn_reset);
            hospitalizationResetButton.setOnClickListener(this);
            hospitalizationSubmitButton = (Button) findViewById(R.id.hospitalization_btn_submit);
            hospitalizationSubmitButton.setOnClickListener(this);


            editTextDescription = (EditText) findViewById(R.id.hd_ed_ailment_name);
            amountEditWithCurrency = (EditText) findViewById(R.id.hd_ed_new_req_amt);

            declarationTextView = (TextView) findViewById(R.id.declaration_textView);
        }


        // These views sit outside the benefit block and are bound regardless of the benefit flag.
        hospitalInfoImageView = (ImageView) findViewById(R.id.hospital_info_imgView);
        rightStateTextView = (TextView) findViewById(R.id.til_rstate);
        rightCityTextView = (TextView) findViewById(R.id.til_rcity);
        pinCodeEditText = (EditText) findViewById(R.id.lrt_pin_code);
        // Input filters run in array order, each on the output of the one before. IpdInputFilter
        // sees the typed text first, and LengthFilter then caps the result at 6 characters.
        pinCodeEditText.setFilters(new InputFilter[]{new IpdInputFilter(this), new InputFilter.LengthFilter(6)});
        pinCodeEditText.addTextChangedListener(new PinCodeWatcher2(this));


        hospitalInfoImageView.setOnClickListener(new ShowcaseClickListener(this));
        // Each watcher is handed this activity, not a single view, so it can act on other fields
        // of the form.
        ifscCodeEditText.addTextChangedListener(new IfscTextWatcher2(this));
        accountHolderEditText.addTextChangedListener(new ClaimNoVisibilityWatcher(this));
        accountNumberEditText.addTextChangedListener(new PreauthVisibilityWatcher(this));
        confirmAccountField.addTextChangedListener(new ClearButtonWatcher(this));


        // Spinner, text and click listeners are attached after every view above has been bound.
        // Each listener gets this activity and can reach its fields.
        spinnerState.setOnItemSelectedListener(new SpinnerStateListener(this));
        citySpinner.setOnItemSelectedListener(new CitySpinnerListener(this));
        billTypeSpinner.setOnItemSelectedListener(new BillSpinnerListener(this));
        hospitalSpinner.setOnItemSelectedListener(new HospitalSelectionListener(this));
        addBillButton.setOnClickListener(new AddBillClickListener(this));

        billDateEditText.setOnClickListener(new IpdDatePickerClickListener(this));

        // The location dialog is offered only when the permission is already granted and GPS is
        // off. Otherwise the permission is requested, and nothing later in onCreate waits for the
        // answer.
        if (CommonMethods.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (!permissionHelper.gpsEnabled)
                permissionHelper.showLocationDialog();
        } else
            CommonMethods.requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);

        ArrayAdapter<String> StateArrayAdapter = new ArrayAdapter<String>(NewCashLessSubmissionIPD.this, android.R.layout.simple_spinner_item, claimTypes);
        StateArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        claimTypeDropdown.setAdapter(StateArrayAdapter);
        // The default is found by label, not by index. Renaming the first entry of claimTypes
        // makes getPosition return -1, so the label here must match it exactly.
        int spinnerPosition = StateArrayAdapter.getPosition("Main Hospitalization Claim");
        claimTypeDropdown.setSelection(spinnerPosition);
        // The type listener is attached only after the initial selection has been set on the
        // dropdown.
        claimTypeDropdown.setOnItemSelectedListener(new IpdTypeSelectListener(this));


        // Loading State Data via web service call.
        stateMap.clear();
        // Each request gets a new map. Keys put for one call therefore never show up in the map
        // already handed to an earlier call.
        requestParams = new HashMap<>();
        String stateUrl="";
        // The address is chosen by a case-insensitive match on serverName, and any unmatched
        // value, including empty, uses the last branch. The same three-way choice is repeated for
        // bill documents and bank details, so a new server name must be added to all three.
        if(serverName.equalsIgnoreCase("Selffund-Oracle")){
          stateUrl = "https://oracle-api.example:9443/mobilerest/mobileapp/selectStateList";
        }else if(serverName.equalsIgnoreCase("Selffund-Postgre")){
          stateUrl = "https://postgre-api.example:8443/rest/mobile/selectStateList";
        }else{
          stateUrl = "https://main-api.example/mobilerest/mobileapp/selectStateList";
        }
        // When offline, the state list is simply not requested, with no message. The bank-details
        // request below is the only one that tells the user.
        if (CommonMethods.isNetworkConnected(activity)) {
            fetchDropdownData(stateUrl, requestParams, "from_state");
        }

        // The claim list is loaded between the state list and bill document requests.
        loadClaimList();

        // Loading Bill Document Data via webservice call
        billDocMap.clear();
        requestParams = new HashMap<>();
        requestParams.put("docType", "BILL");
        String docUrl = "";
        if(serverName.equalsIgnoreCase("Selffund-Oracle")){
            docUrl = "https://oracle-api.example:9443/mobilerest/mobileapp/claims/getDocs";
        }else if(serverName.equalsIgnoreCase("Selffund-Postgre")){
            docUrl = "https://postgre-api.example:8443/rest/mobile/claims/getDocs";
        }else{
            docUrl = "https://main-api.example/mobilerest/mobileapp/claims/getDocs";
        }

        if (CommonMethods.isNetworkConnected(activity)) {
            fetchDropdownData(docUrl, requestParams, "Bill_Doc");
        }

        // Loading bank details of the discharge policy group
        dischargeGroupId = AppUtils.getLoginValue(activity, "login", "discharge_grp_id");
        requestParams = new HashMap<>();
        // The bank request is keyed by the discharge group id read just above. It is not the
        // policy group id loaded earlier.
        requestParams.put("policyGroupSeqID", dischargeGroupId);
        if(serverName.equalsIgnoreCase("Selffund-Oracle")){
          serviceUrl = "https://oracle-api.example:9443/mobilerest/vidal/enrollment/bankDetails";
        }else if(serverName.equalsIgnoreCase("Selffund-Postgre")){
          serviceUrl = "https://main-api.example/mobilerest/vidal/enrollment/bankDetails";
        }else{
          serviceUrl = "https://main-api.example/mobilerest/vidal/enrollment/bankDetails";
        }
        // This is the only load in onCreate that shows the no-connection dialog, so an offline
        // user sees one message, not three.
        if (CommonMethods.isNetworkConnected(activity)) {
            new SubmitClaimTask(activity, serviceUrl, requestParams, "BankDetails").execute();
        } else {
            AppUtils.showOkDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }


    }
}
