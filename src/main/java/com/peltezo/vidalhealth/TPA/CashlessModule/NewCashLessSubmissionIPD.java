/*
 * Runs an Android screen that either collects an in-patient reimbursement claim or, when opened
 * from the intimation fragment, submits a cashless intimation. The launching intent's
 * callerClassName and editValue choose the flow and whether an existing intimation is being
 * edited. onCreate binds the views, reads login preferences and starts requests. Their replies
 * come back through ServerRequestTask, which passes each one by action name to a static handler,
 * or through fetchDropdownData. The handlers chain the next load: member list, then hospital list,
 * then IPD document types, then the member's policy details. Collapsible sections are opened from
 * onClick by toggle methods that share the expanded flags, several of which require
 * validateClaimFields to pass. Picked files become rows through addDocument, and saveClaimDetails
 * sends the collected fields, bill rows and file paths to ClaimDocumentsUploadTask.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LocationTracker;
import app.call.session.SessionHelper;
import app.claims.upload.CoverageDashboardHelper;
import app.tpa.adapter.BillListAdapter;
import app.cashless.listeners.CacheSpinnerListener;
import app.cashless.listeners.ClaimsAdapter;
import app.cashless.listeners.IpdDocumentTypeToken;
import app.cashless.listeners.SubmitClaimResponseType;
import app.cashless.listeners.UploadDocAdapter;
import app.text.CommonUtils;

import com.android.volley.RequestQueue;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.CashlessIntimation;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.HospitalResult;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.SubmitClaimList;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.SubmitClaimResponse;
import com.peltezo.vidalhealth.TPA.model.Bill_List;
import com.peltezo.vidalhealth.TPA.model.DocumentType;
import com.peltezo.vidalhealth.TPA.model.HospitalInfoModel;
import com.peltezo.vidalhealth.TPA.model.IpdDocList;
import com.peltezo.vidalhealth.TPA.model.IpdDocumentResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import app.claims.upload.EcardHelper;
import app.cashless.listeners.IpdClaimListTypeToken;
import app.cashless.listeners.HospitalListTypeToken;
import app.cashless.listeners.IpdMemberSelectListener;
import app.spinner.SpinnerDialog;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.ClaimListResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.ClaimListResult;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.HospitalListResponse;
import java.lang.reflect.Type;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.AdapterView;
import android.app.AlertDialog;
import app.claims.upload.ClaimDocumentsUploadTask;
import app.spinner.SpinnerListener;
import com.peltezo.vidalhealth.SearchableSpinner.SpinnerData;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;
import java.util.Objects;
import java.util.Random;
import org.json.JSONArray;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.network.ApiClient;
import com.peltezo.vidalhealth.TPA.model.ApiHosInfoResponse;
import com.peltezo.vidalhealth.TPA.model.ApiResponse;
import java.util.Iterator;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.graphics.BitmapFactory;
import com.peltezo.vidalhealth.Common.model.FileSelectionModel;
import java.io.FileNotFoundException;
import android.os.Handler;
import android.view.Gravity;
import app.cashless.listeners.FromDateSetListener;
import app.cashless.listeners.IpdDismissClickListener;
import app.cashless.listeners.IpdItemSelectListener;
import app.cashless.listeners.IpdPaymentTypeListener;
import app.cashless.listeners.IpdRestartClickListener;
import app.cashless.listeners.IpdSubmitTask;
import com.peltezo.vidalhealth.TPA.HospitalSearchModule.HospitalSearchNewActivity;
import android.Manifest;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import app.util.AppUtils;
import app.cashless.listeners.AddBillClickListener;
import app.cashless.listeners.BillSpinnerListener;
import app.cashless.listeners.CitySpinnerListener;
import app.cashless.listeners.ClaimNoVisibilityWatcher;
import app.cashless.listeners.ClearButtonWatcher;
import app.cashless.listeners.HospitalSelectionListener;
import app.cashless.listeners.IpdIfscTextWatcher;
import app.cashless.listeners.IpdDatePickerClickListener;
import app.cashless.listeners.IpdInputFilter;
import app.cashless.listeners.IpdTypeSelectListener;
import app.cashless.listeners.IpdPinCodeWatcher;
import app.cashless.listeners.PreauthVisibilityWatcher;
import app.cashless.listeners.ShowcaseClickListener;
import app.cashless.listeners.SpinnerStateListener;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;

public class NewCashLessSubmissionIPD extends TPABaseActivity implements View.OnClickListener, ClaimsAdapter {

    public static final int REQUEST_CODE;
    public LinearLayout hospitalDetailsLayout;
    public EditText accountTypeEditText;
    public LinearLayout admissionDetailsLayout;
    public EditText branchLocationEditText;
    public Uri selectedFileUri;
    public LinearLayout billDetailsLayout;
    public EditText bankAddressEditText;
    public File cameraImageFile;
    public LinearLayout bankDetailsLayout;
    public EditText bankMobileEditText;
    public LinearLayout documentsLayout;
    public EditText bankEmailEditText;
    public RequestQueue requestQueue;
    public LinearLayout claimTypeLayout;
    public EditText hospitalNameEditText;
    public ImageView previewImageView;
    public LinearLayout hospitalAddressLayout;
    public EditText hospitalAddressEditText;
    public LinearLayout hospitalCityLayout;
    public EditText hospitalCityEditText;
    public LinearLayout hospitalStateLayout;
    public EditText hospitalStateEditText;
    public TextView hospitalNameText;
    public LinearLayout hospitalPinCodeLayout;
    public EditText hospitalPinCodeEditText;
    public TextView hospitalAddressText;
    public LinearLayout doctorLayout;
    public EditText doctorNameEditText;
    public TextView hospitalContactText;
    public LinearLayout ailmentLayout;
    public EditText ailmentEditText;
    public LinearLayout uploadDocumentsLayout;
    public LinearLayout dischargeLayout;
    public EditText claimAmountEditText;
    public LinearLayout prePostLayout;
    public EditText remarksEditText;
    public TextInputLayout ailmentInputLayout;
    public RelativeLayout hospitalHeaderLayout;
    public EditText hospitalPhoneEditText;
    public TextInputLayout amountInputLayout;
    public PopupWindow popupWindow;
    public RelativeLayout admissionHeaderLayout;
    public TextView admissionDateTextView;
    public LinearLayout hospitalSearchLayout;
    public RelativeLayout bankDetailsMissingLayout;
    public LinearLayout billListLayout;
    public TextView dischargeDateTextView;
    public LinearLayout addedBillsLayout;
    public CheckBox bankCheckBox;
    public LinearLayout bankFormLayout;
    public EditText hospitalEmailEditText;
    public SearchableSpinner stateSpinner;
    public RecyclerView billRecyclerView;
    public SearchableSpinner citySpinner;
    public Activity activity;
    public SearchableSpinner hospitalSpinner;
    public LatoRegularText claimTypeText;
    public Context appContext;
    public SearchableSpinner pinCodeSpinner;
    public LatoRegularText memberNameText;
    public LatoRegularText noteText;
    public APIInterface apiInterface;
    public ImageView hospitalArrowImage;
    public HashMap<String, String> requestParams;
    public LinearLayout cashlessHospitalLayout;
    public ImageView admissionArrowImage;
    public LinearLayout nonNetworkHospitalLayout;
    public ImageView billArrowImage;
    public RelativeLayout documentHeaderLayout;
    public ImageView bankArrowImage;
    public LatoBoldText hospitalTitleText;
    public List<DocumentType> documentTypes;
    public ImageView documentArrowImage;
    public LatoBoldText admissionTitleText;
    public List<HospitalInfoModel> hospitalInfoList;
    public ImageView claimTypeArrowImage;
    public RelativeLayout bankHeaderLayout;
    public LatoBoldText billTitleText;
    public LatoBoldText hospitalStepText;
    public RelativeLayout billHeaderLayout;
    public LatoBoldText bankTitleText;
    public LatoBoldText admissionStepText;
    public RelativeLayout claimTypeHeaderLayout;
    public ImageView hospitalDoneImage;
    public LatoBoldText billStepText;
    public ArrayList<SubmitClaimList> submitClaimList;
    public ImageView admissionDoneImage;
    public LatoBoldText bankStepText;
    public ImageView billDoneImage;
    public LatoBoldText documentStepText;
    public EditText billNumberEditText;
    public LatoBoldText claimTypeStepText;
    public CashlessIntimation cashlessIntimation;
    public EditText billDateEditText;
    public Spinner claimTypeSpinner;
    public Button hospitalNextButton;
    public EditText billAmountEditText;
    public Button hospitalResetButton;
    public EditText billDescriptionEditText;
    public Button admissionNextButton;
    public Button addBillButton;
    public ArrayList<Bill_List> billList;
    public Button admissionResetButton;
    public UploadDocAdapter uploadDocAdapter;
    public Button billNextButton;
    public BillListAdapter billListAdapter;
    public SessionHelper sessionHelper;
    public Button billResetButton;
    public SearchableSpinner memberSpinner;
    public ArrayList<UploadDocData> uploadDocList;
    public Button bankNextButton;
    public RecyclerView billListRecyclerView;
    public ArrayList<HospitalResult> hospitalResults;
    public Button bankResetButton;
    public Spinner docTypeSpinner;
    public ArrayList<String> docTypeNames;
    public Button submitButton;
    public Button addPrePostBillButton;
    public Button documentNextButton;
    public SearchableSpinner hospitalSearchSpinner;
    public TextView documentCountText;
    public EditText prePostBillNumberEditText;
    public RelativeLayout hospitalSectionLayout;
    public Button documentResetButton;
    public LatoRegularText stateText;
    public EditText prePostBillDateEditText;
    public RelativeLayout admissionSectionLayout;
    public Button cameraButton;
    public LatoRegularText cityText;
    public EditText prePostBillAmountEditText;
    public RelativeLayout billSectionLayout;
    public Button galleryButton;
    public LatoRegularText admissionDateText;
    public LinearLayout prePostBillLayout;
    public RelativeLayout bankSectionLayout;
    public Button pdfButton;
    public LatoRegularText admissionTimeText;
    public LinearLayout prePostBillListLayout;
    public RelativeLayout documentSectionLayout;
    public Button cancelUploadButton;
    public LatoRegularText dischargeDateText;
    public LinearLayout mainClaimLayout;
    public RelativeLayout claimTypeSectionLayout;
    public EditText accountHolderEditText;
    public LatoRegularText memberRelationText;
    public LinearLayout prePostClaimLayout;
    public RelativeLayout memberSectionLayout;
    public EditText ifscCodeEditText;
    public LinearLayout memberDetailsLayout;
    public LinearLayout hospitalizationLayout;
    public RelativeLayout uploadSectionLayout;
    public EditText bankNameEditText;
    public LinearLayout dateLayout;
    public LinearLayout dateOfServiceLayout;
    public RelativeLayout cameraLayout;
    public EditText micrCodeEditText;
    public LinearLayout timeLayout;
    public LinearLayout billDetailsContainer;
    public RelativeLayout galleryLayout;
    public EditText accountNumberEditText;
    public LocationTracker locationTracker;
    public LinearLayout memberLayout;
    public EditText confirmAccountNumberEditText;
    public ArrayList<String> selectedFilePaths;
    public boolean hospitalSelected = false;
    public double totalBillAmount = 0.0;
    public String serviceUrl = "";
    public String intimationNumber = "";
    public String policySeqId = "";
    public String memberSeqId = "";
    public String groupName = "";
    /**
     * Open/closed flags for the collapsible sections, and their names do not match the sections
     * they drive. rl_patient toggles patientDetailsLayout with hospitalExpanded.
     * togglePatientDetails uses particularsExpanded, and validateAndExpandForm uses
     * admissionExpanded. toggleFormOne uses cityLoaded for the account section and toggleFormTwo
     * uses bankExpanded for bill breakup. The upload toggles use documentsExpanded, and
     * documentLoaded drives the benefit hospitalization layout. Each toggle resets the other flags
     * to false when it opens its own section, so only one section tracks as open at a time.
     */
    public boolean hospitalExpanded = false;
    public boolean particularsExpanded = false;
    public boolean admissionExpanded = false;
    public boolean cityLoaded = false;
    public boolean bankExpanded = false;
    public boolean documentsExpanded = false;
    public boolean documentLoaded = false;
    public String claimType = "";
    public String policyNumber = "";
    public String memberName = "";
    public String admissionDate = "";
    public String admissionTime = "";
    public String dischargeDate = "";
    public String hospitalName = "";
    public String hospitalAddress = "";
    public String hospitalCity = "";
    public String hospitalState = "";
    public String hospitalPinCode = "";
    public String hospitalPhone = "";
    public String hospitalEmail = "";
    public String doctorName = "";
    public String ailment = "";
    public String claimAmount = "";
    public String remarks = "";
    public String billNumber = "";
    public String billDate = "";
    public String billAmount = "";
    public String billDescription = "";
    public String hospitalId = "";
    public String stateId = "";
    public String cityId = "";
    public String pinCode = "";
    public String enrollmentNumber = "";
    public String employeeNumber = "";
    public String memberDob = "";
    public String memberGender = "";
    public String memberAge = "";
    public String mobileNumber = "";
    public String emailId = "";
    /**
     * Sent as patIntimationseqid by the hpbtn_submit branch. It stays 0 for a new intimation and
     * is parsed from cashlessIntimation's intimation sequence id only in EditIntimation mode; a
     * non-numeric value throws there and nothing is sent.
     */
    public int intimationSeqId = 0;
    /**
     * Holds the FROM intent extra. When it equals the intimation fragment's class name the screen
     * runs the cashless-intimation flow. That flow changes date-picker limits (future dates only),
     * skips the time and amount checks in validateClaimFields, stops the document-list load and
     * makes submitIntimation use the mail endpoint.
     */
    public String callerClassName = "";
    /**
     * Holds the EditValue intent extra. "EditIntimation" makes the member and hospital list
     * handlers preselect values from cashlessIntimation and makes hpbtn_submit reuse that
     * intimation's sequence ids. Both reset buttons clear it to "".
     */
    public String editValue = "";
    public String intimationDate = "";
    public String admissionDateTime = "";
    public String selectedAdmissionTime = "";
    /**
     * Sizes in kilobytes of the documents already added, summed by addDocument to enforce the size
     * cap. It is created in onCreate and rebuilt by onDocsReady, so addDocument must not run
     * before onCreate.
     */
    public ArrayList<Double> amountList = null;
    public String hospitalCode = "";
    /**
     * Code for the selected claim part: MCLM, PHOS or CLMP from claimTypeSpinner, or "" for the
     * blank entry and for any other label. addDocument copies it into non-OPD rows, and
     * saveClaimDetails sends each row's value.
     */
    public String documentCode = "";
    public String documentDescription = "";
    /**
     * Local path of the most recently picked or captured file. addDocument reads it, and
     * showUploadedDocs clears it after a row is added.
     */
    public String filePath = "";
    public String fileSize = "";
    public String fileExtension = "";
    public String docTypeId = "";
    public String docTypeName = "";
    /**
     * Cache id of the document type described as "Others" (case ignored), taken from the IPD
     * document list. validateAndToggleDocuments copies it into prescriptionValue on the first
     * upload.
     */
    public String defaultPrescription = "";
    public String claimTypeCode = "";
    /**
     * checkCoPay compares it, ignoring case, with a fixed set of family relations to choose
     * between the lower and higher co-pay message. It is also sent as patient_relation in the
     * intimation mail JSON.
     */
    public String patientRelation = "";
    public String patientName = "";
    public String patientGender = "";
    public String patientAge = "";
    /**
     * Login preference flag. In the intimation flow it relabels the admission fields as required,
     * reruns checkCoPay when both admission date and time are set, and makes a successful
     * intimation reply trigger the JSON mail submission instead of a plain success dialog.
     */
    public boolean isFromTimeEnabled = false;
    /**
     * Login preference flag. When true, validateClaimFields skips the date, time, discharge and
     * ailment checks (the amount check outside the intimation flow still applies). Sections can
     * open without a hospital name, and onResume drops the asterisks from the admission labels.
     */
    public boolean isAilmentMode = false;
    public String treatmentType = "";
    public String roomType = "";
    /**
     * True until showUploadedDocs finds at least one row. While true, validateAndToggleDocuments
     * hides the document selector and asks for a prescription instead of a general document.
     */
    public boolean isFirstUpload = true;
    public ArrayList<String> stateNames = new ArrayList<>();
    public ArrayList<String> stateIds = new ArrayList<>();
    public ArrayList<String> cityNames = new ArrayList<>();
    public ArrayList<String> cityIds = new ArrayList<>();
    public String requestedAmountValue = "";
    public String preferredHospitalName = "";
    public String selectedStateName = "";
    public String selectedCityName = "";
    public String claimNumber = "";
    public String selectedImagePath = "";
    /**
     * When true, saveClaimDetails sends blank pre-hospital, state, city, pincode and phone ids and
     * keeps only hospSeqId. When false, the stored hosp* values are sent.
     */
    public boolean isNewCase = true;
    public boolean documentsUploaded = false;
    public String selectedFileName = "";
    public String selectedFileType = "";
    public Uri cameraImageUri = null;
    public String currentPhotoPath = "";
    public String uploadedDocName = "";
    public String uploadedDocPath = "";
    /**
     * When false, the image and PDF pickers set ALLOW_MULTIPLE, so onActivityResult may receive
     * clip data with several URIs instead of a single data URI.
     */
    public boolean singleSelection = false;
    public String accountType = "";
    public String ifscCode = "";
    public String accountNumber = "";
    public String accountHolderName = "";
    public String bankName = "";
    /**
     * Maps filled by fetchDropdownData from the top-level key/value pairs of the state and city
     * replies. The key is the server id and the value is the displayed name. Spinners are built
     * from values() in HashMap order, so a spinner position does not identify a key by itself.
     */
    public Map<String, String> stateMap = new HashMap<>();
    public Map<String, String> cityMap = new HashMap<>();
    public Map<String, String> pinCodeMap = new HashMap<>();
    public ArrayList<String> hospitalNames = new ArrayList<>();
    public String selectedHospitalId = "";
    public String selectedHospitalName = "";
    public String selectedHospitalAddress = "";
    public String selectedHospitalPinCode = "";
    /**
     * Shared loading dialog that fetchDropdownData shows only for city loads. Its callbacks
     * dismiss it whenever it is non-null.
     */
    public ProgressDialog progressDialog = null;
    public boolean isMainHospitalization = true;
    /**
     * Entries for claimTypeDropdown. onCreate selects "Main Hospitalization Claim" by looking up
     * its position in the adapter.
     */
    public String[] claimTypes = {"Main Hospitalization Claim", "Pre Post Hospitalization"};
    public String prePostBillNumber = "";
    public String prePostBillDate = "";
    public String prePostBillAmount = "";
    public String prePostBillDescription = "";
    public String dateOfService = "";
    public String preAuthNumber = "";
    public String claimRemarks = "";
    /**
     * When "N", onResume shows both final buttons and hides the upload action layout. Any other
     * non-empty value, or an empty one, shows the action layout.
     */
    public String documentRequiredFlag = "";
    public String displayDate = "";
    public String inwardNumber = "";
    public String policyHolderName = "";
    public String policyHolderEmail = "";
    public String policyHolderPhone = "";
    public int fileRequestCode = 123;

    public EditText physicianPhoneField;
    public LinearLayout hospitalLayout;
    public EditText physicianNameField;
    public LinearLayout admissionLayout;
    public EditText ailmentField;
    public EditText amountField;
    public LinearLayout providePhysicianDetailLayout;
    public EditText documentTypeField;
    public LinearLayout nameOfAilmentLayout;
    public RelativeLayout detailRelative;
    public LinearLayout documentLayout;
    public LinearLayout claimLayout;
    public LatoRegularText memberLabel;
    public LatoRegularText patientNameText;
    public ImageView imgCamera;
    public ImageView claimVisibleImage;
    public LatoBoldText labelRequired;
    public ImageView attachIcon;
    public ImageView fileBelowImage;
    public EditText editTextDescription;
    public Button submitButton2;
    public UploadDocAdapter docAdapter;
    public Button docAddButton;
    public SpinnerDialog hospitalSearchDialog;
    public RelativeLayout chooseBenefitRelativeLayout;
    public RelativeLayout docRelativeLayout;
    public Button cancelButton;
    public LinearLayout actionLayout;
    public RelativeLayout ailmentRow;
    public LatoRegularText hospitalAutoCompleteText;
    public LinearLayout stateLayout;
    public RelativeLayout admissionRow;
    public LinearLayout cityLayout;
    public RelativeLayout dischargeRow;
    public RelativeLayout bankRow;
    public LinearLayout callLayout;
    /**
     * Paths of the file or files picked most recently. The picker results create a new list each
     * time, and addDocument stores the current list in the new row's filePaths, so earlier rows
     * keep their own lists. saveClaimDetails flattens every row's list into the upload path list.
     */
    public ArrayList<String> documentTypes2;

    /**
     * Guards hpbtn_submit against a second intimation while one is in progress. submitIntimation
     * sets it, and the OK button of showResultDialog or the offline branch of submitIntimation
     * clears it.
     */
    public boolean hasSelectedHospital = false;
    // Total size of the attached documents in kilobytes.
    public double totalAmount = 0.0;
    public String physicianName = "";
    public String physicianPhone = "";
    public String ailmentName = "";
    public String documentType = "";
    public String enrollmentId = "";
    public String hospitalLatitude = "";
    public String hospitalLongitude = "";
    public String intimationId = "";
    public String policyGroupSeqId = "";
    public String documentName = "";
    public String docTypeCode = "";
    /**
     * Amount attached to the next document row. addDocument and the upload toggles set it to "0",
     * and showUploadedDocs clears it.
     */
    public String amountValue = "";
    public String state = "";
    public String city = "";
    public String patientPhone = "";
    public String patientEmail = "";
    public String schemeType = "";
    public String lastRequest = "";
    /**
     * addDocument copies filePath here and refuses to add a row while it is empty.
     */
    public String selectedFilePath = "";
    public LinearLayout claimOptionLayout;
    public RelativeLayout benefitHospitalizationRelativeLayout;
    public ImageView benefitTextFilledImage;
    public EditText admissionDateField, dischargeDateField, branchMicrEditText, confirmAccountField, branchAddressEditText, remarkEditText, amountInput, altAmountField, amountEditWithCurrency;
    public LinearLayout claimLayout2, billLayout;
    public LatoBoldText hospitalDetailsText;
    public RelativeLayout accountRelativeLayout;

    public String claimantName = "";
 //Date of Admission
    public String admissionDate2 = "";
 //Discharge Date
    public String dischargeDate2 = "";
 //Ailment Name
    public String bankHolderName = "";
 //IFSC Code
    public String branchMicrCode = "";
 //Bank Account Number
    public String bankAccountConfirm = "";
    public String branchAddress = "";
 //Bank Name
    public String requestedAmount = "";
 //Requested Amount
    public String hospitalAddress2 = "";
    public String documentLabel = "";
  //Date of Service for Benefit Claim
    public boolean useAltAmountField = true;
    public String vCode = "";
    /**
     * Login preference benifitYN. "Y" binds the benefit views in onCreate, and those views stay
     * null otherwise, so any code that touches them is guarded by the same "Y" check. It also adds
     * benefit fields to the claim request and extra OPD document names.
     */
    public String benefitFlag = "";
    public String attachmentName = "";

    /**
     * Bill and IPD document cache id mapped to its description. fetchDropdownData fills it, and
     * saveClaimDetails reverses it by value to find a bill row's document type id.
     */
    public Map<String, String> billDocMap = new HashMap<>();
    public String preHospSeqId = "";
    public String hospSeqId = "";
    public String hospStateId = "";
    public String hospCityId = "";
    public String hospPincode = "";
    public String hospPhoneNo = "";
    /**
     * Sent as mInwardSeqID. saveClaimDetails replaces an empty value with "0" and forces "0" for
     * benefit claims.
     */
    public String inwardSeqId = "";
    public String phone = "";

    /**
     * Location of the image saved by saveBitmapToGallery: a MediaStore URI on Android Q and later,
     * a file URI before that. onActivityResult resolves it to a path for request 1011.
     */
    public Uri pendingImageUri;
    public File pendingImageFile;
    public TextInputLayout inputLayoutUploadHint;
    public LinearLayout accountLayout, chooseBenefitLayout, billBreakupLayout;
    public Button addButton, buttonAddMore;
    public LatoBoldText labelUploadDocs;
    public EditText editTextCity;
    /**
     * Last picked time in HH:mm:ss form, set by showTimePicker. checkCoPay uses it as the
     * admission time, so the admission time must have been picked in this session before the
     * co-pay check can parse.
     */
    public String pendingCode = "";
    public RelativeLayout claimRelativeLayout, dodRelativeLayout;

    public ImageView accountDetailsFilledImage,hospitalDetailsFilledImage, billDetailsFilledImage;
    public RecyclerView addedItemRecyclerView;

    public Button additionalSubmitButton, additionalResetButton;
    public ImageView cameraIcon;
    public String claimTypeLabel = "";
    public Button buttonAddDoc, buttonCancel;
    /**
     * City id whose name fetchDropdownData writes into editTextCity after a city list arrives. If
     * cityMap has no entry for it, the field ends up empty.
     */
    public String selectedCityId="";
    public SearchableSpinner spinnerState, billTypeSpinner;
    public LinearLayout layoutUploadDocs;
    public ArrayList<String> prePostHospitalList = new ArrayList<>();

    public LinearLayout hospitalDetailLayout;
    public LinearLayout accountDetailsLayout;
    public EditText uploadChequeEditText;
    public EditText rightHospitalEditText;
    public EditText rightStateEditText;
    public LinearLayout expandableLayout;
    public EditText pinCodeEditText;
    public Button benefitSubmitButton;
    public LinearLayout bottomLayout;
    public LinearLayout patientDetailsLayout;
    public String hospitalAddress3 = "";
    /**
     * Set by the cheque and document upload fields before the picker opens. For single picks and
     * camera captures, a true value sends the accepted file to attachmentName and
     * uploadChequeEditText instead of the document row fields.
     */
    public boolean isChequeUpload = false;
    public LinearLayout uploadChequeLayout;
    public LatoRegularText benefitDoaText;
    public ImageView patientDetailsFilledImage;
    public LinearLayout benefitLayout;
    public LatoBoldText benefitTextView;
    public LatoBoldText patientDetailsTextView;
    public LatoBoldText hospitalDetailsTitleText;
    public ImageView chooseBenefitImage;
    public LatoBoldText hospitalDetailsTextView;
    public LatoBoldText accountDetailsTitleText;
    public ImageView hospitalDetailsHeaderFilledImage;
    public EditText benefitNameEditText;
    public SessionHelper activityHelper;
    public TextView declarationTextView;
    public RelativeLayout billBreakupRelativeLayout;
    public LinearLayout linearItem;
    public LinearLayout linearNoItem;
    public String groupId = "";
    public String newClaimNumber = "";
    public String claimReference = "";
    public ArrayList<String> benefitList = new ArrayList<>();
    public ArrayList<String> vCodes = new ArrayList<>(), benefitFlags = new ArrayList<>(), useAltAmountFlags = new ArrayList<>();
    public boolean isBenefitFlagged = false;
    public String hospitalizationAmount = "";
    public String benefitDate = "";
    public String benefitName = "";
    public String benefitAmount = "";
    public boolean declarationVisible = false;
    public boolean uploadingCheque = false;
    /**
     * State and city ids passed as extras to the hospital search activity started by lrt_rshos.
     */
    public String searchStateId = "";
    public String searchCityId = "";
    public EditText mobNumberEditText;
    public EditText emailEditText;
    public ImageView hospitalInfoImageView;
    public TextView admissionLabel;
    public TextView dischargeLabel;
    public TextView admissionDateLabel;
    public TextView rightStateTextView;
    public LinearLayout benefitDetailsLayout;
    public RelativeLayout bankChequeLayout;
    public TextView rightCityTextView;
    public LinearLayout hospitalizationDetailsLayout;
    public LinearLayout benefitHospitalizationLayout;
    public RelativeLayout benefitRelativeLayout;
    public LatoBoldText selectBenefitText;
    public LatoBoldText chooseBenefitTextView;
    public RelativeLayout doaRelativeLayout;
    public RelativeLayout toaRelativeLayout;
    public LatoBoldText billDetailsTitleText;
    public Spinner claimTypeDropdown;
    public Button benefitResetButton;
    public BillListAdapter billBreakupAdapter;
    public Button hospitalizationResetButton;
    public RecyclerView billBreakupRecyclerView;
    public Button hospitalizationSubmitButton;
    public Button hospitalSubmitButton;
    public Button docSubmitButton;
    public EditText billBreakupAmountEditText;
    public Button docResetButton;
    public LinearLayout rightStateLayout;
    public LinearLayout rightPinLayout;
    public LinearLayout rightHospitalLayout;
    public LinearLayout admissionDateLayout;
    public LinearLayout dischargeDateLayout;
    public RelativeLayout uploadRelativeLayout;
    public LinearLayout linearClaim;
    public LinearLayout prePostHospitalInfoLayout;
    public RelativeLayout amountRelative;
    public LocationTracker permissionHelper;
    public String whatsAppConsentMobile = "";
    public String tpaEmail = "";
    public String serverName = "";
    public String dischargeGroupId = "";
    /**
     * Aliases set in onCreate. particularsLayout is the same view as hospitalDetailLayout,
     * admissionDetailLayout as admissionLayout, cityDetailLayout as accountDetailsLayout and
     * bankDetailLayout as billBreakupLayout. Hiding either name hides the one view.
     */
    public LinearLayout particularsLayout;
    public LinearLayout admissionDetailLayout;
    public LinearLayout cityDetailLayout;
    public LinearLayout bankDetailLayout;
    public LinearLayout amountLayout;
    public ImageView prescriptionCrossIcon;
    public LinearLayout sectionLayout;
    public String prescriptionValue = "";
    /**
     * When "Y", onResume hides the add-more button even when documents exist.
     */
    public String hideAddMoreFlag = "";
    /**
     * Request code for the READ_EXTERNAL_STORAGE request that onResume makes below API 33.
     */
    public int storagePermissionRequest = 123;

    static {
        REQUEST_CODE = 0;
    }

    /**
     * Handles the IPD document type list. On SUCCESS with entries, it fills docTypeSpinner with a
     * leading blank plus each description, attaches CacheSpinnerListener with the raw rows and
     * rebuilds claimTypeSpinner through setupDocumentSpinner. Whatever the status, it then calls
     * submitClaim for memberSeqId, so this handler links the document load to the member policy
     * lookup.
     */
    public static void onDocumentTypesResponse(NewCashLessSubmissionIPD ipd, String json) {
        IpdDocumentResponse response = new Gson().fromJson(json, new IpdDocumentTypeToken(ipd).getType());
        if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("SUCCESS")) {
            new ArrayList<>();
            ArrayList<IpdDocList> result = response.getResult();
            if (result != null && result.size() != 0) {
                // Initialize document list with an empty default option
                ArrayList documentNames = CommonUtils.newStringList("");
                for (int i = 0; i < result.size(); i++) {
                    documentNames.add(result.get(i).getCacheDesc());
                    // Matched ignoring case. If several entries read "Others", the id of the last
                    // one is kept.
                    if (result.get(i).getCacheDesc().equalsIgnoreCase("Others")) {
                        ipd.defaultPrescription = result.get(i).getCacheId();
                    }
                }
                ArrayAdapter adapter = new ArrayAdapter<>(ipd.appContext, com.peltezo.vidalhealth.R.layout.spinner_text_lay_two,
                        com.peltezo.vidalhealth.R.id.txt_gender_idd, documentNames);
                ipd.docTypeSpinner.setAdapter(adapter);
                ipd.docTypeSpinner.setOnItemSelectedListener(new CacheSpinnerListener(ipd, result));
                ipd.setupDocumentSpinner();
            }
        }
        // Runs even when the status is not SUCCESS or the list is empty, so the policy details
        // still load.
        ipd.submitClaim(ipd.memberSeqId);
    }

    /**
     * Stores the member's policy details from the first result row: inward number, holder name,
     * email and phone, policy number and sequence id, enrollment number and group name.
     * saveClaimDetails sends several of these later. Other rows are ignored. A non-SUCCESS status
     * leaves every field unchanged, and an empty result replaces submitClaimList but keeps the old
     * values.
     */
    public static void onSubmitClaimResponse(NewCashLessSubmissionIPD ipd, String json) {
        SubmitClaimResponse response = new Gson().fromJson(json, new SubmitClaimResponseType(ipd).getType());
        if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("SUCCESS")) {
            ipd.submitClaimList = new ArrayList<>();
            ArrayList<SubmitClaimList> result = response.getResult();
            ipd.submitClaimList = result;
            if (result != null && result.size() != 0) {
                ipd.inwardNumber = ipd.submitClaimList.get(0).getInwardNbr();
                ipd.policyHolderName = ipd.submitClaimList.get(0).getPolicyHolderName();
                ipd.policyHolderEmail = ipd.submitClaimList.get(0).getEmailID();
                ipd.policyHolderPhone = ipd.submitClaimList.get(0).getPhone();
                ipd.policyNumber = ipd.submitClaimList.get(0).getPolicyNo();
                ipd.policySeqId = ipd.submitClaimList.get(0).getPolicySeqID();
                ipd.enrollmentNumber = ipd.submitClaimList.get(0).getEnrollmentNbr();
                ipd.groupName = ipd.submitClaimList.get(0).getGroupName();
            }
        }
    }

    /**
     * Prefills the bank section from the member's stored bank details. With no status key nothing
     * changes. An empty or non-SUCCESS status shows the bank cheque layout. Malformed JSON returns
     * quietly. On SUCCESS with a result object, the saved holder, number, type and IFSC code go
     * into fields that bankDetailsUnchanged compares later, the form is filled and the cheque
     * layout is hidden.
     */
    public static void onBankDetailsResponse(NewCashLessSubmissionIPD ipd, String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
            if (!object.has("status")) {
                return;
            }
            String status = object.getString("status");
            if (status == null || status.equalsIgnoreCase("")) {
                ipd.bankChequeLayout.setVisibility(View.VISIBLE);
                return;
            }
            if (!status.equalsIgnoreCase("SUCCESS")) {
                ipd.bankChequeLayout.setVisibility(View.VISIBLE);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // getString throws when any key is missing, which stops the fill part-way. Fields assigned
        // before the missing key keep their new values, and the cheque layout stays as it was.
        try {
            if (object.has("result")) {
                JSONObject result = object.getJSONObject("result");
                ipd.accountHolderName = result.getString("accountHolderName");
                ipd.accountNumber = result.getString("accountNumber");
                ipd.accountType = result.getString("accountType");
                ipd.ifscCode = result.getString("ifscCode");
                String bankName = result.getString("bankName");
                String branchLocation = result.getString("branchLocation");
                String mobileNumber = result.getString("mobileNumber");
                String emailId = result.getString("emailId");
                ipd.accountHolderEditText.setText(ipd.accountHolderName);
                ipd.ifscCodeEditText.setText(ipd.ifscCode);
                ipd.bankNameEditText.setText(bankName);
                ipd.accountNumberEditText.setText(ipd.accountNumber);
                // The confirm field gets the same number, so an unedited form passes the
                // account-number comparison in bankDetailsUnchanged.
                ipd.confirmAccountField.setText(ipd.accountNumber);
                // SB, CA and BA become the same labels that the ed_acc_type picker offers. Any
                // other code is shown as received.
                if (ipd.accountType.equalsIgnoreCase("SB")) {
                    ipd.accountTypeEditText.setText("Saving Account");
                } else if (ipd.accountType.equalsIgnoreCase("CA")) {
                    ipd.accountTypeEditText.setText("Current Account");
                } else if (ipd.accountType.equalsIgnoreCase("BA")) {
                    ipd.accountTypeEditText.setText("Business Account");
                } else {
                    ipd.accountTypeEditText.setText(ipd.accountType);
                }
                ipd.branchAddressEditText.setText(branchLocation);
                ipd.mobNumberEditText.setText(mobileNumber);
                ipd.emailEditText.setText(emailId);
                ipd.bankChequeLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** True while the holder name, both account numbers and the IFSC code match the saved bank details, ignoring case. */
    public boolean bankDetailsUnchanged() {
        return accountHolderEditText.getText().toString().equalsIgnoreCase(accountHolderName)
                && accountNumberEditText.getText().toString().equalsIgnoreCase(accountNumber)
                && confirmAccountField.getText().toString().equalsIgnoreCase(accountNumber)
                && ifscCodeEditText.getText().toString().equalsIgnoreCase(ifscCode);
    }

    /**
     * Starts a full-size camera capture into a new file exposed through the app's FileProvider,
     * with request code 1011 so that onActivityResult decodes it. On API 33 and later only CAMERA
     * must be granted. On API 23 to 32 both CAMERA and WRITE_EXTERNAL_STORAGE must be granted.
     * When a needed permission is missing, permissions are requested with code 100 and no capture
     * starts on this call.
     */
    public static void openCamera(NewCashLessSubmissionIPD ipd) {
        int cameraPermission = ContextCompat.checkSelfPermission(ipd, "android.permission.CAMERA");
        int storagePermission = ContextCompat.checkSelfPermission(ipd, "android.permission.WRITE_EXTERNAL_STORAGE");
        int sdkVersion = Build.VERSION.SDK_INT;
        File file = null;
        // From API 33 only the camera permission is checked before the capture starts.
        if (sdkVersion >= Build.VERSION_CODES.TIRAMISU && cameraPermission == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (intent.resolveActivity(ipd.getPackageManager()) != null) {
                try {
                    // If createImageFile throws, the exception is dropped and file stays null, so
                    // no capture is launched and no message is shown.
                    file = ipd.createImageFile();
                } catch (IOException e) {}
                if (file != null) {
                    // onSaveInstanceState and onRestoreInstanceState keep cameraImageUri, because
                    // Android may recreate this activity while the camera app is in front, and
                    // request 1011 reads the image back from it.
                    ipd.cameraImageUri = FileProvider.getUriForFile(ipd.activity, "com.peltezo.vidalhealth.provider", file);
                    // "output" is the MediaStore extra output key, so the camera app writes the
                    // full image to this URI instead of returning a thumbnail in the result
                    // intent.
                    intent.putExtra("output", ipd.cameraImageUri);
                    ipd.startActivityForResult(intent, 1011);
                }
            }
        } else if (sdkVersion >= Build.VERSION_CODES.M && (storagePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED)) {
            ipd.requestPermissions(Constants.CAMERA_PERMISSIONS, 100);
        } else {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (intent.resolveActivity(ipd.getPackageManager()) != null) {
                try {
                    file = ipd.createImageFile();
                } catch (IOException e) {}
                if (file != null) {
                    ipd.cameraImageUri = FileProvider.getUriForFile(ipd.activity, "com.peltezo.vidalhealth.provider", file);
                    intent.putExtra("output", ipd.cameraImageUri);
                    ipd.startActivityForResult(intent, 1011);
                }
            }
        }
    }

    /**
     * Opens a chooser for GET_CONTENT images with request code 120. ALLOW_MULTIPLE is added unless
     * singleSelection is set, and onActivityResult handles both a single data URI and multi-item
     * clip data. With no app able to answer, it shows a toast instead.
     */
    public static void pickImage(NewCashLessSubmissionIPD ipd) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        if (!ipd.singleSelection) {
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        }
        try {
            ipd.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 120);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ipd, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as pickImage but limited to PDFs. Both share request code 120, so onActivityResult
     * tells them apart only by the MIME subtype of each copied file.
     */
    public static void pickPdf(NewCashLessSubmissionIPD ipd) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("application/pdf");
        if (!ipd.singleSelection) {
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        }
        try {
            ipd.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 120);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ipd, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reformats a date or time string from one SimpleDateFormat pattern to another in the default
     * locale. Unparseable input is returned unchanged instead of throwing. Example: ("14:05:00",
     * "HH:mm:ss", "hh:mm a") gives "02:05 PM" in an English locale, and ("", "hh:mm a",
     * "HH:mm:ss") returns "".
     */
    public static String formatDate(String inputDate, String inputSdf, String outputSdf) {
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputSdf, Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputSdf, Locale.getDefault());
        Date date = null;
        try {
            date = inputFormat.parse(inputDate);
        } catch (ParseException e) {
        }
        if (date != null) {
            return outputFormat.format(date);
        } else {
            return inputDate; // Return original date if parsing fails
        }
    }

    /**
     * Copies a content URI into the app's private files directory under the provider's display
     * name and returns the destination path. Display names that would resolve outside filesDir are
     * rejected by the canonical-path check. On that or any I/O error the exception is dropped and
     * the destination path is still returned, so the return value does not show whether the copy
     * succeeded.
     */
    public static String copyUriToFile(Uri uri, Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);

        // Only the first row of the query is read; a content URI for one document has a single
        // row.
        cursor.moveToFirst();

        String filename = cursor.getString(index);
        String fileSize = Long.toString(cursor.getLong(sizeIndex));

        // Create the destination file in your app's internal storage
        File filesDir = context.getFilesDir();
        // getName() keeps only the last path segment of the display name. Two picks with the same
        // display name map to the same file, and the later copy overwrites the earlier one.
        File destinationFile = new File(filesDir, new File(filename).getName());

        try {
            File canonicalDir = filesDir.getCanonicalFile();
            File canonicalDestination = destinationFile.getCanonicalFile();
            // If the canonical parent is not filesDir itself, the name escaped the directory, so
            // the copy is refused and the catch below absorbs the IOException.
            if (!canonicalDir.equals(canonicalDestination.getParentFile())) {
                throw new IOException("Invalid file name: " + filename);
            }
            // Open the input stream from the Uri
            InputStream inputStream = contentResolver.openInputStream(uri);

            // Create the output stream for the destination file
            FileOutputStream outputStream = new FileOutputStream(destinationFile);

            // Copy the data from the input stream to the output stream
            int bufferSize = Math.max(Math.min(inputStream.available(), 1048576), 1024);
            byte[] buffer = new byte[bufferSize];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            long check = destinationFile.length();
            // Close the streams
            inputStream.close();
            outputStream.close();
            String destinationPath = destinationFile.getPath();
            long fileLength = destinationFile.length();
        } catch (Exception e) {
            String excep = e.getMessage();
        }

        return destinationFile.getPath();
    }

    /**
     * Builds the co-pay message for an intimation and shows it with showConfirmDialog. The
     * admission date comes from admissionDateText and the time from pendingCode. They are joined
     * as "dd-MM-yyyy HH:mm:ss" and compared with now in whole hours. In advance means more than 72
     * hours ahead. The rate then depends on that and on whether patientRelation is a listed family
     * relation: 10% family or 20% other in advance, otherwise 15% family or 25% other, with a hint
     * about the 5% saving.
     */
    public static void checkCoPay(NewCashLessSubmissionIPD ipd, String response) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.get(Calendar.MILLISECOND);
        // Now is formatted and parsed back with the same pattern, which drops milliseconds, so
        // both sides are compared at one-second precision.
        String currentDateTime = CommonUtils.concatThreeStrings(android.text.format.DateFormat.format("dd-MM-yyyy", System.currentTimeMillis())
                .toString(), " ", new SimpleDateFormat("HH:mm:ss").format(new Date()));
        try {
            ipd.admissionDate = ipd.admissionDateText.getText().toString();
            ipd.admissionDate = CoverageDashboardHelper.displayToDashDate(ipd.admissionDate);
            ipd.admissionTime = ipd.pendingCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The combined string must match dd-MM-yyyy HH:mm:ss, so pendingCode needs
        // seconds. If either side fails to parse, its Date stays null when the difference is
        // taken.
        String selectedDateTime = ipd.admissionDateTime = ipd.admissionDate + " " + ipd.admissionTime;
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date currentDate = null;
        Date admission = null;
        try {
            admission = format.parse(selectedDateTime);
            currentDate = format.parse(currentDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long difference = admission.getTime() - currentDate.getTime();
        // Each division truncates toward zero. An admission 72 h 59 min ahead gives hours = 72,
        // which is not greater than 72, so it counts as not in advance; 73 h counts. A past
        // admission gives a negative value and the non-advance rates.
        long days = difference / 86400000L;
        long hours = difference / 3600000L;
        long minutes = difference / 60000L;
        long seconds = difference / 1000L;
        // The co-pay depends on whether the admission was intimated more than 72 hours in advance
        Boolean intimatedInAdvance = hours > 72L;
        String advanceText = "" + intimatedInAdvance;
        // Relations are matched ignoring case against exactly the listed strings. Any other value,
        // including an empty relation, gets the higher rate of the pair.
        ipd.showConfirmDialog(!intimatedInAdvance.booleanValue()
                ? !ipd.patientRelation.equalsIgnoreCase("Self") && !ipd.patientRelation.equalsIgnoreCase("Spouse")
                && !ipd.patientRelation.equalsIgnoreCase("Husband") && !ipd.patientRelation.equalsIgnoreCase("Wife")
                && !ipd.patientRelation.equalsIgnoreCase("Child") && !ipd.patientRelation.equalsIgnoreCase("Siblings")
                && !ipd.patientRelation.equalsIgnoreCase("Daugther") && !ipd.patientRelation.equalsIgnoreCase("Son")
                ? "A Co-pay of 25% is applicable for your Hospitalization. \n\nDid you know- You could save 5% Co-Pay by intimating 72 hours in advance?"
                : "A Co-pay of 15% is applicable for your Hospitalization. \n\nDid you know- You could save 5% Co-Pay by intimating 72 hours in advance?"
                : !ipd.patientRelation.equalsIgnoreCase("Self") && !ipd.patientRelation.equalsIgnoreCase("Spouse")
                && !ipd.patientRelation.equalsIgnoreCase("Husband") && !ipd.patientRelation.equalsIgnoreCase("Wife")
                && !ipd.patientRelation.equalsIgnoreCase("Child") && !ipd.patientRelation.equalsIgnoreCase("Siblings")
                && !ipd.patientRelation.equalsIgnoreCase("Daugther") && !ipd.patientRelation.equalsIgnoreCase("Son")
                ? "A Co-pay of 20% is applicable for this Hospitalization"
                : "A co-pay of 10% is applicable for your Hospitalization");
    }


    /**
     * Clears cityMap and posts the chosen state id to the city list endpoint picked by schemeType:
     * one URL for each of two named scheme types, otherwise the default. fetchDropdownData fills
     * cityMap and citySpinner under "from_city" and shows the only progress dialog of that method.
     * Offline, nothing is sent and no message appears.
     */
    public static void loadCities(com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD s, String stateItemId) {
        s.cityMap.clear();

        s.requestParams = new HashMap<>();
        s.requestParams.put("stateId", stateItemId);

        String cityUrl;
        if (s.schemeType.equalsIgnoreCase("Selffund-Oracle")) {
            cityUrl = "https://selffund-oracle.example:9443/mobilerest/mobileapp/selectCityList";
        } else if (s.schemeType.equalsIgnoreCase("Selffund-Postgre")) {
            cityUrl = "https://selffund-postgre.example:8443/rest/mobile/selectCityList";
        } else {
            cityUrl = "https://tpa-portal.example/mobilerest/mobileapp/selectCityList";
        }
        if (CommonMethods.isNetworkConnected(s.activity)) {
            s.fetchDropdownData(cityUrl, s.requestParams, "from_city");
        }
    }

    /**
     * Handles the member list for the policy group. A FAIL status shows its StatusMessage in an
     * alert, but parsing continues. On SUCCESS the member spinner gets a blank first entry plus
     * one label per member, "name/relationship" or the name alone when the relationship is empty.
     * In EditIntimation mode the member matching the intimation is preselected and shown. It ends
     * by calling loadHospitalList, which continues the load chain.
     */
    public static void onClaimListResponse(com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD s, String result) {
        try {
            JSONObject obj = new JSONObject(result);
            // getString throws when either key is missing. The catch then skips only the alert,
            // and the Gson parse below still runs on the same text.
            String responseStatus = obj.getString("status");
            String statusMsg = obj.getString("StatusMessage");
            if (responseStatus != null && !responseStatus.equalsIgnoreCase("")) {
                if (responseStatus.equalsIgnoreCase("FAIL")) {
                    EcardHelper.showOkDialog(s.activity, "Alert", statusMsg);
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        Gson gson = new Gson();

        Type foundListType = new IpdClaimListTypeToken(s).getType();
        ClaimListResponse response = gson.fromJson(result, foundListType);
        ArrayList<ClaimListResult> claims = new ArrayList<>();
        if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("SUCCESS")) {
            claims = response.getResult();
            if (claims != null && claims.size() != 0) {

                // The first entry is an empty placeholder for the spinner.
                ArrayList<String> memberNames = new ArrayList<>();
                memberNames.add("");
                for (int i = 0; i < claims.size(); i++) {

                    String splitNames = "";

                    try {
                        splitNames = claims.get(i).getRelationship();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (splitNames != null && !splitNames.equalsIgnoreCase("")) {
                       memberNames.add(claims.get(i).getPatentName() + "/" + splitNames);
                    } else {
                        memberNames.add(claims.get(i).getPatentName());
                    }
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<>(s.appContext, R.layout.view_spinner_item, memberNames);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                s.memberSpinner.setAdapter(adapter);
                s.memberSpinner.setSelected(false);

                s.memberSpinner.setSelection(0, true);
                s.memberSpinner.setSelection(Integer.MIN_VALUE, true);
                memberNames.remove(0);

                String memberSeqId = "";
                // The member to match comes from the passed intimation when editing and from the
                // login's stored memSeqId otherwise. The loop that uses it runs only in
                // EditIntimation mode.
                if (s.editValue != null && !s.editValue.equalsIgnoreCase("") && s.editValue.equalsIgnoreCase("EditIntimation")) {

                    try {
                        memberSeqId = s.cashlessIntimation.getMemberSeqID();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        memberSeqId = EcardHelper.getLoginValue(s.activity, "home", "memSeqId");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (s.editValue != null && !s.editValue.equalsIgnoreCase("") && s.editValue.equalsIgnoreCase("EditIntimation")) {


                    for (int position = 0; position < claims.size(); position++) {
                        try {
                            String memberSeqID = claims.get(position).getMemSeqId();
                            // The match ignores case. On a match the member label, tick and green
                            // header colour are shown, and memberSeqId is taken from the row.
                            if (memberSeqID != null && memberSeqID.equalsIgnoreCase(memberSeqId)) {
                                s.memberSpinner.setSelection(position);
                                s.patientNameText.setText(claims.get(position).getMemName());
                                s.memberSeqId = memberSeqID;
                                s.enrollmentId = claims.get(position).getMemName();

                                s.memberLabel.setVisibility(View.VISIBLE);
                                s.imgCamera.setVisibility(View.VISIBLE);
                                s.labelRequired.setTextColor(s.getResources().getColor(R.color.seleted_text_green));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


                // IpdMemberSelectListener receives the full result list and handles later member
                // picks.
                s.memberSpinner.setOnItemSelectedListener(new IpdMemberSelectListener(s, claims));


            }
        }
        // Runs whatever the status, so the hospital list loads even when the member list fails.
        s.loadHospitalList();
    }

    /**
     * Stores the policy's hospital list in hospitalResults, which showHospitalSearch offers later.
     * In EditIntimation mode it restores the hospital only for a row whose name, city id and state
     * id all match the intimation, ignoring case. It then fills the dates, physician and ailment
     * fields from the intimation. Outside the intimation flow it continues the chain with
     * loadDocumentList.
     */
    public static void onHospitalListResponse(com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD s, String result) {
        Gson gson = new Gson();
        Type foundListType = new HospitalListTypeToken(s).getType();
        HospitalListResponse response = gson.fromJson(result, foundListType);
        if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("SUCCESS")) {
            ArrayList<String> hospitals = new ArrayList<>();
            s.hospitalResults = response.getResult();
            if (s.hospitalResults != null && s.hospitalResults.size() != 0) {

                String hospitalId = "";
                if (s.editValue != null && !s.editValue.equalsIgnoreCase("") && s.editValue.equalsIgnoreCase("EditIntimation")) {
                    // This local holds the intimation's hospital name, not an id, because rows are
                    // matched by name.
                    hospitalId = s.cashlessIntimation.getHospitalName();
                    String cityId = "";
                    cityId = s.cashlessIntimation.getCityID();
                    String stateTypeId = "";
                    stateTypeId = s.cashlessIntimation.getStateId();


                    for (int i = 0; i < s.hospitalResults.size(); i++) {
                        try {

                            String hospitalNameReq = s.hospitalResults.get(i).getStrHosName();
                            String mStrCityTypeId = s.hospitalResults.get(i).getStrCityTypeId();
                            String mStrStateTypeId = s.hospitalResults.get(i).getStrStateTypeId();
                            if (hospitalNameReq != null && hospitalNameReq.equalsIgnoreCase(hospitalId)) {
                                if (mStrCityTypeId != null && mStrCityTypeId.equalsIgnoreCase(cityId)) {
                                    if (mStrStateTypeId != null && mStrStateTypeId.equalsIgnoreCase(stateTypeId)) {
                                        s.hospitalAutoCompleteText.setText(hospitalNameReq);
                                        s.stateId = mStrStateTypeId;
                                        s.cityId = mStrCityTypeId;
                                        s.hospitalName = hospitalNameReq;
                                        s.stateLayout.setVisibility(View.VISIBLE);
                                        s.cityLayout.setVisibility(View.VISIBLE);

                                        s.stateText.setText(s.hospitalResults.get(i).getStateName());
                                        s.cityText.setText(s.hospitalResults.get(i).getStrCityName());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    String convertedStartDate = "";
                    String convertedEndDate = "";


                    try {
                        convertedStartDate = s.cashlessIntimation.getHospDateofAdmission();
                        convertedEndDate = s.cashlessIntimation.getDischargeDate();

                        // The formatted admission times are not used further.
                        try {
                            String utcStartTime = convertedStartDate.split("\\s+")[1];
                            formatDate(new SimpleDateFormat("HH:mm:ss").format(utcStartTime), "HH:mm:ss", "hh:mm a");

                            utcStartTime = convertedStartDate.split("\\s+")[1];
                            formatDate(new SimpleDateFormat("HH:mm:ss").format(utcStartTime), "HH:mm:ss", "hh:mm a");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The date text views show the converted values. If a conversion throws,
                        // the values already assigned are shown: possibly the raw server strings,
                        // or "" if reading them failed.
                        convertedStartDate = CoverageDashboardHelper.isoToDisplayDate(convertedStartDate);
                        convertedEndDate = CoverageDashboardHelper.isoToDisplayDate(convertedEndDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    s.admissionDateText.setText(convertedStartDate);
                    s.dischargeDateText.setText(convertedEndDate);
                    s.physicianNameField.setText(s.cashlessIntimation.getNameOfPhysician());
                    s.physicianPhoneField.setText(s.cashlessIntimation.getPhysicianPhoneNo());
                    s.ailmentField.setText(s.cashlessIntimation.getAilmentDesc());
                }
            }
        }
        // The intimation flow does not load document types, so its chain ends here and the member
        // policy lookup in onDocumentTypesResponse does not run.
        if (s.callerClassName == null || s.callerClassName.equalsIgnoreCase("") || !s.callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            s.loadDocumentList();
        }
    }

    /**
     * Handles the reply to an intimation posted with action CashlessSubmit or ClaimSubmit. On
     * SUCCESS it stores intimationid. With isFromTimeEnabled it builds a JSON mail payload from
     * the form and member data and sends it through submitIntimation; otherwise it shows a
     * submitted or updated message. Any other status shows the server's StatusMessage. A missing
     * status or StatusMessage key throws JSONException to the caller.
     */
    public static void onIntimationResponse(com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD s, String result, String TAG) throws JSONException {


        JSONObject obj = new JSONObject(result);
        String responseStatus = obj.getString("status");
        String statusMsg = obj.getString("StatusMessage");
        if (responseStatus != null && !responseStatus.equalsIgnoreCase("") && responseStatus.equalsIgnoreCase("SUCCESS")) {
            s.intimationId = obj.getString("intimationid");
            if (s.isFromTimeEnabled) {

                try {
                    s.physicianName = s.physicianNameField.getText().toString();
                    s.physicianPhone = s.physicianPhoneField.getText().toString();
                    // Spinner labels have the form "name/relationship", so the text before the
                    // first slash is used as the patient name. A name that itself contains a slash
                    // is cut at that slash.
                    String memberName = s.memberSpinner.getSelectedItem().toString();
                    String[] parts = memberName.split("/");
                    String userName = parts[0];
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("enrollment_id", s.patientNameText.getText().toString());
                    jsonObject.put("date_of_admission", s.admissionDate);
                    jsonObject.put("hospital_name", s.hospitalName);
                    jsonObject.put("patient_name", userName);
                    jsonObject.put("patient_relation", s.patientRelation);
                    // A blank patient phone or email falls back to the mobile or email stored for
                    // the login.
                    if (!s.patientPhone.equals("")) {
                        jsonObject.put("patient_phone", s.patientPhone);
                    } else {
                        jsonObject.put("patient_phone", EcardHelper.getLoginValue(s, "login", "mobile"));
                    }

                    if (!s.patientEmail.equals("")) {
                        jsonObject.put("patient_email", s.patientEmail);

                    } else {
                        jsonObject.put("patient_email", EcardHelper.getLoginValue(s, "login", "email"));
                    }


                    jsonObject.put("hospital_phone", s.hospitalPhone);
                    jsonObject.put("hospital_mail", s.hospitalEmail);
                    jsonObject.put("hospital_address", s.hospitalAddress);
                    // Concatenating the char ',' between the two strings gives "lat,long", for
                    // example "1.5,2.5". Empty coordinates give ",".
                    jsonObject.put("lat_long", s.hospitalLatitude + ',' + s.hospitalLongitude);
                    jsonObject.put("intimation_id", s.intimationId);
                    jsonObject.put("city", s.city);
                    jsonObject.put("state", s.state);
                    jsonObject.put("date_of_discharge", s.dischargeDate);
                    jsonObject.put("ailment_name", s.ailmentName);
                    jsonObject.put("physician_name", s.physicianName);
                    jsonObject.put("physician_number", s.physicianPhone);

                    s.submitIntimation(jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                if (s.editValue != null && !s.editValue.equalsIgnoreCase("") && s.editValue.equalsIgnoreCase("EditIntimation")) {
                    // TAG is passed as the dialog action. Only "CashlessSubmit" makes the OK
                    // button move to CashLessActivity.
                    s.showResultDialog(s.activity, responseStatus, "Intimation updated successfully", TAG);
                } else {
                    s.showResultDialog(s.activity, responseStatus, "Intimation submitted successfully", TAG);

                }
            }


        } else {
            s.showResultDialog(s.activity, responseStatus, statusMsg, TAG);
        }
    }

    /**
     * Adds the picked file or files as one UploadDocData row after checking the running size
     * total. The new file's size is taken in whole kilobytes. The sizes already in amountList are
     * each rounded to two decimals and summed with it, and a total above 25000 refuses the row
     * with an alert. Otherwise the row needs a document type (code or label), an amount and a
     * selected path. It is then appended, its size is recorded, totalAmount is recomputed and the
     * list is refreshed through showUploadedDocs.
     */
    public final void addDocument() {
        UploadDocData uploadDocData = new UploadDocData();
        double fileMbValue = 0.0;
        try {
            documentType = documentTypeField.getText().toString();

            try {
                File file = new File(filePath);
                // The long division runs before the double conversion, so a 1,536,000-byte file
                // gives 1500.0 and a 1,023-byte file gives 0.0. A missing file or an empty path
                // has length 0 and adds nothing.
                fileMbValue = file.length() / 1024;
            } catch (Exception e) {
                e.printStackTrace();
            }
            fileSize = String.valueOf(fileMbValue);
            fileExtension = selectedFileName;
            amountValue = amountField.getText().toString();

            if (isFirstUpload) {
                amountValue = "0";
            } else {
                amountValue = "0";


            }
            selectedFilePath = filePath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // amountList must be non-null here; onCreate and onDocsReady both create it.
        if (amountList.size() == 0) {
            totalAmount = 0;
            totalAmount = totalAmount + fileMbValue;

        } else {
            double total = 0;
            for (int i = 0; i < amountList.size(); i++) {

                double value = Double.parseDouble(String.valueOf(amountList.get(i)));
                double round = 0.00;
                // Math.round(value * 100) / 100 keeps two decimals: 1500.456 becomes 150045.6,
                // rounds to 150046 and divides back to 1500.46.
                round = (double) Math.round(value * 100) / 100;
                total = total + round;

            }
            totalAmount = total + fileMbValue;

        }
        // With 20000 already listed and a 6000 KB file, the total is 26000, so the alert shows and
        // nothing is added or recorded.
        if (totalAmount > 25000) {
            EcardHelper.showOkDialog(activity, "Alert", "Total size of the documents should not exceed 25MB");

        } else {
            // A non-empty docTypeCode passes the type check even when the file label is blank.
            // Without a code, the label read from documentTypeField must be non-empty.
            if (docTypeCode != null && !docTypeCode.equalsIgnoreCase("")) {
                uploadDocData.docTypeCode = docTypeCode;
            } else {
                if (documentType == null || documentType.equalsIgnoreCase("")) {

                    Toast.makeText(appContext, "Select Document Type", Toast.LENGTH_SHORT).show();
                    return;

                }
            }

            if (amountValue == null || amountValue.equalsIgnoreCase("")) {

                Toast.makeText(appContext, "Enter the Amount", Toast.LENGTH_SHORT).show();
                return;
            }
            uploadDocData.amount = amountValue;

            // For OPD claims the row gets no document code or name. For any other claim type, and
            // when claimType is empty, the values chosen in claimTypeSpinner are copied.
            if (claimType != null && !claimType.equalsIgnoreCase("")) {
                if (!claimType.equalsIgnoreCase("OPD")) {
                    uploadDocData.documentCode = documentCode;
                    uploadDocData.documentName = documentName;
                }
            } else {
                uploadDocData.documentCode = documentCode;
                uploadDocData.documentName = documentName;
            }

            if (selectedFilePath == null || selectedFilePath.equalsIgnoreCase("")) {
                Toast.makeText(appContext, "Select Any file", Toast.LENGTH_SHORT).show();
                return;
            }
            uploadDocData.fileSize = fileSize;
            uploadDocData.description = documentDescription;
            uploadDocData.documentType = documentType;
            uploadDocData.filePath = selectedFilePath;
            // This stores the current documentTypes2 list object in the row. The pickers replace
            // documentTypes2 with a new list, so this row's paths do not change later.
            uploadDocData.filePaths = documentTypes2;

            uploadDocList.add(uploadDocData);

            if (uploadDocList == null || uploadDocList.size() == 0) {
                return;
            } else {
                // Recording the size here makes the next addDocument include this file in its
                // running total.
                amountList.add(fileMbValue);
                if (amountList != null && amountList.size() != 0) {
                    double total = 0;
                    for (int i = 0; i < amountList.size(); i++) {

                        double value = Double.parseDouble(String.valueOf(amountList.get(i)));
                        double round = 0.00;
                        round = (double) Math.round(value * 100) / 100;
                        total = total + round;

                    }
                    totalAmount = total;

                }

            }

            // showUploadedDocs also reloads document types and member policy details and clears
            // the picker fields, so the next row starts blank.
            showUploadedDocs(uploadDocList);
        }

    }

    /**
     * Requests the IPD document type list (docType=IPD) from the endpoint picked by schemeType.
     * The reply is routed as DocumentList to onDocumentTypesResponse. Offline, an alert is shown
     * and the load chain stops here.
     */
    public final void loadDocumentList() {
        // A new map is created for each request. A task that is still running keeps the map it was
        // given, and clearing the shared map instead would change that request.
        requestParams = new HashMap<>();

        requestParams.put("docType", "IPD");
        if (schemeType.equalsIgnoreCase("Selffund-Oracle")) {
            serviceUrl = "https://selffund-oracle.example:9443/mobilerest/mobileapp/claims/getDocs";
        } else if (schemeType.equalsIgnoreCase("Selffund-Postgre")) {
            serviceUrl = "https://selffund-postgre.example:8443/rest/mobile/claims/getDocs";

        } else {
            serviceUrl = "https://tpa-portal.example/mobilerest/mobileapp/claims/getDocs";
        }
        if (CommonMethods.isNetworkConnected(activity)) {
            new ServerRequestTask(activity, serviceUrl, requestParams, "DocumentList").execute();
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

        }

    }


    /**
     * Requests the member list for the login's policy group. The reply is routed as ClaimList to
     * onClaimListResponse, which starts the rest of the load chain. Setting hospitalExpanded true
     * means the next rl_patient tap hides patientDetailsLayout. It is called from onCreate and
     * btn_reset.
     */
    public final void loadClaimList() {
        hospitalExpanded = true;
        requestParams = new HashMap<>();

        requestParams.put("mPolicyGroupSeqId", policyGroupSeqId);
        if (schemeType.equalsIgnoreCase("Selffund-Oracle")) {
            serviceUrl = "https://selffund-oracle.example:9443/mobilerest/PortalServices/selectClaimSummary";
        } else if (schemeType.equalsIgnoreCase("Selffund-Postgre")) {
            serviceUrl = "https://selffund-postgre.example:8443/rest/mobile/selectClaimSummary";

        } else {
            serviceUrl = "https://tpa-portal.example/mobilerest/PortalServices/selectClaimSummary";
        }
        if (CommonMethods.isNetworkConnected(activity)) {
            new ServerRequestTask(activity, serviceUrl, requestParams, "ClaimList").execute();
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

        }
    }


    /**
     * Requests the hospitals for the policy (mPolicySeqId), routed as HospitalList to
     * onHospitalListResponse. Clearing hospitalExpanded means the next rl_patient tap shows
     * patientDetailsLayout.
     */
    public final void loadHospitalList() {
        hospitalExpanded = false;
        requestParams = new HashMap<>();
        requestParams.put("mPolicySeqId", policySeqId);
        if (schemeType.equalsIgnoreCase("Selffund-Oracle")) {
            serviceUrl = "https://selffund-oracle.example:9443/mobilerest/PortalServices/hospitalsearch";
        } else if (schemeType.equalsIgnoreCase("Selffund-Postgre")) {
            serviceUrl = "https://selffund-postgre.example:8443/rest/mobile/hospitalsearch";
        } else {
            serviceUrl = "https://tpa-portal.example/mobilerest/PortalServices/hospitalsearch";
        }
        if (CommonMethods.isNetworkConnected(activity)) {
            new ServerRequestTask(activity, serviceUrl, requestParams, "HospitalList").execute();
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

        }
    }

    /**
     * Posts a JSON intimation body with CashlessSubmitTask. hasSelectedHospital is set and
     * submitButton2 disabled so a second submit is blocked until showResultDialog's OK, or the
     * offline branch here, clears them. Only the intimation flow sets serviceUrl to the mail
     * endpoint. Elsewhere, serviceUrl keeps the URL last written to it.
     */
    public final void submitIntimation(JSONObject jsonObject) {
        hasSelectedHospital = true;
        submitButton2.setEnabled(false);
        hospitalExpanded = false;
        if (callerClassName != null && !callerClassName.equalsIgnoreCase("") && callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            serviceUrl = "https://hospital-app.example:7744//api/hospital-app/v2/patient/cashless_intimation_mail/";
        }
        if (CommonMethods.isNetworkConnected(activity)) {
            new CashlessSubmitTask(activity, serviceUrl, jsonObject).execute();
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            hasSelectedHospital = false;
            submitButton2.setEnabled(true);

        }
    }

    /**
     * Reads the bank, physician, ailment and amount fields into their state fields, then calls
     * saveClaimDetails. Every path below ends in that call, so no field blocks the save here. The
     * per-field bank checks are done by the abtn_submit branch of onClick.
     */
    public final void collectFormInput() {
        try {
            bankHolderName = accountHolderEditText.getText().toString();
            ifscCode = ifscCodeEditText.getText().toString();
            branchMicrCode = branchMicrEditText.getText().toString();
            accountNumber = accountNumberEditText.getText().toString();
            bankAccountConfirm = confirmAccountField.getText().toString();
            // claimAmount holds the account type text here. abtn_submit reads the same view into
            // it, and its "Please Select Account Type" check tests this field.
            claimAmount = accountTypeEditText.getText().toString();
            branchAddress = branchAddressEditText.getText().toString();
            remarks = remarkEditText.getText().toString();
            bankName = bankNameEditText.getText().toString();
            physicianPhone = physicianPhoneField.getText().toString();
            physicianName = physicianNameField.getText().toString();
            ailmentName = ailmentField.getText().toString();
            requestedAmount = amountField.getText().toString();
            requestedAmountValue = amountInput.getText().toString();

            // For benefit claims, useAltAmountField picks which benefit amount field overrides the
            // general requested amount. The benefit views exist only when benefitFlag is "Y",
            // which this check also guards.
            if (benefitFlag.equals("Y")) {
                if (useAltAmountField) {
                    requestedAmountValue = amountEditWithCurrency.getText().toString();
                } else {
                    requestedAmountValue = altAmountField.getText().toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (bankHolderName != null && !bankHolderName.equalsIgnoreCase("")) {
            if (ifscCode != null && !ifscCode.equalsIgnoreCase("")) {
                if (branchMicrCode != null && !branchMicrCode.equalsIgnoreCase("")) {
                    if (accountNumber != null && !accountNumber.equalsIgnoreCase("")) {
                        if (bankAccountConfirm != null && !bankAccountConfirm.equalsIgnoreCase("")) {
                            if (claimAmount != null && !claimAmount.equalsIgnoreCase("")) {
                                if (branchAddress != null && !branchAddress.equalsIgnoreCase("")) {
                                    if (remarks != null && !remarks.equalsIgnoreCase("")) {
                                        if (requestedAmountValue != null && !requestedAmountValue.equalsIgnoreCase("")) {
                                            saveClaimDetails();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")) {
            saveClaimDetails();
        } else {
            saveClaimDetails();
        }
    }


    //Use This Function For Submitting the Claim
    public final void submitClaim(String memberSeqId) {

        // Sends only the member sequence id. The reply, routed as SubmitClaim, is stored by
        // onSubmitClaimResponse as the inward number, policy and holder details that
        // saveClaimDetails sends later. It is called at the end of every document type load and
        // from doc_reset.
        requestParams = new HashMap<>();
        requestParams.put("mMemberSeq_Id", memberSeqId);

        if (schemeType.equalsIgnoreCase("Selffund-Oracle")) {
            serviceUrl = "https://api-one.example:9443/mobilerest/PortalServices/submitClaims";
        } else if (schemeType.equalsIgnoreCase("Selffund-Postgre")) {
            serviceUrl = "https://api-two.example:8443/rest/mobile/submitClaims";
        } else {
            serviceUrl = "https://api-three.example/mobilerest/PortalServices/submitClaims";
        }

        if (CommonMethods.isNetworkConnected(activity)) {
            new ServerRequestTask(activity, serviceUrl, requestParams, "SubmitClaim").execute(new Void[0]);
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }


    //Shows a Proceed / Cancel dialog with the given message; both buttons only dismiss it
    public final void showConfirmDialog(String hospName) {
        // setCancelable(false) stops back presses and outside taps from closing it, so one of the
        // two buttons must be pressed. Neither button changes any state.
        final AlertDialog dialog = new AlertDialog.Builder(NewCashLessSubmissionIPD.this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.alert_opt_out_tpa, null);
        dialog.setView(dialogLayout);

        // The no-title feature has to be requested before show(), which is called last.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        TextView yesButton = dialogLayout.findViewById(R.id.btn_alert_yes);
        TextView noButton = dialogLayout.findViewById(R.id.btn_alert_no);

        TextView title = dialogLayout.findViewById(R.id.txt_success);
        TextView detail = dialogLayout.findViewById(R.id.txt_successmsg);
        title.setVisibility(View.GONE);
        detail.setText(hospName);

        yesButton.setText("Proceed");
        noButton.setText("Cancel");

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Creates an empty, uniquely named JPEG file in the app's external Pictures directory.
     * createTempFile adds random characters after the timestamped prefix, so two captures in the
     * same second still get different files. openCamera passes the file through FileProvider to
     * the camera.
     */
    public final File createImageFile() throws IOException {
        // Create an image file name
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String imageFileName = CommonUtils.concatThreeStrings("JPEG_", dateFormat.format(new Date()), "_");
        // Use the getExternalFilesDir method to get the standard Pictures directory
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        imageFile.getAbsolutePath();
        return imageFile;
    }


    /**
     * Builds the final claim request and starts ClaimDocumentsUploadTask on the thread-pool
     * executor. The path list holds the paths of every row, plus the cheque attachment last. The
     * other lists hold each row's doc name, code and label. The fields come from
     * onSubmitClaimResponse, collectFormInput and validateClaimFields, plus benefit extras when
     * benefitFlag is "Y" and a JSON array of bill rows. The endpoint follows schemeType.
     */
    public void saveClaimDetails() {

        ArrayList<String> uniqueDocPath;  // This is for unique document path

        uniqueDocPath = new ArrayList<String>();

        ArrayList<String> docList;
        ArrayList<String> docCodeList;
        ArrayList<String> docLabelList;

        docList = new ArrayList<String>();
        docCodeList = new ArrayList<String>();
        docLabelList = new ArrayList<String>();

        // A row can carry several paths after a multi-select, so the path list can be longer than
        // the three per-row lists.
        for (int i = 0; i < uploadDocList.size(); i++) {

            for (int j = 0; j < uploadDocList.get(i).filePaths.size(); j++) {
                uniqueDocPath.add(uploadDocList.get(i).filePaths.get(j));
            }
            docList.add(uploadDocList.get(i).docName);
            docCodeList.add(uploadDocList.get(i).documentCode);
            docLabelList.add(uploadDocList.get(i).documentName);
        }

        if (attachmentName != null && !attachmentName.equalsIgnoreCase("")) {
            uniqueDocPath.add(attachmentName);
        }

        //Get the Hospital Name here

        if (benefitFlag.equals("Y")) {
            // Benefit claims send the preferred hospital typed in the hospitalization section and
            // always use inward sequence "0".
            hospitalName = preferredHospitalName;
            inwardSeqId = "0";
        }

        if (inwardSeqId == null || inwardSeqId.equalsIgnoreCase("")) {
            inwardSeqId = "0";
        }

        HashMap<String, String> ecardRequestParams = new HashMap<>();
        ecardRequestParams.put("mInwardSeqID", inwardSeqId);
        ecardRequestParams.put("mMemberSeqId", memberSeqId);
        ecardRequestParams.put("mHospitalName", hospitalName);
        ecardRequestParams.put("RequestedAmount", requestedAmountValue);
        ecardRequestParams.put("mRequestedAmt", requestedAmount);
        ecardRequestParams.put("mEnrollmentID", enrollmentId);
        ecardRequestParams.put("mPolicySeqID", policySeqId);
        ecardRequestParams.put("mPolicyNo", policyNumber);
        ecardRequestParams.put("mPolicyHolderName", policyHolderName);
        ecardRequestParams.put("mGroupName", groupName);
        ecardRequestParams.put("mEmailID", emailId);  //Email Id
        if (phone == null) {
            phone = "";
        }
        ecardRequestParams.put("mPhone", phone);  //Mobile Number
        // OPD sends admissionDate, with the HH:mm:ss time that validateClaimFields appended, and
        // dischargeDate. Other types send admissionDate2, whose time is in the displayed hh:mm a
        // form, and dischargeDate2.
        if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")) {
            ecardRequestParams.put("mAdmissionDate", admissionDate);  //Admission Date
            ecardRequestParams.put("mDischargeDate", dischargeDate); //Discharge Date
        } else {
            ecardRequestParams.put("mAdmissionDate", admissionDate2);  //Admission Date
            ecardRequestParams.put("mDischargeDate", dischargeDate2); //Discharge Date
        }
        ecardRequestParams.put("mHospAddress", hospitalAddress2); //Hospital Address2
        ecardRequestParams.put("mBankHolderName", bankHolderName); //Bank Holder Name
        ecardRequestParams.put("mIfscCode", ifscCode);  //Bank IFSC Code
        ecardRequestParams.put("mBankName", bankName);  //Bank Name
        ecardRequestParams.put("mBranchMicrCode", branchMicrCode);  //Bank MICR Code
        ecardRequestParams.put("mAccountNumber", accountNumber);  //Account Number
        ecardRequestParams.put("mBranchAddress", branchAddress);  //Branch Address
        ecardRequestParams.put("mAilmentDesc", ailmentName);  //Ailment Name
        ecardRequestParams.put("documentLisType", "");  //Document List Type
        ecardRequestParams.put("mRemarks", remarks);  //Remarks
        ecardRequestParams.put("mPhyname", physicianName);  //Physician Name
        ecardRequestParams.put("mPhyPhone", physicianPhone);  //Physician Phone
        ecardRequestParams.put("mAccountType", accountType);  //Account Type
        ecardRequestParams.put("FileExt", fileExtension);  //File Extension

        // reimburseTag is a static field of another activity, so its current value decides whether
        // claimSubType is sent.
        if (ReimburseActivity.reimburseTag.equalsIgnoreCase("IPD")) {
            ecardRequestParams.put("claimSubType", "IPD");  //Claim Sub Type
        }

        ecardRequestParams.put("mClaimentName", claimantName);  //Claimant Name

        if (benefitFlag.equals("Y")) {
            ecardRequestParams.put("mreq_currency_typ", "INR");
            ecardRequestParams.put("v_code", vCode);
            ecardRequestParams.put("benefitTypeId", "EB");  //Benefit Type Id
            ecardRequestParams.put("expenseDescription", claimNumber);  //Expense Description
            ecardRequestParams.put("dateOfService", dateOfService);  //Date of Service
        }

        //Get the BillList here
        JSONArray billArray = new JSONArray();
        JSONObject dataObj;
        for (int i = 0; i < billList.size(); i++) {
            dataObj = new JSONObject();
            try {
                dataObj.put("billNo", billList.get(i).getBill_no());
                dataObj.put("billDate", billList.get(i).getBill_date());
                String selectedDocName = billList.get(i).getDoc_name();
                String documentType = null;
                // billDocMap maps id to description, so the row's document name is searched by
                // value. If no description matches, documentType stays null, and org.json's put
                // with a null value removes the key, so that bill object has no documentListType
                // field. If two ids share a description, HashMap iteration order decides which id
                // is used.
                for (Map.Entry<String, String> entry : billDocMap.entrySet()) {
                    // A row whose document name is null throws here and the catch skips it, so it
                    // never reaches billArray.
                    if (selectedDocName.equals(entry.getValue())) {
                        documentType = entry.getKey();
                        break;
                    }
                }
                dataObj.put("documentListType", documentType);
                dataObj.put("billAmount", billList.get(i).getBill_amount());
                billArray.put(dataObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ecardRequestParams.put("billDetails", billArray.toString());

        if (isNewCase) {
            ecardRequestParams.put("preHospSeqID", "");
            ecardRequestParams.put("hospSeqID", hospSeqId);
            ecardRequestParams.put("hospStateID", "");
            ecardRequestParams.put("hospCityID", "");
            ecardRequestParams.put("hospPincode", "");
            ecardRequestParams.put("hospPhoneNO", "");

        } else {
            ecardRequestParams.put("preHospSeqID", preHospSeqId);
            ecardRequestParams.put("hospSeqID", hospSeqId);
            ecardRequestParams.put("hospStateID", hospStateId);
            ecardRequestParams.put("hospCityID", hospCityId);
            ecardRequestParams.put("hospPincode", hospPincode);
            ecardRequestParams.put("hospPhoneNO", hospPhoneNo);
        }

        // Handle Main Service URL based on Scheme Type

        if (schemeType.equalsIgnoreCase("Selffund-Oracle")) {
            serviceUrl = "https://api-one.example:9443/mobilerest/PortalServices/saveClaimSubmissionDetails";
        } else if (schemeType.equalsIgnoreCase("Selffund-Postgre")) {
            serviceUrl = "https://api-two.example:8443/rest/mobile/savereimbursementclaim";
        } else {
            serviceUrl = "https://api-three.example/mobilerest/PortalServices/saveClaimSubmissionDetails";
        }
        ClaimDocumentsUploadTask claimDocumentsUploadTask = new ClaimDocumentsUploadTask(activity, serviceUrl, ecardRequestParams, uniqueDocPath, docList, docCodeList, docLabelList, true, "ClaimSubmission");
        // THREAD_POOL_EXECUTOR runs the upload in parallel instead of queuing it behind the
        // ServerRequestTask instances started with execute(), which share AsyncTask's serial
        // executor.
        claimDocumentsUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    /**
     * Opens a searchable dialog over hospitalResults. It does nothing until onHospitalListResponse
     * has stored a non-empty list. Each SpinnerData carries its index in hospitalResults, so the
     * listener reads back the full HospitalResult by that index, whatever order the dialog shows.
     */
    public final void showHospitalSearch() {

        if (hospitalResults != null && hospitalResults.size() > 0) {
            ArrayList<SpinnerData> hospitalItems = new ArrayList<>();
            for (int i = 0; i < hospitalResults.size(); i++) {
                HospitalResult hospitalResult = hospitalResults.get(i);
                hospitalItems.add(new SpinnerData(hospitalResult.getStrHosName(), hospitalResult.getStrAddress1(),
                        hospitalResult.getPpnyn(), i));
            }
            hospitalSearchDialog = new SpinnerDialog(activity, hospitalItems, getString(R.string.HospitalSearchCountryInitText), getString(R.string.NegativeLabel));
            hospitalSearchDialog.listener = new SpinnerListener() {
                @Override
                public void onItemSelected(SpinnerData item) {

                    HospitalResult selectedTPAHospitalResult = hospitalResults.get(item.position);
                    if (selectedTPAHospitalResult != null) {
                        hospitalAutoCompleteText.setText(selectedTPAHospitalResult.getStrHosName());
                        String cityName = "", stateName = "";
                        try {
                            stateLayout.setVisibility(View.VISIBLE);
                            cityLayout.setVisibility(View.VISIBLE);
                            stateName = selectedTPAHospitalResult.getStateName();
                            cityName = selectedTPAHospitalResult.getStrCityName();

                            // These fields feed the intimation payload and the claim request; the
                            // address goes out as mHospAddress.
                            hospitalName = selectedTPAHospitalResult.getStrHosName();
                            hospitalLatitude = selectedTPAHospitalResult.getStrLattitude();
                            hospitalLongitude = selectedTPAHospitalResult.getStrLongitude();
                            hospitalPhone = selectedTPAHospitalResult.getStrPhNo();
                            hospitalEmail = selectedTPAHospitalResult.getHospMailId();
                            cityId = selectedTPAHospitalResult.getStrCityTypeId();
                            stateId = selectedTPAHospitalResult.getStrStateTypeId();
                            hospitalAddress2 = selectedTPAHospitalResult.getStrAddress1();

                            // The hospital tick and green header appear only when the chosen row
                            // has both a city id and a state id.
                            if (cityId != null && stateId != null &&
                                    !cityId.equalsIgnoreCase("") && !stateId.equalsIgnoreCase("")) {
                                attachIcon.setVisibility(View.VISIBLE);
                                hospitalDetailsText.setTextColor(getResources().getColor(R.color.seleted_text_green));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        stateText.setText(stateName);
                        cityText.setText(cityName);
                    }
                }
            };
            hospitalSearchDialog.show();
        }
    }


    /**
     * Rebuilds claimTypeSpinner's entries and listener. The blank at position 0 clears
     * documentName and documentCode. "Pre Hospitalization" maps to MCLM, "Post Hospitalization" to
     * PHOS and "MainClaim" to CLMP. Every other label clears both values, so the OPD names
     * (Prescription, Bills, Lab Reports and the benefit extras) leave no code.
     */
    public final void setupDocumentSpinner() {
        docTypeNames = new ArrayList<>();
        // Both branches hide claimLayout and linearClaim. Only the document names differ, and OPD
        // benefit claims add two more.
        if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")) {
            linearClaim.setVisibility(View.GONE);
            claimLayout.setVisibility(View.GONE);
            docTypeNames.add("");
            docTypeNames.add("Prescription");
            docTypeNames.add("Bills");
            docTypeNames.add("Lab Reports");
            if (benefitFlag.equals("Y")) {
                docTypeNames.add("Receipt");
                docTypeNames.add("Declaration Form");
            }
        } else {
            linearClaim.setVisibility(View.GONE);
            claimLayout.setVisibility(View.GONE);
            docTypeNames.add("");
            docTypeNames.add("MainClaim");
            docTypeNames.add("Pre Hospitalization");
            docTypeNames.add("Post Hospitalization");
        }
        ArrayAdapter<String> docTypeAdapter = new ArrayAdapter<String>(appContext, R.layout.spinner_text_lay_two, R.id.txt_gender_idd, docTypeNames);
        claimTypeSpinner.setAdapter(docTypeAdapter);
        claimTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    String selectedDocType = "";
                    try {
                        selectedDocType = parent.getSelectedItem().toString().trim();
                        documentName = selectedDocType;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (selectedDocType != null && selectedDocType.equalsIgnoreCase("Pre Hospitalization")) {
                        documentCode = "MCLM";
                    } else if (selectedDocType != null && selectedDocType.equalsIgnoreCase("Post Hospitalization")) {
                        documentCode = "PHOS";
                    } else if (selectedDocType != null && selectedDocType.equalsIgnoreCase("MainClaim")) {
                        documentCode = "CLMP";
                    } else {
                        documentName = "";
                        documentCode = "";
                    }
                }

                if (position == 0) {
                    documentName = "";
                    documentCode = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing here

            }
        });

    }

    /**
     * Writes the captured bitmap as a PNG into the shared Pictures/Camera Capture location and
     * leaves its address in pendingImageUri, which onActivityResult turns into a file path. On
     * Android Q and later it inserts a MediaStore row with a relative path and streams into it.
     * Earlier versions write a file under external storage and register it through the DATA
     * column. Any exception is swallowed, so a failure leaves pendingImageUri unchanged.
     */
    public final void saveBitmapToGallery(Bitmap bitmap) {
        // Create a unique file name for the image
        int rand = new Random().nextInt(1000);
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
            String fname = dateFormat.format(new Date());

            // Get the ContentResolver
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                ContentResolver resolver = getContentResolver();
                ContentValues values = new ContentValues();

                // Specify the file name and MIME type
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fname + rand + ".png");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

                // Set the relative path to "Pictures/Camera Capture"
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Camera Capture");

                // Fetch the file URI
                pendingImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                // Save the image to the URI
                FileOutputStream outputStream = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(pendingImageUri));
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                Objects.requireNonNull(outputStream);

            } else {
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                File path = new File(Environment.getExternalStorageDirectory() + "/Camera Capture");
                if (!path.exists()) {
                    path.mkdirs();
                }
                pendingImageFile = new File(path, String.format("%s_%d.png", fname, rand));
                pendingImageFile.getPath();
                if (pendingImageFile.exists() && pendingImageFile.delete()) {
                    try {
                        pendingImageFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    FileOutputStream fos = new FileOutputStream(pendingImageFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } catch (Exception e) {
                    // ignored
                }

                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.ImageColumns.TITLE, fname);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.DATA, pendingImageFile.getAbsolutePath());

                pendingImageUri = Uri.fromFile(pendingImageFile.getAbsoluteFile());

                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds the given rows to addedItemRecyclerView through a new UploadDocAdapter, passing this
     * activity as its ClaimsAdapter; onDocsReady below also ends here. With at least one row it
     * clears isFirstUpload and shows the final submit button, and shows add-more unless
     * benefitFlag is "Y". It then rebuilds the type spinner, reloads document types, which also
     * reloads policy details, and clears the file label, amount and filePath.
     */
    public final void showUploadedDocs(ArrayList<UploadDocData> uploadedFiles) {
        try {
            if (!claimType.equalsIgnoreCase("OPD") || !claimType.equalsIgnoreCase("IndividualOPLogin")) {
                claimLayout.setVisibility(View.GONE);
                layoutUploadDocs.setVisibility(View.VISIBLE);
                inputLayoutUploadHint.setHint("Upload Document *");
                claimTypeLabel = "";
                amountValue = "";
            }
            docAdapter = new UploadDocAdapter(activity, appContext, uploadedFiles, isFirstUpload, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
            addedItemRecyclerView.setLayoutManager(linearLayoutManager);
            addedItemRecyclerView.setItemAnimator(new DefaultItemAnimator());
            addedItemRecyclerView.setAdapter(docAdapter);
            docAdapter.notifyDataSetChanged();
            if (docAdapter != null && docAdapter.getItemCount() > 0) {
                isFirstUpload = false;
                addButton.setVisibility(View.VISIBLE);
                if (benefitFlag.equals("Y")) {
                    buttonAddMore.setVisibility(View.GONE);
                } else {
                    buttonAddMore.setVisibility(View.VISIBLE);
                }
                labelUploadDocs.setTextColor(getResources().getColor(R.color.seleted_text_green));
                cameraIcon.setVisibility(View.VISIBLE);
            } else {
                labelUploadDocs.setTextColor(getResources().getColor(R.color.black));
                addButton.setVisibility(View.GONE);
                buttonAddMore.setVisibility(View.GONE);
                cameraIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupDocumentSpinner();

        loadDocumentList();

        submitClaim(memberSeqId);

        documentTypeField.setText("");
        amountField.setText("");
        filePath = "";
    }
    /**
     * In the intimation flow a tap on the time field does nothing. Otherwise every branch opens
     * showTimePicker for the given field, whatever the claim type or discharge date.
     */
    public final void onTimeFieldClick(final LatoRegularText timeField) {
        if(callerClassName != null && !callerClassName.equalsIgnoreCase("") && callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")){

        }else{

            if (claimType.equalsIgnoreCase("IndividualOPLogin") || claimType.equalsIgnoreCase("OPD")) {
                showTimePicker(timeField);
            } else {
                if ((dischargeDateText.getText().toString() != null) && (!CommonUtils.latoTextEqualsIgnoreCase(dischargeDateText, "") && !CommonUtils.latoTextEqualsIgnoreCase(dischargeDateText, " "))) {
                    showTimePicker(timeField);
                } else {
                    showTimePicker(timeField);
                }
            }
        }
    }
    /**
     * Opens a date picker preset to today and writes the pick from day, month + 1 and year.
     * DatePicker months start at 0, so adding 1 gives the calendar month. In the intimation flow,
     * with isFromTimeEnabled, choosing an admission date while the time field has text reruns
     * checkCoPay.
     */
    public final void showDatePicker(final LatoRegularText dateField) {
        final Calendar c = Calendar.getInstance();
        int mCurrentYear = c.get(Calendar.YEAR);
        // current month
        final int mCurrentMonth = c.get(Calendar.MONTH);
        // current day
        final int mCurrentDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                dateField.setText(CommonUtils.newBuilderIntString(day,"/").append(month + 1).append("/").append(year).toString());
                if(callerClassName != null && !callerClassName.equalsIgnoreCase("") && callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")){
                    if(isFromTimeEnabled) {
                        if (dateField.equals(admissionDateText)) {
                            if (admissionTimeText != null && !CommonUtils.latoTextEqualsIgnoreCase(admissionTimeText, "")) {
                                NewCashLessSubmissionIPD.checkCoPay(NewCashLessSubmissionIPD.this, "fromtimepicker");

                            }
                        }
                    }
                }
            }
        }, mCurrentYear, mCurrentMonth, mCurrentDay);
        // Intimations may only pick today or later, and claims only today or earlier.
        if (callerClassName != null && !callerClassName.equalsIgnoreCase("") && callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
        } else {
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        }


        datePickerDialog.show();
    }
    /**
     * Opens a 24-hour time picker preset to now. The pick goes through "HH:mm" and is kept as
     * "HH:mm:ss" in pendingCode, while the field shows the 12-hour form. For example 14 and 5
     * store "14:05:00" and show "02:05 PM". validateClaimFields converts the shown text back with
     * formatDate.
     */
    public final void showTimePicker(final LatoRegularText timeField) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minutes = c.get(Calendar.MINUTE);
        final TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String time = hourOfDay + ":" + minute;
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                Date date = null;
                try {
                    date = sdf.parse(time);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
                    String formattedtime = sdf2.format(date);
                    pendingCode = formattedtime;
                    String curTime = NewCashLessSubmissionIPD.formatDate(formattedtime, "HH:mm:ss", "hh:mm a");
                    timeField.setText(curTime);
                    // In the intimation flow with isFromTimeEnabled, setting a time after the
                    // admission date reruns the co-pay message.
                    if (callerClassName != null && !callerClassName.equalsIgnoreCase("") && callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                        if (isFromTimeEnabled) {
                            TextView admissionDateView = admissionDateText;
                            if (admissionDateView != null && !admissionDateView.getText().toString().equalsIgnoreCase("")) {
                                NewCashLessSubmissionIPD.checkCoPay(NewCashLessSubmissionIPD.this, "fromtimepicker");
                            }
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, hour, minutes, true);
        timePickerDialog.show();
    }

    /**
     * Shows the upload source chooser. Camera, gallery and PDF each have an icon and a text label
     * wired to the same action, and each closes the dialog before starting it. The caller has
     * already set isChequeUpload, which decides where the result goes.
     */
    public final void showUploadPickerDialog() {

        final Dialog dialog = new Dialog(NewCashLessSubmissionIPD.this, R.style.NewDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_pick_image);
        ImageView img_camera = (ImageView) dialog.findViewById(R.id.img_camera);
        ImageView img_gallery = (ImageView) dialog.findViewById(R.id.img_gallery);
        ImageView img_pdf = (ImageView) dialog.findViewById(R.id.img_pdf);
        ImageView backButton = (ImageView) dialog.findViewById(R.id.backButton);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt);
        TextView cameraTxt = (LatoRegularText) dialog.findViewById(R.id.cameraTxt);
        TextView txtFileUpload = (LatoRegularText) dialog.findViewById(R.id.txt_file_upload);
        TextView txt_pdf_file_upload = (LatoRegularText) dialog.findViewById(R.id.txt_pdf_file_upload);
        txtTitle.setText("Upload File");
        img_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                NewCashLessSubmissionIPD.openCamera(NewCashLessSubmissionIPD.this);
            }
        });

        img_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                NewCashLessSubmissionIPD.pickImage(NewCashLessSubmissionIPD.this);
            }
        });

        img_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                NewCashLessSubmissionIPD.pickPdf(NewCashLessSubmissionIPD.this);
            }
        });

        cameraTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                NewCashLessSubmissionIPD.openCamera(NewCashLessSubmissionIPD.this);
            }
        });

        txtFileUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                NewCashLessSubmissionIPD.pickImage(NewCashLessSubmissionIPD.this);
            }
        });

        txt_pdf_file_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                NewCashLessSubmissionIPD.pickPdf(NewCashLessSubmissionIPD.this);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows a non-cancelable result alert titled with the status string. OK re-enables
     * submitButton2 and clears hasSelectedHospital, which releases the guard set by
     * submitIntimation. A SUCCESS title also clears the admission, discharge, physician and
     * ailment fields. With action CashlessSubmit it then opens CashLessActivity and finishes this
     * screen.
     */
    public void showResultDialog(final Activity activity, final String title, final String msg, final String action) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialogCustom).create();
        alertDialog.setMessage(msg);
        alertDialog.setTitle(title);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                hasSelectedHospital = false;
                submitButton2.setEnabled(true);
                if (title != null && !title.equalsIgnoreCase("") && title.equalsIgnoreCase("SUCCESS")) {
                    admissionDateText.setText("");
                    dischargeDateText.setText("");
                    physicianPhoneField.setText("");
                    physicianNameField.setText("");
                    ailmentField.setText("");

                    if (action != null && !action.equalsIgnoreCase("") && action.equalsIgnoreCase("CashlessSubmit")) {
                        Intent intent = new Intent(activity, CashLessActivity.class);
                        NewCashLessSubmissionIPD.this.startActivity(intent);
                        NewCashLessSubmissionIPD.this.finish();
                    }
                }
            }
        });
        alertDialog.show();

        CommonUtils utils = null;
        utils.setButtonTextColor(activity, R.color.green_600, alertDialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }
    /**
     * Tells whether the discharge date2, parsed as dd-MM-yyyy, is at least one whole day after the
     * admission date1. Because hours is taken modulo 24 it stays below 24, so only days >= 1 can
     * return true. An OPD admission at 10:00 with discharge at midnight the next day is 14 hours
     * apart, days 0, and gives false. Parsed by date alone the same pair is 24 hours apart and
     * gives true.
     */
    public final boolean isAtLeastOneDayApart(String date1, String date2) {
        Date date = null;
        Date date3 = null;
        SimpleDateFormat sampleDateFormat = null;
        if(callerClassName != null && !callerClassName.equalsIgnoreCase("") && callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {

        }else{
            // OPD claims read the admission with its time. Other claims parse the date alone, so
            // each side counts from midnight and only the calendar days matter. The discharge has
            // no time part, so it is always parsed by date.
            if(claimType.equalsIgnoreCase("IndividualOPLogin") || claimType.equalsIgnoreCase("OPD")) {
                sampleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            }else{
                sampleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            }
        }
        try {
            date = sampleDateFormat.parse(date1);
            date3 = new SimpleDateFormat("dd-MM-yyyy").parse(date2);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        long difference = date3.getTime() - date.getTime();
        long seconds = difference / 1000 % 60;
        long minutes = difference / (60 * 1000) % 60;
        long hours = difference / (60 * 60 * 1000) % 24;
        long days = difference / (24 * 60 * 60 * 1000);
        return hours >= 24 || days >= 1;
    }
    /**
     * ClaimsAdapter callback with the adapter's current rows. It rebuilds amountList and
     * totalAmount from each row's amount string and shows the rows again through showUploadedDocs.
     * Each amount must parse as a double; addDocument stores "0". An empty list leaves both at
     * zero.
     */
    @Override
    public void onDocsReady(ArrayList<UploadDocData> allUploadedFiles) {
        amountList = new ArrayList<>();
        totalAmount = 0.0d;
        if(allUploadedFiles.size()==0) {
            totalAmount = 0.0d;
        }else{
            for (int i = 0; i < allUploadedFiles.size(); i++) {
                totalAmount += Double.parseDouble(allUploadedFiles.get(i).amount);
                amountList.add(Double.parseDouble(allUploadedFiles.get(i).amount));
            }
        }

        showUploadedDocs(allUploadedFiles);
    }
    /**
     * Posts a map with Retrofit's asynchronous enqueue and fills the data named by
     * requestCodeType. from_state and from_city copy each top-level key and value into stateMap or
     * cityMap and show the values. Bill_Doc and IPD_Doc add each cacheId and cacheDesc to
     * billDocMap, and only Bill_Doc fills a spinner. Pre_Post_Hospital_Information appends
     * descriptions to prePostHospitalList. Only from_city shows a progress dialog.
     */
    public final void fetchDropdownData(final String apiName, final HashMap<String, String> hasMap , final String requestCodeType) {
        if(requestCodeType.equalsIgnoreCase("from_city")) {
            progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, activity, Boolean.FALSE);
        }
        // A new client and interface are created for every call.
        apiInterface = ApiClient.createDefaultClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.postAPITPA(apiName,hasMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // On Android, Retrofit's enqueue delivers callbacks on the main thread, so views
                // can be updated directly here.
                CommonMethods.hideKeyboard(activity);

                if(progressDialog != null ) {
                    CommonMethods.dismissSafely(progressDialog);
                }

                if (response.isSuccessful()) {
                    try {
                        String jsonData = response.body().string();
                        try {
                            if(requestCodeType.equalsIgnoreCase("from_state")){
                                JSONObject obj = new JSONObject(jsonData);
                                Iterator<String> iterator = obj.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    String value = obj.getString(key);
                                    stateMap.put(key, value);
                                }

                                // Spinner items come from values() in HashMap order, so a selected
                                // position does not identify its key. saveClaimDetails maps bill
                                // descriptions back to ids by value for this reason.
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, stateMap.values().toArray(new String[0]));
                                spinnerState.setAdapter(adapter);
                            }else if(requestCodeType.equalsIgnoreCase("from_city")){
                                JSONObject obj = new JSONObject(jsonData);
                                Iterator<String> iterator = obj.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    String value = obj.getString(key);
                                    cityMap.put(key, value);
                                }

                                editTextCity.setText(cityMap.get(selectedCityId));
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, cityMap.values().toArray(new String[0]));
                                citySpinner.setAdapter(adapter);
                            }else if (requestCodeType.equalsIgnoreCase("Bill_Doc")) {
                                Gson gson = new Gson();
                                ApiResponse apiResponse = gson.fromJson(jsonData, ApiResponse.class);
                                documentTypes = apiResponse.result;
                                for (DocumentType docType : documentTypes) {
                                    billDocMap.put(docType.cacheId, docType.cacheDesc);
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, billDocMap.values().toArray(new String[0]));
                                billTypeSpinner.setAdapter(adapter);
                                billTypeSpinner.setSelected(false);
                                billTypeSpinner.setSelection(0, true);
                                billTypeSpinner.setSelection(Integer.MIN_VALUE, true);

                            } else if (requestCodeType.equalsIgnoreCase("IPD_Doc")) {
                                ApiResponse apiResponse = new Gson().fromJson(jsonData, ApiResponse.class);
                                // IPD_Doc only adds to billDocMap; it does not touch any spinner.
                                for (DocumentType docType : apiResponse.result) {
                                    billDocMap.put(docType.cacheId, docType.cacheDesc);
                                }
                            } else if (requestCodeType.equalsIgnoreCase("Pre_Post_Hospital_Information")) {
                                ApiHosInfoResponse apiHosInfoResponse = new Gson().fromJson(jsonData, ApiHosInfoResponse.class);
                                hospitalInfoList = apiHosInfoResponse.result;
                                for (HospitalInfoModel docType : hospitalInfoList) {
                                    prePostHospitalList.add(docType.prevhospdesc);
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, prePostHospitalList);
                                hospitalSpinner.setAdapter(adapter);
                                hospitalSpinner.setSelected(false);
                                hospitalSpinner.setSelection(0, true);
                                hospitalSpinner.setSelection(Integer.MIN_VALUE, true);

                            }
                        }  catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    // An error status dismisses the city dialog and hands the code and message to
                    // CommonMethods.handleErrorCode.
                    if(requestCodeType.equalsIgnoreCase("from_city")) {
                        CommonMethods.dismissSafely(progressDialog);
                    }
                    CommonMethods.handleErrorCode(activity,response.code(),response.message(),"");

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only dismisses the city dialog; the user gets no message.
                if(requestCodeType.equalsIgnoreCase("from_city")) {
                    CommonMethods.dismissSafely(progressDialog);
                }
            }
        });
    }

    /**
     * Toggles the account details section (rl_account). It first needs a selected member with a
     * shown name, then either a hospital name or isAilmentMode, and then validateClaimFields must
     * pass. It collapses every other section and flips accountDetailsLayout, using cityLoaded as
     * its open flag.
     */
    public final void toggleFormOne() {
        String patientNameText1 = "";
        try {
            patientNameText1 = patientNameText.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (memberSeqId == null || memberSeqId.equalsIgnoreCase("") || patientNameText1 == null || patientNameText1.equalsIgnoreCase("")) {
            Toast.makeText(appContext, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
        } else if (hospitalName != null && !hospitalName.equalsIgnoreCase("")) {
            if (validateClaimFields()) {
                return;
            }
            hospitalExpanded = false;
            particularsExpanded = false;
            admissionExpanded = false;
            documentsExpanded = false;
            patientDetailsLayout.setVisibility(View.GONE);
            hospitalDetailLayout.setVisibility(View.GONE);
            admissionLayout.setVisibility(View.GONE);
            documentsLayout.setVisibility(View.GONE);
            billBreakupLayout.setVisibility(View.GONE);
            if (cityLoaded) {
                cityLoaded = false;
                accountDetailsLayout.setVisibility(View.GONE);
            } else {
                cityLoaded = true;
                accountDetailsLayout.setVisibility(View.VISIBLE);
            }
        } else if (isAilmentMode) {
            if (validateClaimFields()) {
                return;
            }
            hospitalExpanded = false;
            particularsExpanded = false;
            admissionExpanded = false;
            documentsExpanded = false;
            patientDetailsLayout.setVisibility(View.GONE);
            hospitalDetailLayout.setVisibility(View.GONE);
            admissionLayout.setVisibility(View.GONE);
            documentsLayout.setVisibility(View.GONE);
            billBreakupLayout.setVisibility(View.GONE);
            if (cityLoaded) {
                cityLoaded = false;
                accountDetailsLayout.setVisibility(View.GONE);
            } else {
                cityLoaded = true;
                accountDetailsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(appContext, "Fill the Hospital details", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles the bill breakup section (rl_bill_breakup) with the same preconditions as
     * toggleFormOne. It collapses the other sections, including account details, and flips
     * billBreakupLayout using bankExpanded.
     */
    public final void toggleFormTwo() {
        String patientNameText1 = "";
        try {
            patientNameText1 = patientNameText.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (memberSeqId == null || memberSeqId.equalsIgnoreCase("") || patientNameText1 == null || patientNameText1.equalsIgnoreCase("")) {
            Toast.makeText(appContext, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
        } else if (hospitalName != null && !hospitalName.equalsIgnoreCase("")) {
            if (validateClaimFields()) {
                return;
            }
            hospitalExpanded = false;
            particularsExpanded = false;
            admissionExpanded = false;
            documentsExpanded = false;
            patientDetailsLayout.setVisibility(View.GONE);
            hospitalDetailLayout.setVisibility(View.GONE);
            admissionLayout.setVisibility(View.GONE);
            documentsLayout.setVisibility(View.GONE);
            accountDetailsLayout.setVisibility(View.GONE);

            if (bankExpanded) {
                bankExpanded = false;
                billBreakupLayout.setVisibility(View.GONE);
            } else {
                bankExpanded = true;
                billBreakupLayout.setVisibility(View.VISIBLE);
            }
        } else if (isAilmentMode) {
            if (validateClaimFields()) {
                return;
            }
            hospitalExpanded = false;
            particularsExpanded = false;
            admissionExpanded = false;
            documentsExpanded = false;
            patientDetailsLayout.setVisibility(View.GONE);
            hospitalDetailLayout.setVisibility(View.GONE);
            admissionLayout.setVisibility(View.GONE);
            documentsLayout.setVisibility(View.GONE);
            accountDetailsLayout.setVisibility(View.GONE);

            if (bankExpanded) {
                bankExpanded = false;
                billBreakupLayout.setVisibility(View.GONE);
            } else {
                bankExpanded = true;
                billBreakupLayout.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(appContext, "Fill the Hospital details", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles the admission section, from rl_hospitalization_lay and hbtn_submit. It needs a
     * selected member with a shown name and then either a hospital name or isAilmentMode. When it
     * proceeds, it collapses the other sections and marks the hospital header green. When neither
     * holds, it turns the header black, hides the tick and asks for hospital details.
     */
    public final void validateAndExpandForm() {
        String patientNameText1 = "";
        try {
            patientNameText1 = patientNameText.getText().toString();
            if (callerClassName == null || callerClassName.equalsIgnoreCase("") || !callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                // Outside the intimation flow these reads replace hospitalName, stateId and cityId
                // with the text fields filled from the hospital search result (request code 2),
                // overwriting any value set by showHospitalSearch.
                hospitalName = rightHospitalEditText.getText().toString();
                stateId = rightStateEditText.getText().toString();
                cityId = editTextCity.getText().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (memberSeqId != null && !memberSeqId.equalsIgnoreCase("") && patientNameText1 != null && !patientNameText1.equalsIgnoreCase("")) {
            if (callerClassName == null || callerClassName.equalsIgnoreCase("") || !callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                if (hospitalName != null) {
                    hospitalName.equalsIgnoreCase("");
                }
                if (cityId != null) {
                    cityId.equalsIgnoreCase("");
                }
                if (stateId != null) {
                    stateId.equalsIgnoreCase("");
                }
            }
            if (hospitalName != null && !hospitalName.equalsIgnoreCase("")) {
                hospitalExpanded = false;
                particularsExpanded = false;
                cityLoaded = false;
                bankExpanded = false;
                documentsExpanded = false;
                patientDetailsLayout.setVisibility(View.GONE);
                hospitalDetailLayout.setVisibility(View.GONE);
                accountDetailsLayout.setVisibility(View.GONE);
                billBreakupLayout.setVisibility(View.GONE);
                documentsLayout.setVisibility(View.GONE);
                if (admissionExpanded) {
                    admissionExpanded = false;
                    admissionLayout.setVisibility(View.GONE);
                } else {
                    admissionExpanded = true;
                    admissionLayout.setVisibility(View.VISIBLE);
                }

                CommonUtils.setIpdTextColor(this, R.color.master_green, hospitalDetailsText);
                attachIcon.setVisibility(View.VISIBLE);
            } else if (isAilmentMode) {
                hospitalExpanded = false;
                particularsExpanded = false;
                cityLoaded = false;
                bankExpanded = false;
                documentsExpanded = false;
                patientDetailsLayout.setVisibility(View.GONE);
                hospitalDetailLayout.setVisibility(View.GONE);
                accountDetailsLayout.setVisibility(View.GONE);
                billBreakupLayout.setVisibility(View.GONE);
                documentsLayout.setVisibility(View.GONE);
                if (admissionExpanded) {
                    admissionExpanded = false;
                    admissionLayout.setVisibility(View.GONE);
                } else {
                    admissionExpanded = true;
                    admissionLayout.setVisibility(View.VISIBLE);
                }

                CommonUtils.setIpdTextColor(this, R.color.master_green, hospitalDetailsText);
                attachIcon.setVisibility(View.VISIBLE);
            } else {
                CommonUtils.setIpdTextColor(this, R.color.black, hospitalDetailsText);
                attachIcon.setVisibility(View.GONE);
                Toast.makeText(appContext, "Fill the Hospital details", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(appContext, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes activity results. Request 2 with result code 2 fills the reimbursement hospital
     * fields and hospSeqId. With RESULT_OK, 120 copies each picked URI into app storage and
     * accepts pdf, png, jpeg or jpg by MIME subtype. 110 takes a file through
     * CommonMethods.getFileSelection. 1011 decodes the camera image, saves it again through
     * saveBitmapToGallery and uses that copy's path.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Result code 2 is not RESULT_OK, so this hospital search reply is handled before the
        // switch and does not enter it.
        if (requestCode == 2 && resultCode == 2) {
            String pincode = intent.getStringExtra("pinCode");
            pinCodeEditText.setText(pincode);

            String state = intent.getStringExtra("state");
            rightStateEditText.setText(state);

            String city = intent.getStringExtra("city");
            editTextCity.setText(city);
            String hospitalName = intent.getStringExtra("hospital");
            rightHospitalEditText.setText(hospitalName);
            hospitalAddress3 = intent.getStringExtra("address");
            intent.getStringExtra("phnNumber");
            hospSeqId = intent.getStringExtra("hospSeqId");
        }
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 120:
                    if (intent == null) {
                        return;
                    }
                    Uri uri, uri1;
                    File file;

                    // Clip data is present when the user picked several files.
                    if (intent.getClipData() != null) {
                        int count = intent.getClipData().getItemCount();
                        String fileNames = "";
                        String fileName = "";
                        documentTypes2 = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            Uri imageUri = intent.getClipData().getItemAt(i).getUri();
                            // When a URI has no last path segment the copy is skipped and filePath
                            // keeps its previous value.
                            if (imageUri.getLastPathSegment() != null)
                                filePath = copyUriToFile(imageUri, this);

                            if (filePath != null && !filePath.equals("")) {
                                filePath.replace("\\u0020", "%20");
                                file = new File(filePath);
                                try {
                                    // If the provider's configured paths do not cover the file, a
                                    // plain file URI is used only to look up the MIME type.
                                    uri = FileProvider.getUriForFile(this, "com.peltezo.vidalhealth.provider", file);
                                } catch (Exception e) {
                                    uri = Uri.fromFile(file);
                                }
                                String mimeType = getContentResolver().getType(uri);
                                try {
                                    fileName = file.getName();
                                    // The subtype after the last slash is used as the extension:
                                    // "application/pdf" gives "pdf" and "image/jpeg" gives "jpeg".
                                    selectedFileName = (mimeType.substring(mimeType.lastIndexOf('/') + 1)).toString();

                                } catch (Exception e) {
                                    // an unknown type keeps the previous extension
                                }
                            }

                            documentTypes2.add(filePath);
                            // fileNames collects only accepted names, one per line. A rejected
                            // file blanks the label and shows a toast, and the next accepted file
                            // in the same batch writes the collected names back.
                            if (selectedFileName.equalsIgnoreCase("pdf") || selectedFileName.equalsIgnoreCase("png") || selectedFileName.equalsIgnoreCase("jpeg") || selectedFileName.equalsIgnoreCase("jpg")) {
                                fileNames = CommonUtils.concatThreeStrings(fileNames, fileName, "\n");
                                documentTypeField.setText(fileNames);
                            } else {
                                documentTypeField.setText("");
                                Toast.makeText(appContext, "This format is not accepted", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Uri fileUri = intent.getData();
                        if (fileUri.getLastPathSegment() != null)
                            filePath = copyUriToFile(fileUri, this);
                        String fileName = "";
                        if (filePath != null && !filePath.equals("")) {
                            filePath.replace("\\u0020", "%20");
                            file = new File(filePath);
                            try {
                                uri1 = FileProvider.getUriForFile(this, "com.peltezo.vidalhealth.provider", file);
                            } catch (Exception e) {
                                uri1 = Uri.fromFile(file);
                            }
                            String mimeType = getContentResolver().getType(uri1);
                            try {
                                fileName = file.getName();
                                selectedFileName = (mimeType.substring(mimeType.lastIndexOf('/') + 1)).toString();

                            } catch (Exception e) {
                                // an unknown type keeps the previous extension
                            }
                        }
                        // For a single pick, an accepted file goes to the cheque attachment when
                        // isChequeUpload is set. Otherwise its name goes into the document field,
                        // and documentTypes2 is replaced with a one-path list.
                        if (selectedFileName.equalsIgnoreCase("pdf") || selectedFileName.equalsIgnoreCase("png") || selectedFileName.equalsIgnoreCase("jpeg") || selectedFileName.equalsIgnoreCase("jpg")) {
                            if (isChequeUpload) {
                                attachmentName = filePath;
                                uploadChequeEditText.setText(fileName);
                            } else {
                                documentTypeField.setText(fileName);
                                documentTypes2 = new ArrayList<>();
                                documentTypes2.add(filePath);
                            }
                        } else {
                            documentTypeField.setText("");
                            Toast.makeText(appContext, "This format is not accepted", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 110:
                    getApplicationContext();
                    // The file name and extension come from CommonMethods.getFileSelection. Unlike
                    // 120 and 1011, this case does not update documentTypes2.
                    FileSelectionModel fileModel = CommonMethods.getFileSelection(this, intent);
                    String fileName = fileModel.getFileName();
                    selectedFileName = fileModel.getExtension();
                    filePath = fileModel.filePath;
                    if (selectedFileName.equalsIgnoreCase("pdf") || selectedFileName.equalsIgnoreCase("png") || selectedFileName.equalsIgnoreCase("jpeg") || selectedFileName.equalsIgnoreCase("jpg")) {
                        documentTypeField.setText(fileName);
                    } else {
                        documentTypeField.setText("");
                        Toast.makeText(appContext, "This format is not accepted", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 1011:
                    try {
                        InputStream imageStream = null;
                        try {
                            // cameraImageUri comes back from saved state if the activity was
                            // recreated during the capture.
                            imageStream = getContentResolver().openInputStream(cameraImageUri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                        saveBitmapToGallery(selectedImage);
                        // The path is taken from the copy made by saveBitmapToGallery, not from
                        // the file the camera wrote.
                        filePath = CommonMethods.getFilePathFromUri(this, pendingImageUri);
                        fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                        // The extension is the text after the last dot, so "capture_12.png" gives
                        // "png". A name with no dot, or only a leading dot, gets "" and is
                        // rejected.
                        if (fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0)
                            selectedFileName = fileName.substring(fileName.lastIndexOf(".") + 1);
                        else selectedFileName = "";

                        if (selectedFileName.equalsIgnoreCase("pdf") || selectedFileName.equalsIgnoreCase("png") || selectedFileName.equalsIgnoreCase("jpeg") || selectedFileName.equalsIgnoreCase("jpg")) {
                            if (isChequeUpload) {
                                attachmentName = filePath;
                                uploadChequeEditText.setText(fileName);
                            } else {
                                documentTypes2 = new ArrayList<>();
                                documentTypes2.add(filePath);
                                documentTypeField.setText(fileName);
                            }

                        } else {
                            documentTypeField.setText("");
                            Toast.makeText(appContext, "This format is not accepted", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_account) {
            toggleFormOne();

        } else if (id == R.id.abtn_reset) {
            // Clears the bank fields and the green account header. The bank state fields keep
            // their previous values until the next read.
            accountHolderEditText.setText("");
            ifscCodeEditText.setText("");
            bankNameEditText.setText("");
            branchMicrEditText.setText("");
            accountNumberEditText.setText("");
            confirmAccountField.setText("");
            accountTypeEditText.setText("");
            branchAddressEditText.setText("");
            remarkEditText.setText("");


            CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.black, accountDetailsTitleText);
            accountDetailsFilledImage.setVisibility(View.GONE);

        } else if (id == R.id.abtn_submit) {
            // Checks the bank fields in this order and stops at the first empty one with its own
            // toast: holder, IFSC, bank name, account number, confirmation, account type, branch
            // address. MICR and remarks are read but not checked here. When all are filled the
            // header turns green and the sections collapse.
            boolean errorFlag = true;
            try {
                bankHolderName = accountHolderEditText.getText().toString();
                ifscCode = ifscCodeEditText.getText().toString();
                bankName = bankNameEditText.getText().toString();
                branchMicrCode = branchMicrEditText.getText().toString();
                accountNumber = accountNumberEditText.getText().toString();
                bankAccountConfirm = confirmAccountField.getText().toString();
                claimAmount = accountTypeEditText.getText().toString();
                branchAddress = branchAddressEditText.getText().toString();
                remarks = remarkEditText.getText().toString();
                admissionDateField.getText().toString();
                dischargeDateField.getText().toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            {
                if (bankHolderName != null && !bankHolderName.equalsIgnoreCase("")) {
                    errorFlag = false;

                } else {
                    Toast.makeText(appContext, "Please Enter Account holder name", Toast.LENGTH_SHORT).show();

                    errorFlag = true;
                    if (errorFlag)
                        return;
                }
                if (ifscCode != null && !ifscCode.equalsIgnoreCase("")) {
                    errorFlag = false;

                } else {
                    Toast.makeText(appContext, "Please Enter IFSC code", Toast.LENGTH_SHORT).show();
                    errorFlag = true;
                    if (errorFlag)
                        return;
                }
                if (bankName != null && !bankName.equalsIgnoreCase("")) {
                    errorFlag = false;

                } else {
                    Toast.makeText(appContext, "Please Enter Bank name", Toast.LENGTH_SHORT).show();
                    errorFlag = true;

                    if (errorFlag)
                        return;

                }
                if (accountNumber != null && !accountNumber.equalsIgnoreCase("")) {
                    errorFlag = false;

                } else {
                    Toast.makeText(appContext, "Please Enter Account number", Toast.LENGTH_SHORT).show();
                    errorFlag = true;
                    if (errorFlag)
                        return;
                }
                if (bankAccountConfirm != null && !bankAccountConfirm.equalsIgnoreCase("")) {
                    errorFlag = false;
                } else {
                    Toast.makeText(appContext, "Please Enter RE_Account number", Toast.LENGTH_SHORT).show();
                    errorFlag = true;
                    if (errorFlag)
                        return;
                }

                if (claimAmount != null && !claimAmount.equalsIgnoreCase("")) {
                    errorFlag = false;
                } else {
                    Toast.makeText(appContext, "Please Select Account Type", Toast.LENGTH_SHORT).show();
                    errorFlag = true;
                    if (errorFlag)
                        return;
                }
                if (branchAddress != null && !branchAddress.equalsIgnoreCase("")) {
                    errorFlag = false;
                } else {
                    Toast.makeText(appContext, "Please Enter Branch address", Toast.LENGTH_SHORT).show();
                    errorFlag = true;
                    if (errorFlag)
                        return;
                }


                if (!errorFlag) {
                    if (bankHolderName != null && !bankHolderName.equalsIgnoreCase("")
                            && ifscCode != null && !ifscCode.equalsIgnoreCase("")
                            && bankName != null && !bankName.equalsIgnoreCase("")
                            && accountNumber != null && !accountNumber.equalsIgnoreCase("")
                            && bankAccountConfirm != null && !bankAccountConfirm.equalsIgnoreCase("")
                            && claimAmount != null && !claimAmount.equalsIgnoreCase("")
                            && branchAddress != null && !branchAddress.equalsIgnoreCase("")) {

                        CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.seleted_text_green
                                , accountDetailsTitleText);
                        accountDetailsFilledImage.setVisibility(View.VISIBLE);
                    } else {

                        CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.black, accountDetailsTitleText);
                        accountDetailsFilledImage.setVisibility(View.GONE);
                    }

                    hospitalDetailLayout.setVisibility(View.GONE);
                    admissionLayout.setVisibility(View.GONE);
                    accountDetailsLayout.setVisibility(View.GONE);
                    billBreakupLayout.setVisibility(View.GONE);

                }
            }
        } else if (id == R.id.rl_bill_breakup) {
            toggleFormTwo();

        } else if (id == R.id.benifit_rl_hospitalization_lay) {
            // documentLoaded is the open flag of the benefit hospitalization layout.
            if (!documentLoaded) {
                documentLoaded = true;
                hospitalizationLayout.setVisibility(View.VISIBLE);
            } else {
                documentLoaded = false;
                hospitalizationLayout.setVisibility(View.GONE);
            }


        } else if (id == R.id.rl_chooseBenifit) {
            if (chooseBenefitLayout.getVisibility() == View.VISIBLE) {
                chooseBenefitLayout.setVisibility(View.GONE);
            } else {
                chooseBenefitLayout.setVisibility(View.VISIBLE);
            }


        } else if (id == R.id.rl_benifit_lay) {
            if (benefitLayout.getVisibility() == View.VISIBLE) {
                benefitLayout.setVisibility(View.GONE);
            } else {
                benefitLayout.setVisibility(View.VISIBLE);
            }


        } else if (id == R.id.benifit_btn_reset) {
            altAmountField.setText("");
            benefitNameEditText.setText("");
            benefitDoaText.setText("");
            CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.black, benefitTextView);
            benefitTextFilledImage.setVisibility(View.GONE);

        } else if (id == R.id.benifit_btn_submit) {
            // Saves the benefit section. benefitDoaText supplies both benefitDate and
            // dateOfService. requestedAmount takes hospitalizationAmount, while
            // hospitalization_btn_submit copies benefitAmount into requestedAmountValue, so each
            // section gets the other's amount only as it stood when this button was pressed.
            try {
                benefitDate = benefitDoaText.getText().toString();
                benefitName = benefitNameEditText.getText().toString();
                benefitAmount = altAmountField.getText().toString();
                dateOfService = benefitDoaText.getText().toString();
                requestedAmount = hospitalizationAmount;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (benefitDate != null && !benefitDate.equalsIgnoreCase("")
                    && benefitName != null && !benefitName.equalsIgnoreCase("")
                    && benefitAmount != null && !benefitAmount.equalsIgnoreCase("")) {
                CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.seleted_text_green, benefitTextView);
                benefitTextFilledImage.setVisibility(View.VISIBLE);
                benefitLayout.setVisibility(View.GONE);
            } else {
                Toast.makeText(appContext, "Fill the Benifit details", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.hospitalization_btn_reset) {
            editTextDescription.setText("");
            amountEditWithCurrency.setText("");
            CommonUtils.setIpdTextColor(com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD.this, R.color.black, hospitalDetailsTitleText);
            hospitalDetailsHeaderFilledImage.setVisibility(View.GONE);


        } else if (id == R.id.hospitalization_btn_submit) {
            try {
                // Saves the hospitalization section of a benefit claim. preferredHospitalName
                // becomes the hospital name that saveClaimDetails sends for benefit claims.
                preferredHospitalName = editTextDescription.getText().toString();
                hospitalizationAmount = amountEditWithCurrency.getText().toString();
                requestedAmountValue = benefitAmount;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (preferredHospitalName != null && !preferredHospitalName.equalsIgnoreCase("")
                    && hospitalizationAmount != null && !hospitalizationAmount.equalsIgnoreCase("")) {

                CommonUtils.setIpdTextColor(com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD.this, R.color.seleted_text_green
                        , hospitalDetailsTitleText);
                hospitalDetailsHeaderFilledImage.setVisibility(View.VISIBLE);
                hospitalizationLayout.setVisibility(View.GONE);
            } else {
                Toast.makeText(appContext, "Fill the Hospitalization details", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.rl_hospitalization_lay) {
            validateAndExpandForm();

        } else if (id == R.id.doa_iv_rl || id == R.id.til_doa || id == R.id.ltr_doa) {
            showDatePicker(admissionDateText);

        } else if (id == R.id.ltr_dod || id == R.id.dod_iv_rl || id == R.id.til_dod) {
            showDatePicker(dischargeDateText);

        } else if (id == R.id.ltr_dta || id == R.id.til_dta || id == R.id.toa_iv_rl) {
            onTimeFieldClick(admissionTimeText);

        } else if (id == R.id.btn_reset) {
            // Clears edit mode, replaces the intimation with an empty one and reloads the member
            // list, which reruns the whole load chain.
            editValue = "";
            cashlessIntimation = new CashlessIntimation();
            loadClaimList();
            CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.black, patientDetailsTextView);
            patientDetailsFilledImage.setVisibility(View.GONE);

        } else if (id == R.id.btn_submit) {
            // togglePatientDetails opens the view that hospitalDetailLayout also names.
            togglePatientDetails();

        } else if (id == R.id.claim_iv_rl) {
            claimTypeSpinner.performClick();

        } else if (id == R.id.hbtn_reset) {
            // Clears edit mode and the chosen hospital texts, then reloads the hospital list.
            // hospitalName itself keeps its value until another hospital is chosen.
            editValue = "";
            cashlessIntimation = new CashlessIntimation();
            hospitalAutoCompleteText.setText("");
            stateText.setText("");
            cityText.setText("");
            loadHospitalList();
            CommonUtils.setIpdTextColor(com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD.this, R.color.black, hospitalDetailsText);
            attachIcon.setVisibility(View.GONE);

        } else if (id == R.id.hbtn_submit) {
            validateAndExpandForm();

        } else if (id == R.id.rl_hospital) {
            togglePatientDetails();

        } else if (id == R.id.autoComplete_hospital) {
            showHospitalSearch();

        } else if (id == R.id.hos_iv_rl) {
            showHospitalSearch();

        } else if (id == R.id.rl_patient) {
            // Collapses every other section and toggles patientDetailsLayout, using
            // hospitalExpanded as its open flag.
            particularsExpanded = false;
            admissionExpanded = false;
            cityLoaded = false;
            bankExpanded = false;
            documentsExpanded = false;
            hospitalDetailLayout.setVisibility(View.GONE);
            admissionLayout.setVisibility(View.GONE);
            accountDetailsLayout.setVisibility(View.GONE);
            billBreakupLayout.setVisibility(View.GONE);
            documentsLayout.setVisibility(View.GONE);
            if (hospitalExpanded) {
                hospitalExpanded = false;
                patientDetailsLayout.setVisibility(View.GONE);
            } else {
                hospitalExpanded = true;
                patientDetailsLayout.setVisibility(View.VISIBLE);
            }

        } else if (id == R.id.hpbtn_reset) {
            // Clears the admission fields and the hospital-details tick. The state fields keep
            // their old values until validateClaimFields reads the views again.
            admissionDateText.setText("");
            admissionTimeText.setText("");
            dischargeDateText.setText("");
            physicianNameField.setText("");
            physicianPhoneField.setText("");
            ailmentField.setText("");
            amountInput.setText("");
            CommonUtils.setIpdTextColor(com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD.this, R.color.black, hospitalDetailsTextView);
            hospitalDetailsFilledImage.setVisibility(View.GONE);

        } else if (id == R.id.hpbtn_submit) {
            // Ignored while hasSelectedHospital marks an intimation in progress. The label, set in
            // onResume, picks the flow. NEXT (claim) validates and moves to account details.
            // SUBMIT (intimation) checks member and hospital, validates, takes ids from the
            // intimation being edited or from the login, builds requestParams and posts
            // IpdSubmitTask after one second.
            if (!hasSelectedHospital) {
                if (submitButton2.getText().toString().equalsIgnoreCase("NEXT")) {
                    submitButton2.setEnabled(true);
                    if (validateClaimFields()) {
                        return;
                    } else {
                        patientDetailsLayout.setVisibility(View.GONE);
                        hospitalDetailLayout.setVisibility(View.GONE);
                        admissionLayout.setVisibility(View.GONE);
                        accountDetailsLayout.setVisibility(View.VISIBLE);
                        billBreakupLayout.setVisibility(View.GONE);
                        physicianName = physicianNameField.getText().toString();
                        physicianPhone = physicianPhoneField.getText().toString();
                        ailmentName = ailmentField.getText().toString();

                        // OPD claims need admission time and discharge date as well before the
                        // tick is shown.
                        if (claimType.equalsIgnoreCase("IndividualOPLogin") || claimType.equalsIgnoreCase("OPD")) {
                            if (admissionDate != null && !admissionDate.equalsIgnoreCase("")
                                    && admissionTime != null && !admissionTime.equalsIgnoreCase("")
                                    && dischargeDate != null && !dischargeDate.equalsIgnoreCase("")
                                    && ailmentName != null && !ailmentName.equalsIgnoreCase("")) {

                                CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.seleted_text_green, hospitalDetailsTextView);
                                hospitalDetailsFilledImage.setVisibility(View.VISIBLE);

                            } else {

                                CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.black, hospitalDetailsTextView);
                                hospitalDetailsFilledImage.setVisibility(View.GONE);
                            }
                        } else {
                            if (admissionDate != null && !admissionDate.equalsIgnoreCase("")
                                    && ailmentName != null && !ailmentName.equalsIgnoreCase("")) {

                                CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.seleted_text_green
                                        , hospitalDetailsTextView);
                                hospitalDetailsFilledImage.setVisibility(View.VISIBLE);
                            } else {

                                CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.black, hospitalDetailsTextView);
                                hospitalDetailsFilledImage.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    try {
                        if (memberSeqId == null || memberSeqId.equalsIgnoreCase("")) {
                            Toast.makeText(appContext, "Please Select the patient paticulars", Toast.LENGTH_SHORT).show();
                            submitButton2.setEnabled(true);
                        } else if (hospitalName == null || hospitalName.equalsIgnoreCase("")) {
                            Toast.makeText(appContext, "Please Select the Hospital details", Toast.LENGTH_SHORT).show();
                            submitButton2.setEnabled(true);
                        } else {

                            if (validateClaimFields()) {
                                submitButton2.setEnabled(true);
                            } else {
                                if (editValue != null && !editValue.equalsIgnoreCase("")
                                        && editValue.equalsIgnoreCase("EditIntimation")) {

                                    intimationSeqId = Integer.parseInt(cashlessIntimation.getIntimationSeqID());
                                    policyGroupSeqId = cashlessIntimation.getPolicyGrpSeqID();
                                    memberSeqId = cashlessIntimation.getMemberSeqID();
                                    memberSpinner.setEnabled(false);
                                } else {
                                    groupId = EcardHelper.getLoginValue(activity, "login", "grpid");
                                    policyGroupSeqId = EcardHelper.getLoginValue(activity, "login", "policygrpseqid");
                                }

                                ailmentName = ailmentField.getText().toString();

                                if (admissionDate != null && !admissionDate.equalsIgnoreCase("")
                                        && dischargeDate != null && !dischargeDate.equalsIgnoreCase("")
                                        && ailmentName != null && !ailmentName.equalsIgnoreCase("")) {
                                    hospitalDetailsFilledImage.setVisibility(View.VISIBLE);
                                    hospitalDetailsTextView.setTextColor(getResources().getColor(R.color.seleted_text_green));

                                    // IpdSubmitTask receives only this activity. The map stays in
                                    // the shared requestParams field, which every loader method
                                    // replaces.
                                    requestParams = new HashMap<String, String>();
                                    requestParams.put("patIntimationseqid", String.valueOf(intimationSeqId));
                                    requestParams.put("policyGroupSeqID", policyGroupSeqId);
                                    requestParams.put("memSeqId", memberSeqId);
                                    requestParams.put("groupid", groupId);
                                    requestParams.put("ailmentDesc", ailmentName);
                                    requestParams.put("state", stateId);
                                    requestParams.put("city", cityId);
                                    requestParams.put("hospDateofAdmission", admissionDate);
                                    requestParams.put("hospDateofDischarge", dischargeDate);
                                    requestParams.put("hospitalName", hospitalName);
                                    requestParams.put("nameOfPhysician", physicianName);
                                    requestParams.put("physicianPhoneNo", physicianPhone);
                                    requestParams.toString();
                                    // Submit the collected details after a short delay
                                    Handler handler = new Handler();
                                    handler.postDelayed(new IpdSubmitTask(NewCashLessSubmissionIPD.this), 1000L);
                                } else {
                                    Toast.makeText(appContext, "Please Fill all details", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }

            // In ailment mode the hospital-details tick and green header are shown after this
            // button, whatever the checks above decided.
            if (isAilmentMode) {
                hospitalDetailsFilledImage.setVisibility(View.VISIBLE);
                CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.seleted_text_green, hospitalDetailsTextView);

            }

        } else if (id == R.id.rl_upload) {
            // For benefit claims a benefit must have been chosen (its tick visible) and either the
            // benefit or the hospitalization section saved. OPD then opens the documents without
            // validation, and other types go through validateAndToggleDocuments. Non-benefit
            // claims use the validating toggles.
            if (benefitFlag.equals("Y")) {
                if (chooseBenefitImage.getVisibility() != View.GONE) {
                    if (benefitTextFilledImage.getVisibility() != View.GONE
                            || hospitalDetailsHeaderFilledImage.getVisibility() != View.GONE) {
                        if (declarationVisible) {
                            declarationTextView.setVisibility(View.VISIBLE);
                        } else {
                            declarationTextView.setVisibility(View.GONE);
                        }
                        if (claimType != null && !claimType.equalsIgnoreCase("")
                                && claimType.equalsIgnoreCase("OPD")) {
                            toggleDocumentSection();
                        } else {
                            validateAndToggleDocuments();
                        }

                    } else {
                        Toast.makeText(activity, "Please Fill all details", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(activity, "Please Select Benifit Type", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (claimType != null && !claimType.equalsIgnoreCase("")
                        && claimType.equalsIgnoreCase("OPD")) {
                    toggleDocumentUploadChecked();

                } else {
                    toggleDocumentUpload();
                }

            }


        } else if (id == R.id.chooseBenifit_lay) {
            // The items are benefitList in order, and IpdItemSelectListener receives the chosen
            // index.
            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(appContext);
            alertDialogBuilder.setTitle("Choose Benifit");
            String[] cs = benefitList.toArray(new String[benefitList.size()]);
            alertDialogBuilder.setItems(cs, new IpdItemSelectListener(NewCashLessSubmissionIPD.this));
            androidx.appcompat.app.AlertDialog alert = alertDialogBuilder.create();
            alert.show();

        } else if (id == R.id.lrt_rshos) {
            // Request code 2 brings the chosen hospital back to onActivityResult, which expects
            // result code 2.
            Intent intent = new Intent(activity, HospitalSearchNewActivity.class);
            intent.putExtra("pin_code", pinCodeEditText.getText().toString());
            intent.putExtra("stateID", searchStateId);
            intent.putExtra("cityID", searchCityId);
            startActivityForResult(intent, 2);

        } else if (id == R.id.dateOfServiceLayout) {
            // FromDateSetListener writes the chosen date into benefitDoaText.
            Calendar mcurrentDate = Calendar.getInstance();
            final int mYear = mcurrentDate.get(Calendar.YEAR);
            final int mMonth = mcurrentDate.get(Calendar.MONTH);
            final int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog toTimeDialog = new DatePickerDialog(NewCashLessSubmissionIPD.this, new FromDateSetListener(this, benefitDoaText), mYear,
                    mMonth, mDay);
            // Intimations allow future dates only; other callers allow past dates only
            if (callerClassName != null && !callerClassName.equalsIgnoreCase("")
                    && callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                toTimeDialog.getDatePicker().setMinDate(new Date().getTime());
            } else {
                toTimeDialog.getDatePicker().setMaxDate(new Date().getTime());
            }
            toTimeDialog.show();
        } else if (id == R.id.ed_upload_cheque) {
            // Both flags are set before the picker opens so that the result is sent to the cheque
            // field.
            uploadingCheque = true;
            isChequeUpload = true;
            showUploadPickerDialog();
        } else if (id == R.id.ed_upload_doc) {
            uploadingCheque = false;
            isChequeUpload = false;
            showUploadPickerDialog();
        } else if (id == R.id.doc_submit) {

            // documentTypeField holds the picked file names, so an empty field means no file was
            // chosen.
            documentType = documentTypeField.getText().toString();
            if (documentType != null && !documentType.equalsIgnoreCase("")) {
                addDocument();
            } else {
                Toast.makeText(appContext, "Select Any file", Toast.LENGTH_SHORT).show();

            }


        } else if (id == R.id.doc_reset) {
            // Same reset that showUploadedDocs performs after adding a row, except that filePath
            // keeps its value here.
            setupDocumentSpinner();
            loadDocumentList();
            submitClaim(memberSeqId);
            documentTypeField.setText("");
            amountField.setText("");
        } else if (id == R.id.doc_iv_rl) {
            docTypeSpinner.performClick();

        } else if (id == R.id.final_submit) {
            // The declaration checkbox must be ticked before collectFormInput sends the claim.
            if (bankCheckBox.isChecked()) {
                collectFormInput();
            } else {
                Toast.makeText(activity, "Please select the declaration", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.final_submit_disable) {
            // Shows a full-screen reset popup. IpdDismissClickListener and IpdRestartClickListener
            // handle its two actions with this activity.
            LayoutInflater layoutInflater
                    = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.reset_claim_popup, null);
            popupWindow = new PopupWindow(
                    popupView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            Button btnDismiss = (Button) popupView.findViewById(R.id.btn_cancel);
            TextView okReset = (TextView) popupView.findViewById(R.id.tvReset);

            popupWindow.setFocusable(true);
            popupWindow.showAtLocation(popupView, Gravity.CENTER_VERTICAL, 0, 0);
            popupWindow.setOutsideTouchable(true);

            btnDismiss.setOnClickListener(new IpdDismissClickListener(this));
            okReset.setOnClickListener(new IpdRestartClickListener(this));

        } else if (id == R.id.ed_acc_type) {
            // These labels match the ones onBankDetailsResponse shows for SB, CA and BA.
            // IpdPaymentTypeListener receives the same array.
            final CharSequence[] items = {"Saving Account", "Current Account",  "Business Account"};
            AlertDialog.Builder alert = new AlertDialog.Builder(NewCashLessSubmissionIPD.this, R.style.CustomAlertDialog);
            alert.setTitle("Select Account Type");
            alert.setItems(items, new IpdPaymentTypeListener(this, items));
            alert.create().show();

        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        appContext = this;

        permissionHelper = new LocationTracker(NewCashLessSubmissionIPD.this);

        try {
            claimType = EcardHelper.getLoginValue(activity, "login", "SelectedClaimType");
            EcardHelper.getLoginValue(activity, "login", "SfOracleEmp");
            EcardHelper.getLoginValue(activity, "login", "SelectedClaimTypeOP");
            EcardHelper.getLoginValue(activity, "login", "ClaimType");
            serverName = EcardHelper.getLoginValue(activity, "login", "server_name");
            // schemeType is a copy of server_name, and the load methods compare it against the two
            // named scheme types.
            schemeType = serverName;
            EcardHelper.getPrefBoolean(activity, "login", "server_count");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            EcardHelper.getPrefBoolean(activity, "login", "is_wipro");
            benefitFlag = EcardHelper.getLoginValue(activity, "login", "benifitYN");
            EcardHelper.getLoginValue(activity, "login", "groupregseqid");
            EcardHelper.getLoginValue(activity, "login", "employeeno");
            policyGroupSeqId = EcardHelper.getLoginValue(activity, "login", "policygrpseqid");
            policySeqId = EcardHelper.getLoginValue(activity, "login", "polseqid");
            isFromTimeEnabled = EcardHelper.getPrefBoolean(activity, "login", "is_hcl");
            isAilmentMode = EcardHelper.getPrefBoolean(activity, "login", "is_itc");
            whatsAppConsentMobile = EcardHelper.getLoginValue(activity, "login", "whatsAppConsentMobile");
            tpaEmail = EcardHelper.getLoginValue(activity, "login", "tpaemail");
            EcardHelper.getLoginValue(activity, "login", "grpid");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both lists must exist before any document is added or shown.
        uploadDocList = new ArrayList<>();
        amountList = new ArrayList<>();

        // The layout is inflated into the base activity's content frame, so findViewById below
        // sees its views.
        getLayoutInflater().inflate(R.layout.new_activity_submission_ipd, contentFrame);

        try {
            callerClassName = getIntent().getStringExtra("FROM");
            editValue = getIntent().getStringExtra("EditValue");

            cashlessIntimation = new CashlessIntimation();
            // When the extra is absent, cashlessIntimation becomes null. The handlers read it only
            // in EditIntimation mode, and the reset buttons replace it with an empty object.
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
        // Every alias is assigned the view it renames, so the toggle methods can use either name.
        particularsLayout = hospitalDetailLayout;
        admissionDetailLayout = admissionLayout;
        cityDetailLayout = accountDetailsLayout;
        bankDetailLayout = billBreakupLayout;

        documentsLayout = (LinearLayout) findViewById(R.id.ll_upload_document);

        //Now setting onClickLister for the relative layout
        claimRelativeLayout = (RelativeLayout) findViewById(R.id.claim_iv_rl);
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
        memberSpinner.setTitle("Choose a patient");
        stateLayout = (LinearLayout) findViewById(R.id.state_lay);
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
        CommonMethods.setAsciiFilter(accountHolderEditText);
        ifscCodeEditText = (EditText) findViewById(R.id.ed_ifsc_code);
        CommonMethods.setAsciiFilter(ifscCodeEditText);
        bankNameEditText = (EditText) findViewById(R.id.ed_bank_name);
        CommonMethods.setAsciiFilter(bankNameEditText);
        branchMicrEditText = (EditText) findViewById(R.id.ed_branch_micr);
        CommonMethods.setAsciiFilter(branchMicrEditText);
        accountNumberEditText = (EditText) findViewById(R.id.ed_acc_no);
        CommonMethods.setAsciiFilter(accountNumberEditText);
        confirmAccountField = (EditText) findViewById(R.id.ed_re_acc_no);
        CommonMethods.setAsciiFilter(confirmAccountField);
        accountTypeEditText = (EditText) findViewById(R.id.ed_acc_type);
        CommonMethods.setAsciiFilter(accountTypeEditText);
        branchAddressEditText = (EditText) findViewById(R.id.ed_branch_add);
        CommonMethods.setAsciiFilter(branchAddressEditText);
        remarkEditText = (EditText) findViewById(R.id.ed_remark);
        CommonMethods.setAsciiFilter(remarkEditText);
        mobNumberEditText = (EditText) findViewById(R.id.ed_mobile_no);
        CommonMethods.setAsciiFilter(mobNumberEditText);
        emailEditText = (EditText) findViewById(R.id.ed_email);
        CommonMethods.setAsciiFilter(emailEditText);
        physicianNameField = (EditText) findViewById(R.id.ed_phy_name);
        CommonMethods.setAsciiFilter(physicianNameField);
        physicianPhoneField = (EditText) findViewById(R.id.ed_phy_phone);
        // Limits the physician phone to 10 characters without checking that they are digits.
        physicianPhoneField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        ailmentField = (EditText) findViewById(R.id.ed_ailment_name);
        CommonMethods.setAsciiFilter(ailmentField);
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
        // The adapter shows billList, which saveClaimDetails reads to build billDetails.
        billBreakupAdapter = new BillListAdapter(billList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        billBreakupRecyclerView.setLayoutManager(mLayoutManager);
        billBreakupRecyclerView.setAdapter(billBreakupAdapter);

        billTypeSpinner = (SearchableSpinner) findViewById(R.id.bill_breakup_doc_searchableSpinner);
        billTypeSpinner.setTitle("Select Bill Type");
        billBreakupAmountEditText = (EditText) findViewById(R.id.ed_bill_breakup_amount);
        billNumberEditText = (EditText) findViewById(R.id.ed_bill_no);
        billDateEditText = (EditText) findViewById(R.id.ed_bill_date);
        // TYPE_NULL stops the keyboard from opening; the bill date is set through
        // IpdDatePickerClickListener.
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
        prePostHospitalInfoLayout.setVisibility(View.GONE);

        // Benefit views exist only in this branch, so any use of them elsewhere must check
        // benefitFlag first.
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


        hospitalInfoImageView = (ImageView) findViewById(R.id.hospital_info_imgView);
        rightStateTextView = (TextView) findViewById(R.id.til_rstate);
        rightCityTextView = (TextView) findViewById(R.id.til_rcity);
        pinCodeEditText = (EditText) findViewById(R.id.lrt_pin_code);
        // The pincode field accepts at most 6 characters after IpdInputFilter, and
        // IpdPinCodeWatcher reacts to each change.
        pinCodeEditText.setFilters(new InputFilter[]{new IpdInputFilter(this), new InputFilter.LengthFilter(6)});
        pinCodeEditText.addTextChangedListener(new IpdPinCodeWatcher(this));


        hospitalInfoImageView.setOnClickListener(new ShowcaseClickListener(this));
        ifscCodeEditText.addTextChangedListener(new IpdIfscTextWatcher(this));
        accountHolderEditText.addTextChangedListener(new ClaimNoVisibilityWatcher(this));
        accountNumberEditText.addTextChangedListener(new PreauthVisibilityWatcher(this));
        confirmAccountField.addTextChangedListener(new ClearButtonWatcher(this));


        spinnerState.setOnItemSelectedListener(new SpinnerStateListener(this));
        citySpinner.setOnItemSelectedListener(new CitySpinnerListener(this));
        billTypeSpinner.setOnItemSelectedListener(new BillSpinnerListener(this));
        hospitalSpinner.setOnItemSelectedListener(new HospitalSelectionListener(this));
        addBillButton.setOnClickListener(new AddBillClickListener(this));

        billDateEditText.setOnClickListener(new IpdDatePickerClickListener(this));

        // When location permission is held, a disabled GPS makes the tracker show its dialog.
        // Otherwise the permission is requested.
        if (CommonMethods.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (!permissionHelper.gpsEnabled)
                permissionHelper.showLocationDialog();
        } else
            CommonMethods.requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);

        ArrayAdapter<String> StateArrayAdapter = new ArrayAdapter<String>(NewCashLessSubmissionIPD.this, android.R.layout.simple_spinner_item, claimTypes);
        StateArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        claimTypeDropdown.setAdapter(StateArrayAdapter);
        // getPosition looks the label up in the adapter, so the default stays correct if the order
        // of claimTypes changes.
        int spinnerPosition = StateArrayAdapter.getPosition("Main Hospitalization Claim");
        claimTypeDropdown.setSelection(spinnerPosition);
        claimTypeDropdown.setOnItemSelectedListener(new IpdTypeSelectListener(this));


        // Loading State Data via web service call.
        stateMap.clear();
        requestParams = new HashMap<>();
        // The state request carries an empty map, and fetchDropdownData fills stateMap under
        // "from_state".
        String stateUrl="";
        if(serverName.equalsIgnoreCase("Selffund-Oracle")){
          stateUrl = "https://oracle-api.example:9443/mobilerest/mobileapp/selectStateList";
        }else if(serverName.equalsIgnoreCase("Selffund-Postgre")){
          stateUrl = "https://postgre-api.example:8443/rest/mobile/selectStateList";
        }else{
          stateUrl = "https://main-api.example/mobilerest/mobileapp/selectStateList";
        }
        if (CommonMethods.isNetworkConnected(activity)) {
            fetchDropdownData(stateUrl, requestParams, "from_state");
        }

        // Starts the chain member list, hospital list, document types, policy details.
        loadClaimList();

        // Loading Bill Document Data via webservice call
        billDocMap.clear();
        requestParams = new HashMap<>();
        // Bill document types fill billDocMap and billTypeSpinner; saveClaimDetails needs them to
        // send each bill's type id.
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
        dischargeGroupId = EcardHelper.getLoginValue(activity, "login", "discharge_grp_id");
        requestParams = new HashMap<>();
        // Bank details are requested for the discharge policy group id, and onBankDetailsResponse
        // prefills the bank form from the reply.
        requestParams.put("policyGroupSeqID", dischargeGroupId);
        if(serverName.equalsIgnoreCase("Selffund-Oracle")){
          serviceUrl = "https://oracle-api.example:9443/mobilerest/vidal/enrollment/bankDetails";
        }else if(serverName.equalsIgnoreCase("Selffund-Postgre")){
          serviceUrl = "https://main-api.example/mobilerest/vidal/enrollment/bankDetails";
        }else{
          serviceUrl = "https://main-api.example/mobilerest/vidal/enrollment/bankDetails";
        }
        if (CommonMethods.isNetworkConnected(activity)) {
            new ServerRequestTask(activity, serviceUrl, requestParams, "BankDetails").execute();
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Warn when the permissions asked for with request 1001 were not all granted
        if (requestCode == 1001) {
            // The check reads grantResults[1], so it expects two results for request 1001.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "Permission denied.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore the picture URI
        cameraImageUri = savedInstanceState.getParcelable("picUri");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callerClassName != null && !callerClassName.equalsIgnoreCase("") && callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            dateLayout.setVisibility(View.VISIBLE);

            if (isFromTimeEnabled) {
                admissionLabel.setText("Time of Admission *");
                dischargeLabel.setText("Date of Discharge *");
            }

            accountLayout.setVisibility(View.VISIBLE);
            billLayout.setVisibility(View.GONE);
            submitButton2.setText("SUBMIT");
            claimLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            titleText.setText("Cashless");
            addButton.setVisibility(View.GONE);
            buttonAddMore.setVisibility(View.GONE);
            cashlessHospitalLayout.setVisibility(View.VISIBLE);
            claimOptionLayout.setVisibility(View.GONE);

        } else {
            cashlessHospitalLayout.setVisibility(View.GONE);
            claimOptionLayout.setVisibility(View.VISIBLE);
            if (claimType != null && !claimType.equalsIgnoreCase("") &&
                    claimType.equalsIgnoreCase("OPD")) {
                accountLayout.setVisibility(View.VISIBLE);
            } else {
                if (!claimType.equalsIgnoreCase("IndividualOPLogin")) {
                    admissionLabel.setText("Time of Admission ");
                    dischargeLabel.setText("Date of Discharge ");
                }
                accountLayout.setVisibility(View.VISIBLE);
            }

            billLayout.setVisibility(View.VISIBLE);
            if (isFirstUpload) {
                claimLayout.setVisibility(View.GONE);
            } else {
                claimLayout.setVisibility(View.GONE);
            }

            submitButton2.setText("NEXT");
            actionLayout.setVisibility(View.VISIBLE);
            titleText.setText("Claim Submission");
            dateLayout.setVisibility(View.VISIBLE);

            if (patientNameText.getText().toString() != null && !CommonUtils.latoTextEqualsIgnoreCase(patientNameText, "")) {
                imgCamera.setVisibility(View.VISIBLE);
                CommonUtils.setIpdTextColor(this, R.color.seleted_text_green, labelRequired);
            }
            if (patientNameText.getText().toString() != null && !CommonUtils.latoTextEqualsIgnoreCase(patientNameText, "")) {
                imgCamera.setVisibility(View.VISIBLE);
                CommonUtils.setIpdTextColor(this, R.color.seleted_text_green, labelRequired);
            }
            if (patientNameText.getText().toString() != null && !CommonUtils.latoTextEqualsIgnoreCase(patientNameText, "")) {
                imgCamera.setVisibility(View.VISIBLE);
                CommonUtils.setIpdTextColor(this, R.color.seleted_text_green, labelRequired);
            }
            if (patientNameText.getText().toString() != null && !CommonUtils.latoTextEqualsIgnoreCase(patientNameText, "")) {
                imgCamera.setVisibility(View.VISIBLE);
                CommonUtils.setIpdTextColor(this, R.color.seleted_text_green, labelRequired);
            }
            // The final submit button appears only once at least one document row exists.
            if (docAdapter != null && docAdapter.getItemCount() > 0) {
                addButton.setVisibility(View.VISIBLE);
                if (hideAddMoreFlag.equals("Y")) {
                    buttonAddMore.setVisibility(View.GONE);
                } else {
                    buttonAddMore.setVisibility(View.VISIBLE);
                }
            } else {
                addButton.setVisibility(View.GONE);
                buttonAddMore.setVisibility(View.GONE);
            }
            // "N" shows both final buttons and hides the upload action layout, even with no
            // documents listed.
            if (documentRequiredFlag != null && !documentRequiredFlag.isEmpty()) {
                if (documentRequiredFlag.equalsIgnoreCase("N")) {
                    buttonAddMore.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.VISIBLE);
                    actionLayout.setVisibility(View.GONE);
                } else {
                    actionLayout.setVisibility(View.VISIBLE);
                }
            } else {
                actionLayout.setVisibility(View.VISIBLE);
            }
        }
        if (isAilmentMode) {
            admissionLabel.setText("Time of Admission ");
            dischargeLabel.setText("Date of Discharge ");
            admissionDateLabel.setText("Date of Admission ");
            ailmentInputLayout.setHint("Ailment Name ");
        }
        // Below API 33, read permission is requested again on each resume until it is granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, storagePermissionRequest);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the camera URI lets request 1011 find the image after the activity is recreated.
        outState.putParcelable("picUri", cameraImageUri);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    /**
     * Needs a selected member with a shown name, then collapses the other sections and toggles
     * particularsLayout, the same view as hospitalDetailLayout, using particularsExpanded. No
     * hospital or date check runs here.
     */
    public final void togglePatientDetails() {
        String name = "";
        try {
            name = patientNameText.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (memberSeqId == null || memberSeqId.equalsIgnoreCase("") || name == null || name.equalsIgnoreCase("")) {
            Toast.makeText(appContext, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
            return;
        }
        hospitalExpanded = admissionExpanded = bankExpanded = cityLoaded = documentsExpanded = false;
        hospitalDetailLayout.setVisibility(View.GONE);
        admissionDetailLayout.setVisibility(View.GONE);
        cityDetailLayout.setVisibility(View.GONE);
        bankDetailLayout.setVisibility(View.GONE);
        documentsLayout.setVisibility(View.GONE);

        if (particularsExpanded) {
            particularsExpanded = false;
            particularsLayout.setVisibility(View.GONE);
        } else {
            particularsExpanded = true;
            particularsLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Non-OPD, non-benefit path for rl_upload. It sets the general upload hint and amount before
     * the checks, so these change even when a check then fails.
     */
    public final void toggleDocumentUpload() {
        claimLayout.setVisibility(View.GONE);
        layoutUploadDocs.setVisibility(View.VISIBLE);
        inputLayoutUploadHint.setHint("Upload Document *");
        amountValue = "0";
        String name = "";
        try {
            name = patientNameText.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (memberSeqId == null || memberSeqId.equalsIgnoreCase("") || name == null || name.equalsIgnoreCase("")) {
            Toast.makeText(appContext, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
            return;
        }
        if (validateClaimFields())
            return;
        hospitalDetailLayout.setVisibility(View.GONE);
        particularsLayout.setVisibility(View.GONE);
        admissionDetailLayout.setVisibility(View.GONE);
        cityDetailLayout.setVisibility(View.GONE);
        bankDetailLayout.setVisibility(View.GONE);
        if (documentsExpanded) {
            documentsExpanded = false;
            documentsLayout.setVisibility(View.GONE);
        } else {
            documentsExpanded = true;
            documentsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * OPD non-benefit path for rl_upload: the same member and validation checks as
     * toggleDocumentUpload, without changing the hint or amount.
     */
    public final void toggleDocumentUploadChecked() {
        String name = "";
        try {
            name = patientNameText.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (memberSeqId == null || memberSeqId.equalsIgnoreCase("") || name == null || name.equalsIgnoreCase("")) {
            Toast.makeText(appContext, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
            return;
        }
        if (validateClaimFields())
            return;
        hospitalDetailLayout.setVisibility(View.GONE);
        particularsLayout.setVisibility(View.GONE);
        admissionDetailLayout.setVisibility(View.GONE);
        cityDetailLayout.setVisibility(View.GONE);
        bankDetailLayout.setVisibility(View.GONE);
        if (documentsExpanded) {
            documentsExpanded = false;
            documentsLayout.setVisibility(View.GONE);
        } else {
            documentsExpanded = true;
            documentsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * OPD benefit path for rl_upload. Only the member is checked; validateClaimFields does not
     * run.
     */
    public final void toggleDocumentSection() {
        String name = "";
        try {
            name = patientNameText.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (memberSeqId == null || memberSeqId.equalsIgnoreCase("") || name == null || name.equalsIgnoreCase("")) {
            Toast.makeText(appContext, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
            return;
        }

        hospitalDetailLayout.setVisibility(View.GONE);
        particularsLayout.setVisibility(View.GONE);
        admissionDetailLayout.setVisibility(View.GONE);
        cityDetailLayout.setVisibility(View.GONE);
        bankDetailLayout.setVisibility(View.GONE);
        if (documentsExpanded) {
            documentsExpanded = false;
            documentsLayout.setVisibility(View.GONE);
        } else {
            documentsExpanded = true;
            documentsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Non-OPD benefit path for rl_upload. On the first upload it hides the type selector and asks
     * for a prescription, preset to the "Others" type id. Later uploads show the selector with the
     * general hint. Only the member is checked.
     */
    public final void validateAndToggleDocuments() {
        if (!claimType.equalsIgnoreCase("OPD") && !claimType.equalsIgnoreCase("IndividualOPLogin")) {

            if (isFirstUpload) {
                claimLayout.setVisibility(View.GONE);
                layoutUploadDocs.setVisibility(View.GONE);
                inputLayoutUploadHint.setHint("Upload Prescription *");
                prescriptionValue = defaultPrescription;
                amountValue = "0";
            } else {
                claimLayout.setVisibility(View.GONE);
                layoutUploadDocs.setVisibility(View.VISIBLE);
                inputLayoutUploadHint.setHint("Upload Document *");
                amountValue = "0";
            }
        }

        String name = "";
        try {
            name = patientNameText.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (memberSeqId == null || memberSeqId.equalsIgnoreCase("") || name == null || name.equalsIgnoreCase("")) {
            Toast.makeText(appContext, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
            return;
        }
        hospitalDetailLayout.setVisibility(View.GONE);
        particularsLayout.setVisibility(View.GONE);
        admissionDetailLayout.setVisibility(View.GONE);
        cityDetailLayout.setVisibility(View.GONE);
        bankDetailLayout.setVisibility(View.GONE);
        if (documentsExpanded) {
            documentsExpanded = false;
            documentsLayout.setVisibility(View.GONE);
        } else {
            documentsExpanded = true;
            documentsLayout.setVisibility(View.VISIBLE);
        }
    }

    // Returns true when a required field is missing or invalid; a toast tells the user which one.
    public final boolean validateClaimFields() {
        // This method also changes state. It reads admissionDate, admissionTime, dischargeDate,
        // the physician fields, requestedAmountValue and ailmentName from the views. Outside the
        // intimation flow it appends the time to admissionDate and fills admissionDate2 and
        // dischargeDate2, which saveClaimDetails sends. Dates pass through displayToDashDate so
        // the dd-MM-yyyy parsers below can read them.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ((admissionDate == null || admissionDate.equalsIgnoreCase("")) && !isAilmentMode) {
            Toast.makeText(appContext, "Please Select Expected date of admission", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            try {
                // Turns the shown 12-hour time into 24-hour form: "02:05 PM" becomes "14:05:00".
                // An empty or unparseable text is kept as it is.
                admissionTime = formatDate(admissionTime, "hh:mm a", "HH:mm:ss");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (callerClassName == null || callerClassName.equalsIgnoreCase("") || !callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                // A time is required only for OPD and IndividualOPLogin claims outside the
                // intimation flow and ailment mode.
                if ((admissionTime == null || admissionTime.equalsIgnoreCase("")) && !isAilmentMode && (claimType.equalsIgnoreCase("IndividualOPLogin") || claimType.equalsIgnoreCase("OPD"))) {
                    Toast.makeText(appContext, "Please Select Expected time of admission", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }

            if (((dischargeDate == null || dischargeDate.equalsIgnoreCase(""))) && !isAilmentMode && (claimType.equalsIgnoreCase("IndividualOPLogin") || claimType.equalsIgnoreCase("OPD"))) {
                Toast.makeText(appContext, "Please Select Expected date of discharge", Toast.LENGTH_SHORT).show();
                return true;
            }

            if (callerClassName != null && !callerClassName.equalsIgnoreCase("") && callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {

            }
            if (callerClassName == null || callerClassName.equalsIgnoreCase("") || !callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                admissionDate2 = admissionDate + " " + admissionTimeText.getText().toString().trim();
                // An admission on "dd-MM-yyyy" at 02:05 PM becomes "dd-MM-yyyy 14:05:00" here, and
                // admissionDate2 becomes "dd-MM-yyyy 02:05 PM".
                admissionDate = admissionDate + " " + admissionTime;
                dischargeDate2 = dischargeDate;
            }

            // The order checks run only when a discharge date is set; a blank or a single space
            // skips them.
            if ((admissionDate != null && !admissionDate.equalsIgnoreCase("")) && (dischargeDate != null && !dischargeDate.equalsIgnoreCase("") && !dischargeDate.equalsIgnoreCase(" "))) {

                boolean isValidDiff = false;
                try {
                    isValidDiff = isAtLeastOneDayApart(admissionDate, dischargeDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                boolean isDODafterDOA = false;
                try {
                    String admissionDateStr = admissionDate;
                    String dischargeDateStr = dischargeDate;
                    SimpleDateFormat informat = null;
                    // The format is date-only in the intimation flow and for any claim type other
                    // than IndividualOPLogin or OPD. SimpleDateFormat.parse(String) reads from the
                    // start and may ignore trailing text, so a date-only format also accepts
                    // admissionDate after the time was appended to it. In that case only the day
                    // is compared. The discharge has no time part, so it is parsed by date.
                    if ((callerClassName != null && !callerClassName.equalsIgnoreCase("") && callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) || (!claimType.equalsIgnoreCase("IndividualOPLogin") && !claimType.equalsIgnoreCase("OPD"))) {
                        informat = new SimpleDateFormat("dd-MM-yyyy");
                    } else {
                        informat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    }

                    Date discharge = new SimpleDateFormat("dd-MM-yyyy").parse(dischargeDateStr);
                    Date admission = informat.parse(admissionDateStr);
                    if (discharge.after(admission)) {
                        isDODafterDOA = true;
                    }
                } catch (Exception e) {

                }
                // A discharge after the admission but less than a day later is refused outside the
                // intimation flow, OPD and ailment mode. For example, an IndividualOPLogin
                // admission at 10:00 with discharge the next day parses to midnight, is 14 hours
                // later and is refused.
                if (isDODafterDOA) {
                    if (!(callerClassName != null && !callerClassName.equalsIgnoreCase("") && callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) && !isValidDiff && (claimType == null || claimType.equalsIgnoreCase("") || !claimType.equalsIgnoreCase("OPD")) && !isAilmentMode) {
                        Toast.makeText(appContext, "Expected time of discharge should be after 24 hours atleast", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                } else {
                    // When the discharge is not after the admission, the two strings must be
                    // equal. In the intimation flow a same-day pair matches. Elsewhere
                    // admissionDate carries the appended time, so a same-day pair differs and is
                    // refused. A parse failure also lands here.
                    if ((admissionDate == null || admissionDate.equalsIgnoreCase("") || dischargeDate == null || dischargeDate.equalsIgnoreCase("") || !admissionDate.equalsIgnoreCase(dischargeDate)) && !isAilmentMode) {
                        Toast.makeText(appContext, "Date of Discharge should be after the Admission Date", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
            }
        }
        try {
            physicianPhone = physicianPhoneField.getText().toString();
            physicianName = physicianNameField.getText().toString();
            requestedAmountValue = amountInput.getText().toString();

            ailmentName = ailmentField.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the intimation flow the requested amount must be filled in.
        if ((callerClassName == null || callerClassName.equalsIgnoreCase("") || !callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) && (requestedAmountValue == null || requestedAmountValue.equalsIgnoreCase(""))) {
            Toast.makeText(appContext, "Please fill the Required amount", Toast.LENGTH_SHORT).show();
            return true;
        }
        // Outside ailment mode the ailment name is required.
        if ((ailmentName == null || ailmentName.equalsIgnoreCase("")) && !isAilmentMode) {
            Toast.makeText(appContext, "Please fill the Ailment Name", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Posts requestJson to the URL held in requestName on a background thread and shows the
     * result. Only a reply with a boolean SUCCESS key is acted on. True opens showResultDialog
     * with the server message and action CashlessSubmit, and false shows a toast. A reply without
     * the key leaves submitButton2 disabled, since only the dialog's OK enables it again.
     */
    public class CashlessSubmitTask extends AsyncTask<Void, Void, String> {

        public ProgressDialog progressDialog;
        public String requestName;
        public Activity activity;
        public String result = null;
        public JSONObject requestJson;

        public CashlessSubmitTask(Activity act, String url, JSONObject request) {
            requestName = url;
            activity = act;
            requestJson = request;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... arg0) {
            result = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), requestJson, activity, requestName), "");
            return result;
        }

        @Override
        public void onPostExecute(String resultValue) {
            super.onPostExecute(resultValue);
            try {
                if (progressDialog != null)
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resultValue != null && !resultValue.equalsIgnoreCase("")) {
                JSONObject json = null;
                try {
                    json = new JSONObject(resultValue);
                    if (json.has("SUCCESS")) {
                        if (json.getBoolean("SUCCESS")) {
                            showResultDialog(NewCashLessSubmissionIPD.this.activity, "SUCCESS", json.getString("message"), "CashlessSubmit");
                        } else
                            AppUtils.showActivityToastWithLength(activity, "Something went wrong!", Boolean.FALSE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AppUtils.showActivityToastWithLength(activity, "No Data", Boolean.FALSE);
            }
            try {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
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
     * Posts requestParams through ApiClient.postForm to the URL held in requestType and passes the
     * reply by action to the matching static handler on the main thread. Each request shows its
     * own non-cancelable progress dialog. Because callers use execute(), these tasks run one after
     * another on AsyncTask's serial executor, in the order they were started.
     */
    public class ServerRequestTask extends AsyncTask<Void, Void, String> {

        public ProgressDialog progressDialog;
        public String requestType = "";
        public HashMap<String, String> requestParams;
        public String action = "";
        public String result = null;

        public ServerRequestTask(Activity act, String type, HashMap<String, String> requestParams, String action) {
            requestType = type;
            this.requestParams = requestParams;
            this.action = action;
            progressDialog = new ProgressDialog(act, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... arg0) {

            result = CommonUtils.concatTwoStrings(app.call.net.ApiClient.postForm(NewCashLessSubmissionIPD.this.appContext, requestType, requestParams), "");

            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // Runs after every request, not only after submissions, so any completed load enables
            // submitButton2 again.
            submitButton2.setEnabled(true);

            try {
                if (progressDialog != null)
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Hand the response to the handler for the request that was sent
            try {
                // Action names must match the strings the load methods pass: ClaimList,
                // HospitalList, DocumentList, SubmitClaim and BankDetails. CashlessSubmit and
                // ClaimSubmit go to onIntimationResponse, which has its own catch, so a
                // JSONException there does not skip the checks after it.
                if (action != null && !action.equalsIgnoreCase("") && action.equalsIgnoreCase("ClaimList")) {
                    onClaimListResponse(NewCashLessSubmissionIPD.this, result);
                }

                if (action != null && !action.equalsIgnoreCase("") && action.equalsIgnoreCase("HospitalList")) {
                    onHospitalListResponse(NewCashLessSubmissionIPD.this, result);
                }

                try {
                    if (action != null && action.equalsIgnoreCase("CashlessSubmit")) {
                        onIntimationResponse(NewCashLessSubmissionIPD.this, result, action);
                    } else if (action != null && action.equalsIgnoreCase("ClaimSubmit")) {
                        onIntimationResponse(NewCashLessSubmissionIPD.this, result, action);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (action != null && action.equalsIgnoreCase("DocumentList")) {
                    onDocumentTypesResponse(NewCashLessSubmissionIPD.this, result);
                }

                if (action != null && action.equalsIgnoreCase("SubmitClaim")) {
                    onSubmitClaimResponse(NewCashLessSubmissionIPD.this, result);
                }

                if (action != null && action.equalsIgnoreCase("BankDetails")) {
                    onBankDetailsResponse(NewCashLessSubmissionIPD.this, result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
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
