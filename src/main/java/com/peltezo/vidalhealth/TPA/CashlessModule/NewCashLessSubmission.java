package com.peltezo.vidalhealth.TPA.CashlessModule;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.call.net.ApiClient;
import app.cashless.listeners.SecondaryTextWatcher;
import app.cashless.listeners.SubmissionClaimListResponseType;
import app.cashless.listeners.ClaimsAdapter;
import app.cashless.listeners.DismissDialogClickListener;
import app.cashless.listeners.SubmissionHospitalListTypeToken;
import app.cashless.listeners.IfscWatcher;
import app.cashless.listeners.MemberSelectListener;
import app.cashless.listeners.PaymentTypeListener;
import app.cashless.listeners.PinCodeWatcher;
import app.cashless.listeners.PrimaryTextWatcher;
import app.cashless.listeners.ClearVisibilityWatcher;
import app.cashless.listeners.SubmissionClaimTypeToken;
import app.cashless.listeners.SubmissionDateSetListener;
import app.cashless.listeners.SubmissionDocumentSelectListener;
import app.cashless.listeners.SubmissionDocumentTypeToken;
import app.cashless.listeners.SubmissionInputFilter;
import app.cashless.listeners.SubmissionRestartClickListener;
import app.cashless.listeners.SubmissionRunnable;
import app.cashless.listeners.TooltipClickListener;
import app.cashless.listeners.UploadDocAdapter;
import app.cashless.listeners.SubmissionItemSelectListener;
import app.claims.upload.ClaimDocumentsUploadTask;
import app.claims.upload.CoverageDashboardHelper;
import app.claims.upload.EcardHelper;
import app.core.LocationTracker;
import app.spinner.SpinnerDialog;
import app.spinner.SpinnerListener;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.android.volley.RequestQueue;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.model.FileSelectionModel;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.SearchableSpinner.SpinnerData;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.CashlessIntimation;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.ClaimListResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.ClaimListResult;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.DocumentList;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.DocumentResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.HospitalListResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.HospitalResult;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.SubmitClaimList;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.SubmitClaimResponse;
import com.peltezo.vidalhealth.TPA.HospitalSearchModule.HospitalSearchNewActivity;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCashLessSubmission extends TPABaseActivity implements View.OnClickListener, ClaimsAdapter {

    /**
     * Static, so the value written by the latest instance's onCreate from a login boolean
     * preference is what every reader sees; nothing else in this class reads or changes it.
     */
    public static boolean isCorporateGroup;
    public static boolean isCashlessSubmission;

    public Activity activity;
    public Context context;
    /**
     * Shared map for the next request; each load method replaces it with a new HashMap instead of
     * clearing it, so a task already running keeps the map it was given.
     */
    public HashMap<String, String> requestParams;

    // state and city
    public SearchableSpinner memberSpinner;
    public LinearLayout stateLayout, cityLayout;
    /**
     * Display views for picked values; admissionDateText and dischargeDateText hold d/M/yyyy text
     * from showDatePicker, which is converted with displayToDashDate before any parsing or
     * sending.
     */
    public LatoRegularText stateText, cityText, policyLabel, patientNameText, hospitalNameText, admissionDateText, admissionTimeText, dischargeDateText, benefitDateText;
    public EditText newReqAmountField, newBenefitAmountField;
    /**
     * Filled by parseSubmitClaimResponse; only its first entry is read, to supply the inward
     * number, contact and policy values that submitClaimRequest sends.
     */
    public ArrayList<SubmitClaimList> submitClaimList;

    // patient particulars section
    public RelativeLayout patientRl, hospitalRl, accountRl, claimIvRl, toaIvRl, dodIvRl, hospitalizationRl, docIvRl, uploadRl, patientIvRl, hospitalIvRl, doaIvRl, benefitRl, benefitHospitalizationRl, chooseBenefitRl;
    public LinearLayout patientDetailsLayout, hospitalDetailsLayout, accountDetailsLayout, uploadDocumentLayout, reimburseHosLayout, cashlessHosLayout, dateOfServiceLayout;
    public LinearLayout hospitalizationDetailsLayout, hospitalizationLayout, benefitLayout, etaLayout, benefitHospitalizationLayout;
    /**
     * Open or closed state of each collapsible section; opening one section sets the others false
     * and hides their layouts, so at most one of these flags is true after any toggle method.
     */
    public boolean patientExpanded = false, hospitalExpanded = false, hospitalizationExpanded = false, accountExpanded = false, uploadExpanded = false, benefitHospitalizationExpanded = false;
    public ImageView patientFilledIcon, benefitFilledIcon, hospitalFilledIcon, hospitalDetFilledIcon, accountFilledIcon, uploadFilledIcon, chooseBenefitIcon, benefitHospitalFilledIcon, hospitalInfoImage;
    public Button submitButton, resetButton, hospitalSubmitButton, hospitalResetButton, hpResetButton, hpSubmitButton, accountSubmitButton, accountResetButton, docSubmitButton, docResetButton, hospitalizationSubmitButton, hospitalizationResetButton, benefitSubmitButton, benefitResetButton, finalSubmitButton, finalSubmitDisableButton;
    public LinearLayout uploadLayout, accLayout, benefitDetailsLayout, reqAmountLayout, newReqAmountLayout, chooseBenefitLayout, uploadDocLayout, uploadChequeLayout;
    public LatoBoldText patientHeader, hospitalHeader, hospitalDetailsHeader, accountHeader, uploadHeader, selectBenefitText, chooseBenefitText, benefitText, hospitalizationDetailsText;

    // spinners
    public Spinner claimTypeSpinner, docTypeSpinner;
    /**
     * Items for claimTypeSpinner, rebuilt by setupClaimTypeSpinner; index 0 is an empty
     * placeholder that clears the category when selected.
     */
    public ArrayList<String> docTypeItems;
    /**
     * Sizes in KB of the listed documents, kept in step with uploadDocs and summed against the
     * 25000 KB cap in addDocument and onDocsReady.
     */
    public ArrayList<Double> docSizes = null;

    public UploadDocAdapter uploadDocAdapter;
    /**
     * Documents the user has added; submitClaimRequest flattens every entry's filePaths into the
     * upload list and builds its per-document arrays from the same order.
     */
    public ArrayList<UploadDocData> uploadDocs;
    public RecyclerView docRecycler;

    public TextView admissionTimeLabel, dischargeDateLabel, admissionDateLabel, declarationText;
    public TextInputLayout uploadDocInputLayout, ailmentInputLayout;

    // bank details and hospital particulars fields
    public EditText accountHolderName, ifscCodeField, bankNameField, branchMicrField, accountNumberField, reAccountNumberField, accountTypeField, branchAddressField, remarkField, mobileNoField, emailField;
    public EditText physicianNameField, physicianPhoneField, ailmentNameField, benefitNameField, hospitalAilmentField, hospitalNewReqAmountField;

    // request params
    // hospital particulars section
    public String claimantName = "", policyNo = "", hospitalName = "", hospSeqId = "";
    /**
     * Values read from the hospitalization fields; validateInputs rewrites admissionDate to a date
     * followed by a time outside the intimation flow, and the dd-MM-yyyy patterns used for parsing
     * expect that shape.
     */
    public String admissionDate = "", admissionTime = "", admissionDateTime = "", dischargeDate = "", dischargeDateTime = "", physicianNameValue = "", physicianPhoneValue = "", ailmentValue = "";

    // account details
    public String accountHolderValue = "", ifscValue = "", branchMicrValue = "", accountNumberValue = "", reAccountNumberValue = "", accountTypeValue = "", branchAddressValue = "", remarkValue = "";
    public String patientPhone = "", patientEmail = "";
    /**
     * In the intimation flow these hold the type ids of the hospital picked in showHospitalPicker;
     * in the reimbursement flow validateHospitalSection overwrites them with the text of the state
     * and city fields.
     */
    public String cityId = "", stateId = "";
    // upload document
    public String bankNameValue = "", reqAmountValue = "", hospitalAddress = "", docTypeValue = "", enrollmentId = "", requestedAmount = "";

    // session data
    public String policySeqId = "", memberSeqId = "", groupId = "", policyGrpSeqId = "", groupName = "", latitude = "", longitude = "";

    public ArrayList<HospitalResult> hospitalResults;

    public String hospitalPhone = "", hospitalMail = "", intimationId = "";
    /**
     * Zero for a new intimation; in edit mode the hpbtn_submit handler parses it from
     * cashlessIntimation and sends it as patIntimationseqid.
     */
    public int intimationSeqId = 0;
    /**
     * fromScreen is the FROM intent extra; when it equals the intimation fragment's class name the
     * screen runs the cashless intimation flow, otherwise the claim submission flow. editValue set
     * to EditIntimation turns on prefill from cashlessIntimation.
     */
    public String fromScreen = "", editValue = "";
    /**
     * selectedTime is the last time-picker value as HH:mm:ss, which updateIntimationDates appends
     * to the admission date before parsing.
     */
    public String admissionDateTimeStr = "", selectedTime = "";
    public CashlessIntimation cashlessIntimation;

    /**
     * Category, type, path and size of the document being prepared; addDocument copies them into a
     * new UploadDocData row, and othersDocTypeId is the id of the document type named Others from
     * the document list.
     */
    public String loginPolicyGroupId = "", docCategory = "", docCategoryCode = "", docSubCategory = "", docTypeId = "", filePath = "", fileSize = "", fileExt = "", docAmount = "", othersDocTypeId = "", claimType = "";

    // hospital details
    public String patientRelation = "", hospitalAddressDetail = "", stateName = "", cityName = "";
    /**
     * Read from a login boolean; when true a successful intimation is followed by the mail post,
     * and picking admission date or time in the intimation flow shows the co-pay dialog.
     */
    public boolean sendIntimationMail = false;
    /**
     * Read from a login boolean; when true several required-field checks are skipped and the
     * labels lose their asterisks in onResume.
     */
    public boolean relaxedValidation = false;
    /**
     * Paths produced by the latest pick or capture; a multi-select pick yields several, and
     * addDocument attaches this list to the new row.
     */
    public ArrayList<String> filePaths;
    /**
     * True until the upload list first has items; while true, opening the upload section in the
     * benefit layout for non-OP types asks for a prescription filed under the Others document
     * type.
     */
    public boolean isPrescriptionUpload = true;
    public String hospAilment = "", hospNewReqAmount = "", benefitDateOfService = "", benefitName = "", benefitAmount = "", dateOfService = "";
    /**
     * useHospitalization decides in submitClaimForm whether the benefit layout's requested amount
     * comes from the hospitalization field or the benefit amount field; declarationVisible decides
     * whether the declaration text shows when the upload section opens.
     */
    public boolean useHospitalization = true, declarationVisible = false;
    public String vCode = "";
    public String benifitYN = "";
    public String SERVER_NAME = "";

    /**
     * FileProvider uri handed to the camera as EXTRA_OUTPUT; it is saved and restored with the
     * instance state so the capture result can still be read if the activity is recreated while
     * the camera is open.
     */
    public Uri cameraUri = null;
    /**
     * Uri of the PNG written by saveCameraBitmap, which onActivityResult turns back into a file
     * path.
     */
    public Uri savedImageUri;
    public File savedImageFile;
    /**
     * chequeFile is the path of the cheque image; submitClaimRequest appends it after all document
     * paths.
     */
    public String intentAddress = "", chequeFile = "";
    /**
     * Tells the pickers and onActivityResult which field a picked file belongs to; while true,
     * multi-select is not requested from the picker.
     */
    public boolean isCheque = false;
    /**
     * Bank values from the bank details response, kept apart from the edit fields so
     * bankDetailsUnchanged can compare them; bankAccountType is sent as the account type code.
     */
    public String bankAccountType = "", bankIfsc = "", bankAccountNumber = "", bankAccountHolder = "";

    /**
     * True from submitIntimationMail until the result dialog's OK or a no-network fallback; while
     * true, hpbtn_submit skips its whole submit logic.
     */
    public boolean submitting = false;
    /**
     * Running total of listed document sizes in KB, recomputed from docSizes rather than adjusted
     * in place.
     */
    public double totalSize = 0.0;
    /**
     * Endpoint for the next request; each load method picks the host from SERVER_NAME and
     * overwrites this value before starting its task.
     */
    public String URL = "";
    public SpinnerDialog hospitalDialog;
    public LocationTracker locationTracker;
    public RequestQueue requestQueue;
    public String discGroupId = "";
    /**
     * onResume reads it: N shows both final buttons and hides the upload layout; empty or any
     * other value shows the upload layout.
     */
    public String submitStatus = "";

    public String uploadFilePath = "";
    public String fileExtension = "";
    /**
     * Inward number from the submit-claim defaults; submitClaimRequest sends 0 when it is empty
     * and always in the benefit layout.
     */
    public String inwardSeqId = "";
    public String policyHolderName = "", emailId = "", phone = "";
    /**
     * Reimbursement-flow inputs: hospitalField, cityField and stateField are filled from the
     * hospital search result and read back by validateHospitalSection.
     */
    public EditText uploadDocField, reqAmountField, uploadChequeField, pinCodeField, hospitalField, cityField, stateField;
    public LinearLayout claimLayout, selectDocTypeLayout;
    public CheckBox declarationCheckBox;
    public RelativeLayout bankChequeLayout;
    /**
     * Items of the Choose Benifit dialog opened from chooseBenifit_lay.
     */
    public ArrayList<String> benefitChoices = new ArrayList<>();
    /**
     * The reset popup's listeners receive this activity, and this field keeps the popup reachable
     * from it.
     */
    public PopupWindow resetPopup;
    /**
     * Request code passed with the storage read permission request made in onResume.
     */
    public int bank_permission_request_code = 123;

    public ArrayList<String> benefitIds = new ArrayList<>();
    public ArrayList<String> benefitFlags = new ArrayList<>();
    public ArrayList<String> docFlags = new ArrayList<>();
    public boolean isBenefitFlagged = false, isUploadRequired = false;
    public String documentRequiredFlag = "";

    /**
     * Returns the input unchanged when it does not parse with oldDateFormat, so callers get raw
     * text back rather than an exception. For example 14:05:00 with HH:mm:ss to hh:mm a gives
     * 02:05 PM in an English locale, while an empty string comes back empty.
     */
    public static String reformatDate(String dateTime, String oldDateFormat, String newDateFormat) {
        String reformattedStr;
        SimpleDateFormat sdf = new SimpleDateFormat(oldDateFormat, Locale.getDefault());
        SimpleDateFormat targetformat = new SimpleDateFormat(newDateFormat, Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(dateTime);
        } catch (ParseException ignore) {
        }
        if (date == null) {
            reformattedStr = dateTime;
        } else reformattedStr = targetformat.format(date);
        return reformattedStr;
    }

    @Override
    public void onDocsReady(ArrayList<UploadDocData> docs) {
        docSizes = new ArrayList<>();
        totalSize = 0.0;
        // An empty list leaves the total at zero and docSizes empty, which setupUploadDocs then
        // shows as no documents.
        if (docs.size() == 0) {
            totalSize = 0.0;
        } else {
            for (int i = 0; i < docs.size(); i++) {
                totalSize = Double.parseDouble(docs.get(i).fileSize) + totalSize;
                docSizes.add(Double.parseDouble(docs.get(i).fileSize));
            }
        }
        setupUploadDocs(docs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        locationTracker = new LocationTracker(this);

        try {
            // claimType decides the OPD and IndividualOPLogin branches across validation, pickers
            // and submission; SERVER_NAME picks which host set every request uses.
            claimType = EcardHelper.getLoginValue(activity, "login", "SelectedClaimType");
            EcardHelper.getLoginValue(activity, "login", "SfOracleEmp");
            EcardHelper.getLoginValue(activity, "login", "SelectedClaimTypeOP");
            EcardHelper.getLoginValue(activity, "login", "ClaimType");
            SERVER_NAME = EcardHelper.getLoginValue(activity, "login", "server_name");
            EcardHelper.getPrefBoolean(activity, "login", "server_count");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Each read sits in one try block, so an exception on one key leaves every later field
            // in the block at its default value.
            isCorporateGroup = EcardHelper.getPrefBoolean(activity, "login", "is_wipro");
            benifitYN = EcardHelper.getLoginValue(activity, "login", "benifitYN");
            EcardHelper.getLoginValue(activity, "login", "groupregseqid");
            EcardHelper.getLoginValue(activity, "login", "employeeno");
            loginPolicyGroupId = EcardHelper.getLoginValue(activity, "login", "policygrpseqid");
            policySeqId = EcardHelper.getLoginValue(activity, "login", "polseqid");
            sendIntimationMail = EcardHelper.getPrefBoolean(activity, "login", "is_hcl");
            relaxedValidation = EcardHelper.getPrefBoolean(activity, "login", "is_itc");
            patientPhone = EcardHelper.getLoginValue(activity, "login", "whatsAppConsentMobile");
            patientEmail = EcardHelper.getLoginValue(activity, "login", "tpaemail");
            groupId = EcardHelper.getLoginValue(activity, "login", "grpid");
        } catch (Exception e) {
            e.printStackTrace();
        }

        uploadDocs = new ArrayList<>();
        docSizes = new ArrayList<>();
        // The benefit flag Y selects the self-fund layout; the benefit views are looked up only
        // under the same flag further down, so in the other layout those fields stay null.
        if (benifitYN.equals("Y")) {
            getLayoutInflater().inflate(R.layout.new_activity_cashless_intimation_selffund, contentFrame);
        } else {
            getLayoutInflater().inflate(R.layout.new_activity_cashless_intimation, contentFrame);
        }
        try {
            // getParcelableExtra returns null when DataToSet is absent, which replaces the fresh
            // CashlessIntimation with null outside edit mode; the reset handlers create a new
            // empty one.
            fromScreen = getIntent().getStringExtra("FROM");
            editValue = getIntent().getStringExtra("EditValue");
            cashlessIntimation = new CashlessIntimation();
            cashlessIntimation = getIntent().getParcelableExtra("DataToSet");
        } catch (Exception e) {
            e.printStackTrace();
        }
        declarationCheckBox = (CheckBox) findViewById(R.id.bankCheckBox);
        // patient particulars section
        patientDetailsLayout = findViewById(R.id.pat_deta_lay);
        hospitalDetailsLayout = findViewById(R.id.hospital_detal_lay);
        hospitalizationLayout = findViewById(R.id.ll_hospitalization_lay);
        accountDetailsLayout = findViewById(R.id.ll_account_details);
        uploadDocumentLayout = findViewById(R.id.ll_upload_document);

        claimIvRl = findViewById(R.id.claim_iv_rl);
        claimIvRl.setOnClickListener(this);
        docIvRl = findViewById(R.id.doc_iv_rl);
        docIvRl.setOnClickListener(this);

        patientRl = findViewById(R.id.rl_patient);
        patientRl.setOnClickListener(this);
        hospitalRl = findViewById(R.id.rl_hospital);
        hospitalRl.setOnClickListener(this);
        hospitalizationRl = findViewById(R.id.rl_hospitalization_lay);
        hospitalizationRl.setOnClickListener(this);
        accountRl = findViewById(R.id.rl_account);
        accountRl.setOnClickListener(this);
        uploadRl = findViewById(R.id.rl_upload);
        uploadRl.setOnClickListener(this);
        uploadLayout = findViewById(R.id.upload_lay);

        resetButton = findViewById(R.id.btn_reset);

        memberSpinner = findViewById(R.id.spinner_policy);
        memberSpinner.setTitle("Choose a patient");
        stateLayout = findViewById(R.id.state_lay);
        stateLayout.setVisibility(View.VISIBLE);
        cityLayout = findViewById(R.id.city_lay);
        cityLayout.setVisibility(View.VISIBLE);
        policyLabel = findViewById(R.id.policy_tv);
        policyLabel.setVisibility(View.VISIBLE);
        LatoRegularText patientLabel = findViewById(R.id.patient_tv);

        doaIvRl = findViewById(R.id.doa_iv_rl);
        doaIvRl.setOnClickListener(this);
        toaIvRl = findViewById(R.id.toa_iv_rl);
        toaIvRl.setOnClickListener(this);
        dodIvRl = findViewById(R.id.dod_iv_rl);
        dodIvRl.setOnClickListener(this);

        LatoRegularText hospitalLabel = findViewById(R.id.hospital_name_tv);

        patientIvRl = findViewById(R.id.pat_iv_rl);
        patientIvRl.setOnClickListener(this);

        stateText = findViewById(R.id.lrt_state);
        cityText = findViewById(R.id.lrt_city);
        admissionDateText = findViewById(R.id.ltr_doa);
        admissionTimeText = findViewById(R.id.ltr_dta);
        admissionTimeText.setOnClickListener(this);
        dischargeDateText = findViewById(R.id.ltr_dod);
        dischargeDateText.setOnClickListener(this);
        admissionTimeLabel = findViewById(R.id.til_dta);
        admissionTimeLabel.setOnClickListener(this);
        dischargeDateLabel = findViewById(R.id.til_dod);
        dischargeDateLabel.setOnClickListener(this);
        admissionDateLabel = findViewById(R.id.til_doa);
        admissionDateLabel.setOnClickListener(this);
        ailmentInputLayout = findViewById(R.id.til_ail_name);

        patientNameText = findViewById(R.id.patient_name_lr);

        hospitalNameText = findViewById(R.id.autoComplete_hospital);
        hospitalNameText.setOnClickListener(this);

        hospitalIvRl = findViewById(R.id.hos_iv_rl);
        hospitalIvRl.setOnClickListener(this);

        LinearLayout physicianNameLayout = findViewById(R.id.phy_name_lay);
        LinearLayout physicianPhoneNumberLayout = findViewById(R.id.phy_ph_num);
        LinearLayout ailmentLayout = findViewById(R.id.lay_ailment_name);

        accLayout = findViewById(R.id.acc_lay);
        accLayout.setVisibility(View.VISIBLE);
        etaLayout = findViewById(R.id.lay_eta);
        newReqAmountLayout = findViewById(R.id.new_req_amount_lay);
        newReqAmountField = findViewById(R.id.ed_new_req_amt);

        patientFilledIcon = findViewById(R.id.iv_patient_filled);
        patientFilledIcon.setVisibility(View.GONE);
        accountFilledIcon = findViewById(R.id.iv_account_det_filled);
        accountFilledIcon.setVisibility(View.GONE);
        hospitalDetFilledIcon = findViewById(R.id.iv_hospital_det_filled);
        hospitalDetFilledIcon.setVisibility(View.GONE);
        hospitalFilledIcon = findViewById(R.id.iv_hospital_filled);
        hospitalFilledIcon.setVisibility(View.GONE);
        uploadFilledIcon = findViewById(R.id.iv_upload_det_filled);
        uploadFilledIcon.setVisibility(View.GONE);

        patientHeader = findViewById(R.id.tv_patient_par);
        patientHeader.setTextColor(getResources().getColor(R.color.black));
        hospitalHeader = findViewById(R.id.tv_hos_det_text);
        hospitalHeader.setTextColor(getResources().getColor(R.color.black));
        hospitalDetailsHeader = findViewById(R.id.tv_hos_details_text);
        hospitalDetailsHeader.setTextColor(getResources().getColor(R.color.black));
        accountHeader = findViewById(R.id.tv_acc_det);
        accountHeader.setTextColor(getResources().getColor(R.color.black));
        uploadHeader = findViewById(R.id.tv_upload_doc);
        uploadHeader.setTextColor(getResources().getColor(R.color.black));

        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        resetButton = findViewById(R.id.btn_reset);
        resetButton.setOnClickListener(this);
        hospitalSubmitButton = findViewById(R.id.hbtn_submit);
        hospitalSubmitButton.setOnClickListener(this);
        hospitalResetButton = findViewById(R.id.hbtn_reset);
        hospitalResetButton.setOnClickListener(this);
        hpSubmitButton = findViewById(R.id.hpbtn_submit);
        hpSubmitButton.setOnClickListener(this);
        hpResetButton = findViewById(R.id.hpbtn_reset);
        hpResetButton.setOnClickListener(this);
        accountSubmitButton = findViewById(R.id.abtn_submit);
        accountSubmitButton.setOnClickListener(this);
        accountResetButton = findViewById(R.id.abtn_reset);
        accountResetButton.setOnClickListener(this);
        docSubmitButton = findViewById(R.id.doc_submit);
        docSubmitButton.setOnClickListener(this);
        docResetButton = findViewById(R.id.doc_reset);
        docResetButton.setOnClickListener(this);

        // bank details section
        accountHolderName = findViewById(R.id.ed_ah_name);
        CommonMethods.setAsciiFilter(accountHolderName);
        ifscCodeField = findViewById(R.id.ed_ifsc_code);
        CommonMethods.setAsciiFilter(ifscCodeField);
        bankNameField = findViewById(R.id.ed_bank_name);
        CommonMethods.setAsciiFilter(bankNameField);
        branchMicrField = findViewById(R.id.ed_branch_micr);
        CommonMethods.setAsciiFilter(branchMicrField);
        accountNumberField = findViewById(R.id.ed_acc_no);
        CommonMethods.setAsciiFilter(accountNumberField);
        reAccountNumberField = findViewById(R.id.ed_re_acc_no);
        CommonMethods.setAsciiFilter(reAccountNumberField);
        accountTypeField = findViewById(R.id.ed_acc_type);
        CommonMethods.setAsciiFilter(accountTypeField);
        branchAddressField = findViewById(R.id.ed_branch_add);
        CommonMethods.setAsciiFilter(branchAddressField);
        remarkField = findViewById(R.id.ed_remark);
        CommonMethods.setAsciiFilter(remarkField);
        mobileNoField = findViewById(R.id.ed_mobile_no);
        CommonMethods.setAsciiFilter(mobileNoField);
        emailField = findViewById(R.id.ed_email);
        CommonMethods.setAsciiFilter(emailField);

        // hospital particulars section
        physicianNameField = findViewById(R.id.ed_phy_name);
        CommonMethods.setAsciiFilter(physicianNameField);
        physicianPhoneField = findViewById(R.id.ed_phy_phone);
        // Physician phone input is capped at 10 characters; it has no ASCII filter unlike the
        // other text fields.
        physicianPhoneField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        ailmentNameField = findViewById(R.id.ed_ailment_name);
        CommonMethods.setAsciiFilter(ailmentNameField);
        reqAmountLayout = findViewById(R.id.lay_req_amt);
        reqAmountField = findViewById(R.id.ed_req_amt);

        claimTypeSpinner = findViewById(R.id.spinner_claim_type);
        docTypeSpinner = findViewById(R.id.spinner_doc_type);
        uploadDocLayout = findViewById(R.id.lay_upload_doc);
        uploadDocLayout.setOnClickListener(this);
        uploadChequeLayout = findViewById(R.id.lay_upload_cheque);
        uploadChequeLayout.setOnClickListener(this);
        uploadDocField = findViewById(R.id.ed_upload_doc);
        uploadDocField.setOnClickListener(this);
        uploadChequeField = findViewById(R.id.ed_upload_cheque);
        uploadChequeField.setOnClickListener(this);
        accountTypeField.setOnClickListener(this);
        docRecycler = findViewById(R.id.added_item_rv);
        finalSubmitButton = findViewById(R.id.final_submit);
        finalSubmitButton.setOnClickListener(this);
        finalSubmitButton.setVisibility(View.GONE);
        finalSubmitDisableButton = findViewById(R.id.final_submit_disable);
        finalSubmitDisableButton.setOnClickListener(this);
        finalSubmitDisableButton.setVisibility(View.GONE);
        patientHeader.setTextColor(getResources().getColor(R.color.black));

        cashlessHosLayout = findViewById(R.id.cashless_hos_lay);
        reimburseHosLayout = findViewById(R.id.reimburse_hos_lay);
        hospitalField = findViewById(R.id.lrt_rshos);
        hospitalField.setOnClickListener(this);
        cityField = findViewById(R.id.lrt_rcity);
        stateField = findViewById(R.id.lrt_rstate);
        // upload section
        claimLayout = findViewById(R.id.linear_claim);
        selectDocTypeLayout = findViewById(R.id.lin_sel_doc_type);
        uploadDocInputLayout = findViewById(R.id.til_upload_doc);
        // cheque layout
        bankChequeLayout = findViewById(R.id.bank_cheque_lay);
        if (benifitYN.equals("Y")) {
            chooseBenefitLayout = findViewById(R.id.chooseBenifit_lay);
            chooseBenefitLayout.setVisibility(View.GONE);
            chooseBenefitRl = findViewById(R.id.rl_chooseBenifit);
            chooseBenefitRl.setOnClickListener(this);
            chooseBenefitLayout.setOnClickListener(this);
            benefitHospitalizationRl = findViewById(R.id.benifit_rl_hospitalization_lay);
            benefitHospitalizationRl.setOnClickListener(this);
            benefitHospitalizationLayout = findViewById(R.id.benifit_ll_hospitalization_lay);
            benefitDetailsLayout = findViewById(R.id.benifitDetailsLayout);
            benefitDetailsLayout.setVisibility(View.GONE);
            hospitalizationDetailsLayout = findViewById(R.id.hospitalizationDetailsLayout);
            hospitalizationDetailsLayout.setVisibility(View.GONE);
            benefitDateText = findViewById(R.id.benifit_ltr_doa);
            dateOfServiceLayout = findViewById(R.id.dateOfServiceLayout);
            dateOfServiceLayout.setOnClickListener(this);
            benefitLayout = findViewById(R.id.ll_benifit_lay);
            benefitRl = findViewById(R.id.rl_benifit_lay);
            benefitRl.setOnClickListener(this);
            selectBenefitText = findViewById(R.id.selectBenefit);
            chooseBenefitText = findViewById(R.id.tv_chooseBenifit);
            chooseBenefitText.setTextColor(getResources().getColor(R.color.black));
            benefitText = findViewById(R.id.tv_benifit_text);
            benefitText.setTextColor(getResources().getColor(R.color.black));
            hospitalizationDetailsText = findViewById(R.id.hd_tv_hos_details_text);
            hospitalizationDetailsText.setTextColor(getResources().getColor(R.color.black));

            benefitHospitalFilledIcon = findViewById(R.id.hd_iv_hospital_det_filled);
            benefitHospitalFilledIcon.setVisibility(View.GONE);
            chooseBenefitIcon = findViewById(R.id.iv_chooseBenifit);
            chooseBenefitIcon.setVisibility(View.GONE);
            benefitFilledIcon = findViewById(R.id.benifit_textFilledImageView);
            benefitFilledIcon.setVisibility(View.GONE);
            newBenefitAmountField = findViewById(R.id.ed_new_benifit_amt);
            benefitNameField = findViewById(R.id.ed_benifit_name);
            benefitResetButton = findViewById(R.id.benifit_btn_reset);
            benefitSubmitButton = findViewById(R.id.benifit_btn_submit);
            benefitResetButton.setOnClickListener(this);
            benefitSubmitButton.setOnClickListener(this);
            hospitalizationResetButton = findViewById(R.id.hospitalization_btn_reset);
            hospitalizationResetButton.setOnClickListener(this);
            hospitalizationSubmitButton = findViewById(R.id.hospitalization_btn_submit);
            hospitalizationSubmitButton.setOnClickListener(this);

            hospitalAilmentField = findViewById(R.id.hd_ed_ailment_name);
            hospitalNewReqAmountField = findViewById(R.id.hd_ed_new_req_amt);
            declarationText = findViewById(R.id.declaration_textView);
        }
        hospitalInfoImage = findViewById(R.id.hospital_info_imgView);
        pinCodeField = findViewById(R.id.lrt_pin_code);
        // Pin input passes SubmissionInputFilter first and is then capped at 6 characters,
        // matching the 6-digit shape isValidPin accepts; PinCodeWatcher reacts to each change.
        pinCodeField.setFilters(new InputFilter[]{new SubmissionInputFilter(this), new InputFilter.LengthFilter(6)});
        pinCodeField.addTextChangedListener(new PinCodeWatcher(this));
        hospitalInfoImage.setOnClickListener(new TooltipClickListener(this));

        // Watchers on the bank fields react as the user types; their behaviour lives in the
        // listener classes, which receive this activity.
        ifscCodeField.addTextChangedListener(new IfscWatcher(this));
        accountHolderName.addTextChangedListener(new PrimaryTextWatcher(this));
        accountNumberField.addTextChangedListener(new SecondaryTextWatcher(this));
        reAccountNumberField.addTextChangedListener(new ClearVisibilityWatcher(this));

        // With location permission held, a GPS-off state opens the tracker's location dialog;
        // without it, only the permission request is made.
        if (CommonMethods.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (!locationTracker.gpsEnabled) {
                locationTracker.showLocationDialog();
            }
        } else {
            CommonMethods.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Starts the request chain: claim summary, then hospitals, then documents outside the
        // intimation flow, then submit-claim defaults, each started by the previous parser.
        loadClaimSummary();

        // Bank details are fetched with the discharge group id as policyGroupSeqID; execute()
        // queues this task on AsyncTask's serial executor behind the claim summary task.
        discGroupId = EcardHelper.getLoginValue(activity, "login", "discharge_grp_id");
        requestParams = new HashMap<>();
        requestParams.put("policyGroupSeqID", discGroupId);

        // Host selection by SERVER_NAME; the same three-way choice repeats in every load method
        // with a different path.
        if (SERVER_NAME.equalsIgnoreCase("Selffund-Oracle")) {
            URL = "https://portal-a.example:9443/mobilerest/app/enrollment/bankDetails";
        } else if (SERVER_NAME.equalsIgnoreCase("Selffund-Postgre")) {
            URL = "https://portal-c.example/mobilerest/app/enrollment/bankDetails";
        } else {
            URL = "https://portal-c.example/mobilerest/app/enrollment/bankDetails";
        }
        if (CommonMethods.isNetworkConnected(activity)) {
            new ClaimRequestTask(activity, URL, requestParams, "BankDetails").execute();
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Shows a message dialog that cannot be cancelled by back or outside touch; both Proceed and
     * Cancel only dismiss it, so the choice does not alter any state.
     */
    public final void showCopayDialog(String msg) {
        androidx.appcompat.app.AlertDialog dialog_network = new androidx.appcompat.app.AlertDialog.Builder(this).create();

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.alert_opt_out_tpa, null);
        dialog_network.setView(view);
        dialog_network.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_network.setCancelable(false);

        TextView okAlert = view.findViewById(R.id.btn_alert_yes);
        TextView cancelAlert = view.findViewById(R.id.btn_alert_no);
        TextView headingTxt = view.findViewById(R.id.txt_success);
        TextView contentTxt = view.findViewById(R.id.txt_successmsg);

        headingTxt.setVisibility(View.GONE);

        contentTxt.setText(msg);
        okAlert.setText("Proceed");

        cancelAlert.setText("Cancel");
        okAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_network.dismiss();
            }
        });

        cancelAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_network.dismiss();
            }
        });

        dialog_network.show();
    }

    // Works out the co-pay message from the hours left until admission and the patient's relation.
    public static void updateIntimationDates(NewCashLessSubmission submission, String source) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.get(Calendar.MILLISECOND);
        // Now is formatted to the same dd-MM-yyyy HH:mm:ss shape as the admission string and
        // parsed back, which drops milliseconds so both sides are compared at second precision.
        String currentDateTime = android.text.format.DateFormat.format("dd-MM-yyyy", System.currentTimeMillis()).toString()
                + " " + new SimpleDateFormat("HH:mm:ss").format(new Date());
        try {
            submission.admissionDate = submission.admissionDateText.getText().toString();
            submission.admissionDate = CoverageDashboardHelper.displayToDashDate(submission.admissionDate);
            // selectedTime is the HH:mm:ss value from open24HourTimePicker, not the displayed
            // hh:mm a text, so the combined string matches the parse pattern below.
            submission.admissionTime = submission.selectedTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        submission.admissionDateTimeStr = submission.admissionDate + " " + submission.admissionTime;
        String admissionDateTimeValue = submission.admissionDateTimeStr;
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date currentDate = null;
        Date admission = null;
        try {
            admission = format.parse(admissionDateTimeValue);
            currentDate = format.parse(currentDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long difference = admission.getTime() - currentDate.getTime();
        long days = difference / 86400000L;
        // Integer division truncates toward zero, so 72 hours and 59 minutes ahead counts as 72
        // and falls into the higher co-pay branch.
        long hours = difference / 3600000L;
        long minutes = difference / 60000L;
        long seconds = difference / 1000L;
        String relation = submission.patientRelation;
        // Relation is compared case-insensitively against this fixed list of spellings; any other
        // value, including an empty one, takes the second message of each pair.
        boolean familyMember = relation.equalsIgnoreCase("Self") || relation.equalsIgnoreCase("Spouse")
                || relation.equalsIgnoreCase("Husband") || relation.equalsIgnoreCase("Wife")
                || relation.equalsIgnoreCase("Child") || relation.equalsIgnoreCase("Siblings")
                || relation.equalsIgnoreCase("Daugther") || relation.equalsIgnoreCase("Son");
        String message;
        if (hours > 72L) {
            message = familyMember
                    ? "A co-pay of 10% is applicable for your Hospitalization"
                    : "A Co-pay of 20% is applicable for this Hospitalization";
        } else {
            message = familyMember
                    ? "A Co-pay of 15% is applicable for your Hospitalization. \n\nDid you know- You could save 5% Co-Pay by intimating 72 hours in advance?"
                    : "A Co-pay of 25% is applicable for your Hospitalization. \n\nDid you know- You could save 5% Co-Pay by intimating 72 hours in advance?";
        }
        submission.showCopayDialog(message);
    }

    /**
     * Outside the intimation flow every branch opens the 24-hour picker for the given view; from
     * the intimation screen this method opens nothing.
     */
    public final void pickAdmissionTime(LatoRegularText timeTxtView) {
        if (fromScreen == null || fromScreen.equalsIgnoreCase("") || !fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            if (claimType.equalsIgnoreCase("IndividualOPLogin") || claimType.equalsIgnoreCase("OPD")) {
                open24HourTimePicker(timeTxtView);
            } else {
                if (dischargeDateText.getText().toString() != null && !CommonUtils.latoTextEqualsIgnoreCase(dischargeDateText, "") && !CommonUtils.latoTextEqualsIgnoreCase(dischargeDateText, " ")) {
                    open24HourTimePicker(timeTxtView);
                } else {
                    open24HourTimePicker(timeTxtView);
                }
            }
        }
    }

    /**
     * Writes the picked date as day/month/year without zero padding, month index plus one, so the
     * 5th of the seventh month becomes 5/7/ followed by the year. The intimation flow allows only
     * today onward, the claim flow only today and earlier.
     */
    public final void showDatePicker(LatoRegularText dateTxtView) {
        final Calendar cldr = Calendar.getInstance();
        int year = cldr.get(Calendar.YEAR);
        int month = cldr.get(Calendar.MONTH);
        int day = cldr.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog picker = new DatePickerDialog(NewCashLessSubmission.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int mnth, int day) {
                        dateTxtView.setText(day + "/" + (mnth + 1) + "/" + year);
                        if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                            // The co-pay dialog is recomputed after an admission date pick only in
                            // the intimation flow with the mail flag on and an admission time
                            // already present, since updateIntimationDates needs both parts.
                            if (sendIntimationMail && dateTxtView.equals(admissionDateText)) {
                                if (admissionTimeText != null && !CommonUtils.latoTextEqualsIgnoreCase(admissionTimeText, "")) {
                                    updateIntimationDates(NewCashLessSubmission.this, "fromtimepicker");
                                }
                            }
                        }
                    }
                }, year, month, day);
        if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            picker.getDatePicker().setMinDate(new Date().getTime());
        } else {
            picker.getDatePicker().setMaxDate(new Date().getTime());
        }
        picker.show();
    }

    /**
     * Opens a 24-hour picker starting at the current time; the chosen value is stored as HH:mm:ss
     * in selectedTime and shown as hh:mm a.
     */
    public final void open24HourTimePicker(final LatoRegularText timeTxtView) {

        // Get Current Time
        final Calendar c = Calendar.getInstance();
        int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Launch Time Picker Dialog
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Hour and minute are joined without padding, for example 14 and 5 give
                        // 14:5, which HH:mm still parses leniently; formatting then yields
                        // 14:05:00 for storage and 02:05 PM for display.
                        String value = hourOfDay + ":" + minute;
                        try {
                            Date date24Hr = new SimpleDateFormat("HH:mm").parse(value);
                            String formatted24Value = new SimpleDateFormat("HH:mm:ss").format(date24Hr);
                            selectedTime = formatted24Value;
                            String displayTime = reformatDate(formatted24Value, "HH:mm:ss", "hh:mm a");
                            timeTxtView.setText(displayTime);
                            // In the intimation flow with the mail flag on, a time pick refreshes
                            // the co-pay message once an admission date text is present.
                            if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                                if (sendIntimationMail) {
                                    if (admissionDateText != null && !admissionDateText.getText().toString().equalsIgnoreCase("")) {
                                        updateIntimationDates(NewCashLessSubmission.this, "fromtimepicker");
                                    }
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, hourOfDay, minute, true);
        timePickerDialog.show();
    }

    /**
     * Shows the camera, gallery and PDF choices; icon and caption of each choice start the same
     * action, and the dialog is cancelled before launching so it does not sit behind the picker.
     * Callers set isCheque first, which decides where the result lands.
     */
    public final void showUploadChooser() {
        final Dialog dialog = new Dialog(NewCashLessSubmission.this, R.style.NewDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_pick_image);

        ImageView img_camera = dialog.findViewById(R.id.img_camera);
        ImageView img_gallery = dialog.findViewById(R.id.img_gallery);
        ImageView img_pdf = dialog.findViewById(R.id.img_pdf);
        ImageView backButton = dialog.findViewById(R.id.backButton);
        TextView toolBarText = dialog.findViewById(R.id.txt);
        TextView cameraTxt = dialog.findViewById(R.id.cameraTxt);
        TextView fileUploadTxt = dialog.findViewById(R.id.txt_file_upload);
        TextView pdfTxt = dialog.findViewById(R.id.txt_pdf_file_upload);
        toolBarText.setText("Upload File");

        img_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                openCamera(NewCashLessSubmission.this);
            }
        });


        img_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                openImagePicker(NewCashLessSubmission.this);
            }
        });


        img_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                openPdfPicker(NewCashLessSubmission.this);
            }
        });


        cameraTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                openCamera(NewCashLessSubmission.this);
            }
        });


        fileUploadTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                openImagePicker(NewCashLessSubmission.this);
            }
        });


        pdfTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                openPdfPicker(NewCashLessSubmission.this);
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The window width is set after show, so the dialog spans the screen width while its
        // height follows content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Opens a content picker for images with request code 120; multi-select is asked for only when
     * not picking a cheque, and a missing picker app produces a toast instead of a crash.
     */
    public static void openImagePicker(NewCashLessSubmission newCashLessSubmission) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (!newCashLessSubmission.isCheque) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            newCashLessSubmission.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 120);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(newCashLessSubmission, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as openImagePicker but filtered to PDF files, sharing request code 120 so
     * onActivityResult handles both the same way.
     */
    public static void openPdfPicker(NewCashLessSubmission newCashLessSubmission) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        if (!newCashLessSubmission.isCheque) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            newCashLessSubmission.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 120);

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(newCashLessSubmission, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Three paths: on API 33 and up with camera permission it captures directly; on API 23 and up
     * when either the camera or storage permission is missing it requests both and stops;
     * otherwise it captures. On API 33 without camera permission the first test fails and the
     * second path requests permissions.
     */
    public static void openCamera(NewCashLessSubmission newCashLessSubmission) {
        int permissionCheckCamera = ContextCompat.checkSelfPermission(newCashLessSubmission, Manifest.permission.CAMERA);
        int permissionCheckStorage = ContextCompat.checkSelfPermission(newCashLessSubmission, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int sdkVersion = Build.VERSION.SDK_INT;
        File photoFile = null;
        // From API 33 the capture starts once the camera permission computed above is held.
        if (sdkVersion >= Build.VERSION_CODES.TIRAMISU && permissionCheckCamera == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Capture is launched only when a camera app resolves the intent and a target file was
            // created; a failing createImageFile leaves photoFile null and nothing is launched.
            if (intent.resolveActivity(newCashLessSubmission.getPackageManager()) != null) {
                try {
                    photoFile = newCashLessSubmission.createImageFile();
                } catch (IOException ex) {
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    Uri photoUri = FileProvider.getUriForFile(newCashLessSubmission.activity,
                            "com.peltezo.vidalhealth.provider", photoFile);
                    // cameraUri must be set before launching, because onActivityResult with code
                    // 1011 reads the photo back from this uri.
                    newCashLessSubmission.cameraUri = photoUri;
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    newCashLessSubmission.startActivityForResult(intent, 1011);
                }
            }
        } else if (sdkVersion >= Build.VERSION_CODES.M && (permissionCheckStorage != PackageManager.PERMISSION_GRANTED || permissionCheckCamera != PackageManager.PERMISSION_GRANTED)) {
            newCashLessSubmission.requestPermissions(Constants.PERMISSIONS_REQUIRED_URI1, 100);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(newCashLessSubmission.getPackageManager()) != null) {
                try {
                    photoFile = newCashLessSubmission.createImageFile();
                } catch (IOException ex) {
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    Uri photoUri = FileProvider.getUriForFile(newCashLessSubmission.activity,
                            "com.peltezo.vidalhealth.provider", photoFile);
                    newCashLessSubmission.cameraUri = photoUri;
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    newCashLessSubmission.startActivityForResult(intent, 1011);
                }
            }
        }
    }

    /**
     * Creates an empty temp file named JPEG_ plus a timestamp and an underscore, to which
     * File.createTempFile adds random digits and .jpg, inside the app's external Pictures
     * directory; it serves as the camera's output target.
     */
    public final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = CommonUtils.concatThreeStrings("JPEG_", timeStamp, "_");
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir      /* directory */
        );
        image.getAbsolutePath();
        return image;
    }

    // Copies the content behind the uri into the app's files directory and returns the copy's path.
    public static String copyUriToFile(Uri uri, Context context) {

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
        cursor.moveToFirst();
        String fineName = cursor.getString(nameIndex);
        String fineSize = Long.toString(cursor.getLong(sizeIndex));
        File filesDir = context.getFilesDir();
        File file = new File(filesDir, new File(fineName).getName());
        try {
            // Rejects names that resolve outside the files directory before any byte is written;
            // such a name throws inside the try and the copy is skipped.
            if (!isInsideDirectory(file, filesDir)) {
                throw new IOException("Invalid file name: " + fineName);
            }
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            FileOutputStream outputStream = new FileOutputStream(file);
            int read = 0;
            int maxBufferSize = 1024 * 1024;
            int bytesAvailable = inputStream.available();
            // Buffer size is the smaller of the stream's available count and 1 MiB; when available
            // reports 0, the full 1 MiB is used so reading still progresses.
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            if (bufferSize <= 0) {
                bufferSize = maxBufferSize;
            }
            final byte[] buffers = new byte[bufferSize];
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            inputStream.close();
            outputStream.close();

        } catch (Exception e) {
            String ex = e.getMessage();
        }
        return file.getPath();
    }

    /**
     * True only when the file's canonical parent is the canonical directory. A name of .. gives
     * filesDir/.., whose canonical form is the parent of filesDir; its own parent is one level
     * higher, so the check fails, and . likewise resolves to filesDir whose parent is not
     * filesDir.
     */
    private static boolean isInsideDirectory(File file, File directory) throws IOException {
        File parent = file.getCanonicalFile().getParentFile();
        return parent != null && parent.equals(directory.getCanonicalFile());
    }

    @Override
    public void onClick(View v) {
        // Single click dispatcher for every view registered in onCreate and the benefit block;
        // each case either toggles a section, opens a picker, or validates and stores a section.
        switch (v.getId()) {
            // Clears the visible bank fields and the section tick; the saved bank values used by
            // bankDetailsUnchanged are left as they were.
            case R.id.abtn_reset:
                accountHolderName.setText("");
                ifscCodeField.setText("");
                bankNameField.setText("");
                branchMicrField.setText("");
                accountNumberField.setText("");
                reAccountNumberField.setText("");
                accountTypeField.setText("");
                branchAddressField.setText("");
                remarkField.setText("");
                mobileNoField.setText("");
                emailField.setText("");
                CommonUtils.setSubmissionTextColor(this, R.color.black, accountHeader);
                accountFilledIcon.setVisibility(View.GONE);
                break;
            case R.id.abtn_submit:
                validateBankDetails();
                break;
            case R.id.autoComplete_hospital:
                showHospitalPicker();
                break;
            case R.id.benifit_btn_reset:
                newBenefitAmountField.setText("");
                benefitNameField.setText("");
                benefitDateText.setText("");
                CommonUtils.setSubmissionTextColor(this, R.color.black, benefitText);
                benefitFilledIcon.setVisibility(View.GONE);
                break;
            // The benefit section counts as filled only when date of service, name and amount are
            // all non-empty; then it turns green and collapses, otherwise a toast asks for the
            // details.
            case R.id.benifit_btn_submit: {
                try {
                    benefitDateOfService = benefitDateText.getText().toString();
                    benefitName = benefitNameField.getText().toString();
                    benefitAmount = newBenefitAmountField.getText().toString();
                    dateOfService = benefitDateText.getText().toString();
                    reqAmountValue = hospNewReqAmount;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (benefitDateOfService != null && !benefitDateOfService.equalsIgnoreCase("")
                        && benefitName != null && !benefitName.equalsIgnoreCase("")
                        && benefitAmount != null && !benefitAmount.equalsIgnoreCase("")) {
                    CommonUtils.setSubmissionTextColor(this, R.color.seleted_text_green, benefitText);
                    benefitFilledIcon.setVisibility(View.VISIBLE);
                    benefitLayout.setVisibility(View.GONE);
                    break;
                }
                Toast.makeText(context, "Fill the Benifit details", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.benifit_rl_hospitalization_lay:
                if (benefitHospitalizationExpanded) {
                    benefitHospitalizationExpanded = false;
                    benefitHospitalizationLayout.setVisibility(View.GONE);
                } else {
                    benefitHospitalizationExpanded = true;
                    benefitHospitalizationLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Leaves edit mode and reloads the claim summary, which rebuilds the member spinner
            // and reruns the whole request chain from the start.
            case R.id.btn_reset:
                editValue = "";
                cashlessIntimation = new CashlessIntimation();
                loadClaimSummary();
                CommonUtils.setSubmissionTextColor(this, R.color.black, patientHeader);
                patientFilledIcon.setVisibility(View.GONE);
                break;
            case R.id.btn_submit:
                toggleHospitalDetails();
                break;
            case R.id.chooseBenifit_lay: {
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
                alertDialogBuilder.setTitle("Choose Benifit");
                // The dialog lists benefitChoices; SubmissionItemSelectListener receives this
                // activity to act on the chosen index.
                alertDialogBuilder.setItems(benefitChoices.toArray(new String[benefitChoices.size()]), new SubmissionItemSelectListener(NewCashLessSubmission.this));
                alertDialogBuilder.create().show();
                break;
            }
            case R.id.claim_iv_rl:
                claimTypeSpinner.performClick();
                break;
            // Date of service uses the same range rule as showDatePicker: today onward in the
            // intimation flow, today and earlier otherwise.
            case R.id.dateOfServiceLayout: {
                final Calendar cldr = Calendar.getInstance();
                int year = cldr.get(Calendar.YEAR);
                int month = cldr.get(Calendar.MONTH);
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new SubmissionDateSetListener(this, benefitDateText), year, month, day);
                if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                    datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
                } else {
                    datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                }
                datePickerDialog.show();
                break;
            }
            case R.id.doa_iv_rl:
                showDatePicker(admissionDateText);
                break;
            case R.id.doc_iv_rl:
                docTypeSpinner.performClick();
                break;
            // Refreshes the claim type spinner and the document list, which itself chains to
            // submitClaims, then calls submitClaims directly and clears the inputs; rows already
            // added to uploadDocs stay listed.
            case R.id.doc_reset:
                setupClaimTypeSpinner();
                loadDocumentList();
                submitClaims(memberSeqId);
                uploadDocField.setText("");
                reqAmountField.setText("");
                break;
            // The upload field holds the picked file names, so an empty field means nothing was
            // picked and the handler returns with a toast.
            case R.id.doc_submit: {
                docTypeValue = uploadDocField.getText().toString();
                if (docTypeValue != null && !docTypeValue.equalsIgnoreCase("")) {
                    addDocument();
                    break;
                }
                Toast.makeText(context, "Select Any file", Toast.LENGTH_SHORT).show();
                return;
            }
            case R.id.dod_iv_rl:
                showDatePicker(dischargeDateText);
                break;
            case R.id.ed_acc_type: {
                // The chosen label is written by PaymentTypeListener, which receives the same
                // array so a clicked index maps back to its text.
                CharSequence[] accountTypes = {"Saving Account", "Current Account", "Business Account"};
                new AlertDialog.Builder(this, R.style.CustomAlertDialog)
                        .setTitle("Select Account Type").setItems(accountTypes, new PaymentTypeListener(this, accountTypes)).create()
                        .show();
                break;
            }
            case R.id.ed_upload_cheque:
                // isCheque is set before the chooser opens so onActivityResult routes the picked
                // file to the cheque field.
                isCheque = true;
                showUploadChooser();
                break;
            case R.id.ed_upload_doc:
                isCheque = false;
                showUploadChooser();
                break;
            case R.id.final_submit:
                // Final submission runs only with the declaration box ticked; submitClaimForm then
                // applies its own input check.
                if (declarationCheckBox.isChecked()) {
                    submitClaimForm();
                    break;
                }
                Toast.makeText(activity, "Please select the declaration", Toast.LENGTH_SHORT).show();
                break;
            // Shows a full-screen reset popup; its cancel button dismisses it through
            // DismissDialogClickListener and the reset text restarts through
            // SubmissionRestartClickListener.
            case R.id.final_submit_disable: {
                LayoutInflater inflaterr = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView1 = inflaterr.inflate(R.layout.reset_claim_popup, null);
                resetPopup = new PopupWindow(popupView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Button btn_cancel = (Button) popupView1.findViewById(R.id.btn_cancel);
                TextView resetTxt = (TextView) popupView1.findViewById(R.id.tvReset);
                resetPopup.setFocusable(true);
                resetPopup.showAtLocation(popupView1, Gravity.CENTER_VERTICAL, 0, 0);
                resetPopup.setOutsideTouchable(true);
                btn_cancel.setOnClickListener(new DismissDialogClickListener(this));
                resetTxt.setOnClickListener(new SubmissionRestartClickListener(this));
                break;
            }
            // Clears the hospital choice and reloads the hospital list; outside the intimation
            // flow that reload also reloads the document list.
            case R.id.hbtn_reset:
                editValue = "";
                cashlessIntimation = new CashlessIntimation();
                hospitalNameText.setText("");
                stateText.setText("");
                cityText.setText("");
                loadHospitalList();
                CommonUtils.setSubmissionTextColor(this, R.color.black, hospitalHeader);
                hospitalFilledIcon.setVisibility(View.GONE);
                break;
            case R.id.hbtn_submit:
                validateHospitalSection();
                break;
            case R.id.hos_iv_rl:
                showHospitalPicker();
                break;
            case R.id.hospitalization_btn_reset:
                hospitalAilmentField.setText("");
                hospitalNewReqAmountField.setText("");
                CommonUtils.setSubmissionTextColor(this, R.color.black, hospitalizationDetailsText);
                benefitHospitalFilledIcon.setVisibility(View.GONE);
                break;
            // The hospitalization section needs ailment and amount; requestedAmount is taken from
            // the benefit section's amount at this point, while submitClaimForm later chooses
            // between the two fields with useHospitalization.
            case R.id.hospitalization_btn_submit: {
                try {
                    hospAilment = hospitalAilmentField.getText().toString();
                    hospNewReqAmount = hospitalNewReqAmountField.getText().toString();
                    requestedAmount = benefitAmount;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (hospAilment != null && !hospAilment.equalsIgnoreCase("")
                        && hospNewReqAmount != null && !hospNewReqAmount.equalsIgnoreCase("")) {
                    CommonUtils.setSubmissionTextColor(this, R.color.seleted_text_green, hospitalizationDetailsText);
                    benefitHospitalFilledIcon.setVisibility(View.VISIBLE);
                    benefitHospitalizationLayout.setVisibility(View.GONE);
                    break;
                }
                Toast.makeText(context, "Fill the Hospitalization details", Toast.LENGTH_SHORT).show();
                break;
            }
            // Clears the hospitalization inputs and tick but not selectedTime or the stored date
            // strings, which validateInputs re-reads from these fields.
            case R.id.hpbtn_reset:
                admissionDateText.setText("");
                admissionTimeText.setText("");
                dischargeDateText.setText("");
                physicianNameField.setText("");
                physicianPhoneField.setText("");
                ailmentNameField.setText("");
                newReqAmountField.setText("");
                CommonUtils.setSubmissionTextColor(this, R.color.black, hospitalDetailsHeader);
                hospitalDetFilledIcon.setVisibility(View.GONE);
                break;
            case R.id.hpbtn_submit:
                // Skipped entirely while a submission is in flight. The button text set in
                // onResume selects the mode: NEXT moves on to the bank section, SUBMIT sends the
                // intimation.
                if (!submitting) {
                    if (hpSubmitButton.getText().toString().equalsIgnoreCase("NEXT")) {
                        hpSubmitButton.setEnabled(true);
                        // validateInputs returns true after showing a toast, so true means stop;
                        // the break leaves the switch and also skips the relaxed tick below.
                        if (validateInputs()) {
                            break;
                        }
                        patientDetailsLayout.setVisibility(View.GONE);
                        hospitalDetailsLayout.setVisibility(View.GONE);
                        hospitalizationLayout.setVisibility(View.GONE);
                        accountDetailsLayout.setVisibility(View.VISIBLE);

                        physicianNameValue = physicianNameField.getText().toString();
                        physicianPhoneValue = physicianPhoneField.getText().toString();
                        ailmentValue = ailmentNameField.getText().toString();
                        // For types other than OPD and IndividualOPLogin the tick needs admission
                        // date and ailment; for those two it also needs admission time and
                        // discharge date.
                        if (!claimType.equalsIgnoreCase("IndividualOPLogin") && !claimType.equalsIgnoreCase("OPD")) {
                            if (admissionDate != null && !admissionDate.equalsIgnoreCase("")
                                    && ailmentValue != null && !ailmentValue.equalsIgnoreCase("")) {
                                hospitalDetFilledIcon.setVisibility(View.VISIBLE);
                                CommonUtils.setSubmissionTextColor(this, R.color.seleted_text_green, hospitalDetailsHeader);
                            } else {
                                hospitalDetFilledIcon.setVisibility(View.GONE);
                                CommonUtils.setSubmissionTextColor(this, R.color.black, hospitalDetailsHeader);
                            }
                        } else {
                            if (admissionDate != null && !admissionDate.equalsIgnoreCase("")
                                    && admissionTime != null && !admissionTime.equalsIgnoreCase("")
                                    && dischargeDate != null && !dischargeDate.equalsIgnoreCase("")
                                    && ailmentValue != null && !ailmentValue.equalsIgnoreCase("")) {
                                hospitalDetFilledIcon.setVisibility(View.VISIBLE);
                                CommonUtils.setSubmissionTextColor(this, R.color.seleted_text_green, hospitalDetailsHeader);
                            } else {
                                hospitalDetFilledIcon.setVisibility(View.GONE);
                                CommonUtils.setSubmissionTextColor(this, R.color.black, hospitalDetailsHeader);
                            }
                        }

                    } else {
                        try {
                            // Checks run in order member, hospital, inputs; the first failure
                            // keeps the button enabled and stops.
                            if (memberSeqId == null || memberSeqId.equalsIgnoreCase("")) {
                                Toast.makeText(context, "Please Select the patient paticulars", Toast.LENGTH_SHORT).show();
                                hpSubmitButton.setEnabled(true);
                            } else if (hospitalName == null || hospitalName.equalsIgnoreCase("")) {
                                Toast.makeText(context, "Please Select the Hospital details", Toast.LENGTH_SHORT).show();
                                hpSubmitButton.setEnabled(true);
                            } else if (validateInputs()) {
                                hpSubmitButton.setEnabled(true);
                            } else {
                                // In edit mode the intimation, policy group and member ids come
                                // from the loaded intimation and the patient spinner is locked;
                                // otherwise policySeqId is reloaded from the grpid login value and
                                // sent as groupid.
                                if (editValue != null && !editValue.equalsIgnoreCase("") && editValue.equalsIgnoreCase("EditIntimation")) {
                                    intimationSeqId = Integer.parseInt(cashlessIntimation.getIntimationSeqID());
                                    policyGrpSeqId = cashlessIntimation.getPolicyGrpSeqID();
                                    memberSeqId = cashlessIntimation.getMemberSeqID();
                                    memberSpinner.setEnabled(false);
                                } else {
                                    policySeqId = EcardHelper.getLoginValue(activity, "login", "grpid");
                                    policyGrpSeqId = EcardHelper.getLoginValue(activity, "login", "policygrpseqid");
                                }

                                ailmentValue = ailmentNameField.getText().toString();
                                // Sending needs discharge date as well as admission date and
                                // ailment, even though validateInputs demands discharge only for
                                // the OP types.
                                if (admissionDate != null && !admissionDate.equalsIgnoreCase("")
                                        && dischargeDate != null && !dischargeDate.equalsIgnoreCase("")
                                        && ailmentValue != null && !ailmentValue.equalsIgnoreCase("")) {
                                    hospitalDetFilledIcon.setVisibility(View.VISIBLE);
                                    hospitalDetailsHeader.setTextColor(getResources().getColor(R.color.seleted_text_green));
                                    // request details
                                    requestParams = new HashMap<>();
                                    requestParams.put("patIntimationseqid", String.valueOf(intimationSeqId));
                                    requestParams.put("policyGroupSeqID", policyGrpSeqId);
                                    requestParams.put("memSeqId", memberSeqId);
                                    requestParams.put("groupid", policySeqId);
                                    requestParams.put("ailmentDesc", ailmentValue);
                                    requestParams.put("state", stateId);
                                    requestParams.put("city", cityId);
                                    requestParams.put("hospDateofAdmission", admissionDate);
                                    requestParams.put("hospDateofDischarge", dischargeDate);
                                    requestParams.put("hospitalName", hospitalName);
                                    requestParams.put("nameOfPhysician", physicianNameValue);
                                    requestParams.put("physicianPhoneNo", physicianPhoneValue);
                                    requestParams.toString();

                                    new Handler().postDelayed(new SubmissionRunnable(this), 1000L);
                                } else {
                                    Toast.makeText(context, "Please Fill all details", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                // With relaxed validation the hospitalization tick turns green whenever this point
                // is reached, whether or not the fields were filled.
                if (relaxedValidation) {
                    hospitalDetFilledIcon.setVisibility(View.VISIBLE);
                    CommonUtils.setSubmissionTextColor(this, R.color.seleted_text_green, hospitalDetailsHeader);
                }
                break;
            // The hospital search needs a valid pin first; it is launched with request code 2 and
            // its result is read in onActivityResult when the result code is also 2.
            case R.id.lrt_rshos: {
                if (!isValidPin(pinCodeField.getText().toString())) {
                    CommonMethods.showAlertDialog(activity, "", "Please enter valid pin code");
                    break;
                }

                Intent intent = new Intent(activity, HospitalSearchNewActivity.class);
                intent.putExtra("pin_code", pinCodeField.getText().toString());
                System.out.println("pinnnnc  " + pinCodeField.getText().toString());
                startActivityForResult(intent, 2);
                break;
            }
            case R.id.ltr_doa:
                showDatePicker(admissionDateText);
                break;
            case R.id.ltr_dod:
                showDatePicker(dischargeDateText);
                break;
            case R.id.ltr_dta:
                pickAdmissionTime(admissionTimeText);
                break;
            // The bank section opens only after patient, hospital (unless relaxed) and
            // validateInputs all pass; it then collapses every other section and toggles itself.
            case R.id.rl_account: {
                String patientName;
                try {
                    patientName = patientNameText.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    patientName = "";
                }
                if (memberSeqId != null && !memberSeqId.equalsIgnoreCase("") && patientName != null && !patientName.equalsIgnoreCase("")) {
                    if ((hospitalName != null && !hospitalName.equalsIgnoreCase("")) || relaxedValidation) {
                        if (validateInputs()) {
                            break;
                        }
                        patientExpanded = false;
                        hospitalExpanded = false;
                        hospitalizationExpanded = false;
                        uploadExpanded = false;
                        patientDetailsLayout.setVisibility(View.GONE);
                        hospitalDetailsLayout.setVisibility(View.GONE);
                        hospitalizationLayout.setVisibility(View.GONE);
                        uploadDocumentLayout.setVisibility(View.GONE);
                        if (accountExpanded) {
                            accountExpanded = false;
                            accountDetailsLayout.setVisibility(View.GONE);
                        } else {
                            accountExpanded = true;
                            accountDetailsLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    Toast.makeText(context, "Fill the Hospital details", Toast.LENGTH_SHORT).show();
                    break;
                }
                Toast.makeText(context, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.rl_benifit_lay:
                if (benefitLayout.getVisibility() == View.VISIBLE) {
                    benefitLayout.setVisibility(View.GONE);
                } else {
                    benefitLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_chooseBenifit:
                if (chooseBenefitLayout.getVisibility() == View.VISIBLE) {
                    chooseBenefitLayout.setVisibility(View.GONE);
                } else {
                    chooseBenefitLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_hospital:
                toggleHospitalDetails();
                break;
            case R.id.rl_hospitalization_lay:
                validateHospitalSection();
                break;
            // The patient section has no prerequisite; it collapses the other sections and toggles
            // itself.
            case R.id.rl_patient:
                hospitalExpanded = false;
                hospitalizationExpanded = false;
                accountExpanded = false;
                uploadExpanded = false;

                hospitalDetailsLayout.setVisibility(View.GONE);
                hospitalizationLayout.setVisibility(View.GONE);
                accountDetailsLayout.setVisibility(View.GONE);
                uploadDocumentLayout.setVisibility(View.GONE);

                if (patientExpanded) {
                    patientExpanded = false;
                    patientDetailsLayout.setVisibility(View.GONE);
                } else {
                    patientExpanded = true;
                    patientDetailsLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Three paths by layout and claim type: the benefit layout, OPD in the standard
            // layout, and every other case; each ends by toggling the upload section once a
            // patient is chosen.
            case R.id.rl_upload: {
                if (benifitYN.equals("Y")) {
                    // In the benefit layout the benefit choice tick must be showing and at least
                    // one of the benefit or hospitalization ticks must be showing.
                    if (chooseBenefitIcon.getVisibility() == View.GONE) {
                        Toast.makeText(activity, "Please Select Benifit Type", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (benefitFilledIcon.getVisibility() == View.GONE && benefitHospitalFilledIcon.getVisibility() == View.GONE) {
                        Toast.makeText(activity, "Please Fill all details", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (declarationVisible) {
                        declarationText.setVisibility(View.VISIBLE);
                    } else {
                        declarationText.setVisibility(View.GONE);
                    }
                    // OPD in the benefit layout goes straight to the upload toggle, which checks
                    // only the patient.
                    if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")) {
                        toggleHospitalizationDetails();
                        break;
                    }
                    if (!claimType.equalsIgnoreCase("OPD") && !claimType.equalsIgnoreCase("IndividualOPLogin")) {
                        // The first upload for non-OP types is a prescription filed under the
                        // Others document type with the type selector hidden; once the list has
                        // rows, the selector is shown instead.
                        if (isPrescriptionUpload) {
                            reqAmountLayout.setVisibility(View.GONE);
                            selectDocTypeLayout.setVisibility(View.GONE);
                            uploadDocInputLayout.setHint("Upload Prescription *");
                            docTypeId = othersDocTypeId;
                            docAmount = "0";
                        } else {
                            reqAmountLayout.setVisibility(View.GONE);
                            selectDocTypeLayout.setVisibility(View.VISIBLE);
                            uploadDocInputLayout.setHint("Upload Document *");
                            docAmount = "0";
                        }
                    }
                    String patientName;
                    try {
                        patientName = patientNameText.getText().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        patientName = "";
                    }
                    if (memberSeqId != null && !memberSeqId.equalsIgnoreCase("") && patientName != null && !patientName.equalsIgnoreCase("")) {
                        patientDetailsLayout.setVisibility(View.GONE);
                        hospitalDetailsLayout.setVisibility(View.GONE);
                        hospitalizationLayout.setVisibility(View.GONE);
                        accountDetailsLayout.setVisibility(View.GONE);
                        if (uploadExpanded) {
                            uploadExpanded = false;
                            uploadDocumentLayout.setVisibility(View.GONE);
                        } else {
                            uploadExpanded = true;
                            uploadDocumentLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    Toast.makeText(context, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
                    break;
                }
                // OPD in the standard layout must also pass validateInputs before the upload
                // section opens.
                if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")) {
                    String patientName;
                    try {
                        patientName = patientNameText.getText().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        patientName = "";
                    }
                    if (memberSeqId != null && !memberSeqId.equalsIgnoreCase("") && patientName != null && !patientName.equalsIgnoreCase("")) {
                        if (validateInputs()) {
                            break;
                        }
                        patientDetailsLayout.setVisibility(View.GONE);
                        hospitalDetailsLayout.setVisibility(View.GONE);
                        hospitalizationLayout.setVisibility(View.GONE);
                        accountDetailsLayout.setVisibility(View.GONE);
                        if (uploadExpanded) {
                            uploadExpanded = false;
                            uploadDocumentLayout.setVisibility(View.GONE);
                        } else {
                            uploadExpanded = true;
                            uploadDocumentLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    Toast.makeText(context, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Every other case shows the document type selector and requires validateInputs
                // before opening.
                reqAmountLayout.setVisibility(View.GONE);
                selectDocTypeLayout.setVisibility(View.VISIBLE);
                uploadDocInputLayout.setHint("Upload Document *");
                docAmount = "0";
                String patientName;
                try {
                    patientName = patientNameText.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    patientName = "";
                }
                if (memberSeqId != null && !memberSeqId.equalsIgnoreCase("") && patientName != null && !patientName.equalsIgnoreCase("")) {
                    if (validateInputs()) {
                        break;
                    }
                    patientDetailsLayout.setVisibility(View.GONE);
                    hospitalDetailsLayout.setVisibility(View.GONE);
                    hospitalizationLayout.setVisibility(View.GONE);
                    accountDetailsLayout.setVisibility(View.GONE);
                    if (uploadExpanded) {
                        uploadExpanded = false;
                        uploadDocumentLayout.setVisibility(View.GONE);
                    } else {
                        uploadExpanded = true;
                        uploadDocumentLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                Toast.makeText(context, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.til_doa:
                showDatePicker(admissionDateText);
                break;
            case R.id.til_dod:
                showDatePicker(dischargeDateText);
                break;
            case R.id.til_dta:
                pickAdmissionTime(admissionTimeText);
                break;
            case R.id.toa_iv_rl:
                pickAdmissionTime(admissionTimeText);
                break;
            default:
                break;
        }
    }

    /**
     * Accepts six digits whose first is 1 to 9, optionally with one whitespace after the third
     * digit: 560001 and 560 001 pass, 060001 and 56001 fail, and null returns false.
     */
    public static boolean isValidPin(String pin) {
        String PIN = "^[1-9]{1}[0-9]{2}\\s{0,1}[0-9]{3}$";

        Pattern pattern = Pattern.compile(PIN);

        if (pin == null) {
            return false;
        }

        return pattern.matcher(pin).matches();
    }


    /**
     * Reads the bank fields and toasts the first missing one in the order holder, IFSC, bank,
     * account, re-entered account, type, branch address; mobile, email, MICR and remark are not
     * required here. On success it marks the section green and collapses the hospital and bank
     * sections.
     */
    public final void validateBankDetails() {

        try {
            accountHolderValue = accountHolderName.getText().toString();
            ifscValue = ifscCodeField.getText().toString();
            bankNameValue = bankNameField.getText().toString();
            branchMicrValue = branchMicrField.getText().toString();
            accountNumberValue = accountNumberField.getText().toString();
            reAccountNumberValue = reAccountNumberField.getText().toString();
            accountTypeValue = accountTypeField.getText().toString();
            branchAddressValue = branchAddressField.getText().toString();
            remarkValue = remarkField.getText().toString();
            mobileNoField.getText().toString();
            emailField.getText().toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean problem = false;
        if (accountHolderValue == null || accountHolderValue.equalsIgnoreCase("")) {
            Toast.makeText(context, "Please Enter Account holder name", Toast.LENGTH_SHORT).show();
            problem = true;

        } else if (ifscValue == null || ifscValue.equalsIgnoreCase("")) {
            Toast.makeText(context, "Please Enter IFSC code", Toast.LENGTH_SHORT).show();
            problem = true;

        } else if (bankNameValue == null || bankNameValue.equalsIgnoreCase("")) {
            Toast.makeText(context, "Please Enter Bank name", Toast.LENGTH_SHORT).show();
            problem = true;

        } else if (accountNumberValue == null || accountNumberValue.equalsIgnoreCase("")) {
            Toast.makeText(context, "Please Enter Account number", Toast.LENGTH_SHORT).show();
            problem = true;
        } else if (reAccountNumberValue == null || reAccountNumberValue.equalsIgnoreCase("")) {
            Toast.makeText(context, "Please Enter RE_Account number", Toast.LENGTH_SHORT).show();
            problem = true;
        } else if (accountTypeValue == null || accountTypeValue.equalsIgnoreCase("")) {
            Toast.makeText(context, "Please Select Account Type", Toast.LENGTH_SHORT).show();
            problem = true;
        } else if (branchAddressValue == null || branchAddressValue.equalsIgnoreCase("")) {
            Toast.makeText(context, "Please Enter Branch address", Toast.LENGTH_SHORT).show();
            problem = true;
        }
        if (problem) {
            return;
        }

        if (accountHolderValue != null && !accountHolderValue.equalsIgnoreCase("")
                && ifscValue != null && !ifscValue.equalsIgnoreCase("")
                && bankNameValue != null && !bankNameValue.equalsIgnoreCase("")
                && accountNumberValue != null && !accountNumberValue.equalsIgnoreCase("")
                && reAccountNumberValue != null && !reAccountNumberValue.equalsIgnoreCase("")
                && accountTypeValue != null && !accountTypeValue.equalsIgnoreCase("")
                && branchAddressValue != null && !branchAddressValue.equalsIgnoreCase("")) {
            CommonUtils.setSubmissionTextColor(this, R.color.seleted_text_green, accountHeader);
            accountFilledIcon.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.setSubmissionTextColor(this, R.color.black, accountHeader);
            accountFilledIcon.setVisibility(View.GONE);
        }
        hospitalDetailsLayout.setVisibility(View.GONE);
        hospitalizationLayout.setVisibility(View.GONE);
        // close the account details layout
        accountDetailsLayout.setVisibility(View.GONE);
    }

    /**
     * Posts a form to one endpoint in the background and, on the main thread, passes the response
     * to the parser chosen by its action string; each instance shows its own non-cancellable
     * Loading dialog.
     */
    public class ClaimRequestTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public String result = null, URL = "", action = "";
        public HashMap<String, String> requestParams;

        public ClaimRequestTask(Activity act, String url, HashMap<String, String> requestParams, String action) {
            this.URL = url;
            this.requestParams = requestParams;
            this.action = action;
            this.progressDialog = new ProgressDialog(act, R.style.MyTheme);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // ApiClient.postForm runs off the main thread; the result is only read in
            // onPostExecute, after doInBackground has finished.
            result = ApiClient.postForm(NewCashLessSubmission.this.context, URL, requestParams);
            result = CommonUtils.concatTwoStrings(result, "");
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            // The submit button is re-enabled after every request, whatever its action.
            hpSubmitButton.setEnabled(true);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Action routing: ClaimList, HospitalList, DocumentList, SubmitClaim and BankDetails
            // go to their parsers, and CashlessSubmit and ClaimSubmit to handleIntimationResponse;
            // one outer catch keeps a parser failure from skipping the dialog dismissal below.
            try {
                if (action != null && !action.equalsIgnoreCase("") && action.equalsIgnoreCase("ClaimList")) {
                    parseClaimListResponse(NewCashLessSubmission.this, result);
                }
                if (action != null && !action.equalsIgnoreCase("") && action.equalsIgnoreCase("HospitalList")) {
                    parseHospitalList(NewCashLessSubmission.this, result);
                }
                // A JSON error from handleIntimationResponse, which declares JSONException, is
                // caught here instead of reaching the outer catch.
                try {
                    if (action != null && action.equalsIgnoreCase("CashlessSubmit")) {
                        handleIntimationResponse(NewCashLessSubmission.this, result, action);
                    } else {
                        if (action != null && action.equalsIgnoreCase("ClaimSubmit")) {
                            handleIntimationResponse(NewCashLessSubmission.this, result, action);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (action != null && action.equalsIgnoreCase("DocumentList")) {
                    parseDocumentList(NewCashLessSubmission.this, result);
                }
                if (action != null && action.equalsIgnoreCase("SubmitClaim")) {
                    parseSubmitClaimResponse(NewCashLessSubmission.this, result);
                }
                if (action != null && action.equalsIgnoreCase("BankDetails")) {
                    parseBankDetails(NewCashLessSubmission.this, result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A second guarded dismiss runs after the parsers, catching any dialog still showing.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("Loading");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

    }

    /**
     * First link of the request chain; marks the patient section as expanded and asks for the
     * claim summary of the logged-in policy group.
     */
    public final void loadClaimSummary() {
        patientExpanded = true;
        requestParams = new HashMap<>();
        requestParams.put("mPolicyGroupSeqId", loginPolicyGroupId);
        if (SERVER_NAME.equalsIgnoreCase("Selffund-Oracle")) {
            URL = "https://portal-a.example:9443/mobilerest/PortalServices/selectClaimSummary";
        } else if (SERVER_NAME.equalsIgnoreCase("Selffund-Postgre")) {
            URL = "https://portal-b.example:8443/rest/mobile/selectClaimSummary";
        } else {
            URL = "https://portal-c.example/mobilerest/PortalServices/selectClaimSummary";
        }
        if (CommonMethods.isNetworkConnected(activity)) {
            new ClaimRequestTask(activity, URL, requestParams, "ClaimList").execute();
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Second link, started by parseClaimListResponse and by the hospital reset; its response fills
     * hospitalResults for the picker.
     */
    public final void loadHospitalList() {
        patientExpanded = false;
        requestParams = new HashMap<>();
        requestParams.put("mPolicySeqId", policySeqId);
        if (SERVER_NAME.equalsIgnoreCase("Selffund-Oracle")) {
            URL = "https://portal-a.example:9443/mobilerest/PortalServices/hospitalsearch";
        } else if (SERVER_NAME.equalsIgnoreCase("Selffund-Postgre")) {
            URL = "https://portal-b.example:8443/rest/mobile/hospitalsearch";
        } else {
            URL = "https://portal-c.example/mobilerest/PortalServices/hospitalsearch";
        }
        if (CommonMethods.isNetworkConnected(activity)) {
            new ClaimRequestTask(activity, URL, requestParams, "HospitalList").execute();
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Third link outside the intimation flow; its parser fills the document type spinner and then
     * requests the submit-claim defaults.
     */
    public final void loadDocumentList() {
        requestParams = new HashMap<>();
        requestParams.put("documentList", "");
        requestParams.put("groupID", groupId);
        if (SERVER_NAME.equalsIgnoreCase("Selffund-Oracle")) {
            URL = "https://portal-a.example:9443/mobilerest/PortalServices/documentlist";
        } else if (SERVER_NAME.equalsIgnoreCase("Selffund-Postgre")) {
            URL = "https://portal-b.example:8443/rest/mobile/documentlist";
        } else {
            URL = "https://portal-c.example/mobilerest/PortalServices/documentlist";
        }
        if (CommonMethods.isNetworkConnected(activity)) {
            new ClaimRequestTask(activity, URL, requestParams, "DocumentList").execute();
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Posts the intimation mail JSON and reads a boolean SUCCESS key from the reply: true opens
     * the result dialog with action CashlessSubmit, false shows a toast, and an empty reply shows
     * No Data.
     */
    public class MailIntimationTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public String result = null, url;
        public JSONObject intimationJson;
        public Activity activity;

        public MailIntimationTask(Activity act, String url, JSONObject intimationJson) {
            this.url = url;
            this.activity = act;
            this.intimationJson = intimationJson;
            this.progressDialog = new ProgressDialog(act, R.style.MyTheme);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // CommonUtils.appendJsonAndTranslate performs the post with the JSON body and the
            // stored url, on the background thread.
            result = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(new StringBuilder(), intimationJson, activity, url), "");
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null && !result.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("SUCCESS")) {
                        if (jsonObject.getBoolean("SUCCESS")) {
                            showResultDialog(NewCashLessSubmission.this.activity, "SUCCESS", jsonObject.getString("message"), "CashlessSubmit");
                        } else {
                            AppUtils.showActivityToastWithLength(activity, "Something went wrong!", Boolean.FALSE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                AppUtils.showActivityToastWithLength(activity, "No Data", Boolean.FALSE);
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
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("Loading");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

    }

    /**
     * Marks a submission in flight and disables the button until the result dialog's OK (offline,
     * both are reset at once). The mail URL is set only in the intimation flow.
     */
    public final void submitIntimationMail(JSONObject obj) {
        submitting = true;
        hpSubmitButton.setEnabled(false);
        patientExpanded = false;
        if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            URL = "https://portal-d.example:7744//api/hospital-app/v2/patient/cashless_intimation_mail/";
        }
        if (CommonMethods.isNetworkConnected(activity)) {
            new MailIntimationTask(activity, URL, obj).execute();
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            submitting = false;
            hpSubmitButton.setEnabled(true);
        }
    }

    /**
     * Asks for submit-claim defaults of the given member; memberSeqId may still be empty when the
     * chain reaches this step before a patient is chosen.
     */
    public final void submitClaims(String memId) {
        requestParams = new HashMap<>();
        requestParams.put("mMemberSeq_Id", memId);
        if (SERVER_NAME.equalsIgnoreCase("Selffund-Oracle")) {
            URL = "https://portal-a.example:9443/mobilerest/PortalServices/submitClaims";
        } else if (SERVER_NAME.equalsIgnoreCase("Selffund-Postgre")) {
            URL = "https://portal-b.example:8443/rest/mobile/submitClaims";
        } else {
            URL = "https://portal-c.example/mobilerest/PortalServices/submitClaims";
        }
        if (CommonMethods.isNetworkConnected(activity)) {
            new ClaimRequestTask(activity, URL, requestParams, "SubmitClaim").execute();
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Reads status first with org.json to alert on FAIL, then maps the same text with Gson; on
     * SUCCESS with members it fills the patient spinner with an empty placeholder followed by name
     * or name/relation entries. Whatever the status, it ends by loading the hospital list.
     */
    public static void parseClaimListResponse(NewCashLessSubmission context, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String status = jsonObject.getString("status");
            String statusMessage = jsonObject.getString("StatusMessage");
            if (status != null && !status.equalsIgnoreCase("") && status.equalsIgnoreCase("FAIL")) {
                EcardHelper.showOkDialog(context.activity, "Alert", statusMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClaimListResponse claimListResponse = new Gson().fromJson(data, new SubmissionClaimListResponseType(context).getType());
        if (claimListResponse.getStatus() != null && claimListResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
            ArrayList<ClaimListResult> claimList = claimListResponse.getResult();
            if (claimList != null && claimList.size() != 0) {
                // handleIntimationResponse later splits the selected entry on the slash, so
                // Name/Spouse yields Name as the patient name.
                ArrayList<String> spinnerValues = CommonUtils.newStringList("");
                for (int i = 0; i < claimList.size(); i++) {
                    String relationship;
                    try {
                        relationship = claimList.get(i).getRelationship();
                    } catch (Exception e) {
                        e.printStackTrace();
                        relationship = "";
                    }
                    if (relationship != null && !relationship.equalsIgnoreCase("")) {
                        spinnerValues.add(claimList.get(i).getPatentName() + "/" + relationship);
                    } else {
                        spinnerValues.add(claimList.get(i).getPatentName());
                    }
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context.context, R.layout.view_spinner_item, spinnerValues);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                context.memberSpinner.setAdapter(dataAdapter);
                context.memberSpinner.setSelected(false);
                context.memberSpinner.setSelection(0, true);
                context.memberSpinner.setSelection(Integer.MIN_VALUE, true);
                // ArrayAdapter keeps the list it was given, so removing the empty first entry here
                // also drops it from the adapter's data; after that spinner position i lines up
                // with claimList index i, which the edit-mode loop uses for setSelection.
                spinnerValues.remove(0);

                String selectedMemberSeqId;
                if (context.editValue != null && !context.editValue.equalsIgnoreCase("") && context.editValue.equalsIgnoreCase("EditIntimation")) {
                    try {
                        selectedMemberSeqId = context.cashlessIntimation.getMemberSeqID();
                    } catch (Exception e) {
                        e.printStackTrace();
                        selectedMemberSeqId = "";
                    }
                } else {
                    try {
                        selectedMemberSeqId = EcardHelper.getLoginValue(context.activity, "home", "memSeqId");
                    } catch (Exception e) {
                        e.printStackTrace();
                        selectedMemberSeqId = "";
                    }
                }
                // In edit mode the member whose seq id matches the loaded intimation is selected,
                // shown, stored as memberSeqId and marked filled.
                if (context.editValue != null && !context.editValue.equalsIgnoreCase("") && context.editValue.equalsIgnoreCase("EditIntimation")) {
                    for (int i = 0; i < claimList.size(); i++) {
                        try {
                            String memberId = claimList.get(i).getMemSeqId();
                            if (memberId != null && memberId.equalsIgnoreCase(selectedMemberSeqId)) {
                                context.memberSpinner.setSelection(i);
                                context.patientNameText.setText(claimList.get(i).getMemName());
                                context.memberSeqId = memberId;
                                context.enrollmentId = claimList.get(i).getMemName();
                                context.policyLabel.setVisibility(View.VISIBLE);
                                context.patientFilledIcon.setVisibility(View.VISIBLE);
                                context.patientHeader.setTextColor(context.getResources().getColor(R.color.seleted_text_green));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Later picks in the spinner are handled by MemberSelectListener with the same
                // claimList.
                context.memberSpinner.setOnItemSelectedListener(new MemberSelectListener(context, claimList));
            }
        }
        context.loadHospitalList();
    }

    /**
     * Stores the hospital list for the picker; in edit mode it finds the hospital whose name, city
     * id and state id all match the loaded intimation and fills the hospital, dates, physician and
     * ailment fields from it.
     */
    public static void parseHospitalList(NewCashLessSubmission context, String data) {
        HospitalListResponse hospitalListResponse = new Gson().fromJson(data, new SubmissionHospitalListTypeToken(context).getType());
        if (hospitalListResponse.getStatus() != null && hospitalListResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
            ArrayList<HospitalResult> hospitalList = hospitalListResponse.getResult();
            context.hospitalResults = hospitalList;
            if (hospitalList != null && hospitalList.size() != 0) {
                if (context.editValue != null && !context.editValue.equalsIgnoreCase("") && context.editValue.equalsIgnoreCase("EditIntimation")) {
                    String selectedhospitalName = context.cashlessIntimation.getHospitalName();
                    String selectedCity = context.cashlessIntimation.getCityID();
                    String selectedState = context.cashlessIntimation.getStateId();
                    for (int i = 0; i < hospitalList.size(); i++) {
                        try {
                            String hName = hospitalList.get(i).getStrHosName();
                            String hCity = hospitalList.get(i).getStrCityTypeId();
                            String hState = hospitalList.get(i).getStrStateTypeId();
                            if (hName != null && hName.equalsIgnoreCase(selectedhospitalName)
                                    && hCity != null && hCity.equalsIgnoreCase(selectedCity)
                                    && hState != null && hState.equalsIgnoreCase(selectedState)) {
                                context.hospitalNameText.setText(hName);
                                context.stateId = hState;
                                context.cityId = hCity;
                                context.hospitalName = hName;

                                context.stateLayout.setVisibility(View.VISIBLE);
                                context.cityLayout.setVisibility(View.VISIBLE);
                                context.stateText.setText(hospitalList.get(i).getStateName());
                                context.cityText.setText(hospitalList.get(i).getStrCityName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    String selectedDateOfDischarge = "";
                    String selectedDateOfAdmission = "";
                    try {
                        selectedDateOfAdmission = context.cashlessIntimation.getHospDateofAdmission();
                        selectedDateOfDischarge = context.cashlessIntimation.getDischargeDate();
                        try {
                            String admissionTimePart = selectedDateOfAdmission.split("\\s+")[1];
                            reformatDate(new SimpleDateFormat("HH:mm:ss").format(admissionTimePart), "HH:mm:ss", "hh:mm a");
                            String admissionTimePartAgain = selectedDateOfAdmission.split("\\s+")[1];
                            reformatDate(new SimpleDateFormat("HH:mm:ss").format(admissionTimePartAgain), "HH:mm:ss", "hh:mm a");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Stored dates are converted by isoToDisplayDate before they are shown; a
                        // conversion error is caught and the unconverted text is shown.
                        selectedDateOfAdmission = CoverageDashboardHelper.isoToDisplayDate(selectedDateOfAdmission);
                        selectedDateOfDischarge = CoverageDashboardHelper.isoToDisplayDate(selectedDateOfDischarge);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    context.admissionDateText.setText(selectedDateOfAdmission);
                    context.dischargeDateText.setText(selectedDateOfDischarge);
                    context.physicianNameField.setText(context.cashlessIntimation.getNameOfPhysician());
                    context.physicianPhoneField.setText(context.cashlessIntimation.getPhysicianPhoneNo());
                    context.ailmentNameField.setText(context.cashlessIntimation.getAilmentDesc());
                }
            }
        }
        // Only the claim submission flow continues the chain to the document list; the intimation
        // flow stops after hospitals.
        if (context.fromScreen == null || context.fromScreen.equalsIgnoreCase("") || !context.fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            context.loadDocumentList();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hospital search result: fills pin, state, city, hospital and address and keeps
        // hospSeqId; validateHospitalSection later copies the hospital, state and city field text
        // into hospitalName, stateId and cityId.
        if (requestCode == 2 && resultCode == 2) {
            String pinCode = data.getStringExtra("pinCode");
            pinCodeField.setText(pinCode);
            String state = data.getStringExtra("state");
            stateField.setText(state);
            String city = data.getStringExtra("city");
            cityField.setText(city);
            String hotName = data.getStringExtra("hospital");
            hospitalField.setText(hotName);

            String address = data.getStringExtra("address");
            data.getStringExtra("phnNumber");
            intentAddress = address;
            hospSeqId = data.getStringExtra("hospSeqId");

        }
        // Pick and capture results are handled only on RESULT_OK; a cancelled pick changes
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 110 takes name, extension and path from
                // CommonMethods.getFileSelection and accepts pdf, png, jpeg or jpg.
                case 110: {
                    getApplicationContext();
                    FileSelectionModel fileSelectionModel = CommonMethods.getFileSelection(this, data);
                    String filenameNew = fileSelectionModel.getFileName();
                    fileExtension = fileSelectionModel.getExtension();
                    filePath = fileSelectionModel.filePath;
                    if (fileExtension.equalsIgnoreCase("pdf") || fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("jpeg") || fileExtension.equalsIgnoreCase("jpg")) {
                        uploadDocField.setText(filenameNew);
                    } else {
                        uploadDocField.setText("");
                        Toast.makeText(context, "This format is not accepted", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                // Picker result: several items arrive in ClipData, a single one in getData. Each
                // file is copied into app storage and its extension taken from the MIME subtype
                // after the last slash, so application/pdf gives pdf and image/jpeg gives jpeg.
                case 120: {
                    if (data == null) {
                        return;
                    }
                    if (data.getClipData() != null) {
                        filePaths = new ArrayList<>();
                        String fileName = "";
                        String fileNames = "";
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            ClipData.Item item = data.getClipData().getItemAt(i);

                            Uri uri = item.getUri();

                            if (uri.getLastPathSegment() != null) {
                                filePath = copyUriToFile(uri, this);
                            }
                            if (filePath != null && !filePath.equals("")) {
                                filePath.replace("\\u0020", "%20");
                                File file = new File(filePath);
                                Uri file_uri;
                                try {
                                    // FileProvider fails for paths outside its configured roots,
                                    // in which case a plain file uri is used only to ask the
                                    // resolver for a MIME type.
                                    file_uri = FileProvider.getUriForFile(this, "com.peltezo.vidalhealth.provider", file);
                                } catch (Exception e) {
                                    file_uri = Uri.fromFile(file);
                                }
                                String mimeType = getContentResolver().getType(file_uri);
                                boolean nameRead = true;
                                try {
                                    fileName = file.getName();
                                } catch (Exception e) {
                                    nameRead = false;
                                }
                                if (nameRead) {
                                    try {
                                        fileExtension = mimeType.substring(mimeType.lastIndexOf('/') + 1).toString();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            filePaths.add(filePath);
                            if (!fileExtension.equalsIgnoreCase("pdf") && !fileExtension.equalsIgnoreCase("png") && !fileExtension.equalsIgnoreCase("jpeg") && !fileExtension.equalsIgnoreCase("jpg")) {
                                uploadDocField.setText("");
                                Toast.makeText(context, "This format is not accepted", Toast.LENGTH_SHORT).show();
                            } else {
                                // Accepted names are joined with newlines into the upload field,
                                // so two files show as two lines.
                                fileNames = CommonUtils.concatThreeStrings(fileNames, fileName, "\n");
                                uploadDocField.setText(fileNames);
                            }
                        }
                    } else {
                        Uri uri = data.getData();
                        String fileData = "";
                        if (uri.getLastPathSegment() != null) {
                            filePath = copyUriToFile(uri, this);
                        }
                        if (filePath != null && !filePath.equals("")) {
                            filePath.replace("\\u0020", "%20");
                            File file = new File(filePath);
                            Uri file_uri;
                            try {
                                file_uri = FileProvider.getUriForFile(this, "com.peltezo.vidalhealth.provider", file);
                            } catch (Exception e) {
                                file_uri = Uri.fromFile(file);
                            }
                            String mimeType = getContentResolver().getType(file_uri);
                            try {
                                fileData = file.getName();
                                try {
                                    fileExtension = mimeType.substring(mimeType.lastIndexOf('/') + 1).toString();
                                } catch (Exception e) {
                                }
                            } catch (Exception e) {
                                fileData = "";
                            }
                        }
                        // A single file goes to the cheque field when isCheque is set, otherwise
                        // it becomes the only entry of filePaths and is shown in the upload field.
                        if (!fileExtension.equalsIgnoreCase("pdf") && !fileExtension.equalsIgnoreCase("png") && !fileExtension.equalsIgnoreCase("jpeg") && !fileExtension.equalsIgnoreCase("jpg")) {
                            uploadDocField.setText("");
                            Toast.makeText(context, "This format is not accepted", Toast.LENGTH_SHORT).show();
                        } else if (isCheque) {
                            chequeFile = filePath;
                            uploadChequeField.setText(fileData);
                        } else {
                            uploadDocField.setText(fileData);
                            filePaths = new ArrayList<>();
                            filePaths.add(filePath);
                        }
                    }
                    break;
                }

                // Camera result: decodes the photo written to cameraUri, saves it again as PNG
                // through saveCameraBitmap, and takes the path and extension of that copy; any
                // failure here is caught and leaves the fields unchanged.
                case 1011:
                    try {
                        InputStream inputStream = null;
                        try {
                            inputStream = getContentResolver().openInputStream(cameraUri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                        saveCameraBitmap(bitmap);
                        filePath = CommonMethods.getPathFromUri(savedImageUri, this);
                        String imgNme = filePath.substring(filePath.lastIndexOf("/") + 1);
                        // The extension is the text after the last dot unless there is no dot or
                        // the name starts with it, so shot.png gives png and .png gives an empty
                        // extension, which is rejected below.
                        if (imgNme.lastIndexOf(".") != -1 && imgNme.lastIndexOf(".") != 0) {
                            fileExtension = imgNme.substring(imgNme.lastIndexOf(".") + 1);
                        } else fileExtension = "";
                        if (fileExtension.equalsIgnoreCase("pdf") || fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("jpeg") || fileExtension.equalsIgnoreCase("jpg")) {
                            if (isCheque) {
                                chequeFile = filePath;
                                uploadChequeField.setText(imgNme);
                            } else {
                                filePaths = new ArrayList<>();
                                filePaths.add(filePath);
                                uploadDocField.setText(imgNme);
                            }
                        } else {
                            uploadDocField.setText("");
                            Toast.makeText(context, "This format is not accepted", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    }

    /**
     * Writes the bitmap as PNG named with a timestamp and a number from 0 to 999 and stores its
     * uri in savedImageUri. From API 29 it inserts into MediaStore under Pictures/Camera Capture;
     * before that it writes a file in a Camera Capture folder on external storage and registers
     * it. Exceptions are swallowed, leaving savedImageUri at its previous value.
     */
    public final void saveCameraBitmap(Bitmap bitmap) {
        int myRandomNumber = new Random().nextInt(1000);
        try {

            String fileName = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
            // RELATIVE_PATH in MediaStore exists from API 29, which is why the newer branch hands
            // placement to the resolver instead of building a path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + myRandomNumber + ".png");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Camera Capture");
                savedImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                FileOutputStream fOut = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(savedImageUri));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                Objects.requireNonNull(fOut);

            } else if (bitmap != null && !bitmap.isRecycled()) {

                // Save image to album and insert to MediaStore
                File storageDir = new File(Environment.getExternalStorageDirectory() + "/Camera Capture");
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }
                savedImageFile = new File(storageDir, String.format("%s_%d.png", fileName, myRandomNumber));
                savedImageFile.getPath();
                // An existing file with the same name is deleted and recreated empty before
                // writing, so the PNG does not append to old content.
                if (savedImageFile.exists() && savedImageFile.delete()) {
                    try {
                        savedImageFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    FileOutputStream saveImageOutput = new FileOutputStream(savedImageFile);
                    // Compress and save as PNG
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, saveImageOutput);
                } catch (Exception e) {
                }

                // Update Media database
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.TITLE, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.DATA, savedImageFile.getAbsolutePath());
                savedImageUri = Uri.fromFile(savedImageFile.getAbsoluteFile());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads every bank and hospitalization field into its value string and, in the benefit layout,
     * picks the requested amount from the hospitalization or benefit field; validateInputs is the
     * only gate, since each branch after it calls submitClaimRequest.
     */
    public final void submitClaimForm() {
        try {
            accountHolderValue = accountHolderName.getText().toString();
            ifscValue = ifscCodeField.getText().toString();
            branchMicrValue = branchMicrField.getText().toString();
            accountNumberValue = accountNumberField.getText().toString();
            reAccountNumberValue = reAccountNumberField.getText().toString();
            accountTypeValue = accountTypeField.getText().toString();
            branchAddressValue = branchAddressField.getText().toString();
            remarkValue = remarkField.getText().toString();
            mobileNoField.getText().toString();
            emailField.getText().toString();
            bankNameValue = bankNameField.getText().toString();
            physicianPhoneValue = physicianPhoneField.getText().toString();
            physicianNameValue = physicianNameField.getText().toString();
            ailmentValue = ailmentNameField.getText().toString();
            reqAmountValue = reqAmountField.getText().toString();
            requestedAmount = newReqAmountField.getText().toString();
            if (benifitYN.equals("Y")) {
                if (useHospitalization) {
                    requestedAmount = hospitalNewReqAmountField.getText().toString();
                } else {
                    requestedAmount = newBenefitAmountField.getText().toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (validateInputs()) {
            return;
        }
        if (accountHolderValue != null && !accountHolderValue.equalsIgnoreCase("")
                && ifscValue != null && !ifscValue.equalsIgnoreCase("")
                && branchMicrValue != null && !branchMicrValue.equalsIgnoreCase("")
                && accountNumberValue != null && !accountNumberValue.equalsIgnoreCase("")
                && reAccountNumberValue != null && !reAccountNumberValue.equalsIgnoreCase("")
                && accountTypeValue != null && !accountTypeValue.equalsIgnoreCase("")
                && branchAddressValue != null && !branchAddressValue.equalsIgnoreCase("")
                && remarkValue != null && !remarkValue.equalsIgnoreCase("")
                && requestedAmount != null && !requestedAmount.equalsIgnoreCase("")) {

            submitClaimRequest();

        } else if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")) {

            submitClaimRequest();
        } else {

            submitClaimRequest();
        }
    }


    /**
     * Flattens each document row's filePaths into one upload list, builds three per-row arrays in
     * the same row order, appends the cheque file last, and sends all form fields with the files
     * through ClaimDocumentsUploadTask.
     */
    public void submitClaimRequest() {
        ArrayList<String> documents = new ArrayList<>();
        ArrayList<String> categoryArray = new ArrayList<>();
        ArrayList<String> docTypeArray = new ArrayList<>();
        ArrayList<String> amountArray = new ArrayList<>();
        for (int i = 0; i < uploadDocs.size(); i++) {
            for (int j = 0; j < uploadDocs.get(i).filePaths.size(); j++) {
                documents.add(uploadDocs.get(i).filePaths.get(j));
            }
            categoryArray.add(uploadDocs.get(i).docTypeId);
            docTypeArray.add(uploadDocs.get(i).amount);
            amountArray.add(uploadDocs.get(i).categoryCode);
        }
        if (chequeFile != null && !chequeFile.equalsIgnoreCase("")) {
            documents.add(chequeFile);
        }

        // In the benefit layout the hospital name field carries the hospitalization ailment text
        // and the inward number is forced to 0.
        if (benifitYN.equals("Y")) {
            hospitalName = hospAilment;
            inwardSeqId = "0";
        }
        if (inwardSeqId == null || inwardSeqId.equalsIgnoreCase("")) {
            inwardSeqId = "0";
        }
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("mInwardSeqID", inwardSeqId);
        requestParams.put("mMemberSeqId", memberSeqId);
        requestParams.put("mHospitalName", hospitalName);
        requestParams.put("hospSeqID", hospSeqId);
        requestParams.put("RequestedAmount", requestedAmount);
        requestParams.put("mRequestedAmt", reqAmountValue);
        requestParams.put("mEnrollmentID", enrollmentId);
        requestParams.put("mPolicySeqID", policySeqId);
        requestParams.put("mPolicyNo", policyNo);
        requestParams.put("mPolicyHolderName", policyHolderName);
        requestParams.put("mGroupName", groupName);
        requestParams.put("mEmailID", emailId);
        if (phone == null) {
            phone = "";
        }
        requestParams.put("mPhone", phone);
        // OPD sends the date strings; other types send admissionDateTime and dischargeDateTime as
        // built by validateInputs.
        if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")) {
            requestParams.put("mAdmissionDate", admissionDate);
            requestParams.put("mDischargeDate", dischargeDate);
        } else {
            requestParams.put("mAdmissionDate", admissionDateTime);
            requestParams.put("mDischargeDate", dischargeDateTime);
        }
        requestParams.put("mHospAddress", hospitalAddress);
        requestParams.put("mBankHolderName", accountHolderValue);
        requestParams.put("mIfscCode", ifscValue);
        requestParams.put("mBankName", bankNameValue);
        requestParams.put("mBranchMicrCode", branchMicrValue);
        requestParams.put("mAccountNumber", accountNumberValue);
        requestParams.put("mBranchAddress", branchAddressValue);
        requestParams.put("mAilmentDesc", ailmentValue);
        requestParams.put("documentLisType", "");
        requestParams.put("mRemarks", remarkValue);
        requestParams.put("mPhyname", physicianNameValue);
        requestParams.put("mPhyPhone", physicianPhoneValue);
        requestParams.put("mAccountType", bankAccountType);
        requestParams.put("FileExt", fileExt);
        // claimSubType IPD is added only when ReimburseActivity's static tag equals IPD.
        if (ReimburseActivity.reimburseTag.equalsIgnoreCase("IPD")) {
            requestParams.put("claimSubType", "IPD");
        }
        requestParams.put("mClaimentName", claimantName);
        if (benifitYN.equals("Y")) {
            requestParams.put("mreq_currency_typ", "INR");
            requestParams.put("v_code", vCode);
            requestParams.put("benefitTypeId", "EB");
            requestParams.put("expenseDescription", benefitName);
            requestParams.put("dateOfService", dateOfService);
        }
        if (SERVER_NAME.equalsIgnoreCase("Selffund-Oracle")) {
            URL = "https://portal-a.example:9443/mobilerest/PortalServices/saveClaimSubmissionDetails";
        } else if (SERVER_NAME.equalsIgnoreCase("Selffund-Postgre")) {
            URL = "https://portal-b.example:8443/rest/mobile/savereimbursementclaim";
        } else {
            URL = "https://portal-c.example/mobilerest/PortalServices/saveClaimSubmissionDetails";
        }
        // executeOnExecutor with the thread pool lets the upload run without waiting behind
        // ClaimRequestTasks on the serial executor.
        new ClaimDocumentsUploadTask(activity, URL, requestParams, documents, categoryArray, docTypeArray, amountArray, Boolean.TRUE, "ClaimSubmission").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    /**
     * Builds one document row from the current pick, checks the 25000 KB total, the type, amount
     * and file path in that order, then appends the row and its size and redraws through
     * setupUploadDocs. Any failed check returns with a message and adds nothing.
     */
    public final void addDocument() {

        UploadDocData uploadDocData = new UploadDocData();
        double fileSizeInKB = 0.0;
        try {
            docTypeValue = uploadDocField.getText().toString();
            try {
                // File.length is divided by 1024 as a long before becoming a double, so a 1,500
                // byte file counts as 1 KB; a missing file has length 0.
                fileSizeInKB = new File(filePath).length() / 1024L;
            } catch (Exception e) {
                e.printStackTrace();
                fileSizeInKB = 0.0;
            }
            fileSize = String.valueOf(fileSizeInKB);
            fileExt = fileExtension;
            docAmount = reqAmountField.getText().toString();
            if (isPrescriptionUpload) {
                docAmount = "0";
            } else {
                docAmount = "0";
            }
            uploadFilePath = filePath;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Existing sizes are rounded to two decimals and summed with the new one. For example
        // 1200.456 and 300.2 round to 1200.46 and 300.2, and adding a 24000 KB file gives
        // 25500.66, which exceeds 25000 and stops with the alert.
        if (docSizes.size() == 0) {
            totalSize = 0.0;
            totalSize = 0.0 + fileSizeInKB;
        } else {
            double sum = 0.0;
            for (int i = 0; i < docSizes.size(); i++) {
                sum += Math.round(Double.parseDouble(String.valueOf(docSizes.get(i))) * 100.0) / 100.0;
            }
            totalSize = sum + fileSizeInKB;
        }
        // sizes are kept in KB, so the limit is roughly 25 MB
        if (totalSize > 25000.0) {
            EcardHelper.showOkDialog(activity, "Alert", "Total size of the documents should not exceed 25MB");
            return;
        }
        // A preset docTypeId, such as the Others id for prescriptions, is used directly; otherwise
        // only a non-empty file name text is required and the row's docTypeId stays unset.
        if (docTypeId != null && !docTypeId.equalsIgnoreCase("")) {
            uploadDocData.docTypeId = docTypeId;
        } else if (docTypeValue == null || docTypeValue.equalsIgnoreCase("")) {
            Toast.makeText(context, "Select Document Type", Toast.LENGTH_SHORT).show();
            return;
        }

        if (docAmount == null || docAmount.equalsIgnoreCase("")) {
            Toast.makeText(context, "Enter the Amount", Toast.LENGTH_SHORT).show();
            return;
        }
        uploadDocData.amount = docAmount;
        // Category fields are filled for every claim type except OPD, whose claim type spinner has
        // no category codes.
        if (claimType == null || claimType.equalsIgnoreCase("") || !claimType.equalsIgnoreCase("OPD")) {
            uploadDocData.categoryCode = docCategoryCode;
            uploadDocData.category = docCategory;
        }

        if (uploadFilePath == null || uploadFilePath.equalsIgnoreCase("")) {
            Toast.makeText(context, "Select Any file", Toast.LENGTH_SHORT).show();
            return;
        }
        uploadDocData.fileSize = fileSize;
        uploadDocData.subCategory = docSubCategory;
        uploadDocData.fileName = docTypeValue;
        uploadDocData.filePath = uploadFilePath;
        uploadDocData.filePaths = filePaths;
        uploadDocs.add(uploadDocData);

        // totalSize is recomputed from docSizes after the append, using the same two-decimal
        // rounding as the cap check.
        if (uploadDocs != null && uploadDocs.size() != 0) {
            double t = 0.0;
            docSizes.add(fileSizeInKB);
            if (docSizes != null && docSizes.size() != 0) {
                for (int i = 0; i < docSizes.size(); i++) {
                    double x = Double.parseDouble(String.valueOf(docSizes.get(i)));
                    double y = Math.round(x * 100.0) / 100.0;
                    t = y + t;
                }
                totalSize = t;
            }
            setupUploadDocs(uploadDocs);
        }
    }

    /**
     * Returns true after showing a toast when a check fails and false when everything passes, so
     * callers stop on true. It also rewrites admissionDate, admissionTime, dischargeDate, the
     * date-time strings, requestedAmount, ailment and physician values from the fields, which
     * later submission code reads.
     */
    public final boolean validateInputs() {
        try {
            admissionDate = admissionDateText.getText().toString();
            admissionDate = CoverageDashboardHelper.displayToDashDate(admissionDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            admissionTime = admissionTimeText.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            dischargeDate = dischargeDateText.getText().toString();
            dischargeDate = CoverageDashboardHelper.displayToDashDate(dischargeDate);
            System.out.println("exxxddd " + dischargeDate);
        } catch (Exception e) {
            System.out.println("eeeeexp " + e.getMessage());
            e.printStackTrace();
        }

        // Admission date is required unless validation is relaxed.
        if ((admissionDate == null || admissionDate.equalsIgnoreCase("")) && !relaxedValidation) {
            Toast.makeText(context, "Please Select Expected date of admission", Toast.LENGTH_SHORT).show();
            return true;
        }

        try {
            // The shown time is turned back into HH:mm:ss, so 02:05 PM becomes 14:05:00; an empty
            // text stays empty because reformatDate returns unparseable input unchanged.
            admissionTime = reformatDate(admissionTime, "hh:mm a", "HH:mm:ss");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Admission time is required only for OPD and IndividualOPLogin outside the intimation
        // flow, and not under relaxed validation.
        if (fromScreen == null || fromScreen.equalsIgnoreCase("") || !fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            if (admissionTime == null || admissionTime.equalsIgnoreCase("")) {
                if (!relaxedValidation) {
                    if (claimType.equalsIgnoreCase("IndividualOPLogin") || claimType.equalsIgnoreCase("OPD")) {
                        Toast.makeText(context, "Please Select Expected time of admission", Toast.LENGTH_SHORT).show();

                        return true;
                    }
                }
            }
        }
        // Discharge date is required only for OPD and IndividualOPLogin, in either flow, unless
        // validation is relaxed.
        if ((dischargeDate == null || dischargeDate.equalsIgnoreCase("")) && !relaxedValidation) {
            if (claimType.equalsIgnoreCase("IndividualOPLogin") || claimType.equalsIgnoreCase("OPD")) {
                Toast.makeText(context, "Please Select Expected date of discharge", Toast.LENGTH_SHORT).show();

                return true;
            }
        }
        // Outside the intimation flow admissionDate becomes the date plus HH:mm:ss time,
        // admissionDateTime the date plus the shown time text; re-reading from the fields at the
        // top keeps repeated calls from appending twice.
        if (fromScreen == null || fromScreen.equalsIgnoreCase("") || !fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            admissionDateTime = admissionDate + " " + admissionTimeText.getText().toString().trim();
            admissionDate = admissionDate + " " + admissionTime;
            dischargeDateTime = dischargeDate;
        }
        if (admissionDate != null && !admissionDate.equalsIgnoreCase("")
                && dischargeDate != null && !dischargeDate.equalsIgnoreCase("")
                && !dischargeDate.equalsIgnoreCase(" ")) {

            // 24 hour check
            boolean moreDate = false;
            try {
                // isMoreThan24Hours can throw on text it cannot parse; the catch leaves moreDate
                // false.
                moreDate = isMoreThan24Hours(admissionDate, dischargeDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String startDate = admissionDate;
            String endDate = dischargeDate;
            boolean compare = false;
            try {
                SimpleDateFormat formatter;
                // OP types outside the intimation flow compare with date and time, others by date
                // alone; DateFormat.parse(String) ignores trailing text, so a date-only pattern
                // still reads an admission string with a time appended.
                if (fromScreen == null || fromScreen.equalsIgnoreCase("") || !fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                    if (claimType.equalsIgnoreCase("IndividualOPLogin") || claimType.equalsIgnoreCase("OPD")) {
                        formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    } else {
                        formatter = new SimpleDateFormat("dd-MM-yyyy");
                    }
                } else {
                    formatter = new SimpleDateFormat("dd-MM-yyyy");
                }
                Date date1 = formatter.parse(startDate);
                Date date2 = new SimpleDateFormat("dd-MM-yyyy").parse(endDate);
                compare = date2.after(date1);
            } catch (Exception exception) {
            }
            // For OP types with admission at 10:00:00 on day D and discharge on day D+1, discharge
            // is after admission but only 14 hours later; OPD passes, IndividualOPLogin gets the
            // 24-hour toast unless relaxed.
            if (compare) {
                if ((fromScreen == null || fromScreen.equalsIgnoreCase("") || !fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) && !moreDate) {
                    if ((claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")) || relaxedValidation) {
                        // OPD claims and relaxed validation skip the 24 hour rule
                    } else {
                        Toast.makeText(context, "Expected time of discharge should be after 24 hours atleast", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
            } else {
                // When discharge is not after admission, the check stops unless both strings are
                // equal or validation is relaxed.
                if ((admissionDate == null || admissionDate.equalsIgnoreCase("") || dischargeDate == null || dischargeDate.equalsIgnoreCase("") || !admissionDate.equalsIgnoreCase(dischargeDate)) && !relaxedValidation) {
                    Toast.makeText(context, "Date of Discharge should be after the Admission Date", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
        }
        try {
            physicianPhoneValue = physicianPhoneField.getText().toString();
            physicianNameValue = physicianNameField.getText().toString();
            requestedAmount = newReqAmountField.getText().toString();
            ailmentValue = ailmentNameField.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The requested amount field is required in the claim flow, not in the intimation flow.
        if ((fromScreen == null || fromScreen.equalsIgnoreCase("") || !fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment"))) {
            if (requestedAmount == null || requestedAmount.equalsIgnoreCase("")) {
                Toast.makeText(context, "Please fill the Required amount", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        if ((ailmentValue == null || ailmentValue.equalsIgnoreCase("")) && !relaxedValidation) {
            Toast.makeText(context, "Please fill the Ailment Name", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Parses both ends and returns true once the end is at least one full day after the start, for
     * example 86,400,000 ms or more; an unparseable value leaves a date null and the subtraction
     * throws to the caller.
     */
    public final boolean isMoreThan24Hours(String encounterStartDateStr, String encounterEndDateStr) {
        SimpleDateFormat simpleDateFormat;
        Date encounterStartDate = null, encounterEndDate = null;
        // The admission is parsed with date-time for the OP claim types outside the intimation
        // flow, date only everywhere else. The discharge has no time part, so it is parsed by date.
        if (fromScreen == null || fromScreen.equalsIgnoreCase("") || !fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {

            if (claimType.equalsIgnoreCase("IndividualOPLogin") || claimType.equalsIgnoreCase("OPD")) {
                simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            } else {
                simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            }
        } else {
            simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        }
        try {
            encounterStartDate = simpleDateFormat.parse(encounterStartDateStr);
            encounterEndDate = new SimpleDateFormat("dd-MM-yyyy").parse(encounterEndDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long difference_In_Time = encounterEndDate.getTime() - encounterStartDate.getTime();
        long second = (difference_In_Time / 1000) % 60;
        long minute = (difference_In_Time / (1000 * 60)) % 60;
        long hour = (difference_In_Time / (1000 * 60 * 60)) % 24;
        long day = (difference_In_Time / (1000 * 60 * 60 * 24));
        return hour >= 24 || day >= 1;
    }

    /**
     * Lists every hospital with its position as dataPosition so a pick maps straight back into
     * hospitalResults; with no results nothing opens.
     */
    public final void showHospitalPicker() {

        if (hospitalResults != null && hospitalResults.size() > 0) {
            ArrayList<SpinnerData> spArrayList = new ArrayList<SpinnerData>();

            for (int i = 0; i < hospitalResults.size(); i++) {

                HospitalResult item = hospitalResults.get(i);
                SpinnerData spinnerData = new SpinnerData(item.getStrHosName(), item.getStrAddress1(), item.getPpnyn(), i);
                spArrayList.add(spinnerData);
            }

            SpinnerDialog spinnerDialog = new SpinnerDialog(activity, spArrayList,
                    getString(R.string.HospitalSearchCountryInitText),
                    getString(R.string.NegativeLabel));
            hospitalDialog = spinnerDialog;
            spinnerDialog.listener = new SpinnerListener() {
                @Override
                public void onItemSelected(SpinnerData item) {
                    String selectedState = "";
                    // A pick fills hospital name, ids, coordinates, phone, mail and address, and
                    // turns the section green only when both city and state ids are non-empty.
                    HospitalResult result = hospitalResults.get(item.dataPosition);
                    if (result != null) {
                        hospitalNameText.setText(result.getStrHosName());
                        String selectedCity = "";
                        try {
                            stateLayout.setVisibility(View.VISIBLE);
                            cityLayout.setVisibility(View.VISIBLE);
                            selectedState = result.getStateName();
                            selectedCity = result.getStrCityName();
                            hospitalName = result.getStrHosName();
                            latitude = result.getStrLattitude();
                            longitude = result.getStrLongitude();
                            hospitalPhone = result.getStrPhNo();
                            hospitalMail = result.getHospMailId();
                            cityId = result.getStrCityTypeId(); // city type id kept inside city id
                            stateId = result.getStrStateTypeId();
                            hospitalAddress = result.getStrAddress1();
                            if (cityId != null && stateId != null && !cityId.equalsIgnoreCase("") && !stateId.equalsIgnoreCase("")) {
                                hospitalFilledIcon.setVisibility(View.VISIBLE);
                                hospitalHeader.setTextColor(getResources().getColor(R.color.seleted_text_green));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        stateText.setText(selectedState);
                        cityText.setText(selectedCity);
                    }
                }
            };
            spinnerDialog.show();
        }
    }

    /**
     * OPD offers Prescription, Bills and Lab Reports, plus Receipt and Declaration Form in the
     * benefit layout; other types offer MainClaim, Pre and Post Hospitalization. Index 0 is blank
     * in both lists.
     */
    public final void setupClaimTypeSpinner() {
        docTypeItems = new ArrayList<>();
        if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")) {
            claimLayout.setVisibility(View.GONE);
            reqAmountLayout.setVisibility(View.GONE);
            docTypeItems.add("");
            docTypeItems.add("Prescription");
            docTypeItems.add("Bills");
            docTypeItems.add("Lab Reports");
            if (benifitYN.equals("Y")) {
                docTypeItems.add("Receipt");
                docTypeItems.add("Declaration Form");
            }
        } else {
            claimLayout.setVisibility(View.GONE);
            reqAmountLayout.setVisibility(View.GONE);
            docTypeItems.add("");
            docTypeItems.add("MainClaim");
            docTypeItems.add("Pre Hospitalization");
            docTypeItems.add("Post Hospitalization");
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                context,
                R.layout.spinner_text_lay_two,
                R.id.txt_gender_idd,
                docTypeItems
        );
        claimTypeSpinner.setAdapter(dataAdapter);
        claimTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    String selectedClaimType = "";
                    try {
                        selectedClaimType = parent.getSelectedItem().toString().trim();
                        docCategory = selectedClaimType;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Category codes are set only for the three hospitalization items: Pre
                    // Hospitalization gives MCLM, Post Hospitalization PHOS and MainClaim CLMP;
                    // any other item, including every OPD item, clears category and code.
                    if (selectedClaimType != null && selectedClaimType.equalsIgnoreCase("Pre Hospitalization")) {
                        docCategoryCode = "MCLM";
                    } else if (selectedClaimType != null && selectedClaimType.equalsIgnoreCase("Post Hospitalization")) {
                        docCategoryCode = "PHOS";
                    } else if (selectedClaimType != null && selectedClaimType.equalsIgnoreCase("MainClaim")) {
                        docCategoryCode = "CLMP";
                    } else {
                        docCategory = "";
                        docCategoryCode = "";
                    }
                }
                if (position == 0) {
                    docCategory = "";
                    docCategoryCode = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fills the document type spinner with a blank entry plus each document name, remembers the id
     * of the entry named Others, rebuilds the claim type spinner, and then requests submit-claim
     * defaults whatever the status.
     */
    public static void parseDocumentList(NewCashLessSubmission context, String data) {
        DocumentResponse documentResponse = new Gson().fromJson(data, new SubmissionDocumentTypeToken(context).getType());
        if (documentResponse.getStatus() != null && documentResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
            ArrayList<DocumentList> documentLists = documentResponse.getResult();
            if (documentLists != null && documentLists.size() != 0) {
                ArrayList<String> docTypeItems = CommonUtils.newStringList("");
                for (int i = 0; i < documentLists.size(); i++) {
                    docTypeItems.add(documentLists.get(i).getDocumentName());
                    if (documentLists.get(i).getDocumentName().equalsIgnoreCase("Others")) {
                        context.othersDocTypeId = documentLists.get(i).getDocumentTypeID();
                    }
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                        context.context,
                        R.layout.spinner_text_lay_two,
                        R.id.txt_gender_idd,
                        docTypeItems
                );
                context.docTypeSpinner.setAdapter(dataAdapter);
                context.docTypeSpinner.setOnItemSelectedListener(new SubmissionDocumentSelectListener(context, documentLists));
                context.setupClaimTypeSpinner();
            }
        }
        context.submitClaims(context.memberSeqId);
    }

    /**
     * On SUCCESS with at least one entry, the first entry supplies inward number, contact fields,
     * policy number, policy seq id, enrollment number and group name for submitClaimRequest;
     * otherwise those fields keep their values.
     */
    public static void parseSubmitClaimResponse(NewCashLessSubmission context, String data) {
        SubmitClaimResponse claimResponse = new Gson().fromJson(data, new SubmissionClaimTypeToken(context).getType());
        if (claimResponse.getStatus() != null && claimResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
            context.submitClaimList = new ArrayList<>();
            context.submitClaimList = claimResponse.getResult();
            if (context.submitClaimList != null && context.submitClaimList.size() != 0) {
                context.inwardSeqId = context.submitClaimList.get(0).getInwardNbr();
                context.policyHolderName = context.submitClaimList.get(0).getPolicyHolderName();
                context.emailId = context.submitClaimList.get(0).getEmailID();
                context.phone = context.submitClaimList.get(0).getPhone();
                context.policyNo = context.submitClaimList.get(0).getPolicyNo();
                context.policySeqId = context.submitClaimList.get(0).getPolicySeqID();
                context.enrollmentId = context.submitClaimList.get(0).getEnrollmentNbr();
                context.groupName = context.submitClaimList.get(0).getGroupName();
            }
        }
    }

    /**
     * Rebuilds the document list adapter with this activity as its ClaimsAdapter, switches the
     * final buttons and upload tick by item count, then reloads the claim type spinner, document
     * list and submit defaults and clears the inputs. Clearing filePath means the next addDocument
     * needs a fresh pick.
     */
    public final void setupUploadDocs(ArrayList<UploadDocData> uploadDocList) {
        try {
            if (!claimType.equalsIgnoreCase("OPD") || !claimType.equalsIgnoreCase("IndividualOPLogin")) {
                reqAmountLayout.setVisibility(View.GONE);
                selectDocTypeLayout.setVisibility(View.VISIBLE);
                uploadDocInputLayout.setHint("Upload Document *");
                docTypeId = "";
                docAmount = "";
            }

            uploadDocAdapter = new UploadDocAdapter(activity, context, uploadDocList, isPrescriptionUpload, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            docRecycler.setLayoutManager(linearLayoutManager);
            docRecycler.setItemAnimator(new DefaultItemAnimator());
            docRecycler.setAdapter(uploadDocAdapter);
            uploadDocAdapter.notifyDataSetChanged();
            // Once any row exists, the prescription-first mode ends; the reset button beside final
            // submit shows only outside the benefit layout.
            if (uploadDocAdapter != null && uploadDocAdapter.getItemCount() > 0) {
                isPrescriptionUpload = false;
                finalSubmitButton.setVisibility(View.VISIBLE);
                if (benifitYN.equals("Y")) {
                    finalSubmitDisableButton.setVisibility(View.GONE);
                } else {
                    finalSubmitDisableButton.setVisibility(View.VISIBLE);
                }
                uploadHeader.setTextColor(getResources().getColor(R.color.seleted_text_green));
                uploadFilledIcon.setVisibility(View.VISIBLE);
            } else {
                uploadHeader.setTextColor(getResources().getColor(R.color.black));
                finalSubmitButton.setVisibility(View.GONE);
                finalSubmitDisableButton.setVisibility(View.GONE);
                uploadFilledIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupClaimTypeSpinner();
        loadDocumentList();
        submitClaims(memberSeqId);
        uploadDocField.setText("");
        reqAmountField.setText("");
        filePath = "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1001 produces the denial toast; other request codes pass through
        // without a message.
        if (requestCode == 1001 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(activity, "Permission denied.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // cameraUri survives recreation, so a capture returning to a recreated activity can still
        // be read from the uri given to the camera.
        savedInstanceState.putParcelable("picUri", cameraUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraUri = savedInstanceState.getParcelable("picUri");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            etaLayout.setVisibility(View.VISIBLE);
            if (sendIntimationMail) {
                admissionTimeLabel.setText("Time of Admission *");
                dischargeDateLabel.setText("Date of Discharge *");
            }
            accLayout.setVisibility(View.VISIBLE);
            newReqAmountLayout.setVisibility(View.GONE);
            hpSubmitButton.setText("SUBMIT");
            reqAmountLayout.setVisibility(View.GONE);
            uploadLayout.setVisibility(View.GONE);
            titleText.setText("Cashless");

            finalSubmitButton.setVisibility(View.GONE);
            finalSubmitDisableButton.setVisibility(View.GONE);
            cashlessHosLayout.setVisibility(View.VISIBLE);
            reimburseHosLayout.setVisibility(View.GONE);
        } else {
            cashlessHosLayout.setVisibility(View.GONE);
            reimburseHosLayout.setVisibility(View.VISIBLE);
            if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")) {
                accLayout.setVisibility(View.VISIBLE);
            } else {
                if (!claimType.equalsIgnoreCase("IndividualOPLogin")) {
                    admissionTimeLabel.setText("Time of Admission ");
                    dischargeDateLabel.setText("Date of Discharge ");
                }
                accLayout.setVisibility(View.VISIBLE);
            }
            newReqAmountLayout.setVisibility(View.VISIBLE);
            if (isPrescriptionUpload) {
                reqAmountLayout.setVisibility(View.GONE);
            } else {
                reqAmountLayout.setVisibility(View.GONE);
            }
            hpSubmitButton.setText("NEXT");
            uploadLayout.setVisibility(View.VISIBLE);
            titleText.setText("Claim Submission");
            etaLayout.setVisibility(View.VISIBLE);

            if (patientNameText.getText().toString() != null && !CommonUtils.latoTextEqualsIgnoreCase(patientNameText, "")) {
                patientFilledIcon.setVisibility(View.VISIBLE);
                CommonUtils.setSubmissionTextColor(this, R.color.seleted_text_green, patientHeader);
            }
            if (patientNameText.getText().toString() != null && !CommonUtils.latoTextEqualsIgnoreCase(patientNameText, "")) {
                patientFilledIcon.setVisibility(View.VISIBLE);
                CommonUtils.setSubmissionTextColor(this, R.color.seleted_text_green, patientHeader);
            }
            if (patientNameText.getText().toString() != null && !CommonUtils.latoTextEqualsIgnoreCase(patientNameText, "")) {
                patientFilledIcon.setVisibility(View.VISIBLE);
                CommonUtils.setSubmissionTextColor(this, R.color.seleted_text_green, patientHeader);
            }
            if (patientNameText.getText().toString() != null && !CommonUtils.latoTextEqualsIgnoreCase(patientNameText, "")) {
                patientFilledIcon.setVisibility(View.VISIBLE);
                CommonUtils.setSubmissionTextColor(this, R.color.seleted_text_green, patientHeader);
            }
            if (uploadDocAdapter != null && uploadDocAdapter.getItemCount() > 0) {
                finalSubmitButton.setVisibility(View.VISIBLE);
                if (benifitYN.equals("Y")) {
                    finalSubmitDisableButton.setVisibility(View.GONE);
                } else {
                    finalSubmitDisableButton.setVisibility(View.VISIBLE);
                }
            } else {
                finalSubmitButton.setVisibility(View.GONE);
                finalSubmitDisableButton.setVisibility(View.GONE);
            }
            if (submitStatus != null && !submitStatus.isEmpty()) {
                if (submitStatus.equalsIgnoreCase("N")) {
                    finalSubmitDisableButton.setVisibility(View.VISIBLE);
                    finalSubmitButton.setVisibility(View.VISIBLE);
                    uploadLayout.setVisibility(View.GONE);
                } else {
                    uploadLayout.setVisibility(View.VISIBLE);
                }
            } else {
                uploadLayout.setVisibility(View.VISIBLE);
            }
        }

        // Relaxed validation drops the asterisks from the date, time and ailment labels.
        if (relaxedValidation) {
            admissionTimeLabel.setText("Time of Admission ");
            dischargeDateLabel.setText("Date of Discharge ");
            admissionDateLabel.setText("Date of Admission ");
            ailmentInputLayout.setHint("Ailment Name ");
        }
        // Below API 33 the storage read permission is requested on each resume until granted,
        // using request code 123.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    bank_permission_request_code
            );
        }

    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    /**
     * Opens or closes the hospital section after a patient is chosen, collapsing the other
     * sections first.
     */
    public final void toggleHospitalDetails() {
        String patientName;
        try {
            patientName = patientNameText.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
            patientName = "";
        }
        if (memberSeqId != null && !memberSeqId.equalsIgnoreCase("") && patientName != null && !patientName.equalsIgnoreCase("")) {
            patientExpanded = false;
            hospitalizationExpanded = false;
            accountExpanded = false;
            uploadExpanded = false;

            patientDetailsLayout.setVisibility(View.GONE);
            hospitalizationLayout.setVisibility(View.GONE);
            accountDetailsLayout.setVisibility(View.GONE);
            uploadDocumentLayout.setVisibility(View.GONE);

            if (hospitalExpanded) {
                hospitalExpanded = false;
                hospitalDetailsLayout.setVisibility(View.GONE);
            } else {
                hospitalExpanded = true;
                hospitalDetailsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(context, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Outside the intimation flow it first copies the reimbursement hospital, state and city field
     * text into hospitalName, stateId and cityId. With a patient and a hospital, or relaxed
     * validation, it toggles the hospitalization section and marks the hospital section filled.
     */
    public final void validateHospitalSection() {
        String patientName = "";
        try {
            patientName = patientNameText.getText().toString();
            if (fromScreen == null || fromScreen.equalsIgnoreCase("") || !fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                hospitalName = hospitalField.getText().toString();
                stateId = stateField.getText().toString();
                cityId = cityField.getText().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (memberSeqId != null && !memberSeqId.equalsIgnoreCase("") && patientName != null && !patientName.equalsIgnoreCase("")) {
            if ((hospitalName != null && !hospitalName.equalsIgnoreCase("")) || relaxedValidation) {
                patientExpanded = false;
                hospitalExpanded = false;
                accountExpanded = false;
                uploadExpanded = false;

                patientDetailsLayout.setVisibility(View.GONE);
                hospitalDetailsLayout.setVisibility(View.GONE);
                accountDetailsLayout.setVisibility(View.GONE);
                uploadDocumentLayout.setVisibility(View.GONE);

                if (hospitalizationExpanded) {
                    hospitalizationExpanded = false;
                    hospitalizationLayout.setVisibility(View.GONE);
                } else {
                    hospitalizationExpanded = true;
                    hospitalizationLayout.setVisibility(View.VISIBLE);
                }
                CommonUtils.setSubmissionTextColor(this, R.color.master_green, hospitalHeader);
                hospitalFilledIcon.setVisibility(View.VISIBLE);
            } else {
                CommonUtils.setSubmissionTextColor(this, R.color.black, hospitalHeader);
                hospitalFilledIcon.setVisibility(View.GONE);
                Toast.makeText(context, "Fill the Hospital details", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles the upload section after a patient is chosen, collapsing the patient, hospital,
     * hospitalization and bank sections.
     */
    public final void toggleHospitalizationDetails() {
        String patientName;
        try {
            patientName = patientNameText.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
            patientName = "";
        }
        if (memberSeqId != null && !memberSeqId.equalsIgnoreCase("") && patientName != null && !patientName.equalsIgnoreCase("")) {
            patientDetailsLayout.setVisibility(View.GONE);
            hospitalDetailsLayout.setVisibility(View.GONE);
            hospitalizationLayout.setVisibility(View.GONE);
            accountDetailsLayout.setVisibility(View.GONE);

            if (uploadExpanded) {
                uploadExpanded = false;
                uploadDocumentLayout.setVisibility(View.GONE);
            } else {
                uploadExpanded = true;
                uploadDocumentLayout.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(context, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Reads status and StatusMessage, either missing key throwing JSONException to the caller. A
     * non-success status shows it in the result dialog; success stores intimationid and either
     * posts the mail JSON when the mail flag is set or shows an updated or submitted message.
     */
    public static void handleIntimationResponse(NewCashLessSubmission context, String response, String action) throws JSONException {
        JSONObject reader = new JSONObject(response);
        String status = reader.getString("status");
        String statusMessage = reader.getString("StatusMessage");
        if (status == null || status.equalsIgnoreCase("") || !status.equalsIgnoreCase("SUCCESS")) {
            context.showResultDialog(context.activity, status, statusMessage, action);
        } else {
            context.intimationId = reader.getString("intimationid");
            if (context.sendIntimationMail) {
                try {
                    context.physicianNameValue = context.physicianNameField.getText().toString();
                    context.physicianPhoneValue = context.physicianPhoneField.getText().toString();
                    String[] arr = context.memberSpinner.getSelectedItem().toString().split("/");
                    JSONObject obj = new JSONObject();
                    obj.put("enrollment_id", context.patientNameText.getText().toString());
                    obj.put("date_of_admission", context.admissionDate);
                    obj.put("hospital_name", context.hospitalName);
                    obj.put("patient_name", arr[0]);
                    obj.put("patient_relation", context.patientRelation);
                    // Patient phone and email fall back to the mobile and email login values when
                    // the stored values are empty strings.
                    if (!context.patientPhone.equals("")) {
                        obj.put("patient_phone", context.patientPhone);
                    } else {
                        obj.put("patient_phone", EcardHelper.getLoginValue(context, "login", "mobile"));
                    }
                    if (!context.patientEmail.equals("")) {
                        obj.put("patient_email", context.patientEmail);
                    } else {
                        obj.put("patient_email", EcardHelper.getLoginValue(context, "login", "email"));
                    }
                    obj.put("hospital_phone", context.hospitalPhone);
                    obj.put("hospital_mail", context.hospitalMail);
                    obj.put("hospital_address", context.hospitalAddressDetail);
                    // Coordinates are joined as latitude,longitude from the picked hospital
                    // record.
                    obj.put("lat_long", context.latitude + "," + context.longitude);
                    obj.put("intimation_id", context.intimationId);
                    obj.put("city", context.cityName);
                    obj.put("state", context.stateName);
                    obj.put("date_of_discharge", context.dischargeDate);
                    obj.put("ailment_name", context.ailmentValue);
                    obj.put("physician_name", context.physicianNameValue);
                    obj.put("physician_number", context.physicianPhoneValue);
                    context.submitIntimationMail(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (context.editValue != null && !context.editValue.equalsIgnoreCase("") && context.editValue.equalsIgnoreCase("EditIntimation")) {
                    context.showResultDialog(context.activity, status, "Intimation updated successfully", action);
                } else {
                    context.showResultDialog(context.activity, status, "Intimation submitted successfully", action);
                }
            }
        }
    }

    /**
     * No status key leaves the screen unchanged; an empty or non-SUCCESS status shows the cheque
     * upload layout instead of filled bank details.
     */
    public static void parseBankDetails(NewCashLessSubmission context, String data) {
        JSONObject bankDetails;
        try {
            bankDetails = new JSONObject(data);
            if (!bankDetails.has("status")) {
                return;
            }
            String status = bankDetails.getString("status");
            if (status == null || status.equalsIgnoreCase("")) {
                context.bankChequeLayout.setVisibility(View.VISIBLE);
                return;
            }
            if (!status.equalsIgnoreCase("SUCCESS")) {
                context.bankChequeLayout.setVisibility(View.VISIBLE);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // On success the result object fills the bank fields, copies the account number into both
        // number fields, and hides the cheque layout; a missing key throws, is caught, and leaves
        // the fields filled up to that key.
        try {
            if (bankDetails.has("result")) {
                JSONObject resultObject = bankDetails.getJSONObject("result");
                context.bankAccountHolder = resultObject.getString("accountHolderName");
                context.bankAccountNumber = resultObject.getString("accountNumber");
                context.bankAccountType = resultObject.getString("accountType");
                context.bankIfsc = resultObject.getString("ifscCode");
                String bankName = resultObject.getString("bankName");
                String branchLocation = resultObject.getString("branchLocation");
                String mobileNo = resultObject.getString("mobileNumber");
                String emailId = resultObject.getString("emailId");
                context.accountHolderName.setText(context.bankAccountHolder);
                context.ifscCodeField.setText(context.bankIfsc);
                context.bankNameField.setText(bankName);
                context.accountNumberField.setText(context.bankAccountNumber);
                context.reAccountNumberField.setText(context.bankAccountNumber);
                // SB, CA and BA map to their labels, compared ignoring case; any other code is
                // shown as received.
                if (context.bankAccountType.equalsIgnoreCase("SB")) {
                    context.accountTypeField.setText("Saving Account");
                } else if (context.bankAccountType.equalsIgnoreCase("CA")) {
                    context.accountTypeField.setText("Current Account");
                } else if (context.bankAccountType.equalsIgnoreCase("BA")) {
                    context.accountTypeField.setText("Business Account");
                } else {
                    context.accountTypeField.setText(context.bankAccountType);
                }
                context.branchAddressField.setText(branchLocation);
                context.mobileNoField.setText(mobileNo);
                context.emailField.setText(emailId);
                context.bankChequeLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** True while the holder name, both account numbers and the IFSC code match the saved bank details, ignoring case. */
    public boolean bankDetailsUnchanged() {
        // If bank details never loaded, the saved values are empty strings, so this is true only
        // while all four fields are empty.
        return accountHolderName.getText().toString().equalsIgnoreCase(bankAccountHolder)
                && accountNumberField.getText().toString().equalsIgnoreCase(bankAccountNumber)
                && reAccountNumberField.getText().toString().equalsIgnoreCase(bankAccountNumber)
                && ifscCodeField.getText().toString().equalsIgnoreCase(bankIfsc);
    }

    /**
     * Non-cancellable result dialog whose OK ends the in-flight submission state; on SUCCESS it
     * clears the hospitalization inputs, and with action CashlessSubmit it opens CashLessActivity
     * and finishes this screen.
     */
    public void showResultDialog(Activity activity, String mStatus, String mStatusMsg, String mAction) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialogCustom).create();
        alertDialog.setMessage(mStatusMsg);
        String status = mStatus;
        String action = mAction;
        alertDialog.setTitle(status);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                submitting = false;
                hpSubmitButton.setEnabled(true);
                if (status != null && !status.equalsIgnoreCase("") && status.equalsIgnoreCase("SUCCESS")) {
                    admissionDateText.setText("");
                    dischargeDateText.setText("");
                    physicianPhoneField.setText("");
                    physicianNameField.setText("");
                    ailmentNameField.setText("");
                    if (action != null && !action.equalsIgnoreCase("") && action.equalsIgnoreCase("CashlessSubmit")) {
                        Intent intent = new Intent(activity, CashLessActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        alertDialog.show();
        // getButton returns null until the dialog is shown, so the button colour is set after
        // show.
        CommonUtils.setButtonTextColor(activity, R.color.green_600, alertDialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

}
