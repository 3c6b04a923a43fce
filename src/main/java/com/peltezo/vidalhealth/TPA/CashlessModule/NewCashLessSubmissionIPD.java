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
import app.helper.SessionHelper;
import app.claims.upload.CoverageDashboardHelper;
import app.tpa.adapter.BillListAdapter;
import app.cashless.listeners.CacheSpinnerListener;
import app.cashless.listeners.ClaimsAdapter;
import app.cashless.listeners.IpdDocumentTypeToken;
import app.cashless.listeners.SubmitClaimResponseType;
import app.tpa.cashless.UploadDocAdapter;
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

/**
 * Screen for submitting an IPD cashless claim. The static helpers take the activity as their first
 * argument and work directly on its public fields and views.
 */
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
    public Spinner memberSpinner;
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
    public int intimationSeqId = 0;
    public String callerClassName = "";
    public String editValue = "";
    public String intimationDate = "";
    public String admissionDateTime = "";
    public String selectedAdmissionTime = "";
    public ArrayList<Double> amountList = null;
    public String hospitalCode = "";
    public String documentCode = "";
    public String documentDescription = "";
    public String filePath = "";
    public String fileSize = "";
    public String fileExtension = "";
    public String docTypeId = "";
    public String docTypeName = "";
    public String defaultPrescription = "";
    public String claimTypeCode = "";
    public String patientRelation = "";
    public String patientName = "";
    public String patientGender = "";
    public String patientAge = "";
    public boolean isFromTimeEnabled = false;
    public boolean isAilmentMode = false;
    public String treatmentType = "";
    public String roomType = "";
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
    public boolean isNewCase = true;
    public boolean documentsUploaded = false;
    public String selectedFileName = "";
    public String selectedFileType = "";
    public Uri cameraImageUri = null;
    public String currentPhotoPath = "";
    public String uploadedDocName = "";
    public String uploadedDocPath = "";
    public boolean singleSelection = false;
    public String accountType = "";
    public String ifscCode = "";
    public String accountNumber = "";
    public String accountHolderName = "";
    public String bankName = "";
    public Map<String, String> stateMap = new HashMap<>();
    public Map<String, String> cityMap = new HashMap<>();
    public Map<String, String> pinCodeMap = new HashMap<>();
    public ArrayList<String> hospitalNames = new ArrayList<>();
    public String selectedHospitalId = "";
    public String selectedHospitalName = "";
    public String selectedHospitalAddress = "";
    public String selectedHospitalPinCode = "";
    public ProgressDialog progressDialog = null;
    public boolean isMainHospitalization = true;
    public String[] claimTypes = {"Main Hospitalization Claim", "Pre Post Hospitalization"};
    public String prePostBillNumber = "";
    public String prePostBillDate = "";
    public String prePostBillAmount = "";
    public String prePostBillDescription = "";
    public String dateOfService = "";
    public String preAuthNumber = "";
    public String claimRemarks = "";
    public String documentRequiredFlag = "";
    public String displayDate = "";
    public String inwardNumber = "";
    public String policyHolderName = "";
    public String policyHolderEmail = "";
    public String policyHolderPhone = "";
    public int fileRequestCode = 123;

    static {
        REQUEST_CODE = 0;
    }

    /**
     * Fills the document type spinner from the response and then asks for claim data for
     * memberSeqId.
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
                    // If several entries are named "Others", the last one decides
                    // defaultPrescription. If none is, the field keeps its earlier value.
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
        // This runs after every response, whether or not it succeeded or held any types, so the
        // claim data request always follows the document type request.
        ipd.submitClaim(ipd.memberSeqId);
    }

    /**
     * Only the first result entry supplies the inward, policy holder, policy and enrollment
     * fields. When the status is not SUCCESS, those fields and submitClaimList stay as they were.
     */
    public static void onSubmitClaimResponse(NewCashLessSubmissionIPD ipd, String json) {
        SubmitClaimResponse response = new Gson().fromJson(json, new SubmitClaimResponseType(ipd).getType());
        if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("SUCCESS")) {
            ipd.submitClaimList = new ArrayList<>();
            ArrayList<SubmitClaimList> result = response.getResult();
            // On success the list is replaced by the server result, which may be null or empty. In
            // that case the fields below keep their earlier values.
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
     * A response with no status key changes nothing on screen. An empty or non-SUCCESS status
     * shows the missing-bank-details layout. Invalid JSON only logs.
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
                ipd.bankDetailsMissingLayout.setVisibility(View.VISIBLE);
                return;
            }
            if (!status.equalsIgnoreCase("SUCCESS")) {
                ipd.bankDetailsMissingLayout.setVisibility(View.VISIBLE);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            if (object.has("result")) {
                JSONObject result = object.getJSONObject("result");
                // getString throws if any key is missing. Fields set before the throw keep their
                // new values, and the missing-details layout keeps its current visibility.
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
                // Both account number fields get the same value, so a pre-filled form already has
                // a matching confirmation.
                ipd.confirmAccountNumberEditText.setText(ipd.accountNumber);
                // Only the codes SB, CA and BA are turned into labels. Any other code is shown
                // exactly as received.
                if (ipd.accountType.equalsIgnoreCase("SB")) {
                    ipd.accountTypeEditText.setText("Saving Account");
                } else if (ipd.accountType.equalsIgnoreCase("CA")) {
                    ipd.accountTypeEditText.setText("Current Account");
                } else if (ipd.accountType.equalsIgnoreCase("BA")) {
                    ipd.accountTypeEditText.setText("Business Account");
                } else {
                    ipd.accountTypeEditText.setText(ipd.accountType);
                }
                ipd.branchLocationEditText.setText(branchLocation);
                ipd.bankMobileEditText.setText(mobileNumber);
                ipd.bankEmailEditText.setText(emailId);
                ipd.bankDetailsMissingLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a full-size photo capture into a file shared through FileProvider, and handles the
     * result under request code 1011.
     */
    public static void openCamera(NewCashLessSubmissionIPD ipd) {
        int cameraPermission = ContextCompat.checkSelfPermission(ipd, "android.permission.CAMERA");
        int storagePermission = ContextCompat.checkSelfPermission(ipd, "android.permission.WRITE_EXTERNAL_STORAGE");
        int sdkVersion = Build.VERSION.SDK_INT;
        File file = null;
        // From API 33 the capture starts without checking either permission.
        if (sdkVersion >= 33) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (intent.resolveActivity(ipd.getPackageManager()) != null) {
                try {
                    file = ipd.createImageFile();
                } catch (IOException e) {}
                if (file != null) {
                    // The authority string must match the provider declared for the app, or
                    // getUriForFile throws.
                    ipd.cameraImageUri = FileProvider.getUriForFile(ipd.activity, "com.peltezo.vidalhealth.provider", file);
                    intent.putExtra("output", ipd.cameraImageUri);
                    ipd.startActivityForResult(intent, 1011);
                }
            }
        } else if (sdkVersion >= 23 && (storagePermission != 0 || cameraPermission != 0)) {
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
     * Images and PDFs both return under request code 120, so the result handler cannot tell them
     * apart by code.
     */
    public static void pickImage(NewCashLessSubmissionIPD ipd) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        if (!ipd.singleSelection) {
            // Multiple selection is offered only when singleSelection is false, so the result may
            // carry one Uri or several.
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        }
        try {
            ipd.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 120);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ipd, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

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
     * Reformats a date string from one SimpleDateFormat pattern to another in the default locale.
     * inputDate must not be null, because parse throws on null and only ParseException is caught.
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
            // Callers get the input back unchanged when it does not match inputSdf, so the result
            // is not always in outputSdf.
            return inputDate; // Return original date if parsing fails
        }
    }

    /**
     * Copies the content behind a Uri into the app's files directory under its display name and
     * returns the destination path. The query must return a row with DISPLAY_NAME and SIZE. A
     * second file with the same display name replaces the first copy.
     */
    public static String copyUriToFile(Uri uri, Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);

        cursor.moveToFirst();

        String filename = cursor.getString(index);
        String fileSize = Long.toString(cursor.getLong(sizeIndex));

        // Create the destination file in your app's internal storage
        File filesDir = context.getFilesDir();
        File destinationFile = new File(filesDir, new File(filename).getName());

        try {
            File canonicalDir = filesDir.getCanonicalFile();
            File canonicalDestination = destinationFile.getCanonicalFile();
            // The name from the provider may contain path parts. getName() keeps only the last
            // part, and this check rejects any name whose canonical parent is not the files
            // directory itself. A rejection is caught below, nothing is written, and the unwritten
            // path is still returned.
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

        // The path is returned whether or not the copy succeeded, because every exception above is
        // caught.
        return destinationFile.getPath();
    }

    /**
     * Works out how far ahead of now the admission is and shows the co-pay message for the
     * patient's relation. It also writes admissionDate, admissionTime and admissionDateTime on the
     * activity.
     */
    public static void checkCoPay(NewCashLessSubmissionIPD ipd, String response) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.get(Calendar.MILLISECOND);
        // The current time is formatted and then parsed back, so both sides are cut to whole
        // seconds in the same pattern before they are compared.
        String currentDateTime = CommonUtils.concatThreeStrings(android.text.format.DateFormat.format("dd-MM-yyyy", System.currentTimeMillis())
                .toString(), " ", new SimpleDateFormat("HH:mm:ss").format(new Date()));
        try {
            ipd.admissionDate = ipd.admissionDateText.getText().toString();
            ipd.admissionDate = CoverageDashboardHelper.toDashDate(ipd.admissionDate);
            ipd.admissionTime = ipd.selectedAdmissionTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The combined string must match dd-MM-yyyy HH:mm:ss, so selectedAdmissionTime needs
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
        // Both times are in milliseconds, and integer division rounds toward zero. For example, an
        // admission 3 days and 1 hour ahead gives 262,800,000 ms, which is 73 hours and counts as
        // advance notice. Exactly 72 hours gives 72, which does not. A past admission gives a
        // negative value and never counts.
        long difference = admission.getTime() - currentDate.getTime();
        long days = difference / 86400000L;
        long hours = difference / 3600000L;
        long minutes = difference / 60000L;
        long seconds = difference / 1000L;
        // The co-pay depends on whether the admission was intimated more than 72 hours in advance
        Boolean intimatedInAdvance = hours > 72L;
        String advanceText = "" + intimatedInAdvance;
        // There are four outcomes. Without advance notice the rate is 25% outside the relation
        // list and 15% inside it. With advance notice it is 20% outside and 10% inside. Relations
        // are matched ignoring case, but only against the spellings listed, so any other value
        // gets the higher rate.
        ipd.showCoPayMessage(!intimatedInAdvance.booleanValue()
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
}
