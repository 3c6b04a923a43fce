/*
 * Runs a claim screen in two modes chosen by the FROM extra: a cashless intimation (hospital and
 * physician details, then a mail post) and a reimbursement claim (patient, document uploads, bank
 * details, then a multipart submit). Loading is a chain of ServerRequestTask calls, each started
 * from the previous handler: claim summary, hospital search, document types, then submitted
 * claims, whose first row supplies the inward and policy values later sent by submitClaim. Each
 * task's requestType string selects a static handle method that parses the response with Gson or
 * org.json and writes back into the activity's public fields. The claimType login value picks the
 * server host for most requests, and every fetch rewrites the shared requestParams and requestUrl
 * fields. Picked files come back through onActivityResult and are queued by the doc_submit click
 * into uploadDocs, with a parallel docSizes list and a 25000 KB total cap checked before each add.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cashless.listeners.CameraClickListener;
import app.cashless.listeners.OpdTempClaimListResponseType;
import app.cashless.listeners.ClaimSelectListener;
import app.cashless.listeners.DocumentResponseType;
import app.cashless.listeners.OpdTempDocumentTypeSelectListener;
import app.cashless.listeners.FilePickerClickListener;
import app.cashless.listeners.OpdTempHospitalListResponseType;
import app.cashless.listeners.OpdTempSubmitClaimResponseType;
import app.cashless.listeners.UploadDocAdapter;
import app.cashless.listeners.ClaimsAdapter;

import app.call.net.ApiClient;
import app.claims.upload.ClaimDocumentsUploadTask;
import app.claims.upload.CoverageDashboardHelper;
import app.claims.upload.EcardHelper;
import app.core.LocationTracker;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.model.FileSelectionModel;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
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

import java.io.File;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts both the cashless intimation form and the reimbursement claim form; onResume shows the
 * hospital layout and buttons for one mode or the other. As a ClaimsAdapter it receives
 * onDocsReady with the current document list, which recomputes the size totals and redraws the
 * list. All state lives in public fields so the static handle methods and the helper listener
 * classes can read and write it.
 */
public class NewCashLessSubmissionOPD_Temp extends TPABaseActivity implements View.OnClickListener, ClaimsAdapter {
    /**
     * Static, so it is shared across instances. onActivityResult reads it for request code 1011 to
     * resolve the picked file's path, and nothing in this class assigns it.
     */
    public static Uri pickedFileUri;

    public Activity activity;
    public Context context;
    public Spinner policySpinner, claimTypeSpinner, docTypeSpinner;
    public Button submitButton, resetButton;
    /**
     * Scratch request state rewritten by every fetch method. Each fetch builds a new HashMap, so a
     * task already running keeps the map it was handed even after the next fetch replaces this
     * field.
     */
    public HashMap<String, String> requestParams;
    /**
     * Also shared scratch: handleClaimList, fetchDocumentList, fetchClaimsData,
     * fetchSubmittedClaims and submitClaim all overwrite it, and sendIntimationMail reuses
     * whatever value it holds unless FROM is the IntimationFragment class name.
     */
    public String requestUrl = "";
    public LinearLayout patientDetailsLayout, uploadDocumentLayout, uploadLayout, uploadDocLayout;
    /**
     * claimType comes from the SelectedClaimType login value. OPD always routes to the selffund
     * host, IndividualOPLogin does so only for the claim summary and hospital search, and other
     * values use the tips host.
     */
    public String policySeqId = "", memberSeqId = "", groupName = "", claimType = "", patientRelation = "";
    /**
     * Accordion flags for the patient and upload sections; the rl_patient and rl_upload clicks
     * keep at most one section open by collapsing the other before toggling their own.
     */
    public boolean isPatientExpanded = false, isUploadExpanded = false;
    public RelativeLayout claimIconLayout, docIconLayout, patientRowLayout, patientIconLayout, uploadRowLayout;
    public EditText ahNameEdit, ifscCodeEdit, bankNameEdit, branchMicrEdit, accountNumberEdit,
            branchAddressEdit, remarkEdit, phyNameEdit, phyPhoneEdit, ailmentEdit, requestedAmountEdit,
            uploadDocEdit;
    public Button hospitalSubmitButton, docSubmitButton, docResetButton;
    public String policyNo = "", hospitalName = "", admissionDate = "", admissionDateOther = "", dischargeDate = "",
            dischargeDateOther = "", physicianName = "", physicianPhone = "", ailmentDesc = "",
            bankHolderName = "", ifscCode = "", branchMicrCode = "", accountNumber = "", branchAddress = "",
            remarks = "", bankName = "", requestedAmt = "", hospAddress = "", uploadDocAmountText = "",
            enrollmentId = "", requestedAmount = "";

    public LinearLayout requestAmountLayout;
    public RecyclerView addedItemsRecycler;
    public Button finalSubmitButton, finalSubmitDisableButton;
    public TextInputLayout uploadDocInputLayout;
    public View claimView;

    /**
     * Stay empty until a GPS fix with both coordinates non-zero; handleIntimationResponse joins
     * them as "lat,long", so with no fix lat_long is sent as ",".
     */
    public String latitude = "", longitude = "";
    public LocationTracker locationHelper;
    public String hospitalPhone = "", hospitalMail = "";
    /**
     * Filled from the intimationid of a successful intimation response and sent back in the HCL
     * mail body.
     */
    public String intimationId = "";

    public CashlessIntimation intimationData;
    public String fromScreen = "", editValue = "", policyGroupSeqId = "";
    public ArrayList<SubmitClaimList> submitClaimList;
    public UploadDocAdapter docAdapter;
    /**
     * Documents queued for the claim, in the order added; submitClaim flattens them into parallel
     * path, type, amount and claim-type-code lists.
     */
    public ArrayList<UploadDocData> uploadDocs;
    /**
     * Running total in KB of the queued document sizes, compared against the 25000 KB cap in the
     * doc_submit click.
     */
    public double totalSizeKb = 0.0;
    public ArrayList<String> claimTypes;
    public String claimTypeName = "", claimTypeCode = "";
    public String docTypeName = "", documentTypeId = "", filePath = "", fileSizeKb = "", fileExt = "",
            docAmount = "", othersDocTypeId = "";
    /**
     * Sizes in KB kept index-aligned with uploadDocs; doc_submit appends to both, and onDocsReady
     * rebuilds this list from each document's fileSize string.
     */
    public ArrayList<Double> docSizes = null;
    public LinearLayout cashlessHospitalLayout, reimburseHospitalLayout, claimLayout, docTypeLayout;
    public String hospitalAddress = "", stateName = "", cityName = "";
    public boolean isHcl = false;
    public String patientPhone = "", patientEmail = "";
    /**
     * True until the adapter first holds a document. For non-OPD claims the first upload is forced
     * to the Others document type with amount "0", with the amount and type rows hidden.
     * refreshDocumentList turns it false, and nothing in this class sets it back to true.
     */
    public boolean isFirstDocUpload = true;
    /**
     * These four lists are filled in parallel by EmployeeBenefitTask, so index i in each describes
     * the same benefit; onCreate clears them before the task starts.
     */
    public ArrayList<String> benefitNames = new ArrayList<>();
    public ArrayList<String> medicalBenefitYNs = new ArrayList<>();
    public ArrayList<String> benefitIds = new ArrayList<>();
    public ArrayList<String> declarationFormYNs = new ArrayList<>();
    /**
     * inwardSeqId, policyHolderName, emailId and phone come from the first submitted-claim row;
     * submitClaim sends inwardSeqId as "0" while it is still empty.
     */
    public String fileFullPath = "", fileExtension = "", inwardSeqId = "", policyHolderName = "", emailId = "", phone = "";
    /**
     * Request code passed with the storage permission request made in onResume.
     */
    public int permissionRequestCode = 123;

    public LatoRegularText policyLabel;
    public LatoRegularText patientNameText;
    public ImageView patientFilledIcon, uploadFilledIcon;
    public LatoBoldText patientTitle, uploadDocTitle;


    /**
     * Reads login preferences and intent extras, binds the views, tries to fix the device location
     * for the intimation mail, then starts two requests: the claim summary chain through
     * fetchClaimsData and, on the thread-pool executor, the employee benefit lookup. The views are
     * bound before the requests start because the response handlers write straight into them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = NewCashLessSubmissionOPD_Temp.this;
        context = NewCashLessSubmissionOPD_Temp.this;

        locationHelper = new LocationTracker(this);

        try {
            // claimType drives the URL choice and the form layout everywhere below; if this read
            // throws, claimType keeps its initial empty value.
            claimType = EcardHelper.getLoginValue(activity, "login", "SelectedClaimType");
            EcardHelper.getLoginValue(activity, "login", "SelectedClaimTypeOP");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            EcardHelper.getPrefBoolean(activity, "login", "is_wipro");
            EcardHelper.getLoginValue(activity, "login", "groupregseqid");
            EcardHelper.getLoginValue(activity, "login", "employeeno");
            // policyGroupSeqId keys the claim summary request; policySeqId keys the hospital
            // search until handleSubmitClaimResponse overwrites it.
            policyGroupSeqId = EcardHelper.getLoginValue(activity, "login", "policygrpseqid");
            policySeqId = EcardHelper.getLoginValue(activity, "login", "polseqid");
            isHcl = EcardHelper.getPrefBoolean(activity, "login", "is_hcl");
            // patientPhone and patientEmail are the first choice for the HCL intimation mail;
            // blank values fall back there to the login mobile and email.
            patientPhone = EcardHelper.getLoginValue(activity, "login", "whatsAppConsentMobile");
            patientEmail = EcardHelper.getLoginValue(activity, "login", "tpaemail");

        } catch (Exception e) {
            e.printStackTrace();
        }


        uploadDocs = new ArrayList<UploadDocData>();
        docSizes = new ArrayList<Double>();


        LayoutInflater inflater = getLayoutInflater();
        // Inflates the form into the base activity's contentFrame; every findViewById below
        // depends on this step having run first.
        inflater.inflate(R.layout.activity_new_cash_less_submission_opd_temp, contentFrame);


        try {
            // FROM selects cashless mode when it equals the IntimationFragment class name;
            // EditValue "EditIntimation" turns on the pre-fill branches in handleClaimList and
            // handleHospitalList, which read the intimation parcel.
            fromScreen = getIntent().getStringExtra("FROM");
            editValue = getIntent().getStringExtra("EditValue");
            intimationData = new CashlessIntimation();
            // Replaces the empty CashlessIntimation with the parcel; when the DataToSet extra is
            // absent getParcelableExtra returns null, so the edit branches depend on the parcel
            // being sent along with EditIntimation.
            intimationData = getIntent().getParcelableExtra("DataToSet");
        } catch (Exception e) {
            e.printStackTrace();
        }


        patientDetailsLayout = (LinearLayout) findViewById(R.id.pat_deta_lay);
        uploadDocumentLayout = (LinearLayout) findViewById(R.id.ll_upload_document);

        claimIconLayout = (RelativeLayout) findViewById(R.id.claim_iv_rl);
        claimIconLayout.setOnClickListener(this);

        docIconLayout = (RelativeLayout) findViewById(R.id.doc_iv_rl);
        docIconLayout.setOnClickListener(this);

        patientRowLayout = (RelativeLayout) findViewById(R.id.rl_patient);
        patientRowLayout.setOnClickListener(this);
        uploadRowLayout = (RelativeLayout) findViewById(R.id.rl_upload);
        uploadRowLayout.setOnClickListener(this);
        uploadLayout = (LinearLayout) findViewById(R.id.upload_lay);

        resetButton = (Button) findViewById(R.id.btn_reset);

        policySpinner = (Spinner) findViewById(R.id.spinner_policy);
        policyLabel = (LatoRegularText) findViewById(R.id.policy_tv);
        policyLabel.setVisibility(View.GONE);

        patientIconLayout = (RelativeLayout) findViewById(R.id.pat_iv_rl);
        patientIconLayout.setOnClickListener(this);
        patientNameText = (LatoRegularText) findViewById(R.id.patient_name_lr);
        patientFilledIcon = (ImageView) findViewById(R.id.iv_patient_filled);
        patientFilledIcon.setVisibility(View.GONE);
        uploadFilledIcon = (ImageView) findViewById(R.id.iv_upload_det_filled);
        uploadFilledIcon.setVisibility(View.GONE);
        patientTitle = (LatoBoldText) findViewById(R.id.tv_patient_par);
        patientTitle.setTextColor(getResources().getColor(R.color.black));

        uploadDocTitle = (LatoBoldText) findViewById(R.id.tv_upload_doc);
        uploadDocTitle.setTextColor(getResources().getColor(R.color.black));

        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        resetButton = (Button) findViewById(R.id.btn_reset);
        resetButton.setOnClickListener(this);

        hospitalSubmitButton = (Button) findViewById(R.id.hpbtn_submit);
        hospitalSubmitButton.setOnClickListener(this);

        docSubmitButton = (Button) findViewById(R.id.doc_submit);
        docSubmitButton.setOnClickListener(this);
        docResetButton = (Button) findViewById(R.id.doc_reset);
        docResetButton.setOnClickListener(this);

        ahNameEdit = (EditText) findViewById(R.id.ed_ah_name);
        CommonMethods.setAsciiFilter(ahNameEdit);
        ifscCodeEdit = (EditText) findViewById(R.id.ed_ifsc_code);
        CommonMethods.setAsciiFilter(ifscCodeEdit);
        bankNameEdit = (EditText) findViewById(R.id.ed_bank_name);
        CommonMethods.setAsciiFilter(bankNameEdit);
        branchMicrEdit = (EditText) findViewById(R.id.ed_branch_micr);
        CommonMethods.setAsciiFilter(branchMicrEdit);
        accountNumberEdit = (EditText) findViewById(R.id.ed_acc_no);
        CommonMethods.setAsciiFilter(accountNumberEdit);
        branchAddressEdit = (EditText) findViewById(R.id.ed_branch_add);
        CommonMethods.setAsciiFilter(branchAddressEdit);
        remarkEdit = (EditText) findViewById(R.id.ed_remark);
        CommonMethods.setAsciiFilter(remarkEdit);
        phyNameEdit = (EditText) findViewById(R.id.ed_phy_name);
        CommonMethods.setAsciiFilter(phyNameEdit);
        phyPhoneEdit = (EditText) findViewById(R.id.ed_phy_phone);
        // The physician phone is limited to 10 characters and, unlike the other text fields here,
        // gets no ASCII filter.
        phyPhoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        ailmentEdit = (EditText) findViewById(R.id.ed_ailment_name);
        CommonMethods.setAsciiFilter(ailmentEdit);

        requestAmountLayout = (LinearLayout) findViewById(R.id.lay_req_amt);
        requestedAmountEdit = (EditText) findViewById(R.id.ed_req_amt);


        claimTypeSpinner = (Spinner) findViewById(R.id.spinner_claim_type);
        docTypeSpinner = (Spinner) findViewById(R.id.spinner_doc_type);
        uploadDocLayout = (LinearLayout) findViewById(R.id.lay_upload_doc);
        uploadDocLayout.setOnClickListener(this);

        uploadDocEdit = (EditText) findViewById(R.id.ed_upload_doc);
        uploadDocEdit.setOnClickListener(this);

        addedItemsRecycler = (RecyclerView) findViewById(R.id.added_item_rv);

        finalSubmitButton = (Button) findViewById(R.id.final_submit);
        finalSubmitButton.setOnClickListener(this);
        // Both final buttons start hidden; refreshDocumentList and onResume show them only once
        // the document adapter holds at least one item.
        finalSubmitButton.setVisibility(View.GONE);

        finalSubmitDisableButton = (Button) findViewById(R.id.final_submit_disable);
        finalSubmitDisableButton.setOnClickListener(this);
        finalSubmitDisableButton.setVisibility(View.GONE);

        patientTitle.setTextColor(getResources().getColor(R.color.black));

        cashlessHospitalLayout = (LinearLayout) findViewById(R.id.cashless_hos_lay);
        reimburseHospitalLayout = (LinearLayout) findViewById(R.id.reimburse_hos_lay);
        claimLayout = (LinearLayout) findViewById(R.id.linear_claim);

        docTypeLayout = (LinearLayout) findViewById(R.id.lin_sel_doc_type);

        uploadDocInputLayout = (TextInputLayout) findViewById(R.id.til_upload_doc);

        claimView = findViewById(R.id.view_claim);

        // check for permissions
        if (CommonMethods.hasPermission(NewCashLessSubmissionOPD_Temp.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // With permission granted but GPS off, only the settings dialog is shown; no
            // coordinates or address are captured in that case, so the mail later sends empty
            // location fields.
            if (!locationHelper.gpsEnabled) {
                locationHelper.showLocationDialog();
            } else {

                if (locationHelper.gpsEnabled) {

                    double latitude = 0.0;
                    double longitude = 0.0;

                    try {
                        latitude = locationHelper.getLatitude();
                        longitude = locationHelper.getLongitude();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A 0.0 reading, whether returned or left over from a thrown exception, counts
                    // as no fix, and the string fields stay empty.
                    if (latitude != 0.0 && longitude != 0.0) {
                        this.latitude = String.valueOf(latitude);
                        this.longitude = String.valueOf(longitude);
                        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                        try {

                            // Reverse geocodes to at most one address; its first line, locality
                            // and admin area become hospitalAddress, cityName and stateName for
                            // the intimation mail. An empty list throws at get(0), which the inner
                            // catch absorbs, leaving all three fields empty.
                            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);


                            try {
                                hospitalAddress = addressList.get(0).getAddressLine(0);
                                cityName = addressList.get(0).getLocality();
                                stateName = addressList.get(0).getAdminArea();
                                addressList.get(0).getCountryName();
                                addressList.get(0).getPostalCode();
                                addressList.get(0).getFeatureName();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception ex) {
                            CommonUtils.logAndPrintException("===", ex);
                        }
                    }
                }
            }
        } else {
            // Without fine-location permission only the request is made; this method does not read
            // the location afterwards.
            CommonMethods.requestPermission(NewCashLessSubmissionOPD_Temp.this,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // load the claim summary for the policy group
        fetchClaimsData();

        // The benefit lookup runs apart from the claim chain: executeOnExecutor with
        // THREAD_POOL_EXECUTOR lets it run alongside the ServerRequestTask calls, which use
        // execute() and so share the default serial executor.
        if (CommonMethods.isNetworkConnected(activity)) {

            // Clearing first keeps the four parallel lists aligned, since the task only appends to
            // them.
            benefitNames.clear();
            medicalBenefitYNs.clear();
            benefitIds.clear();
            declarationFormYNs.clear();

            EmployeeBenefitTask task = new EmployeeBenefitTask(activity);

            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            CommonMethods.showAlertDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            String fileName;
            if (requestCode != 110) {
                if (requestCode == 1011) {
                    filePath = CommonMethods.getFilePathFromUri(NewCashLessSubmissionOPD_Temp.this, pickedFileUri);
                    fileName = CommonUtils.substringAfterLast(filePath, "/", 1);
                    // CommonUtils.substringAfterLast is applied only when the name has a dot that
                    // is not its first character; ".pdf" and "scan" skip it, get an empty
                    // extension and so fail the format check below.
                    fileExtension = fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0 ? CommonUtils.substringAfterLast(fileName, ".", 1) : "";
                } else {
                    fileName = "";
                }
            } else {
                getApplicationContext();
                FileSelectionModel fileSelectionModel = CommonMethods.getFileSelection(NewCashLessSubmissionOPD_Temp.this, data);
                fileName = fileSelectionModel.getFileName();
                fileExtension = fileSelectionModel.getExtension();
                filePath = fileSelectionModel.filePath;
            }
            if (fileExtension.equalsIgnoreCase("pdf") || fileExtension.equalsIgnoreCase("png")
                    || fileExtension.equalsIgnoreCase("jpeg") || fileExtension.equalsIgnoreCase("jpg")) {
                uploadDocEdit.setText(fileName);
            } else {
                uploadDocEdit.setText("");
                Toast.makeText(context, "This format is not accepted", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Posts a form request behind a blocking progress dialog and routes the response by
     * requestType: ClaimList, HospitalList, CashlessSubmit, ClaimSubmit, DocumentList or
     * SubmitClaim. Several handlers start the next request themselves, so a single fetchClaimsData
     * call walks the whole load chain.
     */
    public class ServerRequestTask extends AsyncTask<Void, Void, String> {

        public String result = null;
        public String url = "";
        public HashMap<String, String> params;
        public String requestType = "";
        public ProgressDialog progressDialog;

        public ServerRequestTask(Activity activity, final String url, final HashMap<String, String> params, String requestType) {
            this.url = url;
            this.params = params;
            this.requestType = requestType;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... voids) {
            // Runs on the background thread; its result is handed to onPostExecute on the main
            // thread, where the handlers update views.
            return result = CommonUtils.concatTwoStrings(ApiClient.postForm(NewCashLessSubmissionOPD_Temp.this.context,
                    url,
                    params), "");
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // Every response, whatever its type, re-enables the hospital submit button that
            // sendIntimationMail disables.
            hospitalSubmitButton.setEnabled(true);

            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The matches ignore case, and since requestType holds one value only one handler
                // runs per response; CashlessSubmit and ClaimSubmit share
                // handleIntimationResponse.
                if (requestType != null && !requestType.equalsIgnoreCase("") && requestType.equalsIgnoreCase("ClaimList")) {
                    handleClaimList(NewCashLessSubmissionOPD_Temp.this, result);
                }
                if (requestType != null && !requestType.equalsIgnoreCase("") && requestType.equalsIgnoreCase("HospitalList")) {
                    handleHospitalList(NewCashLessSubmissionOPD_Temp.this, result);
                }
                // handleIntimationResponse declares JSONException; this inner catch absorbs that
                // or any other exception from a malformed intimation response.
                try {
                    if (requestType != null && requestType.equalsIgnoreCase("CashlessSubmit")) {
                        handleIntimationResponse(NewCashLessSubmissionOPD_Temp.this, result, requestType);
                    } else if (requestType != null && requestType.equalsIgnoreCase("ClaimSubmit")) {
                        handleIntimationResponse(NewCashLessSubmissionOPD_Temp.this, result, requestType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (requestType != null && requestType.equalsIgnoreCase("DocumentList")) {
                    handleDocumentList(NewCashLessSubmissionOPD_Temp.this, result);
                }
                if (requestType != null && requestType.equalsIgnoreCase("SubmitClaim")) {
                    handleSubmitClaimResponse(NewCashLessSubmissionOPD_Temp.this, result);
                }

            } catch (Exception e) {
                e.printStackTrace();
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
            // Non-cancelable, so the user cannot close it; it is dismissed only in onPostExecute.
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Fills the patient spinner from the claim summary, pre-selects the edited member in edit
     * mode, then starts the hospital search. The response is read twice: first with org.json only
     * to show a FAIL StatusMessage, then with Gson into ClaimListResponse. The hospital request
     * sits outside the SUCCESS branch, so it is sent whatever the status.
     */
    public static void handleClaimList(NewCashLessSubmissionOPD_Temp newCashLessSubmissionOPD_temp, String
            result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            String responseStatus = jsonObject.getString("status");
            String message = jsonObject.getString("StatusMessage");

            if (responseStatus != null && !responseStatus.equalsIgnoreCase("")) {
                if (responseStatus.equalsIgnoreCase("FAIL")) {
                    // A FAIL alert does not stop the method; the Gson parse and the hospital
                    // request below still run.
                    EcardHelper.showOkDialog(newCashLessSubmissionOPD_temp.activity, "Alert", message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Gson gson = new Gson();
        Type empResponseType = new OpdTempClaimListResponseType(newCashLessSubmissionOPD_temp).getType();

        ClaimListResponse body = gson.fromJson(result, empResponseType);

        // Only a SUCCESS status with at least one row rebuilds the spinner; otherwise the previous
        // adapter and selection stay.
        if (body.getStatus() != null && body.getStatus().equalsIgnoreCase("SUCCESS")) {

            ArrayList<ClaimListResult> claimListResults = body.getResult();
            if (claimListResults != null && claimListResults.size() != 0) {

                // The placeholder at position 0 shifts every row down by one, so row i of
                // claimListResults sits at spinner position i + 1.
                ArrayList<String> spinnerList = CommonUtils.newStringList("Select Patient Name *");

                for (int i = 0; i < claimListResults.size(); i++) {

                    String relation = "";
                    try {
                        relation = claimListResults.get(i).getRelationship();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (relation != null && !relation.equalsIgnoreCase("")) {
                        // Entries read "name/relation" when a relationship is present;
                        // handleIntimationResponse later splits on "/" and takes the part before
                        // it as the patient name.
                        spinnerList.add(claimListResults.get(i).getPatentName() + "/" + relation);
                    } else {
                        spinnerList.add(claimListResults.get(i).getPatentName());
                    }
                }

                ArrayAdapter<String> arrayAdapter = new ArrayAdapter(newCashLessSubmissionOPD_temp.context, R.layout.view_spinner_item, spinnerList);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                newCashLessSubmissionOPD_temp.policySpinner.setAdapter(arrayAdapter);

                String memSeqId = "";

                // In edit mode the member to pre-select comes from the intimation parcel;
                // otherwise it is read from the home preferences.
                if (newCashLessSubmissionOPD_temp.editValue != null && !newCashLessSubmissionOPD_temp.editValue.equalsIgnoreCase("") && newCashLessSubmissionOPD_temp.editValue.equalsIgnoreCase("EditIntimation")) {

                    try {
                        memSeqId = newCashLessSubmissionOPD_temp.intimationData.getMemberSeqID();
                    } catch (Exception e) {
                        e.printStackTrace();
                        memSeqId = "";
                    }
                } else {
                    try {
                        memSeqId = EcardHelper.getLoginValue(newCashLessSubmissionOPD_temp.activity, "home", "memSeqId");
                    } catch (Exception e) {
                        e.printStackTrace();
                        memSeqId = "";
                    }
                }

                if (newCashLessSubmissionOPD_temp.editValue != null && !newCashLessSubmissionOPD_temp.editValue.equalsIgnoreCase("") && newCashLessSubmissionOPD_temp.editValue.equalsIgnoreCase("EditIntimation")) {
                    // Every matching row is applied without breaking, so if two rows share a
                    // member id the last one wins. A match fills the patient name, member id and
                    // enrollment field and marks the patient section as filled in green.
                    for (int i = 0; i < claimListResults.size(); i++) {
                        try {
                            String memSeqIdF = claimListResults.get(i).getMemSeqId();

                            if (memSeqIdF != null && memSeqIdF.equalsIgnoreCase(memSeqId)) {
                                // The i + 1 accounts for the placeholder entry at position 0.
                                newCashLessSubmissionOPD_temp.policySpinner.setSelection(i + 1);
                                newCashLessSubmissionOPD_temp.patientNameText.setText(claimListResults.get(i).getMemName());
                                newCashLessSubmissionOPD_temp.memberSeqId = memSeqIdF;
                                newCashLessSubmissionOPD_temp.enrollmentId = claimListResults.get(i).getMemName();
                                newCashLessSubmissionOPD_temp.policyLabel.setVisibility(View.VISIBLE);
                                newCashLessSubmissionOPD_temp.patientFilledIcon.setVisibility(View.VISIBLE);
                                newCashLessSubmissionOPD_temp.patientTitle.setTextColor(newCashLessSubmissionOPD_temp.getResources().getColor(R.color.seleted_text_green));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The selection listener gets the same list used to build the adapter, so spinner
                // positions and rows stay in step.
                newCashLessSubmissionOPD_temp.policySpinner.setOnItemSelectedListener(new ClaimSelectListener(newCashLessSubmissionOPD_temp, claimListResults));
            }
        }

        // Clears the expanded flag that fetchClaimsData set true when the load began.
        newCashLessSubmissionOPD_temp.isPatientExpanded = false;

        newCashLessSubmissionOPD_temp.requestParams = new HashMap<>();
        newCashLessSubmissionOPD_temp.requestParams.put("mPolicySeqId", newCashLessSubmissionOPD_temp.policySeqId);


        // OPD and IndividualOPLogin search hospitals on the selffund host; any other claimType
        // uses the tips host.
        if (newCashLessSubmissionOPD_temp.claimType != null && !newCashLessSubmissionOPD_temp.claimType.equalsIgnoreCase("") && newCashLessSubmissionOPD_temp.claimType.equalsIgnoreCase("OPD")
        ) {
            newCashLessSubmissionOPD_temp.requestUrl = "https://selffund.example:8443/rest/mobile/hospitalsearch";
        } else if (newCashLessSubmissionOPD_temp.claimType.equalsIgnoreCase("IndividualOPLogin")) {
            newCashLessSubmissionOPD_temp.requestUrl = "https://selffund.example:8443/rest/mobile/hospitalsearch";
        } else {
            newCashLessSubmissionOPD_temp.requestUrl = "https://tips.example/mobilerest/PortalServices/hospitalsearch";
        }
        if (CommonMethods.isNetworkConnected(newCashLessSubmissionOPD_temp.activity)) {
            // Uses the qualified inner-class creation because this method is static and needs the
            // activity instance as the outer object.
            ServerRequestTask task = newCashLessSubmissionOPD_temp.new ServerRequestTask(newCashLessSubmissionOPD_temp.activity, newCashLessSubmissionOPD_temp.requestUrl, newCashLessSubmissionOPD_temp.requestParams, "HospitalList");
            task.execute();
        } else {
            EcardHelper.showOkDialog(newCashLessSubmissionOPD_temp.activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * In edit mode, picks the hospital matching the intimation's name, city id and state id and
     * pre-fills the physician and ailment fields; the hospital list itself is not put into any
     * view here. It then requests the document types unless the screen is in cashless mode.
     */
    public static void handleHospitalList(NewCashLessSubmissionOPD_Temp newCashLessSubmissionOPD_temp, String result) {
        Gson gson = new Gson();
        Type empResponseType = new OpdTempHospitalListResponseType(newCashLessSubmissionOPD_temp).getType();

        HospitalListResponse body = gson.fromJson(result, empResponseType);

        if (body.getStatus() != null && body.getStatus().equalsIgnoreCase("SUCCESS")) {
            ArrayList<HospitalResult> hospitalResults = body.getResult();
            if (hospitalResults != null && hospitalResults.size() != 0) {
                if (newCashLessSubmissionOPD_temp.editValue != null && !newCashLessSubmissionOPD_temp.editValue.equalsIgnoreCase("") && newCashLessSubmissionOPD_temp.editValue.equalsIgnoreCase("EditIntimation")) {
                    String intimationHospital = newCashLessSubmissionOPD_temp.intimationData.getHospitalName();
                    String intimationCityId = newCashLessSubmissionOPD_temp.intimationData.getCityID();
                    String intimationStateId = newCashLessSubmissionOPD_temp.intimationData.getStateId();

                    // pick the hospital that matches name, city and state of the intimation being edited
                    for (int i = 0; i < hospitalResults.size(); i++) {
                        try {
                            String hosName = hospitalResults.get(i).getStrHosName();
                            String cityTypeId = hospitalResults.get(i).getStrCityTypeId();
                            String stateTypeId = hospitalResults.get(i).getStrStateTypeId();
                            // All three must match ignoring case; a row with a null name or id is
                            // skipped, and if no row matches, hospitalName keeps its earlier
                            // value.
                            if (hosName != null && hosName.equalsIgnoreCase(intimationHospital) && cityTypeId != null
                                    && cityTypeId.equalsIgnoreCase(intimationCityId) && stateTypeId != null
                                    && stateTypeId.equalsIgnoreCase(intimationStateId)) {
                                newCashLessSubmissionOPD_temp.hospitalName = hosName;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        String hospDateOfAdmission = newCashLessSubmissionOPD_temp.intimationData.getHospDateofAdmission();
                        String hospDischargeDate = newCashLessSubmissionOPD_temp.intimationData.getDischargeDate();
                        try {
                            String admissionTime = hospDateOfAdmission.split("\\s+")[1];
                            formatTime(new SimpleDateFormat("HH:mm:ss").format(admissionTime), "HH:mm:ss", "hh:mm a");
                            String dischargeTime = hospDateOfAdmission.split("\\s+")[1];
                            formatTime(new SimpleDateFormat("HH:mm:ss").format(dischargeTime), "HH:mm:ss", "hh:mm a");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        CoverageDashboardHelper.isoToDisplayDate(hospDateOfAdmission);
                        CoverageDashboardHelper.isoToDisplayDate(hospDischargeDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // These run for every edit-mode SUCCESS response with at least one hospital,
                    // even when no hospital matched, and copy the parcel's values straight into
                    // the edit texts.
                    newCashLessSubmissionOPD_temp.phyNameEdit.setText(newCashLessSubmissionOPD_temp.intimationData.getNameOfPhysician());
                    newCashLessSubmissionOPD_temp.phyPhoneEdit.setText(newCashLessSubmissionOPD_temp.intimationData.getPhysicianPhoneNo());
                    newCashLessSubmissionOPD_temp.ailmentEdit.setText(newCashLessSubmissionOPD_temp.intimationData.getAilmentDesc());
                }
            }
        }

        // Cashless mode stops the chain here, because that layout has no document upload; every
        // other FROM value, including null or empty, goes on to fetchDocumentList.
        if (newCashLessSubmissionOPD_temp.fromScreen == null || newCashLessSubmissionOPD_temp.fromScreen.equalsIgnoreCase("")
                || !newCashLessSubmissionOPD_temp.fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            newCashLessSubmissionOPD_temp.fetchDocumentList();
        }
    }


    /**
     * Requests all document types, with mClaimTypeId sent empty, as a DocumentList task;
     * handleDocumentList then fills the document type spinner and continues with
     * fetchSubmittedClaims. Only claimType OPD uses the selffund host here, and IndividualOPLogin
     * goes to the tips host.
     */
    public final void fetchDocumentList() {
        requestParams = new HashMap<>();
        requestParams.put("mClaimTypeId", "");

        if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")) {
            requestUrl = "https://selffund.example:8443/rest/mobile/documentlist";
        } else {
            requestUrl = "https://tips.example/mobilerest/PortalServices/documentlist";
        }

        if (CommonMethods.isNetworkConnected(activity)) {
            ServerRequestTask task = new ServerRequestTask(activity, requestUrl, requestParams, "DocumentList");
            task.execute();
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }


    /**
     * Starts the load chain with the claim summary for the policy group. It is called from
     * onCreate and from the btn_reset click, and the ClaimList handler then triggers the hospital,
     * document and submitted-claim requests in turn.
     */
    public final void fetchClaimsData() {

        // Set true while loading; handleClaimList sets it back to false when the response arrives.
        isPatientExpanded = true;

        requestParams = new HashMap<>();
        requestParams.put("mPolicyGroupSeqId", policyGroupSeqId);

        if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")
        ) {
            requestUrl = "https://selffund.example:8443/rest/mobile/selectClaimSummary";
        } else if (claimType.equalsIgnoreCase("IndividualOPLogin")) {
            requestUrl = "https://selffund.example:8443/rest/mobile/selectClaimSummary";
        } else {
            requestUrl = "https://tips.example/mobilerest/PortalServices/selectClaimSummary";
        }

        if (CommonMethods.isNetworkConnected(activity)) {
            ServerRequestTask task = new ServerRequestTask(activity, requestUrl, requestParams, "ClaimList");
            task.execute();
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Reformats a time string between two SimpleDateFormat patterns in the default locale; for
     * instance "14:05:00" read with "HH:mm:ss" and written with "hh:mm a" gives "02:05 PM" in an
     * English locale.
     */
    public static String formatTime(String inputTime, String inputFormat, String outputFormat) {
        DateFormat originalFormat = new SimpleDateFormat(inputFormat, Locale.getDefault());
        DateFormat targetFormat = new SimpleDateFormat(outputFormat, Locale.getDefault());
        Date date = null;
        try {
            date = originalFormat.parse(inputTime);
        } catch (ParseException e) {
            // unparsable input is returned unchanged
        }
        return date != null ? targetFormat.format(date) : inputTime;
    }

    @Override
    public void onDocsReady(ArrayList<UploadDocData> uploadDocs) {
        docSizes = new ArrayList<>();
        totalSizeKb = 0.0;
        // An empty list leaves both totals at zero, and refreshDocumentList then hides the final
        // submit buttons.
        if (uploadDocs.size() == 0) {
            totalSizeKb = 0.0;
        } else {
            for (int i = 0; i < uploadDocs.size(); i++) {
                totalSizeKb = Double.parseDouble(uploadDocs.get(i).fileSize) + totalSizeKb;
                docSizes.add(Double.parseDouble(uploadDocs.get(i).fileSize));
            }
        }

        refreshDocumentList(uploadDocs);
    }

    /**
     * Sends the intimation mail JSON built in handleIntimationResponse. The submit button stays
     * disabled until a later ServerRequestTask response or the OK button of showAlertDialog
     * re-enables it; offline it is re-enabled at once.
     */
    public final void sendIntimationMail(JSONObject paramsObj) {
        hospitalSubmitButton.setEnabled(false);

        isPatientExpanded = false;
        if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            requestUrl = "https://intimation.example:7744//api/hospital-app/v2/patient/cashless_intimation_mail/";
        }
        if (CommonMethods.isNetworkConnected(activity)) {
            // CashlessSubmitTask posts a JSON object rather than a form map, unlike
            // ServerRequestTask.
            CashlessSubmitTask task = new CashlessSubmitTask(activity, requestUrl, paramsObj);
            task.execute();
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            hospitalSubmitButton.setEnabled(true);

        }
    }

    /**
     * Posts the HCL intimation mail JSON and reports the outcome. A SUCCESS key of true opens the
     * success dialog whose OK button moves to CashLessActivity; false shows a toast, and a body
     * without the SUCCESS key shows nothing.
     */
    public class CashlessSubmitTask extends AsyncTask<Void, Void, String> {

        public String result = null;
        public ProgressDialog progressDialog;
        public Activity activity;
        public JSONObject paramsObj;
        public String url;


        public CashlessSubmitTask(Activity activity, final String url, JSONObject paramsObj) {
            this.url = url;
            this.activity = activity;
            this.paramsObj = paramsObj;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... voids) {
            // The JSON body goes through CommonUtils.appendJsonAndTranslate with the captured
            // activity and URL, on the background thread.
            return result = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(new StringBuilder(""), paramsObj, activity, url), "");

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

            // An empty body shows "No Data"; a body that is not valid JSON throws JSONException,
            // which is only printed.
            if (result != null && !result.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.has("SUCCESS")) {
                        boolean status = jsonObject.getBoolean("SUCCESS");

                        if (status) {
                            // The title "SUCCESS" together with the action "CashlessSubmit" is
                            // what makes the dialog clear the fields and open CashLessActivity on
                            // OK.
                            showAlertDialog(NewCashLessSubmissionOPD_Temp.this.activity, "SUCCESS", jsonObject.getString("message"), "CashlessSubmit");
                        } else {
                            AppUtils.showActivityToastWithLength(activity, "Something went wrong!", false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AppUtils.showActivityToastWithLength(activity, "No Data", false);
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
     * Handles both CashlessSubmit and ClaimSubmit responses. On SUCCESS it stores the intimation
     * id and then, for HCL users, builds and sends the intimation mail; other users get a success
     * dialog worded for an edit or a new intimation. Any other status shows the server's
     * StatusMessage with the status as title, so the dialog's SUCCESS branch is not taken.
     */
    public static void handleIntimationResponse(NewCashLessSubmissionOPD_Temp newCashLessSubmissionOPD_temp, String
            result, String
                                                        requestType) throws JSONException {

        JSONObject jsonObject = new JSONObject(result);

        // getString throws JSONException if status or StatusMessage is missing; the exception goes
        // back to ServerRequestTask, which prints it.
        String responseStatus = jsonObject.getString("status");
        String message = jsonObject.getString("StatusMessage");

        if (responseStatus != null && !responseStatus.equalsIgnoreCase("") && responseStatus.equalsIgnoreCase("SUCCESS")) {

            // intimationid must be present on SUCCESS, or this throws before any dialog or mail.
            newCashLessSubmissionOPD_temp.intimationId = jsonObject.getString("intimationid");

            if (newCashLessSubmissionOPD_temp.isHcl) {

                try {
                    // The physician fields are read from the edit texts at this moment, so the
                    // mail carries what is currently typed.
                    newCashLessSubmissionOPD_temp.physicianName = newCashLessSubmissionOPD_temp.phyNameEdit.getText().toString();
                    newCashLessSubmissionOPD_temp.physicianPhone = newCashLessSubmissionOPD_temp.phyPhoneEdit.getText().toString();

                    String res = newCashLessSubmissionOPD_temp.policySpinner.getSelectedItem().toString();
                    // The spinner text is split on "/": for "Patient/Self" the patient name is
                    // "Patient", and an entry without "/" is used whole.
                    String[] arrOfStr = res.split("/");

                    JSONObject paramsObj = new JSONObject();

                    paramsObj.put("enrollment_id", newCashLessSubmissionOPD_temp.patientNameText.getText().toString());
                    paramsObj.put("date_of_admission", newCashLessSubmissionOPD_temp.admissionDate);
                    paramsObj.put("hospital_name", newCashLessSubmissionOPD_temp.hospitalName);
                    paramsObj.put("patient_name", arrOfStr[0]);
                    paramsObj.put("patient_relation", newCashLessSubmissionOPD_temp.patientRelation);

                    // A blank consent mobile or TPA email falls back to the login mobile or email
                    // value.
                    if (!newCashLessSubmissionOPD_temp.patientPhone.equals("")) {
                        paramsObj.put("patient_phone", newCashLessSubmissionOPD_temp.patientPhone);
                    } else {
                        paramsObj.put("patient_phone", EcardHelper.getLoginValue(newCashLessSubmissionOPD_temp, "login", "mobile"));
                    }
                    if (!newCashLessSubmissionOPD_temp.patientEmail.equals("")) {
                        paramsObj.put("patient_email", newCashLessSubmissionOPD_temp.patientEmail);
                    } else {
                        paramsObj.put("patient_email", EcardHelper.getLoginValue(newCashLessSubmissionOPD_temp, "login", "email"));
                    }
                    paramsObj.put("hospital_phone", newCashLessSubmissionOPD_temp.hospitalPhone);
                    paramsObj.put("hospital_mail", newCashLessSubmissionOPD_temp.hospitalMail);
                    paramsObj.put("hospital_address", newCashLessSubmissionOPD_temp.hospitalAddress);
                    // Joins the two coordinate strings; with no GPS fix both are empty and the
                    // value sent is ",".
                    paramsObj.put("lat_long", newCashLessSubmissionOPD_temp.latitude + "," + newCashLessSubmissionOPD_temp.longitude);
                    paramsObj.put("intimation_id", newCashLessSubmissionOPD_temp.intimationId);
                    paramsObj.put("city", newCashLessSubmissionOPD_temp.cityName);
                    paramsObj.put("state", newCashLessSubmissionOPD_temp.stateName);
                    paramsObj.put("date_of_discharge", newCashLessSubmissionOPD_temp.dischargeDate);
                    paramsObj.put("ailment_name", newCashLessSubmissionOPD_temp.ailmentDesc);
                    paramsObj.put("physician_name", newCashLessSubmissionOPD_temp.physicianName);
                    paramsObj.put("physician_number", newCashLessSubmissionOPD_temp.physicianPhone);

                    // sendIntimationMail disables the submit button and posts this object with
                    // CashlessSubmitTask.
                    newCashLessSubmissionOPD_temp.sendIntimationMail(paramsObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {

                // Non-HCL users skip the mail. The dialog title is the raw status, which here
                // equals SUCCESS ignoring case, so OK clears the fields and, for CashlessSubmit,
                // opens CashLessActivity.
                if (newCashLessSubmissionOPD_temp.editValue != null && !newCashLessSubmissionOPD_temp.editValue.equalsIgnoreCase("") && newCashLessSubmissionOPD_temp.editValue.equalsIgnoreCase("EditIntimation")) {
                    newCashLessSubmissionOPD_temp.showAlertDialog(newCashLessSubmissionOPD_temp.activity, responseStatus, "Intimation updated successfully", requestType);
                } else {
                    newCashLessSubmissionOPD_temp.showAlertDialog(newCashLessSubmissionOPD_temp.activity, responseStatus, "Intimation submitted successfully", requestType);

                }
            }
        } else {
            newCashLessSubmissionOPD_temp.showAlertDialog(newCashLessSubmissionOPD_temp.activity, responseStatus, message, requestType);
        }
    }


    /**
     * Shows a non-cancelable one-button dialog, so OK is its only way out, and OK always
     * re-enables the hospital submit button. A title of SUCCESS in any case clears the physician
     * and ailment fields on OK, and the action CashlessSubmit also opens CashLessActivity and
     * finishes this one; any other title only closes the dialog.
     */
    public void showAlertDialog(final Activity
                                        activity, final String
                                        title, String
                                        message, final String
                                        action) {
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.AlertDialogCustom).create();

        dialog.setMessage(message);
        dialog.setTitle(title);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                hospitalSubmitButton.setEnabled(true);
                if (title != null && !title.equalsIgnoreCase("") && title.equalsIgnoreCase("SUCCESS")) {
                    phyPhoneEdit.setText("");
                    phyNameEdit.setText("");
                    ailmentEdit.setText("");
                    if (action != null && !action.equalsIgnoreCase("") && action.equalsIgnoreCase("CashlessSubmit")) {
                        Intent intent = new Intent(activity, CashLessActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        dialog.show();
        // An AlertDialog's getButton returns the button only after show() has created it, so the
        // color is applied here rather than before show().
        CommonUtils.setButtonTextColor(activity, R.color.green_600, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }


    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.claim_iv_rl:
                // The icon rows open their spinner's dropdown as if the spinner itself had been
                // tapped.
                claimTypeSpinner.performClick();
                break;
            case R.id.doc_iv_rl:

                docTypeSpinner.performClick();
                break;
            case R.id.rl_patient:
                // Opening the patient section always collapses the upload section, so the two
                // behave as an accordion.
                isUploadExpanded = false;
                uploadDocumentLayout.setVisibility(View.GONE);
                if (isPatientExpanded) {
                    isPatientExpanded = false;
                    patientDetailsLayout.setVisibility(View.GONE);
                } else {
                    isPatientExpanded = true;
                    patientDetailsLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_upload:

                // The prescription-first rule applies only when claimType is neither OPD nor
                // IndividualOPLogin.
                if (!claimType.equalsIgnoreCase("OPD") && !claimType.equalsIgnoreCase("IndividualOPLogin")) {

                    // Before any document is queued, the first upload is fixed to the Others type
                    // id from handleDocumentList with amount "0", and the amount row, claimView
                    // and type row are hidden with a prescription hint; once a document is queued
                    // all three return with the document hint.
                    if (isFirstDocUpload) {
                        requestAmountLayout.setVisibility(View.GONE);
                        claimView.setVisibility(View.GONE);
                        docTypeLayout.setVisibility(View.GONE);
                        uploadDocInputLayout.setHint("Upload Prescription *");
                        documentTypeId = othersDocTypeId;
                        docAmount = "0";
                    } else {
                        requestAmountLayout.setVisibility(View.VISIBLE);
                        claimView.setVisibility(View.VISIBLE);
                        docTypeLayout.setVisibility(View.VISIBLE);
                        uploadDocInputLayout.setHint("Upload Document *");
                    }
                }

                String patName;
                try {
                    patName = patientNameText.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    patName = "";
                }

                // The upload section opens only once a member id and a displayed patient name both
                // exist; otherwise a toast asks for patient details and the upload section is left
                // as it was.
                if (memberSeqId != null && !memberSeqId.equalsIgnoreCase("") && patName != null && !patName.equalsIgnoreCase("")) {
                    patientDetailsLayout.setVisibility(View.GONE);
                    if (isUploadExpanded) {
                        isUploadExpanded = false;
                        uploadDocumentLayout.setVisibility(View.GONE);
                    } else {
                        isUploadExpanded = true;
                        uploadDocumentLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(context, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_reset:
                // Clearing editValue and the intimation data turns off the edit pre-fill before
                // the chain reloads, so a reset never re-selects the edited member.
                editValue = "";
                intimationData = new CashlessIntimation();
                fetchClaimsData();
                patientTitle.setTextColor(getResources().getColor(R.color.black));
                patientFilledIcon.setVisibility(View.GONE);
                break;
            case R.id.ed_upload_doc:
                // Builds the camera and gallery picker; both listeners receive this activity and
                // the dialog, and the picked file comes back through onActivityResult.
                final Dialog dialog = new Dialog(NewCashLessSubmissionOPD_Temp.this, R.style.NewDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_pick_image);
                ImageView camera = dialog.findViewById(R.id.img_camera);
                ImageView gallery = dialog.findViewById(R.id.img_gallery);
                TextView textView1 = dialog.findViewById(R.id.txt_file_upload);
                TextView textView = dialog.findViewById(R.id.txt);
                textView1.setText("Upload");
                textView.setText("Upload File");


                camera.setOnClickListener(new CameraClickListener(NewCashLessSubmissionOPD_Temp.this, dialog));
                gallery.setOnClickListener(new FilePickerClickListener(NewCashLessSubmissionOPD_Temp.this, dialog));

                dialog.show();
                // The window is sized to full width and content height after show().
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                break;
            case R.id.doc_reset:
                // Document reset reloads the claim types, document types and submitted-claim data
                // and clears the file name and amount, while the queued documents are kept.
                setupClaimTypeSpinner();
                fetchDocumentList();
                fetchSubmittedClaims(memberSeqId);
                uploadDocEdit.setText("");
                requestedAmountEdit.setText("");

                break;
            case R.id.doc_submit:


                // Adding a document checks, in this order: the 25000 KB total, a document type id,
                // an amount, a claim type code for non-OPD claims, and a picked file. The first
                // failing check shows its message and nothing is queued.
                UploadDocData uploadDocData = new UploadDocData();
                double size = 0.0;
                try {

                    uploadDocAmountText = uploadDocEdit.getText().toString();
                    try {
                        File file = new File(filePath);
                        // Integer division truncates to whole KB, so a 2560-byte file counts as
                        // 2.0; a missing file has length 0 and counts as 0.0.
                        size = file.length() / 1024L;// Size in KB
                    } catch (Exception e) {
                        e.printStackTrace();
                        size = 0.0;
                    }

                    fileSizeKb = String.valueOf(size);
                    fileExt = fileExtension;
                    docAmount = requestedAmountEdit.getText().toString();

                    // Matches the first-upload rule of the rl_upload click: a non-OPD first
                    // document always carries amount "0", whatever was typed.
                    if (!claimType.equalsIgnoreCase("OPD") && !claimType.equalsIgnoreCase("IndividualOPLogin") && isFirstDocUpload) {
                        docAmount = "0";
                    }
                    fileFullPath = filePath;
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Projects the total with the new file before adding it, rounding each stored size
                // to two decimals. Example: stored 1200.0 and 800.0 plus a 3000 KB file give
                // 5000.0 and pass; a stored 24000.0 plus 2000 gives 26000.0 and the alert.
                if (docSizes.size() == 0) {
                    totalSizeKb = 0.0;
                    totalSizeKb = 0.0 + size;
                } else {
                    double sum = 0.0;
                    for (int i = 0; i < docSizes.size(); i++) {
                        sum += Math.round(Double.parseDouble(String.valueOf(docSizes.get(i))) * 100.0) / 100.0;
                    }
                    totalSizeKb = sum + size;
                }

                // The test is strictly greater than 25000 KB, so a total of exactly 25000.0 is
                // still accepted.
                if (totalSizeKb > 25000.0) {
                    EcardHelper.showOkDialog(activity, "Alert", "Total size of the documents should not exceed 25MB");
                } else {
                    if (documentTypeId != null && !documentTypeId.equalsIgnoreCase("")) {
                        uploadDocData.docTypeId = documentTypeId;
                        if (docAmount != null && !docAmount.equalsIgnoreCase("")) {
                            uploadDocData.amount = docAmount;

                            // Every claimType other than OPD, including IndividualOPLogin, needs a
                            // claim type code, which only setupClaimTypeSpinner's listener sets.
                            if (claimType == null || claimType.equalsIgnoreCase("") || !claimType.equalsIgnoreCase("OPD")) {
                                if (claimTypeCode != null && !claimTypeCode.equalsIgnoreCase("")) {
                                    uploadDocData.claimTypeCode = claimTypeCode;
                                    uploadDocData.claimTypeName = claimTypeName;
                                } else {
                                    Toast.makeText(context, "Select Claim Type", Toast.LENGTH_SHORT).show();
                                    // This break leaves the whole switch, so the document is not
                                    // queued.
                                    break;
                                }
                            }

                            if (fileFullPath != null && !fileFullPath.equalsIgnoreCase("")) {
                                uploadDocData.fileSize = fileSizeKb;
                                uploadDocData.docTypeName = docTypeName;
                                // The display name comes from the upload field text that
                                // onActivityResult filled with the file name.
                                uploadDocData.fileName = uploadDocAmountText;
                                uploadDocData.filePath = fileFullPath;

                                uploadDocs.add(uploadDocData);

                                if (uploadDocs != null && uploadDocs.size() != 0) {

                                    // docSizes is appended only after the document is queued,
                                    // keeping it index-aligned with uploadDocs; the total is then
                                    // recomputed from the stored sizes alone.
                                    docSizes.add(size);
                                    if (docSizes != null && docSizes.size() != 0) {
                                        double sum = 0.0;
                                        for (int i = 0; i < docSizes.size(); i++) {
                                            sum = Math.round(Double.parseDouble(String.valueOf(docSizes.get(i))) * 100.0) / 100.0 + sum;
                                        }
                                        totalSizeKb = sum;
                                    }

                                    // refreshDocumentList also clears filePath, so the next add
                                    // finds an empty path and asks for a file until one is picked
                                    // again.
                                    refreshDocumentList(uploadDocs);
                                }

                            } else {
                                Toast.makeText(context, "Select Any file", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "Enter the Amount", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Select Document Type", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.final_submit:
                try {
                    // All form values are copied into fields before validation, because
                    // submitClaim reads the fields rather than the views.
                    bankHolderName = ahNameEdit.getText().toString();
                    ifscCode = ifscCodeEdit.getText().toString();
                    branchMicrCode = branchMicrEdit.getText().toString();
                    accountNumber = accountNumberEdit.getText().toString();
                    branchAddress = branchAddressEdit.getText().toString();
                    remarks = remarkEdit.getText().toString();
                    bankName = bankNameEdit.getText().toString();
                    physicianPhone = phyPhoneEdit.getText().toString();
                    physicianName = phyNameEdit.getText().toString();
                    ailmentDesc = ailmentEdit.getText().toString();

                    requestedAmt = requestedAmountEdit.getText().toString();
                    requestedAmount = requestedAmt;
                    System.out.println("reeequue " + requestedAmt + " nee " + requestedAmount);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A non-OPD submission needs holder name, IFSC, MICR, account number, branch
                // address, remarks and requested amount all non-empty; bank name is not checked.
                // OPD claims skip this check and submit whatever was entered.
                if (bankHolderName != null && !bankHolderName.equalsIgnoreCase("")
                        && ifscCode != null && !ifscCode.equalsIgnoreCase("")
                        && branchMicrCode != null && !branchMicrCode.equalsIgnoreCase("")
                        && accountNumber != null && !accountNumber.equalsIgnoreCase("")
                        && branchAddress != null && !branchAddress.equalsIgnoreCase("")
                        && remarks != null && !remarks.equalsIgnoreCase("")
                        && requestedAmount != null && !requestedAmount.equalsIgnoreCase("")) {
                    submitClaim();
                } else if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")) {
                    submitClaim();
                } else {
                    Toast.makeText(context, "Please Fill all details", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.final_submit_disable:
                // Restarts this activity with its original intent and no transition animation,
                // dropping every queued document and typed value.
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Flattens the queued documents into four parallel lists, where index i in each belongs to the
     * same document, and sends them with the form fields through ClaimDocumentsUploadTask.
     * inwardSeqId and the policy details hold whatever the last SubmitClaim response set through
     * handleSubmitClaimResponse.
     */
    public void submitClaim() {
        ArrayList<String> docPaths = new ArrayList<>();
        ArrayList<String> docTypes = new ArrayList<>();
        ArrayList<String> docAmounts = new ArrayList<>();
        ArrayList<String> claimTypeCodes = new ArrayList<>();

        for (int i = 0; i < uploadDocs.size(); i++) {
            docPaths.add(uploadDocs.get(i).filePath);
            docTypes.add(uploadDocs.get(i).docTypeId);
            docAmounts.add(uploadDocs.get(i).amount);
            claimTypeCodes.add(uploadDocs.get(i).claimTypeCode);
        }

        if (inwardSeqId == null || inwardSeqId.equalsIgnoreCase("")) {
            inwardSeqId = "0";
        }

        HashMap<String, String> params = new HashMap<>();

        // RequestedAmount and mRequestedAmt carry the same value, both taken from the amount field
        // at final submit.
        params.put("mInwardSeqID", inwardSeqId);
        params.put("mMemberSeqId", memberSeqId);
        params.put("mHospitalName", hospitalName);
        params.put("RequestedAmount", requestedAmount);
        params.put("mRequestedAmt", requestedAmt);
        params.put("mEnrollmentID", enrollmentId);
        params.put("mPolicySeqID", policySeqId);
        params.put("mPolicyNo", policyNo);
        params.put("mPolicyHolderName", policyHolderName);
        params.put("mGroupName", groupName);
        params.put("mEmailID", emailId);
        // A null phone from the submitted-claim row is sent as an empty string.
        if (phone == null) {
            phone = "";
        }
        params.put("mPhone", phone);
        // OPD sends admissionDate and dischargeDate; every other claimType sends the Other
        // variants instead.
        if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")) {
            params.put("mAdmissionDate", admissionDate);
            params.put("mDischargeDate", dischargeDate);
        } else {
            params.put("mAdmissionDate", admissionDateOther);
            params.put("mDischargeDate", dischargeDateOther);
        }
        params.put("mHospAddress", hospAddress);
        params.put("mBankHolderName", bankHolderName);
        params.put("mIfscCode", ifscCode);
        params.put("mBankName", bankName);
        params.put("mBranchMicrCode", branchMicrCode);
        params.put("mAccountNumber", accountNumber);
        params.put("mBranchAddress", branchAddress);
        params.put("mAilmentDesc", ailmentDesc);
        params.put("documentLisType", "");
        params.put("mRemarks", remarks);
        params.put("mPhyname", physicianName);
        params.put("mPhyPhone", physicianPhone);
        // FileExt is the extension stored by the most recent doc_submit, one value for the whole
        // claim.
        params.put("FileExt", fileExt);


        System.out.println("ssseltedddd 111 " + claimType);
        if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")) {
            requestUrl = "https://selffund.example:8443/rest/mobile/savereimbursementclaim";
            System.out.println("ssseltedddd 222 " + claimType);
        } else {
            requestUrl = "https://tips.example/mobilerest/PortalServices/saveClaimSubmissionDetails";
            System.out.println("ssseltedddd 333 " + claimType);
        }
        System.out.println("ssseltedddd 444 " + requestUrl);
        ClaimDocumentsUploadTask uploadTask = new ClaimDocumentsUploadTask(activity,
                requestUrl,
                params,
                docPaths,
                docTypes,
                docAmounts,
                claimTypeCodes,
                true, "ClaimSubmission");
        // The thread-pool executor lets the upload run without waiting behind tasks queued on the
        // default serial executor used by execute().
        uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            hospitalSubmitButton.setText("SUBMIT");
            requestAmountLayout.setVisibility(View.GONE);
            uploadLayout.setVisibility(View.GONE);
            titleText.setText("Cashless");
            finalSubmitButton.setVisibility(View.GONE);
            finalSubmitDisableButton.setVisibility(View.GONE);
            cashlessHospitalLayout.setVisibility(View.VISIBLE);
            reimburseHospitalLayout.setVisibility(View.GONE);
        } else {
            cashlessHospitalLayout.setVisibility(View.GONE);
            reimburseHospitalLayout.setVisibility(View.VISIBLE);
            requestAmountLayout.setVisibility(View.VISIBLE);
            // For non-OPD reimbursement the amount row stays hidden until the first document is
            // queued, matching the first-upload rule.
            if (!claimType.equalsIgnoreCase("OPD") && !claimType.equalsIgnoreCase("IndividualOPLogin")) {

                if (isFirstDocUpload) {
                    requestAmountLayout.setVisibility(View.GONE);
                } else {
                    requestAmountLayout.setVisibility(View.VISIBLE);
                }
            }


            hospitalSubmitButton.setText("NEXT");
            uploadLayout.setVisibility(View.VISIBLE);
            titleText.setText("Reimbursement Intimation");

            // The patient section is marked filled whenever a patient name is displayed.
            if (patientNameText.getText().toString() != null &&
                    !patientNameText.getText().toString().equalsIgnoreCase("")) {
                patientFilledIcon.setVisibility(View.VISIBLE);
                patientTitle.setTextColor(getResources().getColor(R.color.seleted_text_green));

            }
            if (patientNameText.getText().toString() != null &&
                    !patientNameText.getText().toString().equalsIgnoreCase("")) {
                patientFilledIcon.setVisibility(View.VISIBLE);
                patientTitle.setTextColor(getResources().getColor(R.color.seleted_text_green));

            }

            if (patientNameText.getText().toString() != null &&
                    !patientNameText.getText().toString().equalsIgnoreCase("")) {
                patientFilledIcon.setVisibility(View.VISIBLE);
                patientTitle.setTextColor(getResources().getColor(R.color.seleted_text_green));

            }
            if (patientNameText.getText().toString() != null &&
                    !patientNameText.getText().toString().equalsIgnoreCase("")) {
                patientFilledIcon.setVisibility(View.VISIBLE);
                patientTitle.setTextColor(getResources().getColor(R.color.seleted_text_green));

            }

            // The final buttons appear only when the current adapter has at least one document;
            // before the first refreshDocumentList there is no adapter, so they stay hidden.
            if (docAdapter != null && docAdapter.getItemCount() > 0) {
                finalSubmitButton.setVisibility(View.VISIBLE);
                finalSubmitDisableButton.setVisibility(View.VISIBLE);
            } else {
                finalSubmitButton.setVisibility(View.GONE);
                finalSubmitDisableButton.setVisibility(View.GONE);
            }
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    permissionRequestCode);
        }
    }

    /**
     * Rebuilds the claim type spinner for the current claimType and shows the amount row. Position
     * 0 is a blank entry meaning no claim type. The listener maps Pre Hospitalization to MCLM,
     * Post Hospitalization to PHOS and MainClaim to CLMP; any other label, which includes each OPD
     * label, and position 0 clear both claimTypeName and claimTypeCode.
     */
    public final void setupClaimTypeSpinner() {
        claimTypes = new ArrayList<>();

        // OPD hides the claim type row, and doc_submit does not ask OPD claims for a code.
        if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")) {
            claimLayout.setVisibility(View.GONE);
            claimView.setVisibility(View.GONE);
            requestAmountLayout.setVisibility(View.VISIBLE);
            claimTypes.add("");
            claimTypes.add("Prescription");
            claimTypes.add("Bills");
            claimTypes.add("Lab Reports");
        } else {
            claimLayout.setVisibility(View.VISIBLE);
            requestAmountLayout.setVisibility(View.VISIBLE);
            claimTypes.add("");
            claimTypes.add("MainClaim");
            claimTypes.add("Pre Hospitalization");
            claimTypes.add("Post Hospitalization");
        }

        ArrayAdapter<String> arrayAdapter;

        arrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_lay_two, R.id.txt_gender_idd, claimTypes);
        claimTypeSpinner.setAdapter(arrayAdapter);
        claimTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position != 0) {
                    String selectedType = "";
                    try {
                        selectedType = adapterView.getSelectedItem().toString().trim();
                        claimTypeName = selectedType;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (selectedType != null && selectedType.equalsIgnoreCase("Pre Hospitalization")) {
                        claimTypeCode = "MCLM";
                    } else if (selectedType != null && selectedType.equalsIgnoreCase("Post Hospitalization")) {
                        claimTypeCode = "PHOS";
                    } else if (selectedType != null && selectedType.equalsIgnoreCase("MainClaim")) {
                        claimTypeCode = "CLMP";
                    } else {
                        claimTypeName = "";
                        claimTypeCode = "";
                    }
                }
                if (position == 0) {
                    claimTypeName = "";
                    claimTypeCode = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 1001 is handled here; a denied result for it shows a toast.
        if (requestCode == 1001 && (grantResults.length <= 0 || grantResults[0] != PackageManager
                .PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(activity, "Permission denied.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    /**
     * Redraws the queued documents with a new UploadDocAdapter and updates the upload section
     * markers, then resets the entry form for the next document: type id and amount cleared,
     * spinners and submitted-claim data reloaded, inputs and filePath emptied. The adapter
     * receives isFirstDocUpload before this call changes it, so the first list it shows is built
     * with true.
     */
    public final void refreshDocumentList(ArrayList<UploadDocData> uploadDocs) {
        try {
            if (!claimType.equalsIgnoreCase("OPD") || !claimType.equalsIgnoreCase("IndividualOPLogin")) {
                requestAmountLayout.setVisibility(View.VISIBLE);
                claimView.setVisibility(View.VISIBLE);
                docTypeLayout.setVisibility(View.VISIBLE);
                uploadDocInputLayout.setHint("Upload Document *");
                // Clearing documentTypeId and docAmount forces a fresh type choice and amount for
                // the next document.
                documentTypeId = "";
                docAmount = "";
            }

            // A new adapter and layout manager are attached on every refresh rather than updating
            // the previous adapter.
            docAdapter = new UploadDocAdapter(activity, context, uploadDocs, isFirstDocUpload, this);
            LinearLayoutManager addedSpecLayoutManager = new LinearLayoutManager(context);
            addedItemsRecycler.setLayoutManager(addedSpecLayoutManager);
            addedItemsRecycler.setItemAnimator(new DefaultItemAnimator());
            addedItemsRecycler.setAdapter(docAdapter);

            docAdapter.notifyDataSetChanged();

            // Any item in the adapter ends the first-upload phase and shows the final buttons; an
            // empty list hides them and turns the upload title back to black.
            if (docAdapter != null && docAdapter.getItemCount() > 0) {
                isFirstDocUpload = false;
                finalSubmitButton.setVisibility(View.VISIBLE);
                finalSubmitDisableButton.setVisibility(View.VISIBLE);
                uploadDocTitle.setTextColor(getResources().getColor(R.color.seleted_text_green));
                uploadFilledIcon.setVisibility(View.VISIBLE);
            } else {
                uploadDocTitle.setTextColor(getResources().getColor(R.color.black));
                finalSubmitButton.setVisibility(View.GONE);
                finalSubmitDisableButton.setVisibility(View.GONE);
                uploadFilledIcon.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // These reloads sit outside the try, so they run even if the adapter setup above threw.
        setupClaimTypeSpinner();
        fetchDocumentList();
        fetchSubmittedClaims(memberSeqId);
        uploadDocEdit.setText("");
        requestedAmountEdit.setText("");

        filePath = "";
    }

    /**
     * Fills the doc-type spinner with a blank first entry, so document i sits at position i + 1.
     * OpdTempDocumentTypeSelectListener gets the same list. The id of the entry named "Others" (any case)
     * is kept for the first non-OPD upload.
     */
    public static void handleDocumentList
            (NewCashLessSubmissionOPD_Temp newCashLessSubmissionOPD_temp, String result) {
        Gson gson = new Gson();
        Type empResponseType = new DocumentResponseType(newCashLessSubmissionOPD_temp).getType();

        DocumentResponse body = gson.fromJson(result, empResponseType);

        if (body.getStatus() != null && body.getStatus().equalsIgnoreCase("SUCCESS")) {
            ArrayList<DocumentList> documentList = body.getResult();

            if (documentList != null && documentList.size() != 0) {
                ArrayList<String> docTypes = CommonUtils.newStringList("");
                for (int i = 0; i < documentList.size(); i++) {
                    docTypes.add(documentList.get(i).getDocumentName());
                    // If several entries are named Others, the id of the last one is kept.
                    if (documentList.get(i).getDocumentName().equalsIgnoreCase("Others")) {
                        newCashLessSubmissionOPD_temp.othersDocTypeId = documentList.get(i).getDocumentTypeID();
                    }
                }

                ArrayAdapter<String> arrayAdapter;

                arrayAdapter = new ArrayAdapter<String>(newCashLessSubmissionOPD_temp.context, R.layout.spinner_text_lay_two, R.id.txt_gender_idd, docTypes);
                newCashLessSubmissionOPD_temp.docTypeSpinner.setAdapter(arrayAdapter);
                newCashLessSubmissionOPD_temp.docTypeSpinner.setOnItemSelectedListener(new OpdTempDocumentTypeSelectListener(newCashLessSubmissionOPD_temp, documentList));

                newCashLessSubmissionOPD_temp.setupClaimTypeSpinner();
            }
        }

        // Runs whatever the status, so the submitted-claim request follows even a failed document
        // list.
        newCashLessSubmissionOPD_temp.fetchSubmittedClaims(newCashLessSubmissionOPD_temp.memberSeqId);
    }


    /**
     * Requests the submitted claims of a member as a SubmitClaim task; handleSubmitClaimResponse
     * then copies the first row's inward and policy details into fields for submitClaim. An empty
     * memberSeqId is sent as it is.
     */
    public final void fetchSubmittedClaims(String memberSeqId) {
        requestParams = new HashMap<>();
        requestParams.put("mMemberSeq_Id", memberSeqId);

        if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")
        ) {
            requestUrl = "https://selffund.example:8443/rest/mobile/submitClaims";
        } else {
            requestUrl = "https://tips.example/mobilerest/PortalServices/submitClaims";
        }
        if (CommonMethods.isNetworkConnected(activity)) {
            ServerRequestTask task = new ServerRequestTask(activity, requestUrl, requestParams, "SubmitClaim");
            task.execute();
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Takes only the first result row. On a non-SUCCESS status or an empty list the fields keep
     * their previous values, and submitClaim then falls back to "0" for an empty inwardSeqId.
     */
    public static void handleSubmitClaimResponse(NewCashLessSubmissionOPD_Temp newCashLessSubmissionOPD_temp, String result) {
        Gson gson = new Gson();
        Type empResponseType = new OpdTempSubmitClaimResponseType(newCashLessSubmissionOPD_temp).getType();

        SubmitClaimResponse body = gson.fromJson(result, empResponseType);

        if (body.getStatus() != null && body.getStatus().equalsIgnoreCase("SUCCESS")) {
            newCashLessSubmissionOPD_temp.submitClaimList = new ArrayList<>();

            newCashLessSubmissionOPD_temp.submitClaimList = body.getResult();

            if (newCashLessSubmissionOPD_temp.submitClaimList != null && newCashLessSubmissionOPD_temp.submitClaimList.size() != 0) {
                newCashLessSubmissionOPD_temp.inwardSeqId = newCashLessSubmissionOPD_temp.submitClaimList.get(0).getInwardNbr();
                newCashLessSubmissionOPD_temp.policyHolderName = newCashLessSubmissionOPD_temp.submitClaimList.get(0).getPolicyHolderName();
                newCashLessSubmissionOPD_temp.emailId = newCashLessSubmissionOPD_temp.submitClaimList.get(0).getEmailID();
                newCashLessSubmissionOPD_temp.phone = newCashLessSubmissionOPD_temp.submitClaimList.get(0).getPhone();
                newCashLessSubmissionOPD_temp.policyNo = newCashLessSubmissionOPD_temp.submitClaimList.get(0).getPolicyNo();
                // Overwrites the policySeqId read from login preferences in onCreate, so later
                // hospital searches and submits use the server's value.
                newCashLessSubmissionOPD_temp.policySeqId = newCashLessSubmissionOPD_temp.submitClaimList.get(0).getPolicySeqID();
                newCashLessSubmissionOPD_temp.enrollmentId = newCashLessSubmissionOPD_temp.submitClaimList.get(0).getEnrollmentNbr();
                System.out.println("eeeenrolll21e " + newCashLessSubmissionOPD_temp.submitClaimList.get(0).getEnrollmentNbr());
                newCashLessSubmissionOPD_temp.groupName = newCashLessSubmissionOPD_temp.submitClaimList.get(0).getGroupName();


            }
        }

    }


    /**
     * Fetches the OP benefits of the policy group from the selffund host whatever claimType is,
     * and appends each benefit's name, medical flag, id and declaration-form flag to the four
     * parallel lists. Its progress dialog is cancelable, unlike those of the other tasks.
     */
    public class EmployeeBenefitTask extends AsyncTask<Void, Void, String> {

        public String result = null;
        public ProgressDialog progressDialog;
        public Activity activity;
        public String employeeBenefitUrl = "https://selffund.example:8443/rest/mobile/employeeBenefitOP";
        public HashMap<String, String> params = new HashMap<>();

        public EmployeeBenefitTask(Activity activity) {
            this.activity = activity;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);

            System.out.println("rrresponse policy grooup " + policyGroupSeqId);
            System.out.println("rrresponse urlll " + this.employeeBenefitUrl);
        }

        @Override
        public String doInBackground(Void... voids) {
            try {

                // The policy group id is read again from preferences on the background thread
                // rather than taken from the policyGroupSeqId field.
                String policyGroup = EcardHelper.getLoginValue(NewCashLessSubmissionOPD_Temp.this.activity, "login", "policygrpseqid");
                System.out.println("policyyy" + policyGroup);
                params.put("policyGroupSeqId", policyGroup);
            } catch (Exception er) {
                System.out.println("eeeeexxx " + er.getMessage());
                er.printStackTrace();
            }

            String url = this.employeeBenefitUrl;
            System.out.println("pparrammm " + params.toString());
            String responseBody;
            try {
                System.out.println("urrll " + url);
                responseBody = ApiClient.postForm(activity, url, params);
            } catch (Exception exx) {
                CommonUtils.logExceptionMessage(exx, new StringBuilder("eeeeeeeeeeee "), System.out);
                responseBody = null;
            }

            System.out.println("eeeeeeeeeeee rree " + responseBody);
            // Prefixing with "" turns a null body, such as the one left by a thrown exception,
            // into the text "null", so onPostExecute never sees null; that text fails JSON parsing
            // and is only printed, and "No Data" appears only for an empty body.
            return result = "" + responseBody;

        }

        @Override
        public void onCancelled() {
            super.onCancelled();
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
            CommonUtils.printConcat("rrresponse 11 ", result, System.out);
            if (result != null && !result.equals("")) {
                try {

                    JSONObject obj = new JSONObject(result);

                    System.out.println("rrresponse error  " + result);

                    // getJSONArray throws if result is missing or not an array. Because all four
                    // keys of an item are read before any add, an item with a missing key stops
                    // the loop without leaving the lists misaligned, and earlier benefits stay
                    // appended.
                    JSONArray jsonArray = obj.getJSONArray("result");

                    System.out.println("rrresponse 22 " + jsonArray);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject data = jsonArray.getJSONObject(i);
                        String benefitName = data.getString("benefitName");
                        String medicalBenefitYN = data.getString("medicalBenefitYN");
                        String benefitId = data.getString("benefitId");
                        String requiredDeclarationFormYN = data.getString("requiredDeclarationFormYN");
                        System.out.println("aaamoouuut " + requiredDeclarationFormYN);

                        benefitNames.add(benefitName);
                        medicalBenefitYNs.add(medicalBenefitYN);
                        benefitIds.add(benefitId);
                        declarationFormYNs.add(requiredDeclarationFormYN);
                    }
                } catch (JSONException exx) {
                    exx.printStackTrace();
                }
            } else {
                AppUtils.showActivityToastWithLength(activity, "No Data", false);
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
            progressDialog.setMessage("Loading...");
            // Cancelable, unlike the other progress dialogs; cancelling the dialog does not cancel
            // the task itself, since no cancel listener is set.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }
}
