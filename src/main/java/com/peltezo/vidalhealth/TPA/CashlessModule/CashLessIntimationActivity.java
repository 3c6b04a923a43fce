/*
 * Collects a patient's hospitalization details on one screen of collapsible sections (patient,
 * hospital, hospitalization, bank account and documents) and sends them either as a cashless
 * intimation or as a reimbursement claim with attached files. The "FROM" extra sets the mode: the
 * exact IntimationFragment class name selects cashless, and anything else, null included, selects
 * reimbursement. At start a chain of ApiTask requests loads patients, then hospitals, then
 * (reimbursement only) document types and earlier claim details, and each response handler starts
 * the next request. Form values live in shared String fields that the validators refresh from the
 * views. A validator returns true when a check fails, after showing a toast.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.call.net.ApiClient;
import app.cashless.listeners.CashlessSubmitRunnable;
import app.cashless.listeners.ClaimListResponseType;
import app.cashless.listeners.ClaimSpinnerListener;
import app.cashless.listeners.ClaimsAdapter;
import app.cashless.listeners.DocumentResponseTypeToken;
import app.cashless.listeners.DocumentTypeSelectListener;
import app.cashless.listeners.HospitalItemClickListener;
import app.cashless.listeners.HospitalListResponseType;
import app.cashless.listeners.HospitalTextWatcher;
import app.cashless.listeners.IntimationClaimTypeToken;
import app.claims.upload.ClaimDocumentsUploadTask;
import app.claims.upload.CoverageDashboardHelper;
import app.claims.upload.EcardHelper;
import app.core.LocationTracker;
import app.text.CommonUtils;

import com.google.gson.Gson;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ClaimsAdapter so that onDocsReady can be called back. The layout is inflated into the
 * inherited contentFrame, and onResume sets the inherited titleText, so this class relies on
 * TPABaseActivity having set up both before its own views are looked up.
 */
public class CashLessIntimationActivity extends TPABaseActivity implements View.OnClickListener, ClaimsAdapter {
    public RelativeLayout claimIvRow;
    public RelativeLayout docIvRow;
    public LinearLayout accountLay;
    public LinearLayout hospitalizationLay;
    public LinearLayout uploadLay;
    /**
     * Endpoint of the latest request. Each fetch method overwrites it before building an ApiTask,
     * and the task keeps its own copy, so a later overwrite does not redirect a request that is
     * already running.
     */
    public String url = "";
    public Activity activity;
    public LatoRegularText policyTv;
    public RelativeLayout hospitalRow;
    public RelativeLayout hospitalizationRow;
    public RelativeLayout admissionDateRow;
    public RelativeLayout admissionTimeRow;
    public RelativeLayout dischargeTimeRow;
    public RelativeLayout dischargeDateRow;
    public RelativeLayout accountRow;
    public RelativeLayout uploadRow;
    public Button submitButton;
    public Button resetButton;
    /**
     * Toggle flags for the collapsible sections. Each header's click path hides the other layouts
     * and flips its own flag, so a second tap on an open header takes the closing branch.
     */
    public boolean patientSectionOpen = false;
    public boolean hospitalSectionOpen = false;
    public boolean hospitalDetailSectionOpen = false;
    public boolean accountSectionOpen = false;
    public boolean uploadSectionOpen = false;
    public LinearLayout patientDetailsLay;
    public LinearLayout hospitalDetailsLay;
    public LinearLayout accountDetailsLay;
    public LinearLayout uploadDocumentLayout;
    public LinearLayout layEta;
    public LinearLayout layEtd;
    public Button hospitalSubmitButton;
    public Button hospitalResetButton;
    public Button hospitalizationNextButton;
    public Button hospitalizationResetButton;
    public Button accountSubmitButton;
    public Button accountResetButton;
    public Button docSubmitButton;
    public Button docResetButton;
    public Spinner policySpinner;
    public LatoRegularText stateTv;
    public LatoRegularText cityTv;
    public LatoRegularText admissionDateTv;
    public LatoRegularText admissionTimeTv;
    public LatoRegularText dischargeDateTv;
    public LatoRegularText dischargeTimeTv;

    /**
     * Form values copied out of the views by the validators and submit handlers. Every check
     * treats null and "" alike as "not filled". A value stays stale until the next validation or
     * submit reads the view again.
     */
    public String policyNo = "";
    public String hospitalName = "";
    public String admissionDate = "";
    public String admissionTime = "";
    public String dischargeDate = "";
    public String dischargeTime = "";
    public String phyName = "";
    public String phyPhone = "";
    public String ailment = "";
    public String accountHolder = "";
    public String ifsc = "";
    public String bankName = "";
    public String branchMicr = "";
    public String accountNumber = "";
    public String branchAddress = "";
    public String remarks = "";
    public String city = "";
    public String state = "";
    public String requestedAmt = "";
    public String hospAddress = "";
    public EditText accountHolderInput;
    public EditText ifscInput;
    public EditText bankNameInput;
    public EditText branchMicrInput;
    public EditText accountNumberInput;
    public EditText branchAddressInput;
    public EditText remarksInput;
    public LatoRegularText patientName;
    public LinearLayout newReqAmountLay;
    public EditText newRequestedAmountInput;

    public AutoCompleteTextView hospitalAutoComplete;
    public EditText phyNameInput;
    public EditText phyPhoneInput;
    public EditText ailmentNameInput;
    public EditText amountInput;
    public EditText rshospitalInput;
    public EditText rscityInput;
    public EditText rsstateInput;
    public LinearLayout layUploadDoc;
    public EditText uploadedFilesText;
    public RecyclerView docsRecyclerView;

    public ImageView patientFilledIcon;
    public ImageView accountFilledIcon;
    public ImageView hospitalDetFilledIcon;
    public ImageView hospitalFilledIcon;
    public ImageView uploadFilledIcon;
    public LatoBoldText patientParTv;
    public LatoBoldText accDetTv;
    public LatoBoldText hospitalDetTextTv;
    public LatoBoldText hospDetailsTextTv;
    public LatoBoldText uploadDocTv;
    public Button finalSubmitButton;
    public Button finalSubmitDisableButton;

    /**
     * Shared request map. Each fetch method replaces it with a new map, and the cashless submit
     * fills it before posting CashlessSubmitRunnable with this activity. The final reimbursement
     * submit builds its own local map and leaves this field alone.
     */
    public HashMap<String, String> requestParams;
    /**
     * Member id of the chosen patient. While it is empty, the hospital, hospitalization, account
     * and upload paths refuse to open and show a toast asking for the patient particulars first.
     */
    public String memberSeqId = "";
    public String groupName = "";
    public String uploadFileNameValue = "";
    public String enrollmentNbr = "";
    public String requestedAmount = "";
    /**
     * Intimation id sent as patIntimationseqid. It stays 0 for a new intimation. In edit mode the
     * cashless submit parses it from intimationData, and a non-numeric value throws
     * NumberFormatException, which that handler's catch swallows.
     */
    public int intimationSeqId = 0;
    public RelativeLayout patientRow;
    /**
     * Read by the hospitalization button before it does anything. When the result dialog is
     * dismissed it is set back to false.
     */
    public boolean isSubmitting = false;
    public RelativeLayout patientIvRow;
    /**
     * Documents staged by doc_submit, in the order they were added. The final submit splits them
     * into four index-aligned lists for upload. The document reset leaves this list untouched.
     */
    public ArrayList<UploadDocData> uploadedDocs;
    public ArrayList<String> claimTypes;
    public Spinner claimTypeSpinner;
    public Spinner docTypeSpinner;
    public LinearLayout cashlessHosLay;
    public LinearLayout reimburseHosLay;
    public Context activityContext;
    /**
     * Mode switch. Every cashless check compares it with the IntimationFragment class name, and a
     * null or empty value falls through to the reimbursement branch.
     */
    public String fromScreen = "";
    /**
     * "EditIntimation" turns on edit mode, which prefills the form from intimationData. The
     * patient and hospital resets set it back to "" so the next responses skip the prefill.
     */
    public String editValue = "";
    public CashlessIntimation intimationData;
    public ArrayList<SubmitClaimList> submitClaimList;
    public String policyGroupId = "";
    /**
     * Sizes in whole KB of the staged files whose size was read. doc_submit sums them with the
     * candidate file to keep the total under the 8 MB cap.
     */
    public ArrayList<Double> fileSizes = null;
    public double totalFileSizeKb = 0.0;
    public String claimTypeName = "";
    public String claimTypeCode = "";
    public String documentTypeCode = "";
    public String docTypeName = "";
    /**
     * Path of the file last picked in onActivityResult. After a document is staged,
     * refreshDocumentList clears it, so the next entry needs a new pick.
     */
    public String filePath = "";
    public String fileSizeKb = "";
    public String fileExt = "";
    public String docAmount = "";
    public String benefitYN = "";
    public String uploadFilePath = "";
    public String fileExtension = "";
    public LinearLayout stateLay;
    public LinearLayout cityLay;
    /**
     * Inward number taken from the first row of the earlier claim details. The final submit sends
     * "0" when it is still empty.
     */
    public String inwardNbr = "";
    public String policyHolderName = "";
    public String emailId = "";
    public String phone = "";
    public int permissionRequestCode = 123;
    public String policySeqId = "";
    public String policyGroupSeqId = "";
    public LinearLayout accountLayy;
    public LocationTracker mLocationTracker;

    /**
     * The location block runs only when fine location is already granted and GPS is on. Otherwise
     * it shows either the GPS dialog or a permission request, and the screen setup that follows
     * runs in every case.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        activityContext = this;
        mLocationTracker = new LocationTracker(CashLessIntimationActivity.this);
        if (CommonMethods.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
            // Check if GPS is enabled
            if (!mLocationTracker.gpsEnabled) {
                mLocationTracker.showLocationDialog();
            } else {
                double latitude = 0;

                double longitude = 0;
                if (mLocationTracker.gpsEnabled) {
                    try {
                        latitude = mLocationTracker.getLatitude();
                        longitude = mLocationTracker.getLongitude();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A zero latitude or longitude counts as "no fix", so geocoding is skipped
                    // when the tracker threw (both stay 0) or returned no position.
                    if (latitude != 0 && longitude != 0) {
                        latitude = Double.parseDouble(String.valueOf(latitude));

                        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                        List<Address> addressList;
                        String currentCity = "";
                        String currentState = "";
                        try {
                            // Asks for a single address. Its locality and admin area are taken as
                            // the city and state, and any failure is logged without stopping
                            // onCreate.
                            addressList = geocoder.getFromLocation(latitude, longitude, 1);
                            try {
                                addressList.get(0).getAddressLine(0);
                                currentCity = addressList.get(0).getLocality();
                                currentState = addressList.get(0).getAdminArea();
                                addressList.get(0).getCountryName();
                                addressList.get(0).getPostalCode();
                                addressList.get(0).getFeatureName();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            stateTv.setText(currentState);
                            cityTv.setText(currentCity);
                        } catch (Exception e) {
                            CommonUtils.logAndPrintException("===", e);
                        }
                    }
                }

            }

        } else {
            CommonMethods.requestPermission(CashLessIntimationActivity.this, "android.permission.ACCESS_FINE_LOCATION");
        }
        // Reads the stored login values. policyGroupId is the key of the first request
        // (fetchClaimList), and policySeqId is the key of the hospital search. If a read throws,
        // the reads after it are skipped and those fields stay "".
        try {
            benefitYN = EcardHelper.getLoginValue(activity, "login", "benifitYN");
            System.out.println("sssssss " + benefitYN);
            EcardHelper.getLoginValue(activity, "login", "groupregseqid");
            EcardHelper.getLoginValue(activity, "login", "employeeno");
            policyGroupId = EcardHelper.getLoginValue(activity, "login", "policygrpseqid");
            policySeqId = EcardHelper.getLoginValue(activity, "login", "polseqid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both lists must exist before any click, because doc_submit adds to them and sums them.
        uploadedDocs = new ArrayList<>();
        fileSizes = new ArrayList<>();
        // The layout has to be inflated into the base frame before any findViewById below, or
        // every lookup returns null.
        getLayoutInflater().inflate(R.layout.activity_cashless_estimation, contentFrame);
        try {
            // Missing extras are tolerated. An absent "FROM" or "EditValue" leaves the field null,
            // which every check treats as reimbursement or not-edit. An absent "DataToSet" makes
            // intimationData null in place of the empty instance made just before.
            fromScreen = getIntent().getStringExtra("FROM");
            editValue = getIntent().getStringExtra("EditValue");
            intimationData = new CashlessIntimation();
            intimationData = (CashlessIntimation) getIntent().getParcelableExtra("DataToSet");
        } catch (Exception e) {
            e.printStackTrace();
        }
        patientDetailsLay = findViewById(R.id.pat_deta_lay);
        hospitalDetailsLay = findViewById(R.id.hospital_detal_lay);
        hospitalizationLay = findViewById(R.id.ll_hospitalization_lay);
        accountDetailsLay = findViewById(R.id.ll_account_details);
        uploadDocumentLayout = findViewById(R.id.ll_upload_document);
        claimIvRow = findViewById(R.id.claim_iv_rl);
        claimIvRow.setOnClickListener(this);
        docIvRow = findViewById(R.id.doc_iv_rl);
        docIvRow.setOnClickListener(this);
        //Patient Row
        patientRow = findViewById(R.id.rl_patient);
        patientRow.setOnClickListener(this);
        //Hospital Row
        hospitalRow = findViewById(R.id.rl_hospital);
        hospitalRow.setOnClickListener(this);
        //Hospitalization Row
        hospitalizationRow = findViewById(R.id.rl_hospitalization_lay);
        hospitalizationRow.setOnClickListener(this);
        //Account Row
        accountRow = findViewById(R.id.rl_account);
        accountRow.setOnClickListener(this);
        //Upload Row
        uploadRow = findViewById(R.id.rl_upload);
        uploadRow.setOnClickListener(this);
        uploadLay = findViewById(R.id.upload_lay);
        resetButton = findViewById(R.id.btn_reset);
        policySpinner = findViewById(R.id.spinner_policy);
        stateLay = findViewById(R.id.state_lay);
        stateLay.setVisibility(View.VISIBLE);
        cityLay = findViewById(R.id.city_lay);
        cityLay.setVisibility(View.VISIBLE);

        policyTv = findViewById(R.id.policy_tv);
        policyTv.setVisibility(View.GONE);
        LatoRegularText patientTv = findViewById(R.id.patient_tv);
        admissionDateRow = findViewById(R.id.doa_iv_rl);
        admissionDateRow.setOnClickListener(this);
        admissionTimeRow = findViewById(R.id.toa_iv_rl);
        admissionTimeRow.setOnClickListener(this);
        dischargeTimeRow = findViewById(R.id.tod_iv_rl);
        dischargeTimeRow.setOnClickListener(this);
        dischargeDateRow = findViewById(R.id.dod_iv_rl);
        dischargeDateRow.setOnClickListener(this);
        LatoRegularText hospitalNameTv = findViewById(R.id.hospital_name_tv);

        patientIvRow = findViewById(R.id.pat_iv_rl);
        patientIvRow.setOnClickListener(this);

        stateTv = findViewById(R.id.lrt_state);
        cityTv = findViewById(R.id.lrt_city);

        admissionDateTv = findViewById(R.id.ltr_doa);
        admissionTimeTv = findViewById(R.id.ltr_dta);
        dischargeTimeTv = findViewById(R.id.ltr_dtd);
        dischargeDateTv = findViewById(R.id.ltr_dod);
        patientName = findViewById(R.id.patient_name_lr);

        hospitalAutoComplete = findViewById(R.id.autoComplete_hospital);
        LinearLayout phyNameLay = findViewById(R.id.phy_name_lay);
        LinearLayout phyPhNumLay = findViewById(R.id.phy_ph_num);
        LinearLayout ailmentNameLay = findViewById(R.id.lay_ailment_name);
        accountLayy = findViewById(R.id.acc_lay);
        accountLayy.setVisibility(View.GONE);

        layEta = findViewById(R.id.lay_eta);
        layEtd = findViewById(R.id.lay_etd);
        newReqAmountLay = findViewById(R.id.new_req_amount_lay);
        newRequestedAmountInput = findViewById(R.id.ed_new_req_amt);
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
        patientParTv = findViewById(R.id.tv_patient_par);
        patientParTv.setTextColor(R.color.black);
        hospitalDetTextTv = findViewById(R.id.tv_hos_det_text);
        hospitalDetTextTv.setTextColor(R.color.black);
        hospDetailsTextTv = findViewById(R.id.tv_hos_details_text);
        hospDetailsTextTv.setTextColor(R.color.black);
        accDetTv = findViewById(R.id.tv_acc_det);
        accDetTv.setTextColor(R.color.black);
        uploadDocTv = findViewById(R.id.tv_upload_doc);
        uploadDocTv.setTextColor(R.color.black);

        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        resetButton = findViewById(R.id.btn_reset);
        resetButton.setOnClickListener(this);
        hospitalSubmitButton = findViewById(R.id.hbtn_submit);
        hospitalSubmitButton.setOnClickListener(this);
        hospitalResetButton = findViewById(R.id.hbtn_reset);
        hospitalResetButton.setOnClickListener(this);
        hospitalizationNextButton = findViewById(R.id.hpbtn_submit);
        hospitalizationNextButton.setOnClickListener(this);
        hospitalizationResetButton = findViewById(R.id.hpbtn_reset);
        hospitalizationResetButton.setOnClickListener(this);
        accountSubmitButton = findViewById(R.id.abtn_submit);
        accountSubmitButton.setOnClickListener(this);
        accountResetButton = findViewById(R.id.abtn_reset);
        accountResetButton.setOnClickListener(this);
        docSubmitButton = findViewById(R.id.doc_submit);
        docSubmitButton.setOnClickListener(this);
        docResetButton = findViewById(R.id.doc_reset);
        docResetButton.setOnClickListener(this);
        accountHolderInput = findViewById(R.id.ed_ah_name);
        CommonMethods.setAsciiFilter(accountHolderInput);
        ifscInput = findViewById(R.id.ed_ifsc_code);
        CommonMethods.setAsciiFilter(ifscInput);
        bankNameInput = findViewById(R.id.ed_bank_name);
        CommonMethods.setAsciiFilter(bankNameInput);
        branchMicrInput = findViewById(R.id.ed_branch_micr);
        CommonMethods.setAsciiFilter(branchMicrInput);
        accountNumberInput = findViewById(R.id.ed_acc_no);
        CommonMethods.setAsciiFilter(accountNumberInput);
        branchAddressInput = findViewById(R.id.ed_branch_add);
        CommonMethods.setAsciiFilter(branchAddressInput);
        remarksInput = findViewById(R.id.ed_remark);
        CommonMethods.setAsciiFilter(remarksInput);
        phyNameInput = findViewById(R.id.ed_phy_name);
        CommonMethods.setAsciiFilter(phyNameInput);
        phyPhoneInput = findViewById(R.id.ed_phy_phone);
        // Limits the physician phone to 10 characters. Unlike the other text inputs, this one gets
        // no ASCII filter.
        phyPhoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        ailmentNameInput = findViewById(R.id.ed_ailment_name);
        CommonMethods.setAsciiFilter(ailmentNameInput);
        accountLay = findViewById(R.id.lay_req_amt);
        amountInput = findViewById(R.id.ed_req_amt);
        claimTypeSpinner = findViewById(R.id.spinner_claim_type);
        docTypeSpinner = findViewById(R.id.spinner_doc_type);
        layUploadDoc = findViewById(R.id.lay_upload_doc);
        layUploadDoc.setOnClickListener(this);
        uploadedFilesText = findViewById(R.id.ed_upload_doc);
        uploadedFilesText.setOnClickListener(this);
        docsRecyclerView = findViewById(R.id.added_item_rv);
        finalSubmitButton = findViewById(R.id.final_submit);
        finalSubmitButton.setOnClickListener(this);
        finalSubmitButton.setVisibility(View.GONE);
        finalSubmitDisableButton = findViewById(R.id.final_submit_disable);
        finalSubmitDisableButton.setOnClickListener(this);
        finalSubmitDisableButton.setVisibility(View.GONE);
        patientParTv.setTextColor(getResources().getColor(R.color.black));
        cashlessHosLay = findViewById(R.id.cashless_hos_lay);
        reimburseHosLay = findViewById(R.id.reimburse_hos_lay);
        rshospitalInput = findViewById(R.id.lrt_rshos);
        rscityInput = findViewById(R.id.lrt_rcity);
        rsstateInput = findViewById(R.id.lrt_rstate);
        // Starts the loading chain. Everything after the patient list is triggered from the
        // response handlers, not from here.
        fetchClaimList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the mode layout is applied again after returning from the file
        // chooser. The cashless branch hides the account, amount, upload and expected-time rows
        // and labels the hospitalization button SUBMIT. The hpbtn_submit handler reads that label
        // to choose its path.
        if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            accountLayy.setVisibility(View.GONE);
            newReqAmountLay.setVisibility(View.GONE);
            hospitalizationNextButton.setText("SUBMIT");
            accountLay.setVisibility(View.GONE);
            uploadLay.setVisibility(View.GONE);
            titleText.setText("Cashless");
            layEta.setVisibility(View.GONE);
            layEtd.setVisibility(View.GONE);
            finalSubmitButton.setVisibility(View.GONE);
            finalSubmitDisableButton.setVisibility(View.GONE);
            cashlessHosLay.setVisibility(View.VISIBLE);
            reimburseHosLay.setVisibility(View.GONE);
        } else {
            cashlessHosLay.setVisibility(View.GONE);
            reimburseHosLay.setVisibility(View.VISIBLE);
            accountLayy.setVisibility(View.VISIBLE);
            newReqAmountLay.setVisibility(View.VISIBLE);
            accountLay.setVisibility(View.VISIBLE);
            hospitalizationNextButton.setText("NEXT");
            uploadLay.setVisibility(View.VISIBLE);
            titleText.setText("Reimbursement Intimation");
            layEta.setVisibility(View.VISIBLE);
            layEtd.setVisibility(View.VISIBLE);
            // When a patient name is already shown, for example after coming back from the file
            // chooser, the patient header is marked filled again in green.
            if (patientName.getText().toString() != null) {
                if (!CommonUtils.latoTextEqualsIgnoreCase(patientName, "")) {
                    patientFilledIcon.setVisibility(View.VISIBLE);
                    CommonUtils.setCashlessTextColor(this, R.color.seleted_text_green, patientParTv);
                }
            }
            if (patientName.getText().toString() != null) {
                if (!CommonUtils.latoTextEqualsIgnoreCase(patientName, "")) {
                    patientFilledIcon.setVisibility(View.VISIBLE);
                    CommonUtils.setCashlessTextColor(this, R.color.seleted_text_green, patientParTv);
                }
            }
            if (patientName.getText().toString() != null) {
                if (!CommonUtils.latoTextEqualsIgnoreCase(patientName, "")) {
                    patientFilledIcon.setVisibility(View.VISIBLE);
                    CommonUtils.setCashlessTextColor(this, R.color.seleted_text_green, patientParTv);
                }
            }
            if (patientName.getText().toString() != null) {
                if (!CommonUtils.latoTextEqualsIgnoreCase(patientName, "")) {
                    patientFilledIcon.setVisibility(View.VISIBLE);
                    CommonUtils.setCashlessTextColor(this, R.color.seleted_text_green, patientParTv);
                }
            }
            // The final submit buttons stay hidden in both modes. Nothing shown in this class
            // makes them visible.
            finalSubmitButton.setVisibility(View.GONE);
            finalSubmitDisableButton.setVisibility(View.GONE);
        }
        // Asks for storage read access on each resume until it is granted. Picked files are opened
        // by path to read their size, and the permission result comes back with
        // permissionRequestCode.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, permissionRequestCode);
        }
    }

    /**
     * Step one of the loading chain, keyed by the policy group id. Its reply fills the patient
     * spinner and then calls fetchHospitalList. The patient reset runs it again. Without a network
     * only a dialog is shown, and the chain stops there.
     */
    public final void fetchClaimList() {
        patientSectionOpen = true;
        url = "https://portal.example/mobilerest/PortalServices/selectClaimSummary";
        requestParams = new HashMap<>();
        requestParams.put("mPolicyGroupSeqId", policyGroupId);
        if (CommonMethods.isNetworkConnected(activity)) {
            new ApiTask(activity, url, requestParams, "ClaimList").execute();
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Last step of the chain, called by onDocumentListResponse and by the document reset. Its
     * reply supplies the inward number, the policy holder and the contact details that the final
     * reimbursement submit sends.
     */
    public final void fetchSubmittedClaims(String memberId) {
        url = "https://portal.example/mobilerest/PortalServices/submitClaims";
        requestParams = new HashMap<>();
        requestParams.put("mMemberSeq_Id", memberId);
        if (CommonMethods.isNetworkConnected(activity)) {
            new ApiTask(activity, url, requestParams, "SubmitClaim").execute();
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Step two of the chain, keyed by the policy sequence id. onClaimListResponse calls it
     * whatever the status of the patient list. Clearing patientSectionOpen here means the patient
     * header's next tap takes the opening branch.
     */
    public final void fetchHospitalList() {
        patientSectionOpen = false;
        url = "https://portal.example/mobilerest/PortalServices/hospitalsearch";
        requestParams = new HashMap<>();
        requestParams.put("mPolicySeqId", policySeqId);
        if (CommonMethods.isNetworkConnected(activity)) {
            new ApiTask(activity, url, requestParams, "HospitalList").execute();
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Loads the document types for the document spinner. mClaimTypeId is always sent empty,
     * whatever claim type the spinner holds.
     */
    public final void fetchDocumentList() {
        url = "https://portal.example/mobilerest/PortalServices/documentlist";
        requestParams = new HashMap<>();
        requestParams.put("mClaimTypeId", "");
        if (CommonMethods.isNetworkConnected(activity)) {
            new ApiTask(activity, url, requestParams, "DocumentList").execute();
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Rebuilds the claim type spinner with a new list and listener. It is called from
     * onDocumentListResponse and from the document reset. Index 0 ("Select") clears both claim
     * type fields. Any other label sets the name and code that doc_submit copies into each staged
     * document.
     */
    public final void setupClaimTypeSpinner() {
        claimTypes = new ArrayList<>();
        claimTypes.add("Select");
        claimTypes.add("MainClaim");
        claimTypes.add("Pre Hospitalization");
        claimTypes.add("Post Hospitalization");
        ArrayAdapter<String> claimTypeAdapter = new ArrayAdapter<String>(activityContext, R.layout.spinner_text_lay_two, R.id.txt_gender_idd, claimTypes);
        claimTypeSpinner.setAdapter(claimTypeAdapter);
        claimTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedLabel = "";
                if (i != 0) {
                    try {
                        selectedLabel = adapterView.getSelectedItem().toString().trim();
                        claimTypeName = selectedLabel;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Maps the label to the code sent with each document. For example, choosing
                    // "Post Hospitalization" at index 3 sets claimTypeName to that label and
                    // claimTypeCode to "PHOS". An unmatched label clears both.
                    if (selectedLabel != null && selectedLabel.equalsIgnoreCase("Pre Hospitalization")) {
                        claimTypeCode = "MCLM";
                    } else if (selectedLabel != null && selectedLabel.equalsIgnoreCase("Post Hospitalization")) {
                        claimTypeCode = "PHOS";
                    } else if (selectedLabel != null && selectedLabel.equalsIgnoreCase("MainClaim")) {
                        claimTypeCode = "CLMP";
                    } else {
                        claimTypeName = "";
                        claimTypeCode = "";
                    }
                }
                if (i == 0) {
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
    public void onClick(View view) {
        // One dispatcher for every view registered in onCreate. Headers toggle sections, submit
        // buttons validate and move on, and reset buttons clear a section and, for the patient,
        // hospital and document sections, send their requests again.
        switch (view.getId()) {

            // Opens the system chooser for any openable file. The result comes back to
            // onActivityResult with request code 110, where only pdf, png, jpeg and jpg are
            // accepted, judged by extension.
            case R.id.ed_upload_doc: {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 110);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(activity, "Please install a File Manager.",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.doa_iv_rl:
                showDatePicker(admissionDateTv);
                break;
            case R.id.toa_iv_rl:
                showTimePicker(admissionTimeTv);
                break;
            case R.id.dod_iv_rl:
                showDatePicker(dischargeDateTv);
                break;
            case R.id.tod_iv_rl:
                showTimePicker(dischargeTimeTv);
                break;
            // A tap on the row opens the spinner's dropdown, so the whole row works as the
            // spinner.
            case R.id.claim_iv_rl:
                claimTypeSpinner.performClick();
                break;
            case R.id.doc_iv_rl:
                docTypeSpinner.performClick();
                break;
            // Opening the patient section clears the flags of the other four sections and hides
            // their layouts first, so only the patient layout can be visible afterwards.
            case R.id.rl_patient:
                hospitalSectionOpen = false;
                hospitalDetailSectionOpen = false;
                accountSectionOpen = false;
                uploadSectionOpen = false;
                hospitalDetailsLay.setVisibility(View.GONE);
                hospitalizationLay.setVisibility(View.GONE);
                accountDetailsLay.setVisibility(View.GONE);
                uploadDocumentLayout.setVisibility(View.GONE);
                if (!patientSectionOpen) {
                    patientSectionOpen = true;
                    patientDetailsLay.setVisibility(View.VISIBLE);
                } else {
                    patientSectionOpen = false;
                    patientDetailsLay.setVisibility(View.GONE);
                }
                break;
            // The patient section's submit button and the hospital header both call
            // toggleHospitalSection, so each moves to, or closes, the hospital section once a
            // patient is chosen.
            case R.id.btn_submit:
                toggleHospitalSection();
                break;
            // Leaves edit mode and replaces the intimation with an empty one before reloading.
            // Because onClaimListResponse goes on to fetch hospitals, a patient reset reloads the
            // whole chain without any edit prefill.
            case R.id.btn_reset:
                editValue = "";
                intimationData = new CashlessIntimation();
                fetchClaimList();
                CommonUtils.setCashlessTextColor(this, R.color.black, patientParTv);
                patientFilledIcon.setVisibility(View.GONE);
                break;
            case R.id.rl_hospital:
                toggleHospitalSection();
                break;
            case R.id.hbtn_submit:
                validateHospitalSection();
                break;
            // Clears the hospital inputs and reloads the hospital list. editValue is cleared first
            // so onHospitalListResponse skips the edit prefill. In reimbursement mode that reply
            // goes on to reload the document types and claim details.
            case R.id.hbtn_reset:
                editValue = "";
                intimationData = new CashlessIntimation();
                hospitalAutoComplete.setText("");
                stateTv.setText("");
                cityTv.setText("");
                fetchHospitalList();
                CommonUtils.setCashlessTextColor(this, R.color.black, hospitalDetTextTv);
                hospitalFilledIcon.setVisibility(View.GONE);
                break;
            // The upload section opens only when a patient is chosen and both the hospitalization
            // and the account checks pass. A failing check has already shown its own toast, and
            // return leaves onClick without toggling anything.
            case R.id.rl_upload: {
                String pntName = "";
                try {
                    pntName = patientName.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (this.memberSeqId != null && !this.memberSeqId.equalsIgnoreCase("")) {//Patient Particulars
                    if (pntName != null && !pntName.equalsIgnoreCase("")) {
                        // The || stops at the first failure, so the account fields are checked
                        // only once the hospitalization details pass, and only one toast appears.
                        if (validateHospitalizationDetails() || validateAccountDetails()) {
                            return;
                        }
                        patientDetailsLay.setVisibility(View.GONE);
                        hospitalDetailsLay.setVisibility(View.GONE);
                        hospitalizationLay.setVisibility(View.GONE);
                        accountDetailsLay.setVisibility(View.GONE);
                        if (!uploadSectionOpen) {
                            uploadSectionOpen = true;
                            uploadDocumentLayout.setVisibility(View.VISIBLE);
                        } else {
                            uploadSectionOpen = false;
                            uploadDocumentLayout.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(activityContext, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activityContext, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Tapping the hospitalization header runs the same hospital-section validation as the
            // hospital submit button, so this section cannot open until the hospital details are
            // complete.
            case R.id.rl_hospitalization_lay:
                validateHospitalSection();
                break;
            // The button is disabled first to block double taps. Most exits that do not submit
            // turn it back on. After a cashless submit it stays off until ApiTask.onPostExecute or
            // the result dialog's OK turns it on. While isSubmitting is true it stays off.
            case R.id.hpbtn_submit:
                hospitalizationNextButton.setEnabled(false);
                if (!isSubmitting) {
                    // The label set in onResume picks the path. NEXT (reimbursement) validates and
                    // moves on to the account section. SUBMIT (cashless) checks the patient and
                    // hospital and sends the intimation.
                    if (hospitalizationNextButton.getText().toString().equalsIgnoreCase("NEXT")) {
                        // Re-enabled at once, because the NEXT path only moves between sections
                        // and sends nothing.
                        hospitalizationNextButton.setEnabled(true);
                        if (validateHospitalizationDetails()) {
                            return;
                        }
                        patientDetailsLay.setVisibility(View.GONE);
                        hospitalDetailsLay.setVisibility(View.GONE);
                        hospitalizationLay.setVisibility(View.GONE);
                        accountDetailsLay.setVisibility(View.VISIBLE);
                        phyName = phyNameInput.getText().toString();
                        phyPhone = phyPhoneInput.getText().toString();
                        ailment = ailmentNameInput.getText().toString();
                        // The fields were just refreshed by the passing validation, so the header
                        // turns green when the admission date and time, the discharge date and
                        // time, and the ailment are all non-empty. Otherwise it goes back to black
                        // with no tick.
                        if (admissionDate != null && !admissionDate.equalsIgnoreCase("")) {
                            if (admissionTime != null && !admissionTime.equalsIgnoreCase("")) {
                                if (dischargeTime != null && !dischargeTime.equalsIgnoreCase("")) {
                                    if (dischargeDate != null && !dischargeDate.equalsIgnoreCase("")) {
                                        if (ailment != null && !ailment.equalsIgnoreCase("")) {
                                            hospitalDetFilledIcon.setVisibility(View.VISIBLE);
                                            CommonUtils.setCashlessTextColor(this, R.color.seleted_text_green, hospDetailsTextTv);
                                        } else {
                                            hospitalDetFilledIcon.setVisibility(View.GONE);
                                            CommonUtils.setCashlessTextColor(this, R.color.black, hospDetailsTextTv);
                                        }
                                    } else {
                                        hospitalDetFilledIcon.setVisibility(View.GONE);
                                        CommonUtils.setCashlessTextColor(this, R.color.black, hospDetailsTextTv);
                                    }
                                } else {
                                    hospitalDetFilledIcon.setVisibility(View.GONE);
                                    CommonUtils.setCashlessTextColor(this, R.color.black, hospDetailsTextTv);
                                }
                            } else {
                                hospitalDetFilledIcon.setVisibility(View.GONE);
                                CommonUtils.setCashlessTextColor(this, R.color.black, hospDetailsTextTv);
                            }
                        } else {
                            hospitalDetFilledIcon.setVisibility(View.GONE);
                            CommonUtils.setCashlessTextColor(this, R.color.black, hospDetailsTextTv);
                        }
                    } else {
                        // Cashless path. It checks the patient, then the hospital name, then the
                        // hospitalization details, and each failure shows its own message and
                        // turns the button back on.
                        try {
                            if (memberSeqId == null || memberSeqId.equalsIgnoreCase("")) {
                                Toast.makeText(this, "Please Select the patient paticulars", Toast.LENGTH_SHORT).show();
                                hospitalizationNextButton.setEnabled(true);
                            } else if (hospitalName == null || hospitalName.equalsIgnoreCase("")) {
                                Toast.makeText(this, "Please Select the Hospital details", Toast.LENGTH_SHORT).show();
                                hospitalizationNextButton.setEnabled(true);
                            } else {
                                if (validateHospitalizationDetails()) {
                                    hospitalizationNextButton.setEnabled(true);
                                    return;
                                } else {
                                    // In edit mode the ids come from the intimation being edited,
                                    // and the patient spinner is locked so the member cannot
                                    // change. Otherwise policySeqId is overwritten with the stored
                                    // "grpid" value, which is sent as groupid, and
                                    // policyGroupSeqId with the stored policy group id.
                                    if (editValue != null && !editValue.equalsIgnoreCase("") && editValue.equalsIgnoreCase("EditIntimation")) {
                                        intimationSeqId = Integer.parseInt(intimationData.getIntimationSeqID());
                                        policyGroupSeqId = intimationData.getPolicyGrpSeqID();
                                        memberSeqId = intimationData.getMemberSeqID();
                                        policySpinner.setEnabled(false);
                                    } else {
                                        policySeqId = EcardHelper.getLoginValue(CashLessIntimationActivity.this, "login", "grpid");
                                        policyGroupSeqId = EcardHelper.getLoginValue(CashLessIntimationActivity.this, "login", "policygrpseqid");
                                    }
                                    // In cashless mode the validation appends no times, so the
                                    // dates that passed it parse as dd-MM-yyyy. The physician and
                                    // ailment values were refreshed by that same validation. State
                                    // and city are whatever the fields last held, because cashless
                                    // mode reads no state or city input in
                                    // validateHospitalSection.
                                    if (admissionDate != null && !admissionDate.equalsIgnoreCase("")
                                            && dischargeDate != null && !dischargeDate.equalsIgnoreCase("")
                                            && phyPhone != null && !phyPhone.equalsIgnoreCase("")
                                            && phyName != null && !phyName.equalsIgnoreCase("")
                                            && ailment != null && !ailment.equalsIgnoreCase("")) {
                                        hospitalDetFilledIcon.setVisibility(View.VISIBLE);
                                        hospDetailsTextTv.setTextColor(getResources().getColor(R.color.seleted_text_green));
                                        requestParams = new HashMap<>();
                                        requestParams.put("patIntimationseqid", String.valueOf(intimationSeqId));
                                        requestParams.put("policyGroupSeqID", policyGroupSeqId);
                                        requestParams.put("memSeqId", memberSeqId);
                                        requestParams.put("groupid", policySeqId);
                                        requestParams.put("ailmentDesc", ailment);
                                        requestParams.put("state", state);
                                        requestParams.put("city", city);
                                        requestParams.put("hospDateofAdmission", admissionDate);
                                        requestParams.put("hospDateofDischarge", dischargeDate);
                                        requestParams.put("hospitalName", hospitalName);
                                        requestParams.put("nameOfPhysician", phyName);
                                        requestParams.put("physicianPhoneNo", phyPhone);
                                        requestParams.toString();
                                        // The map stays in the shared requestParams field. The
                                        // runnable, built with this activity, runs one second
                                        // later on the main thread's looper, since onClick runs on
                                        // that thread.
                                        new Handler().postDelayed(new CashlessSubmitRunnable(this), 1000L);
                                    } else {
                                        Toast.makeText(this, "Please Fill all details", Toast.LENGTH_SHORT).show();
                                        hospitalizationNextButton.setEnabled(true);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // Clears only the views. The matching String fields keep their old values until the
            // next validation reads the views again.
            case R.id.hpbtn_reset:
                admissionDateTv.setText("");
                admissionTimeTv.setText("");
                dischargeDateTv.setText("");
                dischargeTimeTv.setText("");
                phyNameInput.setText("");
                phyPhoneInput.setText("");
                ailmentNameInput.setText("");
                newRequestedAmountInput.setText("");
                CommonUtils.setCashlessTextColor(this, R.color.black, hospDetailsTextTv);
                hospitalDetFilledIcon.setVisibility(View.GONE);
                break;
            // The account section needs a chosen patient, a stored hospital name and passing
            // hospitalization details. It then hides the other sections and toggles its own.
            case R.id.rl_account: {
                String patientNm = "";
                try {
                    patientNm = patientName.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (this.memberSeqId != null && !this.memberSeqId.equalsIgnoreCase("")) {//Patient Particulars
                    if (patientNm != null && !patientNm.equalsIgnoreCase("")) {
                        if (hospitalName != null && !hospitalName.equalsIgnoreCase("")) {
                            if (validateHospitalizationDetails()) {
                                return;
                            }
                            patientSectionOpen = false;
                            hospitalSectionOpen = false;
                            hospitalDetailSectionOpen = false;
                            uploadSectionOpen = false;
                            patientDetailsLay.setVisibility(View.GONE);
                            hospitalDetailsLay.setVisibility(View.GONE);
                            hospitalizationLay.setVisibility(View.GONE);
                            uploadDocumentLayout.setVisibility(View.GONE);
                            if (!accountSectionOpen) {
                                accountSectionOpen = true;
                                accountDetailsLay.setVisibility(View.VISIBLE);
                            } else {
                                accountSectionOpen = false;
                                accountDetailsLay.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(activityContext, "Fill the Hospital details", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activityContext, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activityContext, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Clears the account inputs and the header tick. The String fields keep their values
            // until validateAccountDetails or the final submit reads the views again.
            case R.id.abtn_reset:
                accountHolderInput.setText("");
                ifscInput.setText("");
                bankNameInput.setText("");
                branchMicrInput.setText("");
                accountNumberInput.setText("");
                branchAddressInput.setText("");
                remarksInput.setText("");
                CommonUtils.setCashlessTextColor(this, R.color.black, accDetTv);
                accountFilledIcon.setVisibility(View.GONE);
                break;
            // validateAccountDetails refreshes all seven account fields and returns true at the
            // first empty one. When it returns false, every nested check below sees non-empty
            // values and takes the green branch.
            case R.id.abtn_submit:
                if (validateAccountDetails()) {
                    return;
                }
                if (accountHolder != null && !accountHolder.equalsIgnoreCase("")) {
                    if (ifsc != null && !ifsc.equalsIgnoreCase("")) {
                        if (bankName != null && !bankName.equalsIgnoreCase("")) {
                            if (branchMicr != null && !branchMicr.equalsIgnoreCase("")) {
                                if (accountNumber != null && !accountNumber.equalsIgnoreCase("")) {
                                    if (branchAddress != null && !branchAddress.equalsIgnoreCase("")) {
                                        if (remarks != null && !remarks.equalsIgnoreCase("")) {
                                            CommonUtils.setCashlessTextColor(this, R.color.seleted_text_green, accDetTv);
                                            accountFilledIcon.setVisibility(View.VISIBLE);
                                        } else {
                                            CommonUtils.setCashlessTextColor(this, R.color.black, accDetTv);
                                            accountFilledIcon.setVisibility(View.GONE);
                                        }
                                    } else {
                                        CommonUtils.setCashlessTextColor(this, R.color.black, accDetTv);
                                        accountFilledIcon.setVisibility(View.GONE);
                                    }
                                } else {
                                    CommonUtils.setCashlessTextColor(this, R.color.black, accDetTv);
                                    accountFilledIcon.setVisibility(View.GONE);
                                }
                            } else {
                                CommonUtils.setCashlessTextColor(this, R.color.black, accDetTv);
                                accountFilledIcon.setVisibility(View.GONE);
                            }
                        } else {
                            CommonUtils.setCashlessTextColor(this, R.color.black, accDetTv);
                            accountFilledIcon.setVisibility(View.GONE);
                        }
                    } else {
                        CommonUtils.setCashlessTextColor(this, R.color.black, accDetTv);
                        accountFilledIcon.setVisibility(View.GONE);
                    }
                } else {
                    CommonUtils.setCashlessTextColor(this, R.color.black, accDetTv);
                    accountFilledIcon.setVisibility(View.GONE);
                }
                // Moves straight to the upload section without setting uploadSectionOpen, so the
                // flag and the visible layout can disagree until the next tap on a header.
                patientDetailsLay.setVisibility(View.GONE);
                hospitalDetailsLay.setVisibility(View.GONE);
                hospitalizationLay.setVisibility(View.GONE);
                accountDetailsLay.setVisibility(View.GONE);
                uploadDocumentLayout.setVisibility(View.VISIBLE);
                break;
            // Restarts the screen with the same intent and no transition animations. All form
            // state is dropped and rebuilt from the original extras.
            case R.id.final_submit_disable:
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
                break;
            // Reads every input again directly instead of calling the validators. The admission
            // and discharge dates come from the fields that validateHospitalizationDetails last
            // set, which in reimbursement mode hold the date followed by an HH:mm:ss time.
            case R.id.final_submit:
                try {
                    accountHolder = accountHolderInput.getText().toString();
                    ifsc = ifscInput.getText().toString();
                    branchMicr = branchMicrInput.getText().toString();
                    accountNumber = accountNumberInput.getText().toString();
                    branchAddress = branchAddressInput.getText().toString();
                    remarks = remarksInput.getText().toString();
                    bankName = bankNameInput.getText().toString();
                    phyPhone = phyPhoneInput.getText().toString();
                    phyName = phyNameInput.getText().toString();
                    ailment = ailmentNameInput.getText().toString();
                    requestedAmt = amountInput.getText().toString();
                    requestedAmount = newRequestedAmountInput.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Requires the account holder, IFSC, MICR, account number, branch address, remarks
                // and the new requested amount. If any is empty, a single generic toast is shown
                // and nothing is sent.
                if (accountHolder != null && !accountHolder.equalsIgnoreCase("")
                        && ifsc != null && !ifsc.equalsIgnoreCase("")
                        && branchMicr != null && !branchMicr.equalsIgnoreCase("")
                        && accountNumber != null && !accountNumber.equalsIgnoreCase("")
                        && branchAddress != null && !branchAddress.equalsIgnoreCase("")
                        && remarks != null && !remarks.equalsIgnoreCase("")
                        && requestedAmount != null && !requestedAmount.equalsIgnoreCase("")) {
                    // Splits the staged documents into four index-aligned lists, so entry i of
                    // each list describes the same document. With no staged documents all four are
                    // empty and the form is still sent.
                    ArrayList<String> uploadedFilesPath = new ArrayList<>();
                    ArrayList<String> uploadedDocTypes = new ArrayList<>();
                    ArrayList<String> uploadedAmt = new ArrayList<>();
                    ArrayList<String> uploadedClaimTypeCodes = new ArrayList<>();
                    for (int i = 0; i < uploadedDocs.size(); i++) {
                        uploadedFilesPath.add(uploadedDocs.get(i).filePath);
                        uploadedDocTypes.add(uploadedDocs.get(i).documentTypeName);
                        uploadedAmt.add(uploadedDocs.get(i).amount);
                        uploadedClaimTypeCodes.add(uploadedDocs.get(i).claimTypeCode);
                    }
                    // When no earlier claim details were loaded, the inward number is sent as "0".
                    if (inwardNbr == null || inwardNbr.equalsIgnoreCase("")) {
                        inwardNbr = "0";
                    }
                    // A local map that hides the requestParams field, so the shared cashless
                    // request map is left unchanged by this submit.
                    HashMap<String, String> requestParams = new HashMap<>();
                    requestParams.put("mInwardSeqID", inwardNbr);
                    requestParams.put("mMemberSeqId", memberSeqId);
                    requestParams.put("mHospitalName", hospitalName);
                    // RequestedAmount is the new requested amount box. mRequestedAmt is whatever
                    // the per-document amount box holds at submit time, and that box is cleared
                    // after each staged document.
                    requestParams.put("RequestedAmount", requestedAmount);
                    requestParams.put("mRequestedAmt", requestedAmt);
                    requestParams.put("mEnrollmentID", enrollmentNbr);
                    requestParams.put("mPolicySeqID", policySeqId);
                    requestParams.put("mPolicyNo", policyNo);
                    requestParams.put("mPolicyHolderName", policyHolderName);
                    requestParams.put("mGroupName", groupName);
                    requestParams.put("mEmailID", emailId);
                    requestParams.put("mPhone", phone);
                    requestParams.put("mAdmissionDate", admissionDate);
                    requestParams.put("mDischargeDate", dischargeDate);
                    requestParams.put("mHospAddress", hospAddress);
                    requestParams.put("mBankHolderName", accountHolder);
                    requestParams.put("mIfscCode", ifsc);
                    requestParams.put("mBankName", bankName);
                    requestParams.put("mBranchMicrCode", branchMicr);
                    requestParams.put("mAccountNumber", accountNumber);
                    requestParams.put("mBranchAddress", branchAddress);
                    requestParams.put("mAilmentDesc", ailment);
                    requestParams.put("documentLisType", "");
                    requestParams.put("mRemarks", remarks);
                    requestParams.put("mPhyname", phyName);
                    requestParams.put("mPhyPhone", phyPhone);
                    // The extension recorded by the last doc_submit attempt, so with several files
                    // only one extension is sent here.
                    requestParams.put("FileExt", fileExt);
                    requestParams.toString();
                    url = "https://portal.example/mobilerest/PortalServices/saveClaimSubmissionDetails";
                    // Runs on the thread pool executor, so this upload is not queued behind other
                    // AsyncTasks on the default serial executor.
                    new ClaimDocumentsUploadTask(activity, url, requestParams, uploadedFilesPath, uploadedDocTypes, uploadedAmt, uploadedClaimTypeCodes, Boolean.TRUE, "ClaimSubmission").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                } else {
                    Toast.makeText(this, "Please Fill all details", Toast.LENGTH_SHORT).show();
                }
                break;
            // Rebuilds the claim type spinner and reloads the document types, whose reply rebuilds
            // the spinner again and fetches the claim details. The claim details are also fetched
            // directly here. Documents already staged stay in uploadedDocs.
            case R.id.doc_reset:
                setupClaimTypeSpinner();
                fetchDocumentList();
                fetchSubmittedClaims(memberSeqId);
                uploadedFilesText.setText("");
                amountInput.setText("");
                break;
            // Stages one document. It sizes the picked file, checks that the running total stays
            // within the cap, then requires a document type, an amount, a claim type and a file,
            // in that order. The first missing item shows a toast and nothing is added.
            case R.id.doc_submit: {
                UploadDocData data = new UploadDocData();
                boolean sizeRecorded = false;
                try {
                    uploadFileNameValue = uploadedFilesText.getText().toString();
                    double kilobytes = 0.0;
                    try {
                        File file = new File(filePath);
                        // Whole KB, rounded down by the integer division. For example, 1,536,000
                        // bytes gives 1500.0 and 1,023 bytes gives 0.0.
                        kilobytes = Double.parseDouble(String.valueOf(file.length() / 1024L));
                        // The size is recorded here so the total below includes it. It is taken
                        // out again after the total and kept only when the entry is added.
                        fileSizes.add(kilobytes);
                        sizeRecorded = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fileSizeKb = String.valueOf(kilobytes);
                    fileExt = fileExtension;
                    docAmount = amountInput.getText().toString();
                    uploadFilePath = filePath;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sums every recorded size, the candidate included. For example, with [3000.0,
                // 4500.0] staged and a 1200 KB candidate the list is [3000, 4500, 1200] and the
                // total is 8700. A single entry is used as it stands.
                if (fileSizes != null && fileSizes.size() > 1) {
                    totalFileSizeKb = 0.0;
                    for (int i = 0; i < fileSizes.size(); i++) {
                        double addition = Double.parseDouble(String.valueOf(fileSizes.get(i)));
                        addition = Math.round(addition * 100) / 100.0;
                        totalFileSizeKb = totalFileSizeKb + addition;
                    }
                } else if (fileSizes != null && fileSizes.size() == 1) {
                    totalFileSizeKb = fileSizes.get(0);
                }
                // Removes the candidate's size again, so a rejected file leaves the list as it
                // was. In the example the list goes back to [3000, 4500].
                if (sizeRecorded) {
                    fileSizes.remove(fileSizes.size() - 1);
                }
                // The cap is in KB: a total of 7999 passes and 8000 is refused. The 8700 KB
                // example shows this alert and stages nothing.
                if (totalFileSizeKb > 7999) {
                    EcardHelper.showOkDialog(activity, "Alert", "Total size of the documents should not exceed 8MB");
                } else {
                    if (docTypeName != null && !docTypeName.equalsIgnoreCase("")) {
                        data.documentTypeName = docTypeName;
                        if (docAmount != null && !docAmount.equalsIgnoreCase("")) {
                            data.amount = docAmount;
                            if (claimTypeCode != null && !claimTypeCode.equalsIgnoreCase("")) {
                                data.claimTypeCode = claimTypeCode;
                                data.claimTypeName = claimTypeName;
                                if (uploadFilePath != null && !uploadFilePath.equalsIgnoreCase("")) {
                                    data.fileSize = fileSizeKb;
                                    data.documentTypeCode = documentTypeCode;
                                    data.fileName = uploadFileNameValue;
                                    data.filePath = uploadFilePath;
                                    // The entry is added and its size is recorded again, so
                                    // uploadedDocs and fileSizes grow together for files whose
                                    // size was read.
                                    uploadedDocs.add(data);
                                    if (sizeRecorded) {
                                        fileSizes.add(Double.parseDouble(fileSizeKb));
                                    }
                                    if (uploadedDocs != null && uploadedDocs.size() != 0) {
                                        // Clears the picker text, the amount box and filePath. A
                                        // second tap without a new pick then fails with "Select
                                        // Any file".
                                        refreshDocumentList();
                                    }
                                } else {
                                    Toast.makeText(activityContext, "Select Any file", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(activityContext, "Select Claim Type", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activityContext, "Enter the Amount", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activityContext, "Select Document Type", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns true when a check fails, after a toast, and false when all checks pass. Each call
     * reads the four date and time views again, so the date fields are rebuilt from scratch and a
     * time is never appended twice. On success the physician, amount and ailment fields are
     * refreshed as well.
     */
    public final boolean validateHospitalizationDetails() {
        try {
            admissionDate = admissionDateTv.getText().toString();
            admissionDate = CoverageDashboardHelper.displayToDashDate(admissionDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            admissionTime = admissionTimeTv.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            dischargeDate = dischargeDateTv.getText().toString();
            dischargeDate = CoverageDashboardHelper.displayToDashDate(dischargeDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            dischargeTime = dischargeTimeTv.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (admissionDate != null && !admissionDate.equalsIgnoreCase("")) {
            try {
                // A shown "02:30 PM" becomes "14:30:00". An empty or unparsable time comes back
                // unchanged, so an empty time still fails the check below.
                admissionTime = convertTimeFormat(admissionTime, "hh:mm a", "HH:mm:ss");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cashless mode hides the expected-time rows in onResume, so a time is required only
            // in reimbursement mode.
            if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {

            } else {
                if (admissionTime != null && !admissionTime.equalsIgnoreCase("")) {

                } else {
                    Toast.makeText(this, "Please Select Expected time of admission", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
            if (dischargeDate != null && !dischargeDate.equalsIgnoreCase("")) {
                try {
                    dischargeTime = convertTimeFormat(dischargeTime, "hh:mm a", "HH:mm:ss");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {

                } else {
                    if (dischargeTime != null && !dischargeTime.equalsIgnoreCase("")) {

                    } else {
                        Toast.makeText(this, "Please Select Expected time of discharge", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
                if (admissionDate != null && !admissionDate.equalsIgnoreCase("")) {
                    if (dischargeDate != null && !dischargeDate.equalsIgnoreCase("")) {
                        // Compared before any time is appended, so a discharge on the same day as
                        // admission is refused even when the times differ, for example 09:00 and
                        // 18:00.
                        if (admissionDate.equalsIgnoreCase(dischargeDate)) {
                            Toast.makeText(this, "Expected date of admission and date of discharge should not be same", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    }
                }
                // In reimbursement mode each date gets its time, giving "date HH:mm:ss". That is
                // the form the 24-hour check and the final submit expect.
                if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                } else {
                    admissionDate = admissionDate + " " + admissionTime;
                    dischargeDate = dischargeDate + " " + dischargeTime;
                }
                // Computed before the order check. A parse failure inside it throws, and the
                // exception is caught here, leaving stat false.
                boolean stat = false;
                try {
                    stat = isDurationOver24Hours(admissionDate, dischargeDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String date1 = admissionDate;
                String date2 = dischargeDate;
                SimpleDateFormat sdf;
                boolean flag = false;

                // Cashless mode compares dates only, so discharge must fall on a later day.
                // Reimbursement mode compares date and time. An equal or earlier discharge, or
                // dates that do not parse, leave flag false and lead to the order toast below.
                try {
                    if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                        sdf = new SimpleDateFormat("dd-MM-yyyy");
                    } else {
                        sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    }
                    if (sdf.parse(date2).after(sdf.parse(date1))) {
                        flag = true;
                    }
                } catch (Exception ex) {
                }
                if (flag) {
                    // The 24-hour minimum applies only in reimbursement mode.
                    if (!(fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment"))) {
                        if (!stat) {
                            Toast.makeText(this, "Expected time of discharge should be after 24 hours atleast", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    }
                    try {
                        phyPhone = phyPhoneInput.getText().toString();
                        phyName = phyNameInput.getText().toString();
                        requestedAmount = newRequestedAmountInput.getText().toString();
                        ailment = ailmentNameInput.getText().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The ailment is checked in both modes and the new requested amount only in
                    // reimbursement mode, where its box is shown, both only after the date checks pass.
                    if ((fromScreen != null && fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) || (requestedAmount != null && !requestedAmount.equalsIgnoreCase(""))) {
                        if (ailment != null && !ailment.equalsIgnoreCase("")) {

                        } else {
                            Toast.makeText(this, "Please fill the Ailment Name", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    } else {
                        Toast.makeText(this, "Please fill the Required amount", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                } else {
                    Toast.makeText(this, "Expected date of admission should not be greater than date of discharge", Toast.LENGTH_SHORT).show();
                    return true;
                }
            } else {
                Toast.makeText(this, "Please Select Expected date of discharge", Toast.LENGTH_SHORT).show();
                return true;
            }
        } else {
            Toast.makeText(this, "Please Select Expected date of admission", Toast.LENGTH_SHORT).show();
            return true;
        }
        // Reached only when every check passed. Callers read false as "valid".
        return false;
    }

    /**
     * Shared by the hospital submit button and the hospitalization header. In reimbursement mode
     * it reads the hospital, state and city from the three free-text inputs and requires each, in
     * the order hospital, city, state. In cashless mode hospitalName must already be stored,
     * because no input is read. On success it toggles the hospitalization section and marks the
     * hospital header filled.
     */
    public final void validateHospitalSection() {
        String pName = "";
        try {
            pName = patientName.getText().toString();
            if (fromScreen == null || fromScreen.equalsIgnoreCase("") || !fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                hospitalName = rshospitalInput.getText().toString();
                state = rsstateInput.getText().toString();
                city = rscityInput.getText().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (memberSeqId != null && !memberSeqId.equalsIgnoreCase("") && pName != null && !pName.equalsIgnoreCase("")) {
            if (fromScreen == null || fromScreen.equalsIgnoreCase("") || !fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                if (hospitalName != null && !hospitalName.equalsIgnoreCase("")) {
                } else {
                    CommonUtils.setCashlessTextColor(this, R.color.black, hospitalDetTextTv);
                    hospitalFilledIcon.setVisibility(View.GONE);
                    Toast.makeText(activityContext, "Fill the Hospital Name", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (city != null && !city.equalsIgnoreCase("")) {
                } else {
                    CommonUtils.setCashlessTextColor(this, R.color.black, hospitalDetTextTv);
                    hospitalFilledIcon.setVisibility(View.GONE);
                    Toast.makeText(activityContext, "Fill the City Name", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (state != null && !state.equalsIgnoreCase("")) {
                } else {
                    CommonUtils.setCashlessTextColor(this, R.color.black, hospitalDetTextTv);
                    hospitalFilledIcon.setVisibility(View.GONE);
                    Toast.makeText(activityContext, "Fill the State Name", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (hospitalName != null && !hospitalName.equalsIgnoreCase("")) {
                patientSectionOpen = false;
                hospitalSectionOpen = false;
                accountSectionOpen = false;
                uploadSectionOpen = false;
                patientDetailsLay.setVisibility(View.GONE);
                hospitalDetailsLay.setVisibility(View.GONE);
                accountDetailsLay.setVisibility(View.GONE);
                uploadDocumentLayout.setVisibility(View.GONE);
                // Toggles, so a second successful call closes the hospitalization section that the
                // first one opened.
                if (hospitalDetailSectionOpen) {
                    hospitalDetailSectionOpen = false;
                    hospitalizationLay.setVisibility(View.GONE);
                } else {
                    hospitalDetailSectionOpen = true;
                    hospitalizationLay.setVisibility(View.VISIBLE);
                }
                CommonUtils.setCashlessTextColor(this, R.color.master_green, hospitalDetTextTv);
                hospitalFilledIcon.setVisibility(View.VISIBLE);
            } else {
                CommonUtils.setCashlessTextColor(this, R.color.black, hospitalDetTextTv);
                hospitalFilledIcon.setVisibility(View.GONE);
                Toast.makeText(activityContext, "Fill the Hospital details", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activityContext, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens or closes the hospital section once a patient is chosen. It checks both the member id
     * and the name shown, so a patient has to be both selected and displayed.
     */
    public final void toggleHospitalSection() {
        String pName;
        try {
            pName = patientName.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
            pName = "";
        }
        if (memberSeqId != null && !memberSeqId.equalsIgnoreCase("") && pName != null && !pName.equalsIgnoreCase("")) {
            patientSectionOpen = false;
            hospitalDetailSectionOpen = false;
            accountSectionOpen = false;
            uploadSectionOpen = false;
            patientDetailsLay.setVisibility(View.GONE);
            hospitalizationLay.setVisibility(View.GONE);
            accountDetailsLay.setVisibility(View.GONE);
            uploadDocumentLayout.setVisibility(View.GONE);
            if (hospitalSectionOpen) {
                hospitalSectionOpen = false;
                hospitalDetailsLay.setVisibility(View.GONE);
            } else {
                hospitalSectionOpen = true;
                hospitalDetailsLay.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(activityContext, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refreshes the seven account fields from the views and returns true at the first empty one,
     * checked in the order holder, IFSC, bank name, MICR, account number, branch address, remarks.
     * Only that field's toast is shown.
     */
    public final boolean validateAccountDetails() {
        try {
            accountHolder = accountHolderInput.getText().toString();
            ifsc = ifscInput.getText().toString();
            bankName = bankNameInput.getText().toString();
            branchMicr = branchMicrInput.getText().toString();
            accountNumber = accountNumberInput.getText().toString();
            branchAddress = branchAddressInput.getText().toString();
            remarks = remarksInput.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (accountHolder != null && !accountHolder.equalsIgnoreCase("")) {
        } else {
            Toast.makeText(this, "Please Enter Account holder name", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (ifsc != null && !ifsc.equalsIgnoreCase("")) {
        } else {
            Toast.makeText(this, "Please Enter IFSC code", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (bankName != null && !bankName.equalsIgnoreCase("")) {
        } else {
            Toast.makeText(this, "Please Enter Bank name", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (branchMicr != null && !branchMicr.equalsIgnoreCase("")) {
        } else {
            Toast.makeText(this, "Please Enter Branch Micr", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (accountNumber != null && !accountNumber.equalsIgnoreCase("")) {
        } else {
            Toast.makeText(this, "Please Enter Account number", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (branchAddress != null && !branchAddress.equalsIgnoreCase("")) {
        } else {
            Toast.makeText(this, "Please Enter Branch address", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (remarks != null && !remarks.equalsIgnoreCase("")) {
        } else {
            Toast.makeText(this, "Please Enter any Remarks", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Both strings must be dd-MM-yyyy HH:mm:ss. It returns true only when discharge is at least
     * one whole day (86,400,000 ms) after admission. diffHours is taken modulo 24, so it stays
     * between -23 and 23. For example, 10:00:00 one day to 09:30:00 the next gives diffDays 0 and
     * diffHours 23, so false. A parse failure leaves a date null and throws to the caller.
     */
    public final boolean isDurationOver24Hours(String date1, String date2) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = dateFormat.parse(date1);
            d2 = dateFormat.parse(date2);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        long diff = d2.getTime() - d1.getTime();
        long diffSeconds = diff / 1000 % 60;
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffHours = diff / (60 * 60 * 1000) % 24;
        long diffDays = diff / (24 * 60 * 60 * 1000);
        if (diffHours >= 24 || diffDays >= 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reformats a time string. For example, "02:30 PM" from "hh:mm a" to "HH:mm:ss" gives
     * "14:30:00". Parsing uses the default locale, so the AM/PM marker must match that locale, and
     * on a parse failure the input is returned untouched.
     */
    public static String convertTimeFormat(String time, String originalFormat, String targetFormat) {
        SimpleDateFormat originalFormatter = new SimpleDateFormat(originalFormat, Locale.getDefault());
        SimpleDateFormat targetFormatter = new SimpleDateFormat(targetFormat, Locale.getDefault());

        Date date = null;
        try {
            date = originalFormatter.parse(time);
        } catch (ParseException e) {
        }

        if (date != null) {
            return targetFormatter.format(date);
        } else {
            return time; // Return the original time if parsing fails
        }
    }

    /**
     * Opens on today's date. The chosen date is shown as day/month/year without zero padding, and
     * the validators convert it with displayToDashDate.
     */
    public final void showDatePicker(final LatoRegularText calendarText) {
        Calendar dateCalendar = Calendar.getInstance();
        int year = dateCalendar.get(Calendar.YEAR);
        int month = dateCalendar.get(Calendar.MONTH);
        int day = dateCalendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so one is added to show the calendar month.
                String set = CommonUtils.newBuilderIntString(dayOfMonth, "/").append(monthOfYear + 1).append("/").append(year).toString();
                calendarText.setText(set);

            }
        }, year, month, day);
        // In reimbursement mode dates after today cannot be picked, because the hospitalization
        // has already happened. Cashless intimations may give future dates.
        if (!(fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment"))) {
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        }
        datePickerDialog.show();
    }

    /**
     * Opens a 24-hour dialog on the current time. The chosen time is shown in 12-hour form, which
     * validateHospitalizationDetails converts back to HH:mm:ss.
     */
    public final void showTimePicker(final LatoRegularText timeText) {
        Calendar timeCalendar = Calendar.getInstance();
        int hour = timeCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = timeCalendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {

                // For example, 14 and 5 give "14:5". The lenient HH:mm parse accepts the single
                // digit, and the chain below turns it into "02:05 PM".
                String selectedTime = hourOfDay + ":" + minuteOfHour;
                try {
                    Date date = new SimpleDateFormat("HH:mm").parse(selectedTime);
                    String displayedTime = convertTimeFormat(new SimpleDateFormat("HH:mm:ss").format(date), "HH:mm:ss", "hh:mm a");
                    timeText.setText(displayedTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, hour, minute, true);
        timePickerDialog.show();
    }

    /**
     * The only dismissal path clears isSubmitting and turns the hospitalization button back on.
     * For a "SUCCESS" title it also clears the date, physician and ailment inputs. Only a
     * "CashlessSubmit" result then opens CashLessActivity and closes this screen.
     */
    public void showResultDialog(final Activity context, final String ttl, String msg, final String mVal) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom).create();
        alertDialog.setMessage(msg);
        alertDialog.setTitle(ttl);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isSubmitting = false;
                hospitalizationNextButton.setEnabled(true);
                if (ttl != null && !ttl.equalsIgnoreCase("") && ttl.equalsIgnoreCase("SUCCESS")) {
                    admissionDateTv.setText("");
                    dischargeDateTv.setText("");
                    phyPhoneInput.setText("");
                    phyNameInput.setText("");
                    ailmentNameInput.setText("");
                    if (mVal != null && !mVal.equalsIgnoreCase("") && mVal.equalsIgnoreCase("CashlessSubmit")) {
                        Intent myIntent = new Intent(context, CashLessActivity.class);
                        startActivity(myIntent);
                        finish();
                    }
                }
            }
        });
        alertDialog.show();

        CommonUtils commonUtils = null;
        commonUtils.setButtonTextColor(context, R.color.green_600, alertDialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Fallback used when no path could be read directly. The first column of the URI's row is
     * taken as a document id, the text after its last ':' becomes an image _ID, and the images
     * table is searched for that id. For example, "image:42" looks up _ID 42. A missing DATA
     * column gives "". A null cursor throws to the caller.
     */
    public String getFilePathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String document_id = cursor.getString(0);
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();
        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        cursor.moveToFirst();
        String path;
        try {
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        } catch (Exception ex) {
            ex.printStackTrace();
            path = "";
        }
        cursor.close();
        return path;
    }

    /**
     * Handles only request 110 with RESULT_OK. A content URI is read through the DATA column, a
     * file URI gives its own path, and when neither yields a path getFilePathFromUri is tried.
     * filePath is set before the extension check, and the name box is filled only for an accepted
     * format.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            String path = null;
            Uri selectedFileUri = null;
            try {
                selectedFileUri = data.getData();
                selectedFileUri.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("content".equalsIgnoreCase(selectedFileUri.getScheme())) {
                String[] projection = {MediaStore.Images.Media.DATA};
                try {
                    Cursor cursor = getContentResolver().query(selectedFileUri, projection, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(column_index);
                    }
                } catch (Exception e) {
                    // falls back to the document id lookup below
                }
            } else if ("file".equalsIgnoreCase(selectedFileUri.getScheme())) {
                path = selectedFileUri.getPath();
            }
            if (path != null && !path.equalsIgnoreCase("")) {
                this.filePath = path;
            } else {
                try {
                    path = getFilePathFromUri(selectedFileUri);
                    this.filePath = path;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // The extension is the text after the last '.' of the file name. For example,
                // "scan.report.PDF" gives "PDF", which the case-insensitive check accepts. A name
                // such as ".pdf", whose only dot comes first, or a name with no dot gives "" and
                // is refused.
                String fileNamewithExt = path.substring(path.lastIndexOf("/") + 1);
                String extension = "";
                if ((fileNamewithExt.lastIndexOf(".") != -1) && (fileNamewithExt.lastIndexOf(".") != 0))
                    extension = fileNamewithExt.substring(fileNamewithExt.lastIndexOf(".") + 1);
                fileExtension = extension;
                if (fileExtension.equalsIgnoreCase("pdf") || fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("jpeg") || fileExtension.equalsIgnoreCase("jpg")) {
                    uploadedFilesText.setText(fileNamewithExt);
                } else {
                    uploadedFilesText.setText("");
                    Toast.makeText(activityContext, "This format is not accepted", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Runs after a document is staged and from onDocsReady. It clears the picker text, the amount
     * box and filePath, so the next entry needs a new file and amount.
     */
    public final void refreshDocumentList() {
        try {
            LinearLayoutManager recyclerViewManager = new LinearLayoutManager(activityContext);
            docsRecyclerView.setLayoutManager(recyclerViewManager);
            docsRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // no adapter is attached here, so this always ends in the reset below
            docsRecyclerView.setAdapter(null);
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
            uploadedFilesText.setText("");
            amountInput.setText("");
            this.filePath = "";
        }
    }


    /**
     * The list passed in is not read. The activity's own uploadedDocs stays the staged list, and
     * only the input reset runs.
     */
    @Override
    public void onDocsReady(ArrayList<UploadDocData> uploadedDocs) {
        refreshDocumentList();
    }

    // Task Class
    public class ApiTask extends AsyncTask {
        public String result = null;
        public String url = "";
        public String requestType = "";
        public HashMap<String, String> params;
        public ProgressDialog progressDialog;

        /**
         * The map is held by reference. Each fetch method builds a new map for every request, so a
         * later fetch does not change the parameters of a task that is already running.
         */
        public ApiTask(Activity activity, String url, HashMap<String, String> requestParams, String mValue) {
            this.url = url;
            this.params = requestParams;
            this.requestType = mValue;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] args) {
            return result = CommonUtils.concatTwoStrings(ApiClient.postForm(activityContext, url, params)
                    , "");
        }

        @Override
        public void onPostExecute(Object response) {
            String mResult = (String) response;
            super.onPostExecute(mResult);
            // Turns the hospitalization button back on after every request type, the loading chain
            // included, which undoes the double-tap guard once any reply arrives.
            hospitalizationNextButton.setEnabled(true);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // requestType holds a single value, so at most one of these handlers runs. Any
                // exception from the parsing handlers is caught below, and the dialog guard after
                // it still runs.
                if (requestType != null && !requestType.equalsIgnoreCase("") && requestType.equalsIgnoreCase("ClaimList")) {
                    onClaimListResponse(CashLessIntimationActivity.this, mResult);
                }
                if (requestType != null && !requestType.equalsIgnoreCase("") && requestType.equalsIgnoreCase("HospitalList")) {
                    onHospitalListResponse(CashLessIntimationActivity.this, mResult);
                }
                try {
                    // Both save types go to onSaveResponse with their type, so the result dialog
                    // can decide whether to leave the screen. The inner catch keeps a malformed
                    // save reply from skipping the checks that follow.
                    if (requestType != null && requestType.equalsIgnoreCase("CashlessSubmit")) {
                        onSaveResponse(CashLessIntimationActivity.this, mResult, requestType);
                    } else if (requestType != null && requestType.equalsIgnoreCase("ClaimSubmit")) {
                        onSaveResponse(CashLessIntimationActivity.this, mResult, requestType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (requestType != null && requestType.equalsIgnoreCase("DocumentList")) {
                    onDocumentListResponse(CashLessIntimationActivity.this, mResult);
                }
                if (requestType != null && requestType.equalsIgnoreCase("SubmitClaim")) {
                    onSubmitClaimResponse(CashLessIntimationActivity.this, mResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dismisses the dialog again in case the first attempt failed or a handler threw
            // before finishing.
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
     * First reads the raw JSON and shows the server message when the status is "FAIL". It then
     * parses with Gson. On "SUCCESS" with rows it fills the patient spinner, and in edit mode it
     * selects and marks the edited member. The fetchHospitalList call at the end is reached for
     * any reply that Gson parses, whatever its status.
     */
    public static void onClaimListResponse(CashLessIntimationActivity activity, String mResult) {
        try {
            JSONObject respObj = new JSONObject(mResult);
            String resultStatus = respObj.getString("status");
            String message = respObj.getString("StatusMessage");
            if (resultStatus != null && !resultStatus.equalsIgnoreCase("") && resultStatus.equalsIgnoreCase("FAIL")) {
                EcardHelper.showOkDialog(activity.activity, "Alert", message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClaimListResponse response1 = new Gson().fromJson(mResult, new ClaimListResponseType(activity).getType());
        if (response1.getStatus() != null && response1.getStatus().equalsIgnoreCase("SUCCESS")) {
            ArrayList<ClaimListResult> responseList = new ArrayList<>();
            responseList = response1.getResult();
            if (responseList != null && responseList.size() != 0) {
                // Index 0 is the "Patient Name" placeholder, so spinner index i + 1 shows row i as
                // "name/relationship", or just the name when the relationship is empty.
                ArrayList<String> policies = CommonUtils.newStringList("Patient Name");
                for (int i = 0; i < responseList.size(); i++) {
                    String relation = "";
                    try {
                        relation = responseList.get(i).getRelationship();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (relation != null && !relation.equalsIgnoreCase("")) {
                        policies.add(responseList.get(i).getPatentName() + "/" + relation);
                    } else {
                        policies.add(responseList.get(i).getPatentName());
                    }

                }
                ArrayAdapter<String> policyAdapter = new ArrayAdapter<String>(activity.activityContext, R.layout.view_spinner_item, policies);
                policyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.policySpinner.setAdapter(policyAdapter);
                String memId = "";
                // In edit mode the member to select comes from the intimation being edited.
                // Otherwise it is read from the stored home values, but only edit mode uses it
                // below.
                if (activity.editValue != null && !activity.editValue.equalsIgnoreCase("") && activity.editValue.equalsIgnoreCase("EditIntimation")) {
                    try {
                        memId = activity.intimationData.getMemberSeqID();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        memId = EcardHelper.getLoginValue(activity.activity, "home", "memSeqId");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (activity.editValue != null && !activity.editValue.equalsIgnoreCase("") && activity.editValue.equalsIgnoreCase("EditIntimation")) {
                    for (int i = 0; i < responseList.size(); i++) {
                        try {
                            String memSeqId = responseList.get(i).getMemSeqId();
                            if (memSeqId != null && memSeqId.equalsIgnoreCase(memId)) {
                                // The selection is offset by one for the placeholder. A matching
                                // row also fills the patient name and member id, which unlock the
                                // later sections.
                                activity.policySpinner.setSelection(i + 1);
                                activity.patientName.setText(responseList.get(i).getMemName());
                                activity.memberSeqId = memSeqId;
                                activity.enrollmentNbr = responseList.get(i).getMemName();
                                activity.policyTv.setVisibility(View.VISIBLE);
                                activity.patientFilledIcon.setVisibility(View.VISIBLE);
                                activity.patientParTv.setTextColor(activity.getResources().getColor(R.color.seleted_text_green));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The listener is set after any edit-mode selection, and it keeps the parsed rows
                // for later selections.
                activity.policySpinner.setOnItemSelectedListener(new ClaimSpinnerListener(activity, responseList));
            }
        }
        activity.fetchHospitalList();
    }

    /**
     * Fills the hospital autocomplete from the parsed names. In edit mode it also prefills the
     * hospital, state, city, dates, physician and ailment from intimationData. In cashless mode
     * the chain stops here. Any other mode goes on to fetchDocumentList.
     */
    public static void onHospitalListResponse(CashLessIntimationActivity activity, String mResult) {
        HospitalListResponse response1 = new Gson().fromJson(mResult, new HospitalListResponseType(activity).getType());
        if (response1.getStatus() != null && response1.getStatus().equalsIgnoreCase("SUCCESS")) {
            ArrayList<HospitalResult> responseList = new ArrayList<>();
            responseList = response1.getResult();
            if (responseList != null && responseList.size() != 0) {
                ArrayList<String> policies = new ArrayList<>();
                for (int i = 0; i < responseList.size(); i++) {
                    policies.add(responseList.get(i).getStrHosName());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity.activityContext, R.layout.spinner_text_lay, R.id.txt_gender_idd, policies);
                // A threshold of 1 makes suggestions appear after the first typed character.
                activity.hospitalAutoComplete.setThreshold(1);
                activity.hospitalAutoComplete.setAdapter(adapter);
                if (activity.editValue != null && !activity.editValue.equalsIgnoreCase("") && activity.editValue.equalsIgnoreCase("EditIntimation")) {
                    String hName = activity.intimationData.getHospitalName();
                    String cityId = activity.intimationData.getCityID();
                    String stateId = activity.intimationData.getStateId();

                    for (int i = 0; i < responseList.size(); i++) {
                        try {
                            String hosName = responseList.get(i).getStrHosName();
                            String city = responseList.get(i).getStrCityTypeId();
                            String state = responseList.get(i).getStrStateTypeId();
                            // The prefill requires the hospital name, city id and state id all to
                            // match the intimation, compared without case. The state and city
                            // fields keep the ids, while the labels show the names.
                            if (hosName != null && hosName.equalsIgnoreCase(hName)) {
                                if (city != null && city.equalsIgnoreCase(cityId)) {
                                    if (state != null && state.equalsIgnoreCase(stateId)) {
                                        activity.hospitalAutoComplete.setText(hosName);
                                        activity.state = state;
                                        activity.city = city;
                                        activity.hospitalName = hosName;
                                        activity.stateLay.setVisibility(View.VISIBLE);
                                        activity.cityLay.setVisibility(View.VISIBLE);
                                        activity.stateTv.setText(responseList.get(i).getStateName());
                                        activity.cityTv.setText(responseList.get(i).getStrCityName());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    String doa = "";
                    String dod = "";
                    try {
                        doa = activity.intimationData.getHospDateofAdmission();
                        dod = activity.intimationData.getDischargeDate();
                        // the results are unused; formatting a String throws and is caught here
                        try {
                            String str = doa.split("\\s+")[1];
                            convertTimeFormat(new SimpleDateFormat("HH:mm:ss").format(str), "HH:mm:ss", "hh:mm a");
                            String str1 = doa.split("\\s+")[1];
                            convertTimeFormat(new SimpleDateFormat("HH:mm:ss").format(str1), "HH:mm:ss", "hh:mm a");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Converts the stored dates for the date views. If a conversion throws,
                        // the value reached so far is still written below, so a date can appear
                        // unconverted.
                        doa = CoverageDashboardHelper.isoToDisplayDate(doa);
                        dod = CoverageDashboardHelper.isoToDisplayDate(dod);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.admissionDateTv.setText(doa);
                    activity.dischargeDateTv.setText(dod);
                    // The physician and ailment inputs are filled straight from intimationData, so
                    // an edited intimation shows its saved values before the first validation.
                    activity.phyNameInput.setText(activity.intimationData.getNameOfPhysician());
                    activity.phyPhoneInput.setText(activity.intimationData.getPhysicianPhoneNo());
                    activity.ailmentNameInput.setText(activity.intimationData.getAilmentDesc());
                }
                activity.hospitalAutoComplete.setOnItemClickListener(new HospitalItemClickListener(activity, responseList));
                activity.hospitalAutoComplete.addTextChangedListener(new HospitalTextWatcher(activity));

            }
        }
        // Cashless mode ends the chain here, because it has no document section.
        if (activity.fromScreen != null && !activity.fromScreen.equalsIgnoreCase("") && activity.fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
        } else {
            activity.fetchDocumentList();
        }
    }

    /**
     * Any JSONException from a reply without status or StatusMessage goes back to ApiTask, which
     * catches it. On success the message depends on edit mode. On failure the status is passed as
     * the dialog title, so the dialog clears nothing.
     */
    public static void onSaveResponse(CashLessIntimationActivity activity, String stringResult, String mVal) throws JSONException {
        JSONObject respObj = new JSONObject(stringResult);
        String resultStatus = respObj.getString("status");
        String message = respObj.getString("StatusMessage");
        if (resultStatus != null && !resultStatus.equalsIgnoreCase("") && resultStatus.equalsIgnoreCase("SUCCESS")) {
            if (activity.editValue != null && !activity.editValue.equalsIgnoreCase("") && activity.editValue.equalsIgnoreCase("EditIntimation")) {
                activity.showResultDialog(activity.activity, resultStatus, "Intimation updated successfully", mVal);
            } else {
                activity.showResultDialog(activity.activity, resultStatus, "Intimation submitted successfully", mVal);
            }
        } else {
            activity.showResultDialog(activity.activity, resultStatus, message, mVal);
        }
    }

    /**
     * Fills the document type spinner with a "Select" placeholder at index 0, so spinner index i +
     * 1 is document i. It then rebuilds the claim type spinner. fetchSubmittedClaims runs for any
     * reply that Gson parses.
     */
    public static void onDocumentListResponse(CashLessIntimationActivity activity, String mResult) {
        DocumentResponse response = new Gson().fromJson(mResult, new DocumentResponseTypeToken(activity).getType());
        if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("SUCCESS")) {
            ArrayList<DocumentList> documentList = new ArrayList<>();
            documentList = response.getResult();
            if (documentList != null && documentList.size() != 0) {
                ArrayList<String> docTypes = CommonUtils.newStringList("Select");
                for (int i = 0; i < documentList.size(); i++) {
                    docTypes.add(documentList.get(i).getDocumentName());
                }
                ArrayAdapter<String> policyAdapter = new ArrayAdapter<String>(activity.activityContext, R.layout.spinner_text_lay_two, R.id.txt_gender_idd, docTypes);
                activity.docTypeSpinner.setAdapter(policyAdapter);
                activity.docTypeSpinner.setOnItemSelectedListener(new DocumentTypeSelectListener(activity, documentList));
                activity.setupClaimTypeSpinner();
            }
        }
        activity.fetchSubmittedClaims(activity.memberSeqId);
    }

    /**
     * End of the chain. Only the first row is used, and it supplies the inward number, the policy
     * holder, the contacts, the policy and enrollment numbers and the group name for the final
     * submit. It also overwrites policySeqId.
     */
    public static void onSubmitClaimResponse(CashLessIntimationActivity activity, String mResult) {
        SubmitClaimResponse response = new Gson().fromJson(mResult, new IntimationClaimTypeToken(activity).getType());
        if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("SUCCESS")) {
            activity.submitClaimList = new ArrayList<>();
            activity.submitClaimList = response.getResult();
            if (activity.submitClaimList != null && activity.submitClaimList.size() != 0) {
                activity.inwardNbr = activity.submitClaimList.get(0).getInwardNbr();
                activity.policyHolderName = activity.submitClaimList.get(0).getPolicyHolderName();
                activity.emailId = activity.submitClaimList.get(0).getEmailID();
                activity.phone = activity.submitClaimList.get(0).getPhone();
                activity.policyNo = activity.submitClaimList.get(0).getPolicyNo();
                activity.policySeqId = activity.submitClaimList.get(0).getPolicySeqID();
                activity.enrollmentNbr = activity.submitClaimList.get(0).getEnrollmentNbr();
                activity.groupName = activity.submitClaimList.get(0).getGroupName();
            }
        }
    }

    /**
     * Closes the screen at once. Anything entered or staged is lost, with no confirmation.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            } else {
                Toast.makeText(activity, "Permission denied.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
