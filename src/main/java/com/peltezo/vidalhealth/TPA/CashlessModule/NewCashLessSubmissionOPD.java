/*
 * Runs one screen that collects an outpatient reimbursement claim, or a cashless hospitalisation
 * intimation when the FROM extra names the intimation fragment. onCreate reads login preferences
 * and starts a chain of requests run by ApiRequestTask. The claim summary fills the patient
 * spinner and requests the hospital list. Its handler requests the document types, and that
 * handler requests the member's claim header data. The user fills collapsible sections that
 * onClick toggles through the *SectionOpen flags, and picks files that come back through
 * onActivityResult. Final submit passes the staged documents and form copies to a multipart upload
 * task, and each request builder overwrites the shared url and requestParams fields first.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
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
import android.view.Window;
import android.view.WindowManager;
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

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.core.LocationTracker;
import app.call.net.ApiClient;
import app.spinner.SpinnerDialog;
import app.spinner.SpinnerListener;
import app.claims.upload.ClaimDocumentsUploadTask;
import app.claims.upload.CoverageDashboardHelper;
import app.claims.upload.EcardHelper;
import app.cashless.listeners.ClaimListTypeToken;
import app.cashless.listeners.ClaimMemberSelectionListener;
import app.cashless.listeners.ClaimsAdapter;
import app.cashless.listeners.OpdDocumentResponseType;
import app.cashless.listeners.OpdHospitalListTypeToken;
import app.cashless.listeners.IfscTextWatcher;
import app.cashless.listeners.OpdDetailWatcher;
import app.cashless.listeners.OpdDismissListener;
import app.cashless.listeners.OpdDocumentSelectedListener;
import app.cashless.listeners.OpdFieldWatcher;
import app.cashless.listeners.OpdRefreshListener;
import app.cashless.listeners.OpdPaymentTypeListener;
import app.cashless.listeners.OpdSubmitClaimResponseType;
import app.cashless.listeners.SubmitClaimRunnable;
import app.cashless.listeners.UploadDocAdapter;
import app.cashless.listeners.VisibilityTextWatcher;
import app.util.AppUtils;
import app.text.CommonUtils;

import com.android.volley.RequestQueue;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.model.FileSelectionModel;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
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
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing ClaimsAdapter lets the upload list adapter hand back the current document set
 * through onDocsReady. View.OnClickListener sends every view registered in onCreate through the
 * single onClick switch, keyed by view id.
 */
public class NewCashLessSubmissionOPD extends TPABaseActivity implements View.OnClickListener, ClaimsAdapter {
    /**
     * Documents staged for upload, one entry per successful doc_submit press. submitClaimRequest
     * flattens them into parallel lists of file paths, document type ids, amounts and category
     * codes for the upload task.
     */
    public ArrayList<UploadDocData> uploadedDocs;
    public LinearLayout cityLayout, etaLayout, etdLayout, accountLayout, cashlessHospLayout, reimburseHospLayout;
    public RelativeLayout claimIconLayout, docIconLayout, hosIconLayout, toaIconLayout, todIconLayout, dodIconLayout, doaIconLayout;
    public RelativeLayout patIconLayout, patientRowLayout, accountRowLayout, hospitalRowLayout, hospitalizationRowLayout, uploadRowLayout;
    public ImageView uploadDetFilledIcon, accountFilledIcon, hospitalFilledIcon, patientFilledIcon, hospitalDetFilledIcon;
    public LatoBoldText accDetText, uploadDocText, hosDetText, patientParText, hosDetailsText;
    public LinearLayout patientDetailsLayout, hospitalDetailsLayout, hospitalizationLayout,
            stateLayout, claimLayout, uploadDocLayout, docTypeLayout, reqAmountLayout, uploadLayout, accountDetailsLayout, newReqAmountLayout,
            uploadDocumentLayout;
    public Spinner claimTypeSpinner, docTypeSpinner;
    public SearchableSpinner policySpinner;
    public LatoRegularText policyText, dischargeTimeText, dischargeDateText, admissionTimeText, admissionDateText, cityText, stateText, patientNameText, hospitalNameText, docDateText;
    public EditText ahNameEdit, ifscEdit, bankNameEdit, micrEdit, accNoEdit, reAccNoEdit, accTypeEdit, branchAddrEdit, remarksEdit, mobileEdit, emailEdit, ailmentEdit,
            phyNameEdit, phyPhoneEdit, docAmountEdit, uploadDocEdit, chequeUploadEdit, requestedAmountEdit;
    public TextView admissionTimeLabel, dischargeDateLabel, admissionDateLabel, docLabel, dischargeTimeLabel;
    public TextInputLayout uploadDocInputLayout;
    public Button submitBtn, resetBtn, hbSubmitBtn, hbResetBtn, hpSubmitBtn, hpResetBtn, abSubmitBtn, abResetBtn, docSubmitBtn, docResetBtn;
    public Button finalSubmitBtn, finalSubmitDisableBtn;
    public RecyclerView docsRecyclerView;
    /**
     * enrollmentNumber is first set from the picked member's name and later overwritten by
     * handleSubmitClaimResponse. latitude, longitude, hospitalPhone and hospitalMail are copied
     * from the hospital chosen in showHospitalPicker and are read only when the intimation mail
     * payload is built.
     */
    public String enrollmentNumber = "", newReqAmountText = "", latitude = "", longitude = "", hospitalPhone = "", hospitalMail = "";
    public ArrayList<SubmitClaimList> submitClaimList;
    public ArrayList<HospitalResult> hospitalResults;
    public SpinnerDialog hospitalDialog;
    public RelativeLayout bankChequeLayout, opdBalanceLayout;
    public CheckBox declarationCheckBox;
    public LocationTracker locationHelper;
    public Context context;
    public Activity activity;
    public UploadDocAdapter docsAdapter;
    /**
     * True while the intimation mail request is in flight. onClick ignores the hospitalization
     * submit button while it is set. It is cleared by the OK button of showResultDialog, or at
     * once when sendIntimationEmail finds no network.
     */
    public boolean isSubmitInProgress = false;
    public RequestQueue requestQueue;
    /**
     * Shared by every request builder. Each one assigns a fresh map before starting its task, and
     * the task keeps its own reference, so rebuilding the map does not alter a request that has
     * already started.
     */
    public HashMap<String, String> requestParams;
    public CashlessIntimation cashlessIntimation;
    /**
     * Running total of staged document sizes in kilobytes, compared against the 25000 KB limit in
     * the doc_submit branch of onClick.
     */
    public double totalDocSize = 0.0;
    public PopupWindow resetPopup;
    /**
     * Endpoint of the request being built. fetchHospitalList, submitClaims, submitClaimRequest,
     * fetchDocumentList, fetchClaimSummary and refreshMemberDetails each pick a URL here by
     * serverName before creating their task.
     */
    public String url = "";
    public String policyGroupSeqId = "", policySeqId = "", memberSeqId = "", groupId = "",
            groupName = "";
    /**
     * Mirror whether each collapsible section is shown. The row handlers in onClick,
     * validateHospitalDetails and validateAmountDetails clear the other flags and flip only the
     * tapped section, so the flag has to change together with the layout's visibility.
     */
    public boolean patientSectionOpen = false,
            hospitalSectionOpen = false,
            accountSectionOpen = false,
            uploadSectionOpen = false;
    /**
     * Plain copies of the form values. The validate methods refresh them from the views just
     * before use, and submitClaimRequest reads mostly these copies rather than the views. A value
     * is therefore only as current as the last validation call.
     */
    public String claimantName = "", policyNumber = "",
            hospitalName = "", admissionDate = "",
            admissionTime = "", admissionDateFull = "", dischargeDate = "",
            dischargeTime = "", dischargeDateFull = "", physicianName = "", physicianPhone = "", ailmentName = "",
            bankHolderName = "", ifscCode = "", branchMicrCode = "",
            accountNumber = "", reAccountNumber = "", accountType = "",
            branchAddress = "", remarks = "", cityTypeId = "", stateTypeId = "",
            bankName = "", requestedAmount = "", hospitalAddress = "",
            uploadDocName = "", intimationId = "";
    /**
     * Stays 0 for a new intimation. The edit path of the hospitalization submit button parses it
     * from the passed-in intimation before it is sent as patIntimationseqid.
     */
    public int intimationSeqId = 0;
    /**
     * selectedTime holds the last time picked in showTimePicker in HH:mm:ss form, whether it was
     * for admission or for discharge.
     */
    public String fromScreen = "", editAction = "", policyGrpSeqId = "", admissionDateTime = "", selectedTime = "";
    /**
     * Sizes in KB of the staged documents. onDocsReady rebuilds the list from the adapter's data,
     * and doc_submit appends each new file's size after it is accepted.
     */
    public ArrayList<Double> docSizes = null;
    public String docCategoryName = "", docCategoryCode = "", docTypeCode = "", docTypeId = "", docFilePath = "",
            docSizeKb = "", fileExt = "", docAmount = "", prescriptionDocTypeId = "";
    public String screenType = "", patientRelation = "", currentAddress = "", currentState = "", currentCity = "";
    /**
     * Read from a boolean login preference. When set, the intimation flow also sends a mail
     * payload and shows co-pay notices after the admission date and time are picked.
     */
    public boolean intimationMailEnabled = false;
    public String patientPhone = "", patientEmail = "";
    /**
     * True until the first document reaches the list in showUploadedDocs. Outside OPD screen
     * types, the upload row shows a prescription-only form while it is still true.
     */
    public boolean isPrescriptionUpload = true;
    /**
     * FileProvider URI that the camera app writes into. It is saved and restored with the instance
     * state so case 1011 of onActivityResult can still open it after the activity is recreated.
     */
    public Uri picUri = null;
    public Uri mediaImageUri;
    public File cameraFile;
    /**
     * Paths of the current pick. The doc_submit branch stores this list object in the staged
     * document. The pick handlers assign a new list on each pick instead of clearing the old one,
     * so documents already staged keep their paths.
     */
    public ArrayList<String> selectedFilePaths;
    public ArrayList<String> docTypeNames;
    public String serverName = "";
    public String bankAccountType = "", ifscCodeFromApi = "", accountNumberFromApi = "", accountHolderFromApi = "", dischargeGrpId = "";
    public boolean multipleServers = false;
    public String chequeFilePath = "";
    /**
     * Set by which upload field was tapped. When true, the pickers allow a single selection and
     * the result goes to chequeFilePath and the cheque field instead of the document list.
     */
    public boolean isChequeUpload = false;
    /**
     * When it equals "N", onResume hides the upload layout and shows both final submit buttons.
     * Any other value, or no value, leaves the upload layout visible.
     */
    public String submitFlag;
    public String filePathTemp = "", docFileExt = "", inwardNumber = "", policyHolderName = "", emailId = "", phoneNumber = "";
    /**
     * Request code for the read-storage request made in onResume below API 33.
     */
    public int storagePermissionRequestCode = 123;
    public EditText reimburseHospitalEdit, reimburseCityEdit, reimburseStateEdit, tpaReqAmtEdit;
    public LinearLayout withoutPrescLayout, chronicAmountLayout, withPrescLayout, tpaAmountLayout;
    public EditText reqAmtWithPrescEdit, reqAmtWithoutPrescEdit, reqAmtChronicEdit;
    public TextView reqAmtWithPrescLabel, opdAmountText;

    /**
     * Re-renders a date or time string from one pattern to another and returns the input unchanged
     * when it does not parse. For example, "14:05:00" from HH:mm:ss to hh:mm a gives "02:05 PM" in
     * an English locale, and an empty string comes back empty.
     */
    public static String formatDate(String dateStr, String fromFormat, String toFormat) {
        DateFormat originalFormat = new SimpleDateFormat(fromFormat, Locale.getDefault());
        DateFormat targetFormat = new SimpleDateFormat(toFormat, Locale.getDefault());
        Date date = null;
        try {
            date = originalFormat.parse(dateStr);
        } catch (ParseException e) {
        }
        if (date != null)
            return targetFormat.format(date);
        else
            return dateStr;
    }

    /**
     * Copies a picked content URI into the app's files directory under its display name and
     * returns the copy's path. The read-size and close calls work on the stream only. An exception
     * during the copy is swallowed, yet the path is still returned.
     */
    public static String copyUriToCache(Uri srcUri, Context context) {
        Cursor returnCursor =
                context.getContentResolver().query(srcUri, null, null, null, null);
        // The column indexes come from the provider's OpenableColumns. The size value is read but
        // only turned into a string and not used further.
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        // getName keeps only the last path segment of the provider-supplied name. A display name
        // such as "dir/scan.pdf" becomes "scan.pdf", and a later pick with the same name
        // overwrites the earlier copy.
        String name = new File(returnCursor.getString(nameIndex)).getName();
        String size = Long.toString(returnCursor.getLong(sizeIndex));
        File baseDir = context.getFilesDir();
        File file = new File(baseDir, name);
        try {
            // The canonical-path check rejects any name that resolves outside the files directory.
            // The IOException is caught below, so the method still returns the path of a file that
            // was never written.
            if (!file.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name");
            }
            InputStream inputStream = context.getContentResolver().openInputStream(srcUri);
            FileOutputStream outputStream = new FileOutputStream(file);
            int read = 0;
            // The read buffer is capped at 1 MB and otherwise sized to what the stream reports
            // available. A stream reporting 300 KB gets a 300 KB buffer, one reporting 5 MB or
            // nothing gets 1 MB.
            int maxBufferSize = 1 * 1024 * 1024;
            int bytesAvailable = inputStream.available();

            int bufferSize = bytesAvailable > 0 ? Math.min(bytesAvailable, maxBufferSize) : maxBufferSize;

            final byte[] buffers = new byte[bufferSize];
            // The stream is copied chunk by chunk until read returns -1, writing only the bytes
            // filled in each pass.
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            file.length();
            inputStream.close();
            outputStream.close();
            file.getPath();

            file.length();
        } catch (Exception e) {
            e.getMessage();
        }
        return file.getPath();
    }

    /**
     * Works out how far ahead of now the planned admission is and shows a co-pay message through
     * showCopayAlert. The admission moment is built from the admission date field and
     * selectedTime. The second parameter is not read.
     */
    public static void showCopayNotice(NewCashLessSubmissionOPD intimationFragment, String s) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.get(Calendar.MILLISECOND);
        // Now is formatted as dd-MM-yyyy HH:mm:ss, the same pattern used below for the admission,
        // so both strings parse with one formatter.
        CharSequence charSequence = android.text.format.DateFormat.format("dd-MM-yyyy", System.currentTimeMillis()).toString();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

        String currentDateAndTime = CommonUtils.concatThreeStrings(charSequence.toString(), " ", sdf.format(new Date()));

        try {
            // The date field holds the picker's d/M/yyyy text. displayToDashDate converts it to
            // the dash form the parser below expects.
            intimationFragment.admissionDate = intimationFragment.admissionDateText.getText().toString();
            intimationFragment.admissionDate = CoverageDashboardHelper.displayToDashDate(intimationFragment.admissionDate);

            intimationFragment.admissionTime = intimationFragment.selectedTime;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // admissionDateTime takes the form "<dd-MM-yyyy> HH:mm:ss". If either part fails to parse,
        // the dates stay null.
        intimationFragment.admissionDateTime = intimationFragment.admissionDate + " " + intimationFragment.admissionTime;
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date admmissionDateFull = null;
        Date d2 = null;
        try {
            admmissionDateFull = format.parse(intimationFragment.admissionDateTime);
            d2 = format.parse(currentDateAndTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //in milliseconds
        long diff = admmissionDateFull.getTime() - d2.getTime();

        // Integer division truncates toward zero. An admission 73 hours and 30 minutes ahead gives
        // diffHours 73, so copay is true. Exactly 72 hours ahead, or any past time, gives false.
        long diffDays = diff / (24 * 60 * 60 * 1000);
        long diffHours = diff / (60 * 60 * 1000);
        long diffMinutes = diff / (60 * 1000);
        long diffSeconds = diff / 1000;
        // Co-pay is lower when the admission is intimated more than 72 hours in advance
        Boolean copay = diffHours > 72;
        String copyStr = String.valueOf(copay);
        String copayNotice = "";
        // Without advance notice, Self, Spouse, Husband, Wife and the child relations listed get
        // the 15% text, and every other relation gets 25%. patientRelation is compared ignoring
        // case.
        if (!copay) {
            if (intimationFragment.patientRelation.equalsIgnoreCase("Self") || intimationFragment.patientRelation.equalsIgnoreCase("Spouse") || intimationFragment.patientRelation.equalsIgnoreCase("Husband") || intimationFragment.patientRelation.equalsIgnoreCase("Wife")) {
                copayNotice = "A Co-pay of 15% is applicable for your Hospitalization. \n\nDid you know- You could save 5% Co-Pay by intimating 72 hours in advance?";
            } else if (intimationFragment.patientRelation.equalsIgnoreCase("Child") || intimationFragment.patientRelation.equalsIgnoreCase("Siblings") || intimationFragment.patientRelation.equalsIgnoreCase("Daugther") || intimationFragment.patientRelation.equalsIgnoreCase("Son")) {
                copayNotice = "A Co-pay of 15% is applicable for your Hospitalization. \n\nDid you know- You could save 5% Co-Pay by intimating 72 hours in advance?";
            } else {
                copayNotice = "A Co-pay of 25% is applicable for your Hospitalization. \n\nDid you know- You could save 5% Co-Pay by intimating 72 hours in advance?";
            }
        } else {
            // With advance notice, the same two relation groups get 10% and all other relations
            // get 20%.
            if (intimationFragment.patientRelation.equalsIgnoreCase("Self") || intimationFragment.patientRelation.equalsIgnoreCase("Spouse") || intimationFragment.patientRelation.equalsIgnoreCase("Husband") || intimationFragment.patientRelation.equalsIgnoreCase("Wife")) {
                copayNotice = "A co-pay of 10% is applicable for your Hospitalization";
            } else if (intimationFragment.patientRelation.equalsIgnoreCase("Child") || intimationFragment.patientRelation.equalsIgnoreCase("Siblings") || intimationFragment.patientRelation.equalsIgnoreCase("Daugther") || intimationFragment.patientRelation.equalsIgnoreCase("Son")) {
                copayNotice = "A co-pay of 10% is applicable for your Hospitalization";
            } else {
                copayNotice = "A Co-pay of 20% is applicable for this Hospitalization";

            }
        }
        intimationFragment.showCopayAlert(copayNotice);
    }

    /**
     * Starts the camera, writing to a temp JPEG shared through FileProvider, with result code
     * 1011. On API 33 and above it opens once the camera permission is held. From M, a missing
     * camera or storage permission leads to a request with code 100 instead of opening the camera;
     * that code is not handled in onRequestPermissionsResult, so the user taps again after
     * granting. Nothing happens when no camera app resolves or the temp file cannot be created.
     */
    public static void openCameraForImage(NewCashLessSubmissionOPD newCashLessSubmissionOPD) {
        //permission for device platform
        int cameraPermission = androidx.core.content.ContextCompat.checkSelfPermission(newCashLessSubmissionOPD, Manifest.permission.CAMERA);
        int storagePermission = androidx.core.content.ContextCompat.checkSelfPermission(newCashLessSubmissionOPD, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Below API 33 this branch is skipped. From API 33, a missing camera permission also falls
        // through to the branch below, because that branch tests only for M and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && cameraPermission == PackageManager.PERMISSION_GRANTED) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(newCashLessSubmissionOPD.getPackageManager()) != null) {
                File photoFile = null;
                try {
                    // An IOException while creating the temp file is swallowed, so photoFile stays
                    // null and the camera is not started.
                    photoFile = newCashLessSubmissionOPD.createImageFile();
                } catch (IOException ex) {

                }

                if (photoFile != null) {

                    // The authority string must match the provider declared for this package. The
                    // resulting URI is kept in picUri because the camera result intent carries no
                    // data when EXTRA_OUTPUT is set.
                    newCashLessSubmissionOPD.picUri = FileProvider.getUriForFile(newCashLessSubmissionOPD.activity,
                            "com.peltezo.vidalhealth.provider",
                            photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, newCashLessSubmissionOPD.picUri);
                    newCashLessSubmissionOPD.startActivityForResult(intent, 1011);
                }
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (storagePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {

                newCashLessSubmissionOPD.requestPermissions(Constants.CAMERA_PERMISSIONS, 100);
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (intent.resolveActivity(newCashLessSubmissionOPD.getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = newCashLessSubmissionOPD.createImageFile();
                    } catch (IOException ex) {

                    }

                    if (photoFile != null) {

                        newCashLessSubmissionOPD.picUri = FileProvider.getUriForFile(newCashLessSubmissionOPD.activity,
                                "com.peltezo.vidalhealth.provider",
                                photoFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, newCashLessSubmissionOPD.picUri);
                        newCashLessSubmissionOPD.startActivityForResult(intent, 1011);
                    }
                }
            }
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(newCashLessSubmissionOPD.getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = newCashLessSubmissionOPD.createImageFile();
                } catch (IOException ex) {

                }

                if (photoFile != null) {

                    newCashLessSubmissionOPD.picUri = FileProvider.getUriForFile(newCashLessSubmissionOPD.activity,
                            "com.peltezo.vidalhealth.provider",
                            photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, newCashLessSubmissionOPD.picUri);
                    newCashLessSubmissionOPD.startActivityForResult(intent, 1011);
                }
            }

        }
    }

    /**
     * Opens a chooser for images with request code 120. Several files may be picked unless a
     * cheque is being uploaded. With no app to handle the intent, a toast is shown instead.
     */
    public static void pickImageFromGallery(NewCashLessSubmissionOPD newCashLessSubmissionOPD) {
        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.setType("image/*");
        if (!newCashLessSubmissionOPD.isChequeUpload) {
            fileIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {

            newCashLessSubmissionOPD.startActivityForResult(Intent.createChooser(fileIntent, "Select a File to Upload"),
                    120);
        } catch (ActivityNotFoundException ex) {

            Toast.makeText(newCashLessSubmissionOPD, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same request code, 120, as the image picker. onActivityResult therefore tells PDFs
     * from images only by the MIME type of the copied file.
     */
    public static void pickPdfFile(NewCashLessSubmissionOPD newCashLessSubmissionOPD) {

        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.setType("application/pdf");
        if (!newCashLessSubmissionOPD.isChequeUpload) {
            fileIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            newCashLessSubmissionOPD.startActivityForResult(Intent.createChooser(fileIntent, "Select a File to Upload"),
                    120);
        } catch (ActivityNotFoundException ex) {

            Toast.makeText(newCashLessSubmissionOPD, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the patient spinner from the claim summary response. In edit mode it also preselects
     * the intimation's member. In every case it then continues the load chain with
     * fetchHospitalList.
     */
    public static void handleClaimListResponse(NewCashLessSubmissionOPD newCashLessSubmissionOPD, String result) {

        try {

            // A FAIL status only shows the server's message. A JSON error here is logged, and the
            // Gson parse below still runs.
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            String statusMessage = jsonObject.getString("StatusMessage");
            if (status != null && !status.equalsIgnoreCase("")) {
                if (status.equalsIgnoreCase("FAIL")) {
                    EcardHelper.showOkDialog(newCashLessSubmissionOPD.activity, "Alert", statusMessage);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClaimListResponse claimListResponse = new Gson().fromJson(result, new ClaimListTypeToken(newCashLessSubmissionOPD).getType());

        if (claimListResponse.getStatus() != null) {
            if (claimListResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                ArrayList<ClaimListResult> claimList = new ArrayList<>();
                claimList = claimListResponse.getResult();

                if (claimList != null && claimList.size() != 0) {
                    // Index 0 is a blank placeholder so the spinner starts with no patient.
                    // Entries read "name/relation", or just the name when the relation is empty.
                    // handleIntimationResponse later splits on "/" to recover the name.
                    ArrayList<String> claimNameList = CommonUtils.newStringList("");

                    for (int i = 0; i < claimList.size(); i++) {
                        String relationship = "";
                        try {
                            relationship = claimList.get(i).getRelationship();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(relationship != null && !relationship.equalsIgnoreCase("")){
                            claimNameList.add(claimList.get(i).getPatentName() + "/" + relationship);
                        }else{
                            claimNameList.add(claimList.get(i).getPatentName());
                        }
                    }

                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(newCashLessSubmissionOPD.context, R.layout.view_spinner_item, claimNameList);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    newCashLessSubmissionOPD.policySpinner.setAdapter(arrayAdapter);
                    newCashLessSubmissionOPD.policySpinner.setSelected(false);
                    newCashLessSubmissionOPD.policySpinner.setSelection(0, true);
                    newCashLessSubmissionOPD.policySpinner.setSelection(Integer.MIN_VALUE, true);

                    claimNameList.remove(0);

                    String memberSeqID = "";

                    // In edit mode, the member id comes from the intimation being edited.
                    // Otherwise it is read from the "home" login preferences, but only the edit
                    // branch below uses it.
                    if (newCashLessSubmissionOPD.editAction != null && !newCashLessSubmissionOPD.editAction.equalsIgnoreCase("") &&
                            newCashLessSubmissionOPD.editAction.equalsIgnoreCase("EditIntimation")) {
                        try {
                            memberSeqID = newCashLessSubmissionOPD.cashlessIntimation.getMemberSeqID();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            memberSeqID = EcardHelper.getLoginValue(newCashLessSubmissionOPD.activity, "home", "memSeqId");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (newCashLessSubmissionOPD.editAction != null && !newCashLessSubmissionOPD.editAction.equalsIgnoreCase("") &&
                            newCashLessSubmissionOPD.editAction.equalsIgnoreCase("EditIntimation")) {
                        // get user memberseqid and set to the member name
                        for (int i = 0; i < claimList.size(); i++) {
                            try {
                                String memSeqId = claimList.get(i).getMemSeqId();
                                if (memSeqId != null && memSeqId.equalsIgnoreCase(memberSeqID)) {
                                    newCashLessSubmissionOPD.policySpinner.setSelection(i);
                                    newCashLessSubmissionOPD.patientNameText.setText(claimList.get(i).getMemName());
                                    newCashLessSubmissionOPD.memberSeqId = memSeqId;
                                    if (newCashLessSubmissionOPD.groupId.equalsIgnoreCase("E0002")) {
                                        newCashLessSubmissionOPD.opdAmountText.setText(claimList.get(i).getOpdAvailSuminsured());
                                    }
                                    newCashLessSubmissionOPD.enrollmentNumber = claimList.get(i).getMemName();
                                    newCashLessSubmissionOPD.policyText.setVisibility(View.VISIBLE);
                                    newCashLessSubmissionOPD.patientFilledIcon.setVisibility(View.VISIBLE);
                                    newCashLessSubmissionOPD.patientParText.setTextColor(newCashLessSubmissionOPD.getResources().getColor(R.color.seleted_text_green));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Later patient picks are handled by ClaimMemberSelectionListener with the
                    // full claimList.
                    newCashLessSubmissionOPD.policySpinner.setOnItemSelectedListener(new ClaimMemberSelectionListener(newCashLessSubmissionOPD, claimList));
                }
            }
        }

        // Runs whatever the status was, so a failed claim summary still moves the chain on to the
        // hospital list.
        newCashLessSubmissionOPD.fetchHospitalList();

    }

    /**
     * Stores the hospital list for showHospitalPicker. In edit mode it also fills the hospital,
     * location, dates, physician and ailment from the intimation being edited. Outside the
     * intimation screen it then requests the document types.
     */
    public static void handleHospitalListResponse(NewCashLessSubmissionOPD newCashLessSubmissionOPD, String result) {
        HospitalListResponse hospitalListResponse = new Gson().fromJson(result, new OpdHospitalListTypeToken(newCashLessSubmissionOPD).getType());
        if (hospitalListResponse.getStatus() != null) {
            if (hospitalListResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                ArrayList<HospitalResult> hospitalResults = new ArrayList<>();
                hospitalResults = hospitalListResponse.getResult();
                // The field is replaced even when the result is null or empty. showHospitalPicker
                // then does nothing until a later fetch succeeds.
                newCashLessSubmissionOPD.hospitalResults = hospitalResults;
                if (hospitalResults != null && hospitalResults.size() != 0) {

                    if (newCashLessSubmissionOPD.editAction != null && !newCashLessSubmissionOPD.editAction.equalsIgnoreCase("") &&
                            newCashLessSubmissionOPD.editAction.equalsIgnoreCase("EditIntimation")) {

                        // A hospital counts as the edited one only when its name, city id and
                        // state id all match the intimation, ignoring case.
                        String hospitalNameValue = newCashLessSubmissionOPD.cashlessIntimation.getHospitalName();
                        String cityID = newCashLessSubmissionOPD.cashlessIntimation.getCityID();
                        String stateId = newCashLessSubmissionOPD.cashlessIntimation.getStateId();

                        for (int i = 0; i < hospitalResults.size(); i++) {
                            try {
                                String hospitalNameStr = hospitalResults.get(i).getStrHosName();
                                String cityIDStr = hospitalResults.get(i).getStrCityTypeId();
                                String stateIdStr = hospitalResults.get(i).getStrStateTypeId();
                                if (hospitalNameStr != null && hospitalNameStr.equalsIgnoreCase(hospitalNameValue)) {
                                    if (cityIDStr != null && cityIDStr.equalsIgnoreCase(cityID)) {
                                        if (stateIdStr != null && stateIdStr.equalsIgnoreCase(stateId)) {
                                            newCashLessSubmissionOPD.hospitalNameText.setText(hospitalNameStr);
                                            newCashLessSubmissionOPD.stateTypeId = stateIdStr;
                                            newCashLessSubmissionOPD.cityTypeId = cityIDStr;
                                            newCashLessSubmissionOPD.hospitalName = hospitalNameStr;
                                            newCashLessSubmissionOPD.stateLayout.setVisibility(View.VISIBLE);
                                            newCashLessSubmissionOPD.cityLayout.setVisibility(View.VISIBLE);
                                            newCashLessSubmissionOPD.stateText.setText(hospitalResults.get(i).getStateName());
                                            newCashLessSubmissionOPD.cityText.setText(hospitalResults.get(i).getStrCityName());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        String admissionDateStr = "";
                        String dischargeDateStr = "";
                        try {
                            admissionDateStr = newCashLessSubmissionOPD.cashlessIntimation.getHospDateofAdmission();
                            dischargeDateStr = newCashLessSubmissionOPD.cashlessIntimation.getDischargeDate();
                            try {
                                String aDate = admissionDateStr.split("\\s+")[1];
                                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                                String dateString = dateFormat.format(aDate);
                                dateString = formatDate(dateString, "HH:mm:ss", "hh:mm a");

                                aDate = admissionDateStr.split("\\s+")[1];
                                SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm:ss");
                                String dateString2 = dateFormat2.format(aDate);
                                dateString2 = formatDate(dateString2, "HH:mm:ss", "hh:mm a");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The stored admission and discharge values are converted to display
                            // form before they go into the date fields.
                            admissionDateStr = CoverageDashboardHelper.isoToDisplayDate(admissionDateStr);
                            dischargeDateStr = CoverageDashboardHelper.isoToDisplayDate(dischargeDateStr);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        newCashLessSubmissionOPD.admissionDateText.setText(admissionDateStr);
                        newCashLessSubmissionOPD.dischargeDateText.setText(dischargeDateStr);
                        newCashLessSubmissionOPD.phyNameEdit.setText(newCashLessSubmissionOPD.cashlessIntimation.getNameOfPhysician());
                        newCashLessSubmissionOPD.phyPhoneEdit.setText(newCashLessSubmissionOPD.cashlessIntimation.getPhysicianPhoneNo());
                        newCashLessSubmissionOPD.ailmentEdit.setText(newCashLessSubmissionOPD.cashlessIntimation.getAilmentDesc());


                    }

                }

            }
        }

        // The chain goes on to document types only outside the intimation flow, because only claim
        // submission uploads documents.
        if (newCashLessSubmissionOPD.fromScreen != null && !newCashLessSubmissionOPD.fromScreen.equalsIgnoreCase("") &&
                newCashLessSubmissionOPD.fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
        } else {
            newCashLessSubmissionOPD.fetchDocumentList();
        }
    }

    /**
     * Handles an intimation or claim-submit response. If JSONObject cannot parse the body, or the
     * status or StatusMessage key is absent, the JSONException reaches ApiRequestTask, which
     * catches it. reqType is passed through to showResultDialog to decide navigation.
     */
    public static void handleIntimationResponse(NewCashLessSubmissionOPD newCashLessSubmissionOPD,
                                                String result, String reqType) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        String status = jsonObject.getString("status");
        String statusMessage = jsonObject.getString("StatusMessage");
        if (status != null && !status.equalsIgnoreCase("") && status.equalsIgnoreCase("SUCCESS")) {
            // getString throws when intimationid is missing, so a success without that key shows
            // no dialog.
            newCashLessSubmissionOPD.intimationId = jsonObject.getString("intimationid");
            if (newCashLessSubmissionOPD.intimationMailEnabled) {
                try {
                    newCashLessSubmissionOPD.physicianName = newCashLessSubmissionOPD.phyNameEdit.getText().toString();
                    newCashLessSubmissionOPD.physicianPhone = newCashLessSubmissionOPD.phyPhoneEdit.getText().toString();
                    // The spinner label is "name/relation", so split[0] yields the patient's name.
                    // A name without a relation gives the whole label.
                    String selectedPolicy = newCashLessSubmissionOPD.policySpinner.getSelectedItem().toString();
                    String[] split = selectedPolicy.split("/");
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("enrollment_id", (newCashLessSubmissionOPD.patientNameText.getText().toString()));
                    jsonObject1.put("date_of_admission", (newCashLessSubmissionOPD.admissionDate));
                    jsonObject1.put("hospital_name", (newCashLessSubmissionOPD.hospitalName));
                    jsonObject1.put("patient_name", (split[0]));
                    jsonObject1.put("patient_relation", (newCashLessSubmissionOPD.patientRelation));
                    // An empty consent mobile or TPA email preference falls back to the login
                    // mobile or email.
                    if (!newCashLessSubmissionOPD.patientPhone.equals("")) {
                        jsonObject1.put("patient_phone", (newCashLessSubmissionOPD.patientPhone));
                    } else {
                        jsonObject1.put("patient_phone", (EcardHelper.getLoginValue(newCashLessSubmissionOPD, "login", "mobile")));
                    }
                    if (!newCashLessSubmissionOPD.patientEmail.equals("")) {
                        jsonObject1.put("patient_email", (newCashLessSubmissionOPD.patientEmail));
                    } else {
                        jsonObject1.put("patient_email", (EcardHelper.getLoginValue(newCashLessSubmissionOPD, "login", "email")));
                    }
                    jsonObject1.put("hospital_phone", (newCashLessSubmissionOPD.hospitalPhone));
                    jsonObject1.put("hospital_mail", (newCashLessSubmissionOPD.hospitalMail));
                    jsonObject1.put("hospital_address", (newCashLessSubmissionOPD.currentAddress));
                    // Becomes "lat,lng" from the chosen hospital, or just "," when no hospital was
                    // picked from the list.
                    jsonObject1.put("lat_long", (newCashLessSubmissionOPD.latitude + "," + newCashLessSubmissionOPD.longitude));
                    jsonObject1.put("intimation_id", (newCashLessSubmissionOPD.intimationId));
                    jsonObject1.put("city", (newCashLessSubmissionOPD.currentCity));
                    jsonObject1.put("state", (newCashLessSubmissionOPD.currentState));
                    jsonObject1.put("date_of_discharge", (newCashLessSubmissionOPD.dischargeDate));
                    jsonObject1.put("ailment_name", (newCashLessSubmissionOPD.ailmentName));
                    jsonObject1.put("physician_name", (newCashLessSubmissionOPD.physicianName));
                    jsonObject1.put("physician_number", (newCashLessSubmissionOPD.physicianPhone));

                    // No result dialog is shown here. IntimationMailTask shows it once the mail
                    // request returns.
                    newCashLessSubmissionOPD.sendIntimationEmail(jsonObject1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Edit mode and new intimations differ only in the message text of the success
                // dialog.
                if (newCashLessSubmissionOPD.editAction != null && !newCashLessSubmissionOPD.editAction.equalsIgnoreCase("") &&
                        newCashLessSubmissionOPD.editAction.equalsIgnoreCase("EditIntimation")) {
                    newCashLessSubmissionOPD.showResultDialog(newCashLessSubmissionOPD.activity, status, "Intimation updated successfully", reqType);
                } else {
                    newCashLessSubmissionOPD.showResultDialog(newCashLessSubmissionOPD.activity, status, "Intimation submitted successfully", reqType);
                }
            }
        } else {
            // On failure the status becomes the dialog title and the server's StatusMessage its
            // body.
            newCashLessSubmissionOPD.showResultDialog(newCashLessSubmissionOPD.activity, status, statusMessage, reqType);
        }
    }

    /**
     * Fills the document type spinner from the document list response, with a blank first entry.
     * It records which type is "Others" and rebuilds the claim category spinner. It always
     * finishes by requesting the member's claim header data.
     */
    public static void handleDocumentListResponse(NewCashLessSubmissionOPD newCashLessSubmissionOPD, String result) {
        DocumentResponse documentListResponse = new Gson().fromJson(result, new OpdDocumentResponseType(newCashLessSubmissionOPD).getType());

        if (documentListResponse.getStatus() != null) {
            if (documentListResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                ArrayList<DocumentList> documentListsUpdated = new ArrayList<>();
                documentListsUpdated = documentListResponse.getResult();

                if (documentListsUpdated != null && documentListsUpdated.size() != 0) {
                    ArrayList<String> docTypeNameList = CommonUtils.newStringList("");
                    for (int i = 0; i < documentListsUpdated.size(); i++) {
                        docTypeNameList.add(documentListsUpdated.get(i).getDocumentName());
                        // The id of the "Others" type becomes prescriptionDocTypeId. If several
                        // rows share that name, the last one wins.
                        if (documentListsUpdated.get(i).getDocumentName().equalsIgnoreCase("Others")) {
                            newCashLessSubmissionOPD.prescriptionDocTypeId = documentListsUpdated.get(i).getDocumentTypeID();
                        }
                    }

                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(newCashLessSubmissionOPD.context,
                            R.layout.spinner_text_lay_two, R.id.txt_gender_idd, docTypeNameList);
                    newCashLessSubmissionOPD.docTypeSpinner.setAdapter(arrayAdapter);
                    newCashLessSubmissionOPD.docTypeSpinner.setOnItemSelectedListener(new OpdDocumentSelectedListener(newCashLessSubmissionOPD, documentListsUpdated));

                    newCashLessSubmissionOPD.setupDocTypeSpinner();
                }
            }
        }
        // Runs whatever the status was. If no patient has been chosen yet, memberSeqId is still
        // empty and the request is sent with an empty id.
        newCashLessSubmissionOPD.submitClaims(newCashLessSubmissionOPD.memberSeqId);
    }

    /**
     * Copies header fields from the first result row only, including the inward number, policy,
     * enrollment, contact details and group name. submitClaimRequest later reads these. A failure
     * or an empty result leaves the earlier values in place.
     */
    public static void handleSubmitClaimResponse(NewCashLessSubmissionOPD newCashLessSubmissionOPD, String result) {
        SubmitClaimResponse submitClaimResponse = new Gson().fromJson(result, new OpdSubmitClaimResponseType(newCashLessSubmissionOPD).getType());

        if (submitClaimResponse.getStatus() != null) {
            if (submitClaimResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                newCashLessSubmissionOPD.submitClaimList = new ArrayList<>();
                newCashLessSubmissionOPD.submitClaimList = submitClaimResponse.getResult();
                if (newCashLessSubmissionOPD.submitClaimList != null && newCashLessSubmissionOPD.submitClaimList.size() != 0) {
                    newCashLessSubmissionOPD.inwardNumber = newCashLessSubmissionOPD.submitClaimList.get(0).getInwardNbr();
                    newCashLessSubmissionOPD.policyHolderName = newCashLessSubmissionOPD.submitClaimList.get(0).getPolicyHolderName();
                    newCashLessSubmissionOPD.emailId = newCashLessSubmissionOPD.submitClaimList.get(0).getEmailID();
                    newCashLessSubmissionOPD.phoneNumber = newCashLessSubmissionOPD.submitClaimList.get(0).getPhone();
                    newCashLessSubmissionOPD.policyNumber = newCashLessSubmissionOPD.submitClaimList.get(0).getPolicyNo();
                    newCashLessSubmissionOPD.policySeqId = newCashLessSubmissionOPD.submitClaimList.get(0).getPolicySeqID();
                    newCashLessSubmissionOPD.enrollmentNumber = newCashLessSubmissionOPD.submitClaimList.get(0).getEnrollmentNbr();
                    newCashLessSubmissionOPD.groupName = newCashLessSubmissionOPD.submitClaimList.get(0).getGroupName();

                }

            }
        }
    }

    /**
     * Prefills the bank section from the stored bank details. With details on file, the
     * cancelled-cheque upload is hidden. A non-success or empty status shows it. A response with
     * no status key changes nothing.
     */
    public static void handleBankDetailsResponse(NewCashLessSubmissionOPD newCashLessSubmissionOPD, String results) {
        try {
            JSONObject jsonObject = new JSONObject(results);

            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");

                if (status != null && !status.equalsIgnoreCase("")) {
                    if (status.equalsIgnoreCase("SUCCESS")) {
                        if (jsonObject.has("result")) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            // getString throws when a key is absent. Fields assigned before that
                            // point keep their new values, and the catch below stops the rest of
                            // the prefill.
                            newCashLessSubmissionOPD.accountHolderFromApi = result.getString("accountHolderName");
                            newCashLessSubmissionOPD.accountNumberFromApi = result.getString("accountNumber");
                            newCashLessSubmissionOPD.bankAccountType = result.getString("accountType");
                            newCashLessSubmissionOPD.ifscCodeFromApi = result.getString("ifscCode");
                            String bankName = result.getString("bankName");
                            String branchLocation = result.getString("branchLocation");
                            String regMobileNo = result.getString("mobileNumber");
                            String regEmailId = result.getString("emailId");

                            newCashLessSubmissionOPD.ahNameEdit.setText(newCashLessSubmissionOPD.accountHolderFromApi);
                            newCashLessSubmissionOPD.ifscEdit.setText(newCashLessSubmissionOPD.ifscCodeFromApi);
                            newCashLessSubmissionOPD.bankNameEdit.setText(bankName);
                            newCashLessSubmissionOPD.accNoEdit.setText(newCashLessSubmissionOPD.accountNumberFromApi);
                            // Both account number fields are filled, so the re-entry check and
                            // bankDetailsUnchanged start out matching.
                            newCashLessSubmissionOPD.reAccNoEdit.setText(newCashLessSubmissionOPD.accountNumberFromApi);

                            // Account type codes are shown as labels: SB becomes "Saving Account",
                            // CA "Current Account" and BA "Business Account". Any other code is
                            // shown as it is.
                            if (newCashLessSubmissionOPD.bankAccountType.equalsIgnoreCase("SB")) {
                                newCashLessSubmissionOPD.accTypeEdit.setText("Saving Account");
                            } else if (newCashLessSubmissionOPD.bankAccountType.equalsIgnoreCase("CA")) {
                                newCashLessSubmissionOPD.accTypeEdit.setText("Current Account");
                            } else if (newCashLessSubmissionOPD.bankAccountType.equalsIgnoreCase("BA")) {
                                newCashLessSubmissionOPD.accTypeEdit.setText("Business Account");
                            } else {
                                newCashLessSubmissionOPD.accTypeEdit.setText(newCashLessSubmissionOPD.bankAccountType);
                            }

                            newCashLessSubmissionOPD.branchAddrEdit.setText(branchLocation);
                            newCashLessSubmissionOPD.mobileEdit.setText(regMobileNo);
                            newCashLessSubmissionOPD.emailEdit.setText(regEmailId);

                            newCashLessSubmissionOPD.bankChequeLayout.setVisibility(View.GONE);

                        }
                    } else {
                        newCashLessSubmissionOPD.bankChequeLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    newCashLessSubmissionOPD.bankChequeLayout.setVisibility(View.VISIBLE);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** True while the holder name, both account numbers and the IFSC code match the ones loaded from the API, ignoring case. */
    public boolean bankDetailsUnchanged() {
        return ahNameEdit.getText().toString().equalsIgnoreCase(accountHolderFromApi)
                && accNoEdit.getText().toString().equalsIgnoreCase(accountNumberFromApi)
                && reAccNoEdit.getText().toString().equalsIgnoreCase(accountNumberFromApi)
                && ifscEdit.getText().toString().equalsIgnoreCase(ifscCodeFromApi);
    }

    /**
     * Requests the hospital list for policySeqId. The response goes to handleHospitalListResponse.
     * Offline, a dialog is shown and the chain stops here.
     */
    public final void fetchHospitalList() {
        patientSectionOpen = false;
        requestParams = new HashMap<String, String>();
        requestParams.put("mPolicySeqId", policySeqId);

        // The server-name preference picks the endpoint: "Selffund-Oracle", "Selffund-Postgre", or
        // a default host for any other value.
        if (serverName.equalsIgnoreCase("Selffund-Oracle")) {
            url = "https://api-one.example:9443/mobilerest/PortalServices/hospitalsearch";
        } else if (serverName.equalsIgnoreCase("Selffund-Postgre")) {
            url = "https://api-two.example:8443/rest/mobile/hospitalsearch";
        } else {
            url = "https://api-three.example/mobilerest/PortalServices/hospitalsearch";
        }

        if (CommonMethods.isNetworkConnected(activity)) {
            ApiRequestTask apiRequestTask = new ApiRequestTask(activity, url, requestParams, "HospitalList");
            apiRequestTask.execute();

        } else {
            String title = "No Internet Connection Detected";
            String des = "Please make sure that your Wi-Fi or mobile data are turned on, and try again!";
            EcardHelper.showOkDialog(activity, title, des);

        }
    }

    /**
     * Sends the intimation mail JSON and locks the hospitalization submit button until the result
     * dialog is acknowledged; offline it is unlocked at once.
     */
    public final void sendIntimationEmail(JSONObject jsonObject1) {
        // The lock is set before the network check, and the offline branch below releases it.
        isSubmitInProgress = true;
        hpSubmitBtn.setEnabled(false);
        patientSectionOpen = false;
        if (fromScreen != null && !fromScreen.equalsIgnoreCase("") &&
                fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            // Only the intimation screen sets a mail endpoint here. Elsewhere the request goes to
            // whatever url the previous builder left.
            url = "https://api-four.example:7744//api/hospital-app/v2/patient/cashless_intimation_mail/";
        }
        if (CommonMethods.isNetworkConnected(activity)) {
            IntimationMailTask apiRequestTask = new IntimationMailTask(activity, url, jsonObject1);
            apiRequestTask.execute();

        } else {
            String title = "No Internet Connection Detected";
            String des = "Please make sure that your Wi-Fi or mobile data are turned on, and try again!";
            EcardHelper.showOkDialog(activity, title, des);
            isSubmitInProgress = false;
            hpSubmitBtn.setEnabled(true);

        }
    }

    /**
     * Requests the claim header data for the given member. handleSubmitClaimResponse stores the
     * inward number, policy and contact fields for submitClaimRequest.
     */
    public final void submitClaims(String memberSeqId) {
        requestParams = new HashMap<String, String>();
        requestParams.put("mMemberSeq_Id", memberSeqId);

        if (serverName.equalsIgnoreCase("Selffund-Oracle")) {
            url = "https://api-one.example:9443/mobilerest/PortalServices/submitClaims";
        } else if (serverName.equalsIgnoreCase("Selffund-Postgre")) {
            url = "https://api-two.example:8443/rest/mobile/submitClaims";
        } else {
            url = "https://api-three.example/mobilerest/PortalServices/submitClaims";
        }

        if (CommonMethods.isNetworkConnected(activity)) {
            ApiRequestTask apiRequestTask = new ApiRequestTask(activity, url, requestParams, "SubmitClaim");
            apiRequestTask.execute();

        } else {
            String title = "No Internet Connection Detected";
            String des = "Please make sure that your Wi-Fi or mobile data are turned on, and try again!";
            EcardHelper.showOkDialog(activity, title, des);

        }
    }

    /**
     * Copies the bank, physician, ailment and amount fields from the views and then calls
     * submitClaimRequest. Both the full-field check and the screen-type branch below end in that
     * call, so submitClaimRequest runs exactly once whatever the fields hold.
     */
    public final void validateFinalClaim() {
        try {
            bankHolderName = ahNameEdit.getText().toString();
            ifscCode = ifscEdit.getText().toString();
            branchMicrCode = micrEdit.getText().toString();
            accountNumber = accNoEdit.getText().toString();
            reAccountNumber = reAccNoEdit.getText().toString();
            accountType = accTypeEdit.getText().toString();
            branchAddress = branchAddrEdit.getText().toString();
            remarks = remarksEdit.getText().toString();
            mobileEdit.getText().toString();
            emailEdit.getText().toString();
            bankName = bankNameEdit.getText().toString();
            physicianPhone = phyPhoneEdit.getText().toString();
            physicianName = phyNameEdit.getText().toString();
            ailmentName = ailmentEdit.getText().toString();
            requestedAmount = docAmountEdit.getText().toString();
            newReqAmountText = requestedAmountEdit.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bankHolderName != null && !bankHolderName.equalsIgnoreCase("")
                && ifscCode != null && !ifscCode.equalsIgnoreCase("")
                && branchMicrCode != null && !branchMicrCode.equalsIgnoreCase("")
                && accountNumber != null && !accountNumber.equalsIgnoreCase("")
                && reAccountNumber != null && !reAccountNumber.equalsIgnoreCase("")
                && accountType != null && !accountType.equalsIgnoreCase("")
                && branchAddress != null && !branchAddress.equalsIgnoreCase("")
                && remarks != null && !remarks.equalsIgnoreCase("")
                && newReqAmountText != null && !newReqAmountText.equalsIgnoreCase("")) {
            submitClaimRequest();
            return;
        }
        if (screenType != null && !screenType.equalsIgnoreCase("") && screenType.equalsIgnoreCase("OPD")) {
            submitClaimRequest();
        } else {
            submitClaimRequest();
        }


    }

    /**
     * Shows the co-pay notice in a custom dialog. It cannot be cancelled by back or an outside
     * tap, so the user has to tap Proceed or Cancel, and both only dismiss it.
     */
    public final void showCopayAlert(String copayNotice) {
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_opt_out_tpa, null);
        dialog.setView(dialogView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        TextView proceedYes_btn = dialogView.findViewById(R.id.btn_alert_yes);
        TextView cancel_btn = dialogView.findViewById(R.id.btn_alert_no);
        TextView title_btn = dialogView.findViewById(R.id.txt_success);
        TextView copayNotice_btn = dialogView.findViewById(R.id.txt_successmsg);
        title_btn.setVisibility(View.GONE);
        copayNotice_btn.setText(copayNotice);
        proceedYes_btn.setText("Proceed");
        cancel_btn.setText("Cancel");

        proceedYes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Creates an empty temp file named "JPEG_<timestamp>_" plus random digits with a .jpg suffix
     * in the app's external Pictures directory. The camera intent writes into it.
     */
    public final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = CommonUtils.concatThreeStrings("JPEG_", timeStamp, "_");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                getExternalFilesDir(Environment.DIRECTORY_PICTURES)      /* directory */
        );

        String currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Builds the claim form map and the parallel file lists from the staged documents and field
     * copies. It then starts the multipart upload on the thread-pool executor. validateFinalClaim
     * needs to run first so the bank and amount copies are current.
     */
    public void submitClaimRequest() {

        ArrayList<String> filePaths = new ArrayList<>();
        ArrayList<String> docTypePath = new ArrayList<>();
        ArrayList<String> amountPaths = new ArrayList<>();
        ArrayList<String> docCategoryCodePath = new ArrayList<>();

        // Every file of every document goes into filePaths, but each document adds only one type,
        // amount and category. Two documents with two and one files give three paths but two
        // types.
        for (int i = 0; i < uploadedDocs.size(); i++) {
            for (int j = 0; j < uploadedDocs.get(i).filePaths.size(); j++) {
                filePaths.add(uploadedDocs.get(i).filePaths.get(j));
            }
            docTypePath.add(uploadedDocs.get(i).docTypeId);
            // An empty amount is sent as "0", so the amount list always has one entry per
            // document.
            if (!uploadedDocs.get(i).amount.equals("") && uploadedDocs.get(i).amount != null) {
                amountPaths.add(uploadedDocs.get(i).amount);
            } else {
                String value = "0";
                amountPaths.add(value);
            }
            docCategoryCodePath.add(uploadedDocs.get(i).categoryCode);
        }

        // The cheque file is appended after all document files, with no matching type, amount or
        // category entry.
        if (chequeFilePath != null && !chequeFilePath.equalsIgnoreCase("")) {
            filePaths.add(chequeFilePath);
        }

        // Without header data from handleSubmitClaimResponse, the inward number is sent as "0".
        if (inwardNumber == null || inwardNumber.equalsIgnoreCase("")) {
            inwardNumber = "0";
        }
        HashMap<String, String> claimSubmitMap = new HashMap<>();
        claimSubmitMap.put("mInwardSeqID", inwardNumber);
        claimSubmitMap.put("mMemberSeqId", memberSeqId);
        claimSubmitMap.put("mHospitalName", hospitalName);
        if (serverName.equalsIgnoreCase("Selffund-Oracle")) {
            // On the Oracle server the amount comes from requestedAmountEdit through
            // newReqAmountText. Everywhere else it is read straight from the TPA amount field.
            claimSubmitMap.put("RequestedAmount", newReqAmountText);
        } else {
            claimSubmitMap.put("RequestedAmount", tpaReqAmtEdit.getText().toString());
        }

        claimSubmitMap.put("mRequestedAmt", requestedAmount);
        claimSubmitMap.put("mEnrollmentID", enrollmentNumber);
        claimSubmitMap.put("mPolicySeqID", policySeqId);
        claimSubmitMap.put("mPolicyNo", policyNumber);
        // Each of the three optional amount fields is sent as "0" when blank, so the server always
        // gets a number.
        if (reqAmtWithPrescEdit.getText().toString() != null && !CommonUtils.textEqualsIgnoreCase(reqAmtWithPrescEdit, "")) {
            claimSubmitMap.put("RequestedAmountWithPrescription", reqAmtWithPrescEdit.getText().toString());
        } else {
            claimSubmitMap.put("RequestedAmountWithPrescription", "0");
        }
        if (reqAmtWithoutPrescEdit.getText().toString() != null && !CommonUtils.textEqualsIgnoreCase(reqAmtWithoutPrescEdit, "")) {
            claimSubmitMap.put("RequestedAmountWithOutPrescription", reqAmtWithoutPrescEdit.getText().toString());
        } else {
            claimSubmitMap.put("RequestedAmountWithOutPrescription", "0");
        }
        if (reqAmtChronicEdit.getText().toString() != null && !CommonUtils.textEqualsIgnoreCase(reqAmtChronicEdit, "")) {
            claimSubmitMap.put("RequestedAmountChronicAilment", reqAmtChronicEdit.getText().toString());
        } else {
            claimSubmitMap.put("RequestedAmountChronicAilment", "0");
        }

        // The sub-type is set only when the static tag on ReimburseActivity reads "OPD", ignoring
        // case.
        if (ReimburseActivity.reimburseTag.equalsIgnoreCase("OPD")) {
            claimSubmitMap.put("claimSubType", "OPD");
        }

        claimSubmitMap.put("mPolicyHolderName", policyHolderName);
        claimSubmitMap.put("mGroupName", groupName);
        claimSubmitMap.put("mEmailID", emailId);
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        claimSubmitMap.put("mPhone", phoneNumber);

        if (screenType != null && !screenType.equalsIgnoreCase("") && screenType.equalsIgnoreCase("OPD")) {
            // After validateAndFormatDates, admissionDate and dischargeDate read "<dd-MM-yyyy>
            // HH:mm:ss". Other screen types send the *Full forms, which keep the picker's "hh:mm
            // a" time.
            claimSubmitMap.put("mAdmissionDate", admissionDate);
            claimSubmitMap.put("mDischargeDate", dischargeDate);
        } else {
            claimSubmitMap.put("mAdmissionDate", admissionDateFull);
            claimSubmitMap.put("mDischargeDate", dischargeDateFull);
        }

        claimSubmitMap.put("mHospAddress", hospitalAddress);
        claimSubmitMap.put("mBankHolderName", bankHolderName);
        claimSubmitMap.put("mIfscCode", ifscCode);
        claimSubmitMap.put("mBankName", bankName);
        claimSubmitMap.put("mBranchMicrCode", branchMicrCode);
        claimSubmitMap.put("mAccountNumber", accountNumber);
        claimSubmitMap.put("mBranchAddress", branchAddress);
        claimSubmitMap.put("mAilmentDesc", ailmentName);
        claimSubmitMap.put("documentLisType", "");
        claimSubmitMap.put("mRemarks", remarks);
        claimSubmitMap.put("mPhyname", physicianName);
        claimSubmitMap.put("mPhyPhone", physicianPhone);
        // Sends bankAccountType, the code from the bank-details response such as SB, not the label
        // shown in the account type field.
        claimSubmitMap.put("mAccountType", bankAccountType);
        // fileExt holds only the extension of the most recent doc_submit, not one per document.
        claimSubmitMap.put("FileExt", fileExt);
        claimSubmitMap.put("mClaimentName", claimantName);

        if (serverName.equalsIgnoreCase("Selffund-Oracle")) {
            url = "https://api-one.example:9443/mobilerest/PortalServices/saveClaimSubmissionDetails";
        } else if (serverName.equalsIgnoreCase("Selffund-Postgre")) {
            url = "https://api-two.example:8443/rest/mobile/savereimbursementclaim";
        } else {
            url = "https://api-three.example/mobilerest/PortalServices/saveClaimSubmissionDetails";
        }

        ClaimDocumentsUploadTask asyncTask = new ClaimDocumentsUploadTask(
                activity,
                url,
                claimSubmitMap, filePaths, docTypePath, amountPaths, docCategoryCodePath, true, "ClaimSubmission");
        // executeOnExecutor runs the upload on the thread pool, so it is not queued behind other
        // AsyncTasks on the default serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }

    /**
     * Opens a searchable list of the loaded hospitals. Each item carries its index into
     * hospitalResults, and the selection copies that hospital's name, location, contact and ids
     * into the form. With no hospitals loaded, nothing opens.
     */
    public final void showHospitalPicker() {
        if (hospitalResults != null && hospitalResults.size() > 0) {
            ArrayList<SpinnerData> items = new ArrayList<>();
            for (int i = 0; i < hospitalResults.size(); i++) {
                HospitalResult hospital = hospitalResults.get(i);
                items.add(new SpinnerData(hospital.getStrHosName(), hospital.getStrAddress1(), hospital.getPpnyn(), i));
            }
            hospitalDialog = new SpinnerDialog(activity, items, getString(R.string.HospitalSearchCountryInitText),
                    getString(R.string.NegativeLabel));
            hospitalDialog.listener = new SpinnerListener() {
                @Override
                public void onItemSelected(SpinnerData spinnerData) {
                    int index = spinnerData.index;
                    // The index refers back into hospitalResults. A hospital-list reload while the
                    // dialog is open would make it point at a different list.
                    HospitalResult hospital = hospitalResults.get(index);
                    if (hospital != null) {

                        hospitalNameText.setText(hospital.getStrHosName());

                        String stateName = "";
                        String cityName = "";

                        try {
                            stateLayout.setVisibility(View.VISIBLE);
                            cityLayout.setVisibility(View.VISIBLE);
                            stateName = hospital.getStateName();
                            cityName = hospital.getStrCityName();
                            hospitalName = hospital.getStrHosName();
                            latitude = hospital.getStrLattitude();
                            longitude = hospital.getStrLongitude();
                            hospitalPhone = hospital.getStrPhNo();
                            hospitalMail = hospital.getHospMailId();
                            cityTypeId = hospital.getStrCityTypeId();
                            stateTypeId = hospital.getStrStateTypeId();
                            hospitalAddress = hospital.getStrAddress1();

                            // The hospital section is marked filled only when both the city and
                            // the state ids are non-empty.
                            if (cityTypeId != null && stateTypeId != null) {
                                if (!cityTypeId.equalsIgnoreCase("") && !stateTypeId.equalsIgnoreCase("")) {
                                    hospitalFilledIcon.setVisibility(View.VISIBLE);
                                    hosDetText.setTextColor(getResources().getColor(R.color.seleted_text_green));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        stateText.setText(stateName);
                        cityText.setText(cityName);

                    }
                }
            };
            hospitalDialog.show();
        }

    }

    /**
     * Rebuilds the claim category spinner with a blank first item. OPD screens show Prescription,
     * Bills and Lab Reports and hide the category row. Other screens show the three
     * hospitalization categories, each mapped to a category code.
     */
    public final void setupDocTypeSpinner() {
        docTypeNames = new ArrayList<>();

        if (screenType != null && !screenType.equalsIgnoreCase("") && screenType.equalsIgnoreCase("OPD")) {
            claimLayout.setVisibility(View.GONE);
            reqAmountLayout.setVisibility(View.GONE);
            docTypeNames.add("");
            docTypeNames.add("Prescription");
            docTypeNames.add("Bills");
            docTypeNames.add("Lab Reports");
        } else {
            claimLayout.setVisibility(View.VISIBLE);
            reqAmountLayout.setVisibility(View.GONE);
            docTypeNames.add("");
            docTypeNames.add("MainClaim");
            docTypeNames.add("Pre Hospitalization");
            docTypeNames.add("Post Hospitalization");
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
                R.layout.spinner_text_lay_two, R.id.txt_gender_idd, docTypeNames);
        claimTypeSpinner.setAdapter(arrayAdapter);
        claimTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    String docCatName = "";
                    try {
                        docCatName = adapterView.getSelectedItem().toString().trim();
                        docCategoryName = docCatName;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Pre Hospitalization maps to MCLM, Post Hospitalization to PHOS and MainClaim
                    // to CLMP. Any other pick, such as an OPD screen's "Prescription", clears both
                    // the name and the code.
                    if (docCatName != null && docCatName.equalsIgnoreCase("Pre Hospitalization")) {
                        docCategoryCode = "MCLM";
                    } else if (docCatName != null && docCatName.equalsIgnoreCase("Post Hospitalization")) {
                        docCategoryCode = "PHOS";
                    } else if (docCatName != null && docCatName.equalsIgnoreCase("MainClaim")) {
                        docCategoryCode = "CLMP";
                    } else {
                        docCategoryName = "";
                        docCategoryCode = "";
                    }
                }
                if (position == 0) {
                    docCategoryName = "";
                    docCategoryCode = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Shows the staged documents in a fresh adapter and toggles the final submit buttons and
     * filled marker by whether any document exists. It then reloads the document types and claim
     * header data and clears the pick fields. Any exception while updating the views is only
     * logged.
     */
    public final void showUploadedDocs(ArrayList<UploadDocData> uploadedDocs) {
        try {
            // Outside OPD screens, after each add the document type picker returns and the type id
            // and amount are cleared for the next upload.
            if (!screenType.equalsIgnoreCase("OPD") && !screenType.equalsIgnoreCase("IndividualOPLogin")) {
                reqAmountLayout.setVisibility(View.GONE);
                docTypeLayout.setVisibility(View.VISIBLE);
                uploadDocInputLayout.setHint("Upload Document *");
                docTypeId = "";
                docAmount = "";
            }
            // A new adapter is built on every call. This activity is passed as its ClaimsAdapter
            // callback.
            docsAdapter = new UploadDocAdapter(activity, context, uploadedDocs, isPrescriptionUpload, this);
            LinearLayoutManager llm = new LinearLayoutManager(context);
            docsRecyclerView.setLayoutManager(llm);
            docsRecyclerView.setItemAnimator(new DefaultItemAnimator());
            docsRecyclerView.setAdapter(docsAdapter);
            docsAdapter.notifyDataSetChanged();

            // The first listed document switches isPrescriptionUpload off, so later uploads on
            // non-OPD screens ask for a document type.
            if (docsAdapter != null && docsAdapter.getItemCount() > 0) {
                isPrescriptionUpload = false;
                finalSubmitBtn.setVisibility(View.VISIBLE);
                finalSubmitDisableBtn.setVisibility(View.VISIBLE);
                uploadDocText.setTextColor(getResources().getColor(R.color.seleted_text_green));
                uploadDetFilledIcon.setVisibility(View.VISIBLE);
            } else {
                uploadDocText.setTextColor(getResources().getColor(R.color.black));
                finalSubmitBtn.setVisibility(View.GONE);
                finalSubmitDisableBtn.setVisibility(View.GONE);
                uploadDetFilledIcon.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each call fires two more requests, the document list and submitClaims, each with its own
        // progress dialog.
        setupDocTypeSpinner();
        fetchDocumentList();
        submitClaims(memberSeqId);

        // docFilePath is reset so the next doc_submit needs a new pick, but selectedFilePaths
        // keeps the last list object.
        uploadDocEdit.setText("");
        docAmountEdit.setText("");
        docFilePath = "";

    }

    /**
     * Every branch outside the intimation screen opens showTimePicker for the given field,
     * whatever the screen type or discharge date. On the intimation screen no picker opens.
     */
    public final void pickTimeFor(LatoRegularText admTime) {
        LatoRegularText finalAdmTime = admTime;
        if (fromScreen != null && !fromScreen.equalsIgnoreCase("") &&
                fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
        } else {
            if (screenType.equalsIgnoreCase("IndividualOPLogin") || screenType.equalsIgnoreCase("OPD")) {
                showTimePicker(finalAdmTime);
            } else {
                if (dischargeDateText.getText().toString() != null && !CommonUtils.latoTextEqualsIgnoreCase(dischargeDateText, "")
                        && !CommonUtils.latoTextEqualsIgnoreCase(dischargeDateText, " ")) {
                    showTimePicker(finalAdmTime);
                } else {
                    showTimePicker(finalAdmTime);
                }
            }
        }
    }

    /**
     * Opens a date picker that writes d/M/yyyy into the given field. On the intimation screen it
     * blocks past dates and, with mail enabled, shows the co-pay notice once an admission time is
     * set. Everywhere else it blocks future dates.
     */
    public final void pickDateFor(LatoRegularText ltrDoa) {

        final LatoRegularText finalLtrDoa = ltrDoa;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(NewCashLessSubmissionOPD.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int mYear, int mMonth, int mDay) {
                        // DatePicker months are zero-based, so 1 is added and nothing is
                        // zero-padded. Day 5 with month index 2 becomes "5/3/" followed by the
                        // year.
                        finalLtrDoa.setText(CommonUtils.newBuilderIntString(mDay, "/").append((mMonth + 1)).append("/").append(mYear).toString());
                        if (fromScreen != null && !fromScreen.equalsIgnoreCase("") &&
                                fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                            if (intimationMailEnabled) {
                                // equals compares the view objects, so this holds only when the
                                // picker was opened for the admission date field.
                                if (finalLtrDoa.equals(admissionDateText)) {
                                    if (admissionTimeText != null && !CommonUtils.latoTextEqualsIgnoreCase(admissionTimeText, "")) {
                                        showCopayNotice(NewCashLessSubmissionOPD.this, "fromtimepicker");
                                    }
                                }
                            }
                        }
                    }
                }, year, month, day);
        if (fromScreen != null && !fromScreen.equalsIgnoreCase("") &&
                fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
        } else {
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        }
        datePickerDialog.show();
    }

    /**
     * Opens a 24-hour time picker preset to now. It stores the choice as HH:mm:ss in selectedTime
     * and shows it as hh:mm a in the given field.
     */
    public final void showTimePicker(LatoRegularText finalAdmTime) {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(NewCashLessSubmissionOPD.this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The raw text has no padding, so 9 hours 5 minutes gives "9:5". HH:mm
                        // parses it, and it becomes "09:05:00" and then "09:05 AM".
                        String time = hourOfDay + ":" + minute;

                        SimpleDateFormat f24Hours = new SimpleDateFormat("HH:mm");
                        try {
                            Date date = f24Hours.parse(time);
                            SimpleDateFormat twenty_four = new SimpleDateFormat("HH:mm:ss");
                            String stTime = twenty_four.format(date);
                            // Both admission and discharge picks write selectedTime, and
                            // showCopayNotice reads it as the admission time.
                            selectedTime = stTime;

                            String date24Str = formatDate(stTime, "HH:mm:ss", "hh:mm a");
                            finalAdmTime.setText(date24Str);

                            // On the intimation screen with mail enabled, any time pick shows the
                            // co-pay notice once an admission date is set.
                            if (fromScreen != null && !fromScreen.equalsIgnoreCase("") &&
                                    fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                                if (intimationMailEnabled) {
                                    if (admissionDateText != null && !admissionDateText.getText().toString().equalsIgnoreCase("")) {
                                        showCopayNotice(NewCashLessSubmissionOPD.this, "fromtimepicker");
                                    }

                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, hour, min, true);
        timePickerDialog.show();
    }

    /**
     * Shows the upload choice dialog. The camera, gallery and PDF icons and their labels each
     * start the matching picker. The dialog is cancelled first so it is gone when the picker
     * returns, and isChequeUpload, set by the caller, decides where the result lands.
     */
    public final void showUploadOptions() {
        Dialog dialog = new Dialog(this, R.style.NewDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_pick_image);

        ImageView camera = dialog.findViewById(R.id.img_camera);
        ImageView gallery = dialog.findViewById(R.id.img_gallery);
        ImageView pdf = dialog.findViewById(R.id.img_pdf);
        ImageView back = dialog.findViewById(R.id.backButton);
        TextView txt = dialog.findViewById(R.id.txt);
        TextView camera_txt = (LatoRegularText) dialog.findViewById(R.id.cameraTxt);
        TextView gallery_txt = (LatoRegularText) dialog.findViewById(R.id.txt_file_upload);
        TextView pdf_txt = (LatoRegularText) dialog.findViewById(R.id.txt_pdf_file_upload);

        txt.setText("Upload File");
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                openCameraForImage(NewCashLessSubmissionOPD.this);
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                pickImageFromGallery(NewCashLessSubmissionOPD.this);
            }
        });
        pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                pickPdfFile(NewCashLessSubmissionOPD.this);
            }
        });
        camera_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                openCameraForImage(NewCashLessSubmissionOPD.this);
            }
        });
        gallery_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                pickImageFromGallery(NewCashLessSubmissionOPD.this);
            }
        });
        pdf_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                pickPdfFile(NewCashLessSubmissionOPD.this);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        // The window width is set after show, once the dialog's window exists, so the dialog spans
        // the screen width.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows a non-cancellable status dialog. Its OK button releases the submit lock. On SUCCESS it
     * also clears the hospitalization fields, and for the CashlessSubmit type it opens
     * CashLessActivity and finishes this screen.
     */
    public void showResultDialog(Activity activity, String status, String des, String type) {
        AlertDialog myQuittingDialogBox
                = new AlertDialog.Builder(activity, R.style.AlertDialogCustom).create();
        myQuittingDialogBox.setMessage(des);
        myQuittingDialogBox.setTitle(status);
        myQuittingDialogBox.setCancelable(false);
        myQuittingDialogBox.setCanceledOnTouchOutside(false);

        myQuittingDialogBox.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isSubmitInProgress = false;
                hpSubmitBtn.setEnabled(true);
                if (status != null && !status.equalsIgnoreCase("")) {
                    if (status.equalsIgnoreCase("SUCCESS")) {
                        admissionDateText.setText("");
                        dischargeDateText.setText("");
                        phyPhoneEdit.setText("");
                        phyNameEdit.setText("");
                        ailmentEdit.setText("");
                        if (type != null && !type.equalsIgnoreCase("") &&
                                type.equalsIgnoreCase("CashlessSubmit")) {
                            Intent intent = new Intent(activity, CashLessActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        });

        myQuittingDialogBox.show();
        CommonUtils.setButtonTextColor(activity, R.color.green_600, myQuittingDialogBox.getButton(AlertDialog.BUTTON_POSITIVE));

    }

    /**
     * Copies the bank fields and toasts the first missing one in order: holder, IFSC, bank name,
     * account number, re-entered number, type and branch address. MICR and remarks are not
     * required here. On success it marks the section filled and collapses the hospital,
     * hospitalization and account layouts.
     */
    public final void validateBankDetails() {

        boolean isError = false;

        System.out.println("iiss 44 ");
        try {
            bankHolderName = ahNameEdit.getText().toString();
            ifscCode = ifscEdit.getText().toString();
            bankName = bankNameEdit.getText().toString();
            branchMicrCode = micrEdit.getText().toString();
            accountNumber = accNoEdit.getText().toString();
            reAccountNumber = reAccNoEdit.getText().toString();
            accountType = accTypeEdit.getText().toString();
            branchAddress = branchAddrEdit.getText().toString();
            remarks = remarksEdit.getText().toString();
            mobileEdit.getText().toString();
            emailEdit.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bankHolderName == null || bankHolderName.equalsIgnoreCase("")) {
            isError = true;
            Toast.makeText(context, "Please Enter Account holder name", Toast.LENGTH_SHORT).show();
        } else if (ifscCode == null || ifscCode.equalsIgnoreCase("")) {
            isError = true;
            Toast.makeText(context, "Please Enter IFSC code", Toast.LENGTH_SHORT).show();
        } else if (bankName == null || bankName.equalsIgnoreCase("")) {
            isError = true;
            Toast.makeText(context, "Please Enter Bank name", Toast.LENGTH_SHORT).show();
        } else if (accountNumber == null || accountNumber.equalsIgnoreCase("")) {
            isError = true;
            Toast.makeText(context, "Please Enter Account number", Toast.LENGTH_SHORT).show();
        } else if (reAccountNumber == null || reAccountNumber.equalsIgnoreCase("")) {
            isError = true;
            Toast.makeText(context, "Please Enter RE_Account number", Toast.LENGTH_SHORT).show();
        } else if (accountType == null || accountType.equalsIgnoreCase("")) {
            isError = true;
            Toast.makeText(context, "Please Select Account Type", Toast.LENGTH_SHORT).show();
        } else if (branchAddress == null || branchAddress.equalsIgnoreCase("")) {
            isError = true;
            Toast.makeText(context, "Please Enter Branch address", Toast.LENGTH_SHORT).show();
        } else {
            System.out.println("iiss 55 false");
        }
        if (isError) {
            System.out.println("iiss ");
            return;
        } else {
            System.out.println("iiss 22 ");
        }

        if (bankHolderName != null && !bankHolderName.equalsIgnoreCase("") &&
                ifscCode != null && !ifscCode.equalsIgnoreCase("") &&
                bankName != null && !bankName.equalsIgnoreCase("") &&
                accountNumber != null && !accountNumber.equalsIgnoreCase("") &&
                reAccountNumber != null && !reAccountNumber.equalsIgnoreCase("") &&
                accountType != null && !accountType.equalsIgnoreCase("") &&
                branchAddress != null && !branchAddress.equalsIgnoreCase("")) {

            CommonUtils.setOpdTextColor(this, R.color.seleted_text_green, accDetText);
            accountFilledIcon.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.setOpdTextColor(this, R.color.black, accDetText);
            accountFilledIcon.setVisibility(View.GONE);
        }

        hospitalDetailsLayout.setVisibility(View.GONE);
        hospitalizationLayout.setVisibility(View.GONE);
        accountDetailsLayout.setVisibility(View.GONE);
    }

    /**
     * Tells whether discharge falls at least one whole day after admission. Both strings are
     * parsed with the date-time pattern on OPD screen types and with a date-only pattern on other
     * screens. On the intimation screen no formatter is chosen.
     */
    public final boolean isAtLeast24Hours(String admissionDate, String dischargeDate) {
        boolean isValid = true;
        SimpleDateFormat simpleDateFormat = null;
        if (fromScreen != null && !fromScreen.equalsIgnoreCase("") &&
                fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
        } else {
            if (screenType.equalsIgnoreCase("IndividualOPLogin") || screenType.equalsIgnoreCase("OPD")) {
                simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            } else {
                simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            }
        }
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = simpleDateFormat.parse(admissionDate);
            d2 = simpleDateFormat.parse(dischargeDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //in milliseconds
        long diff = d2.getTime() - d1.getTime();

        // Each part is a remainder within its unit, so diffHours is always below 24. The check
        // therefore fails exactly when diffDays is 0. Admission at 10:00:00 and discharge 23 hours
        // later gives 0 days and false, while 25 hours later gives 1 day and true.
        long diffSeconds = diff / 1000 % 60;
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffHours = diff / (60 * 60 * 1000) % 24;
        long diffDays = diff / (24 * 60 * 60 * 1000);
        if (diffHours < 24 && diffDays < 1) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Called with the adapter's current documents. Sizes and the running total are rebuilt from
     * each entry's sizeKb string, for example "1464.0", and then the list is redrawn. A
     * non-numeric sizeKb throws NumberFormatException here.
     */
    @Override
    public void onDocsReady(ArrayList<UploadDocData> uploadedData) {
        docSizes = new ArrayList<>();
        totalDocSize = 0;
        if (uploadedData.size() == 0) {
            totalDocSize = 0;
        } else {
            for (int i = 0; i < uploadedData.size(); i++) {
                totalDocSize = totalDocSize + Double.parseDouble(uploadedData.get(i).sizeKb);
                docSizes.add(Double.parseDouble(uploadedData.get(i).sizeKb));
            }
        }
        showUploadedDocs(uploadedData);
    }

    /**
     * Checks the hospital section and toggles the hospitalization section. Outside the intimation
     * screen, the hospital, state and city come from free-text fields, so stateTypeId and
     * cityTypeId hold typed names there. A patient is required first.
     */
    public final void validateHospitalDetails() {
        String patientName = "";
        try {
            patientName = patientNameText.getText().toString();
            if (fromScreen == null || fromScreen.equalsIgnoreCase("") ||
                    !fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                hospitalName = reimburseHospitalEdit.getText().toString();
                stateTypeId = reimburseStateEdit.getText().toString();
                cityTypeId = reimburseCityEdit.getText().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (memberSeqId != null && !memberSeqId.equalsIgnoreCase("") &&
                patientName != null && !patientName.equalsIgnoreCase("")) {
            if (fromScreen == null || fromScreen.equalsIgnoreCase("") ||
                    !fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                // Hospital, city and state are checked in that order. The first blank one clears
                // the filled marker, shows its toast and stops.
                if (hospitalName == null || hospitalName.equalsIgnoreCase("")) {
                    CommonUtils.setOpdTextColor(this, R.color.black, hosDetText);
                    hospitalFilledIcon.setVisibility(View.GONE);
                    Toast.makeText(context, "Fill the Hospital Name", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (cityTypeId == null || cityTypeId.equalsIgnoreCase("")) {
                    CommonUtils.setOpdTextColor(this, R.color.black, hosDetText);
                    hospitalFilledIcon.setVisibility(View.GONE);
                    Toast.makeText(context, "Fill the City Name", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (stateTypeId == null || stateTypeId.equalsIgnoreCase("")) {
                    CommonUtils.setOpdTextColor(this, R.color.black, hosDetText);
                    hospitalFilledIcon.setVisibility(View.GONE);
                    Toast.makeText(context, "Fill the State Name", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            if (hospitalName != null && !hospitalName.equalsIgnoreCase("")) {
                patientSectionOpen = false;
                accountSectionOpen = false;
                uploadSectionOpen = false;
                patientDetailsLayout.setVisibility(View.GONE);
                hospitalDetailsLayout.setVisibility(View.GONE);
                accountDetailsLayout.setVisibility(View.GONE);
                uploadDocumentLayout.setVisibility(View.GONE);

                // Repeated taps open and close the hospitalization section, while every other
                // section is closed.
                if (hospitalSectionOpen) {
                    hospitalSectionOpen = false;
                    hospitalizationLayout.setVisibility(View.GONE);
                } else {
                    hospitalSectionOpen = true;
                    hospitalizationLayout.setVisibility(View.VISIBLE);
                }
                CommonUtils.setOpdTextColor(this, R.color.master_green, hosDetText);
                hospitalFilledIcon.setVisibility(View.VISIBLE);
            } else {
                CommonUtils.setOpdTextColor(this, R.color.black, hosDetText);
                hospitalFilledIcon.setVisibility(View.GONE);
                Toast.makeText(context, "Fill the Hospital details", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs a chosen patient and at least one non-empty amount among the with-prescription,
     * without-prescription, chronic and TPA fields. It then collapses every section. Each && binds
     * tighter than ||, so each field is tested on its own.
     */
    public final void validateAmountDetails() {
        String patientName = "";
        try {
            patientName = patientNameText.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (memberSeqId != null && !memberSeqId.equalsIgnoreCase("") &&
                patientName != null && !patientName.equalsIgnoreCase("")) {
            if (reqAmtWithPrescEdit.getText().toString() != null && !CommonUtils.textEqualsIgnoreCase(reqAmtWithPrescEdit, "")
                    || reqAmtWithoutPrescEdit.getText().toString() != null && !CommonUtils.textEqualsIgnoreCase(reqAmtWithoutPrescEdit, "")
                    || reqAmtChronicEdit.getText().toString() != null && !CommonUtils.textEqualsIgnoreCase(reqAmtChronicEdit, "")
                    || tpaReqAmtEdit.getText().toString() != null && !CommonUtils.textEqualsIgnoreCase(tpaReqAmtEdit, "")) {
                patientSectionOpen = false;
                hospitalSectionOpen = false;
                accountSectionOpen = false;
                uploadSectionOpen = false;
                patientDetailsLayout.setVisibility(View.GONE);
                hospitalizationLayout.setVisibility(View.GONE);
                accountDetailsLayout.setVisibility(View.GONE);
                uploadDocumentLayout.setVisibility(View.GONE);
            } else {
                Toast.makeText(context, "Please Enter Requested Amount", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the hospitalization dates and times and converts them to what the requests expect. It
     * returns true after showing a toast for the first problem, so callers stop on true and go on
     * on false. Outside the intimation screen, the date fields afterwards also carry the time.
     */
    public final boolean validateAndFormatDates() {
        try {
            admissionDate = admissionDateText.getText().toString();
            // Converts the picker's d/M/yyyy text to the dash form parsed later. An exception here
            // leaves the raw text in the field copy.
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

        try {
            dischargeTime = dischargeTimeText.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (admissionDate == null || admissionDate.equalsIgnoreCase("")) {
            Toast.makeText(context, "Please Select Expected date of admission", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            try {
                // "02:30 PM" becomes "14:30:00". An empty or unparseable time comes back
                // unchanged, so the empty check below still sees it.
                admissionTime = formatDate(admissionTime, "hh:mm a", "HH:mm:ss");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fromScreen == null || fromScreen.equalsIgnoreCase("") ||
                    !fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                if (admissionTime == null || admissionTime.equalsIgnoreCase("")) {
                    if (screenType.equalsIgnoreCase("IndividualOPLogin") || screenType.equalsIgnoreCase("OPD")) {
                        Toast.makeText(context, "Please Select Expected time of admission", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
            }

            // A missing discharge date is an error only on OPD screen types. Elsewhere the checks
            // below skip a blank discharge.
            if (dischargeDate == null || dischargeDate.equalsIgnoreCase("")) {
                if (screenType.equalsIgnoreCase("IndividualOPLogin") || screenType.equalsIgnoreCase("OPD")) {
                    Toast.makeText(context, "Please Select Expected date of discharge", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }

            try {
                dischargeTime = formatDate(dischargeTime, "hh:mm a", "HH:mm:ss");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fromScreen == null || fromScreen.equalsIgnoreCase("") ||
                    !fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                if (dischargeTime == null || dischargeTime.equalsIgnoreCase("")) {
                    if (screenType.equalsIgnoreCase("IndividualOPLogin") || screenType.equalsIgnoreCase("OPD")) {
                        Toast.makeText(context, "Please Select Expected time of discharge", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
            }

            if (fromScreen == null || fromScreen.equalsIgnoreCase("") ||
                    !fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                // The *Full forms keep the displayed time, such as "<date> 02:30 PM". The plain
                // fields get the 24-hour time, such as "<date> 14:30:00", which isAtLeast24Hours
                // and the order check parse.
                admissionDateFull = admissionDate + " " + admissionTimeText.getText().toString().trim();
                dischargeDateFull = dischargeDate + " " + dischargeTimeText.getText().toString().trim();
                admissionDate = admissionDate + " " + admissionTime;
                dischargeDate = dischargeDate + " " + dischargeTime;
            }

            if (admissionDate != null && !admissionDate.equalsIgnoreCase("")) {
                if (dischargeDate != null && !dischargeDate.equalsIgnoreCase("")) {
                    if (dischargeDate != null && !dischargeDate.equalsIgnoreCase(" ")) {
                        boolean check = false;
                        try {
                            // Any exception from isAtLeast24Hours leaves check false, which counts
                            // as under 24 hours.
                            check = isAtLeast24Hours(admissionDate, dischargeDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String admissionDateCopy = admissionDate;
                        String dischargeDateCopy = dischargeDate;
                        boolean bool = false;
                        try {
                            SimpleDateFormat sdf = null;
                            if (fromScreen != null && !fromScreen.equalsIgnoreCase("") &&
                                    fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                                sdf = new SimpleDateFormat("dd-MM-yyyy");
                            } else {
                                if (screenType.equalsIgnoreCase("IndividualOPLogin") || screenType.equalsIgnoreCase("OPD")) {
                                    sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                                } else {
                                    sdf = new SimpleDateFormat("dd-MM-yyyy");
                                }
                            }

                            // A parse failure leaves bool false, which is treated as discharge not
                            // after admission unless the two strings are identical.
                            Date date1 = sdf.parse(dischargeDateCopy);
                            Date date2 = sdf.parse(admissionDateCopy);
                            bool = date1.after(date2);
                        } catch (Exception ignored) {
                        }
                        if (!bool) {
                            if (admissionDate != null && !admissionDate.equalsIgnoreCase("")) {
                                // Identical admission and discharge strings are accepted. Any
                                // other discharge not after admission is rejected.
                                if (dischargeDate != null && !dischargeDate.equalsIgnoreCase("") && admissionDate.equalsIgnoreCase(dischargeDate)) {
                                } else {
                                    Toast.makeText(context, "Date of Discharge should be after the Admission Date", Toast.LENGTH_SHORT).show();
                                    return true;
                                }
                            } else {
                                Toast.makeText(context, "Date of Discharge should be after the Admission Date", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                        } else if ((fromScreen == null || fromScreen.equalsIgnoreCase("") ||
                                !fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) && !check) {
                            if (screenType != null && !screenType.equalsIgnoreCase("") && screenType.equalsIgnoreCase("OPD")) {

                            } else {
                                Toast.makeText(context, "Expected time of discharge should be after 24 hours atleast", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                        }
                    }
                }
            }
            try {
                physicianPhone = phyPhoneEdit.getText().toString();
                physicianName = phyNameEdit.getText().toString();
                newReqAmountText = requestedAmountEdit.getText().toString();
                ailmentName = ailmentEdit.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (fromScreen == null || fromScreen.equalsIgnoreCase("") ||
                    !fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                // The requested amount is required everywhere except the intimation screen, and
                // the ailment is required everywhere.
                if (newReqAmountText == null || newReqAmountText.equalsIgnoreCase("")) {
                    Toast.makeText(context, "Please fill the Required amount", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }

            if (ailmentName == null || ailmentName.equalsIgnoreCase("")) {
                Toast.makeText(context, "Please fill the Ailment Name", Toast.LENGTH_SHORT).show();
                return true;
            }

        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String fileName = "";
            switch (requestCode) {
                case 110:
                    //  Select Document
                    getApplicationContext();
                    // For code 110, the file name, extension and path come from
                    // CommonMethods.getFileSelection. The extension is accepted with or without a
                    // leading dot.
                    FileSelectionModel fileModel = CommonMethods.getFileSelection(this, data);
                    fileName = fileModel.getFileName();
                    docFileExt = fileModel.getExtension();
                    docFilePath = fileModel.filePath;
                    // validate the document extention
                    if (!docFileExt.equalsIgnoreCase("pdf") &&
                            !docFileExt.equalsIgnoreCase("png") &&
                            !docFileExt.equalsIgnoreCase("jpeg") &&
                            !docFileExt.equalsIgnoreCase("jpg") &&
                            !docFileExt.equalsIgnoreCase(".pdf") &&
                            !docFileExt.equalsIgnoreCase(".png") &&
                            !docFileExt.equalsIgnoreCase(".jpeg") &&
                            !docFileExt.equalsIgnoreCase(".jpg")) {
                        uploadDocEdit.setText("");
                        Toast.makeText(context, "This format is not accepted", Toast.LENGTH_SHORT).show();
                    } else {
                        // pdf and image file
                        uploadDocEdit.setText(fileName);
                    }

                    break;

                case 120:
                    // Gallery image
                    if (data == null)
                        return;
                    // Clip data is present when several files were picked. Each item is copied
                    // into app storage, and its extension is taken from the MIME type of the copy.
                    if (data.getClipData() != null) {
                        selectedFilePaths = new ArrayList<>();
                        fileName = "";
                        String combinedFileName = "";
                        for (int i = 0; i <
                                data.getClipData().getItemCount(); i++) {
                            Uri selectedImage = data.getClipData().getItemAt(i).getUri();
                            if (selectedImage.getLastPathSegment() != null) {
                                docFilePath = copyUriToCache(selectedImage, NewCashLessSubmissionOPD.this);
                            }
                            if (docFilePath != null && !docFilePath.equals("")) {

                                docFilePath.replace("\\u0020", "%20");
                                File file = new File(docFilePath);
                                Uri contentUri = null;
                                try {
                                    contentUri = FileProvider.getUriForFile(NewCashLessSubmissionOPD.this, "com.peltezo.vidalhealth.provider", file);
                                } catch (Exception ex) {
                                    contentUri = Uri.fromFile(file);
                                }
                                // The MIME subtype becomes the extension, so "image/jpeg" gives
                                // "jpeg". If getType returns null, the exception is swallowed and
                                // docFileExt keeps the previous value.
                                String currMimeType = getContentResolver().getType(contentUri);
                                try {
                                    fileName = file.getName();
                                    docFileExt = currMimeType.substring(
                                            currMimeType.lastIndexOf('/') + 1).toString();
                                } catch (Exception e) {
                                }
                            }
                            // Every copied path joins selectedFilePaths, including one whose
                            // format is rejected just below. Only the text field reflects the
                            // check.
                            selectedFilePaths.add(docFilePath);
                            if (docFileExt.equalsIgnoreCase("pdf")
                                    || docFileExt.equalsIgnoreCase("png") ||
                                    docFileExt.equalsIgnoreCase("jpeg") ||
                                    docFileExt.equalsIgnoreCase("jpg")) {
                                // Accepted names build up one per line. Picking "a.jpg" then
                                // "b.pdf" shows "a.jpg\nb.pdf\n".
                                combinedFileName = CommonUtils.concatThreeStrings(combinedFileName, fileName, "\n");
                                uploadDocEdit.setText(combinedFileName);
                            } else {
                                uploadDocEdit.setText("");
                                Toast.makeText(context, "This format is not accepted", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {

                        Uri selectedImage = data.getData();
                        if (selectedImage.getLastPathSegment() != null) {
                            docFilePath = copyUriToCache(selectedImage, NewCashLessSubmissionOPD.this);
                        }

                        fileName = "";
                        if (docFilePath != null && !docFilePath.equals("")) {

                            docFilePath.replace("\\u0020", "%20");
                            File file = new File(docFilePath);
                            Uri contentUri = null;
                            try {
                                contentUri = FileProvider.getUriForFile(NewCashLessSubmissionOPD.this, "com.peltezo.vidalhealth.provider", file);
                            } catch (Exception ex) {
                                contentUri = Uri.fromFile(file);
                            }
                            String currMimeType = getContentResolver().getType(contentUri);
                            try {
                                fileName = file.getName();
                                docFileExt = currMimeType.substring(
                                        currMimeType.lastIndexOf('/') + 1).toString();
                            } catch (Exception e) {
                            }
                        }

                        if (docFileExt.equalsIgnoreCase("pdf") ||
                                docFileExt.equalsIgnoreCase("png") ||
                                docFileExt.equalsIgnoreCase("jpeg") ||
                                docFileExt.equalsIgnoreCase("jpg")) {
                            // A single accepted file becomes the cheque when a cheque is being
                            // uploaded. Otherwise it becomes a new one-item selectedFilePaths.
                            if (isChequeUpload) {
                                chequeFilePath = docFilePath;
                                chequeUploadEdit.setText(fileName);
                            } else {
                                uploadDocEdit.setText(fileName);
                                selectedFilePaths = new ArrayList<>();
                                selectedFilePaths.add(docFilePath);
                            }
                        } else {
                            uploadDocEdit.setText("");
                            Toast.makeText(context, "This format is not accepted", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 1011:
                    InputStream inputStream = null;
                    try {
                        inputStream = getContentResolver().openInputStream(picUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The captured photo is decoded from picUri in full and re-encoded as PNG
                    // below.
                    Bitmap image = BitmapFactory.decodeStream(inputStream);
                    Random generator = new Random();
                    // A random number from 0 to 999 is appended to the timestamp name, so two
                    // captures in the same second usually get different names.
                    int n = generator.nextInt(1000);
                    try {
                        final String mydate = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
                        // On Q and above, the PNG is inserted through MediaStore under
                        // Pictures/Camera Capture, and mediaImageUri is the inserted row's URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ContentResolver resolver = getContentResolver();
                            ContentValues contentValues = new ContentValues();
                            try {
                                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, mydate + n + ".png");
                                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES
                                        + File.separator + "Camera Capture");

                                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                mediaImageUri = imageUri;

                                FileOutputStream fos = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(imageUri));
                                image.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                Objects.requireNonNull(fos);
                            } catch (Exception ignored) {
                            }
                        } else {
                            // Below Q, the PNG is written to a Camera Capture folder on external
                            // storage and registered in MediaStore, and mediaImageUri is a file
                            // URI for it.
                            if (image != null && !image.isRecycled()) {
                                String filepath = Environment.getExternalStorageDirectory() + "/Camera Capture";
                                File dir = new File(filepath);
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                cameraFile = new File(dir, String.format("%s_%d.png", mydate, n));
                                String imageCapturePath = cameraFile.getPath();
                                if (cameraFile.exists()) {
                                    if (cameraFile.delete()) {
                                        try {
                                            cameraFile.createNewFile();
                                        } catch (IOException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                                try {
                                    FileOutputStream fos = new FileOutputStream(cameraFile);
                                    image.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                } catch (Exception e) {
                                }

                                ContentValues values = new ContentValues(3);
                                values.put(MediaStore.Images.ImageColumns.TITLE, mydate);
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                values.put(MediaStore.MediaColumns.DATA, cameraFile.getAbsolutePath());
                                mediaImageUri = Uri.fromFile(cameraFile.getAbsoluteFile());
                                Uri currentImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    String filePath = CommonMethods.getPathFromUri(mediaImageUri, this);
                    docFilePath = filePath;
                    fileName = CommonUtils.substringAfterLast(docFilePath, "/", 1);
                    // The extension is whatever follows the last dot, unless there is no dot or it
                    // is the first character. "2024_x_42.png" gives "png", and ".png" gives an
                    // empty extension, which is rejected.
                    if (fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0)
                        docFileExt = CommonUtils.substringAfterLast(fileName, ".", 1);
                    else docFileExt = "";

                    if (docFileExt.equalsIgnoreCase("pdf") ||
                            docFileExt.equalsIgnoreCase("png") ||
                            docFileExt.equalsIgnoreCase("jpeg") ||
                            docFileExt.equalsIgnoreCase("jpg") ||
                            docFileExt.equalsIgnoreCase(".pdf") ||
                            docFileExt.equalsIgnoreCase(".png") ||
                            docFileExt.equalsIgnoreCase(".jpeg") ||
                            docFileExt.equalsIgnoreCase(".jpg")) {
                        if (isChequeUpload) {
                            chequeFilePath = filePath;
                            chequeUploadEdit.setText(fileName);

                        } else {
                            selectedFilePaths = new ArrayList<>();
                            selectedFilePaths.add(filePath);
                            uploadDocEdit.setText(fileName);
                        }
                    } else {
                        uploadDocEdit.setText("");
                        Toast.makeText(context, "This format is not accepted", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen at once, discarding the form without asking.
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.til_doc:
            case R.id.ltr_doc: {
                pickDateFor(docDateText);
                break;
            }
            case R.id.rl_upload: {
                // On the OPD screen type, the upload section opens once a patient is chosen,
                // without validating dates. The break skips the non-OPD path below.
                if (screenType != null && !screenType.equalsIgnoreCase("") && screenType.equalsIgnoreCase("OPD")) {
                    String patientName = "";
                    try {
                        patientName = patientNameText.getText().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (memberSeqId == null || memberSeqId.equalsIgnoreCase("") ||
                            patientName == null || patientName.equalsIgnoreCase("")) {
                        Toast.makeText(context, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
                    } else {
                        patientDetailsLayout.setVisibility(View.GONE);
                        hospitalDetailsLayout.setVisibility(View.GONE);
                        hospitalizationLayout.setVisibility(View.GONE);
                        accountDetailsLayout.setVisibility(View.GONE);

                        if (uploadSectionOpen) {
                            uploadSectionOpen = false;
                            uploadDocumentLayout.setVisibility(View.GONE);
                        } else {
                            uploadSectionOpen = true;
                            uploadDocumentLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
                }
                if (screenType.equalsIgnoreCase("OPD") || screenType.equalsIgnoreCase("IndividualOPLogin")) {
                } else {
                    // Before the first document is listed, non-OPD screens ask only for a
                    // prescription. The "Others" type id and a zero amount are filled in so
                    // doc_submit accepts it.
                    if (isPrescriptionUpload) {
                        reqAmountLayout.setVisibility(View.GONE);
                        docTypeLayout.setVisibility(View.GONE);
                        uploadDocInputLayout.setHint("Upload Prescription *");
                        // set the prescription docTypeId
                        docTypeId = prescriptionDocTypeId;
                        docAmount = "0";
                    } else {
                        reqAmountLayout.setVisibility(View.GONE);
                        docTypeLayout.setVisibility(View.VISIBLE);
                        uploadDocInputLayout.setHint("Upload Document *");
                    }
                }


                String patientName = "";
                try {
                    patientName = patientNameText.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (memberSeqId == null || memberSeqId.equalsIgnoreCase("") ||
                        patientName == null || patientName.equalsIgnoreCase("")) {
                    Toast.makeText(context, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
                } else {
                    // Non-OPD screens validate the hospitalization dates before the upload section
                    // can open.
                    if (validateAndFormatDates()) {
                        break;
                    }
                    patientDetailsLayout.setVisibility(View.GONE);
                    hospitalDetailsLayout.setVisibility(View.GONE);
                    hospitalizationLayout.setVisibility(View.GONE);
                    accountDetailsLayout.setVisibility(View.GONE);

                    if (uploadSectionOpen) {
                        uploadSectionOpen = false;
                        uploadDocumentLayout.setVisibility(View.GONE);
                    } else {
                        uploadSectionOpen = true;
                        uploadDocumentLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case R.id.claim_iv_rl: {
                claimTypeSpinner.performClick();
                break;
            }
            case R.id.doc_iv_rl: {
                docTypeSpinner.performClick();
                break;
            }
            case R.id.btn_submit: {
                // The amount row and its submit button both run validateAmountDetails, which
                // collapses the sections once an amount is present.
                validateAmountDetails();
                break;
            }
            case R.id.rl_hospital: {
                validateAmountDetails();
                break;
            }
            case R.id.hbtn_reset: {
                // Leaves edit mode and clears the hospital, then reloads the hospital list.
                // Outside the intimation screen that also reloads document types and claim header
                // data through the response chain.
                editAction = "";
                cashlessIntimation = new CashlessIntimation();
                hospitalNameText.setText("");
                this.stateText.setText("");
                this.cityText.setText("");
                fetchHospitalList();

                CommonUtils.setOpdTextColor(this, R.color.black, hosDetText);
                hospitalFilledIcon.setVisibility(View.GONE);
            }
            break;
            case R.id.btn_reset:
                // Leaves edit mode and restarts the whole load chain from the claim summary, which
                // rebuilds the patient spinner.
                editAction = "";
                cashlessIntimation = new CashlessIntimation();
                fetchClaimSummary();

                CommonUtils.setOpdTextColor(this, R.color.black, this.patientParText);
                this.patientFilledIcon.setVisibility(View.GONE);
                break;

            case R.id.hbtn_submit:
                validateHospitalDetails();
                break;

            case R.id.abtn_reset: {
                // Only the views are cleared. The values loaded from the API remain, so
                // bankDetailsUnchanged is false until they are typed again.
                ahNameEdit.setText("");
                ifscEdit.setText("");
                bankNameEdit.setText("");
                micrEdit.setText("");
                accNoEdit.setText("");
                reAccNoEdit.setText("");
                accTypeEdit.setText("");
                branchAddrEdit.setText("");
                remarksEdit.setText("");
                mobileEdit.setText("");
                emailEdit.setText("");

                CommonUtils.setOpdTextColor(this, R.color.black, accDetText);
                accountFilledIcon.setVisibility(View.GONE);
                break;
            }
            case R.id.abtn_submit: {
                validateBankDetails();

                break;
            }
            case R.id.doc_reset: {
                setupDocTypeSpinner();
                fetchDocumentList();
                submitClaims(memberSeqId);

                uploadDocEdit.setText("");
                docAmountEdit.setText("");
                break;
            }
            case R.id.doc_submit: {
                // Stages the picked file as a document if a file is chosen, the document type is
                // set and the new total stays within 25000 KB. Size is whole kilobytes from the
                // copied file.
                String docName = uploadDocEdit.getText().toString();
                uploadDocName = docName;
                if (docName != null && !docName.equalsIgnoreCase("")) {
                    double sizeVal = 0.0;
                    UploadDocData uploadDocData = new UploadDocData();
                    try {
                        uploadDocName = uploadDocEdit.getText().toString();
                        try {
                            File file = new File(docFilePath);
                            long length = file.length();
                            // Integer division drops the fraction, so a 1,500,000-byte file counts
                            // as 1464 KB and a file under 1024 bytes counts as 0.
                            long kb = length / 1024;
                            sizeVal = (double) kb;
                        } catch (Exception e) {
                            e.printStackTrace();
                            sizeVal = 0.0;
                        }
                        docSizeKb = String.valueOf((sizeVal));
                        fileExt = docFileExt;
                        docAmount = docAmountEdit.getText().toString();

                        // Non-OPD prescription uploads always carry an amount of "0".
                        if (!screenType.equalsIgnoreCase("OPD") && !screenType.equalsIgnoreCase("IndividualOPLogin")) {
                            if (isPrescriptionUpload) {
                                docAmount = "0";
                            }
                        }

                        filePathTemp = docFilePath;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The new total is the sum of the staged sizes, each rounded to two decimals,
                    // plus the new file. With 10000 KB and 12000 KB staged, a 4000 KB file gives
                    // 26000 and is refused with the alert.
                    if (docSizes.size() == 0) {
                        totalDocSize = 0;
                        totalDocSize = totalDocSize + sizeVal;
                    } else {
                        double sub = 0.0;
                        for (int i = 0; i < docSizes.size(); i++) {
                            sub = sub + Math.round(Double.parseDouble(String.valueOf(docSizes.get(i))) * 100) / 100.0;
                        }

                        totalDocSize = sub + sizeVal;
                    }
                    // Sizes are in KB, so the upload limit is about 25 MB
                    if (totalDocSize <= 25000.00) {
                        // A document type is required first. OpdDocumentSelectedListener and the
                        // prescription path above are the places that fill docTypeId.
                        if (docTypeId != null && !docTypeId.equalsIgnoreCase("")) {
                            uploadDocData.docTypeId = docTypeId;
                            if (docAmount != null && !docAmount.equalsIgnoreCase("")) {
                                uploadDocData.amount = docAmount;
                            } else {
                                uploadDocData.amount = docAmount;
                            }

                            // Category code and name are attached only outside the OPD screen
                            // type, because OPD screens hide the category row.
                            if (screenType == null || screenType.equalsIgnoreCase("") || !screenType.equalsIgnoreCase("OPD")) {
                                uploadDocData.categoryCode = docCategoryCode;
                                uploadDocData.categoryName = docCategoryName;
                            }

                            if (filePathTemp != null && !filePathTemp.equalsIgnoreCase("")) {
                                uploadDocData.sizeKb = docSizeKb;
                                uploadDocData.docTypeCode = docTypeCode;

                                uploadDocData.docName = uploadDocName;
                                uploadDocData.filePath = filePathTemp;
                                // Each staged document keeps its own reference to the list of
                                // files from that pick, and those are the paths submitClaimRequest
                                // flattens.
                                uploadDocData.filePaths = selectedFilePaths;
                                uploadedDocs.add(uploadDocData);

                                if (uploadedDocs != null && uploadedDocs.size() != 0) {
                                    Double sub = 0.0;
                                    // The accepted size is appended, and the total is recomputed
                                    // from all staged sizes before the list is redrawn.
                                    docSizes.add(sizeVal);
                                    if (docSizes != null && docSizes.size() != 0) {
                                        for (int i = 0; i < docSizes.size(); i++) {
                                            sub = sub + Math.round(Double.parseDouble(String.valueOf(docSizes.get(i))) * 100) / 100.0;
                                        }
                                        totalDocSize = sub;
                                    }

                                    showUploadedDocs(uploadedDocs);
                                }
                            } else {
                                Toast.makeText(context, "Select Any file", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "Select Document Type", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        EcardHelper.showOkDialog(
                                activity,
                                "Alert",
                                "Total size of the documents should not exceed 25MB");
                    }
                } else {
                    Toast.makeText(context, "Select Any file", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.til_dta:
            case R.id.toa_iv_rl:
            case R.id.ltr_dta: {
                // The time fields, labels and icons open the time picker for their own field. The
                // date fields, labels and icons open the date picker.
                pickTimeFor(admissionTimeText);
                break;
            }
            case R.id.ltr_dod:
            case R.id.til_dod:
            case R.id.dod_iv_rl: {
                pickDateFor(dischargeDateText);
                break;
            }
            case R.id.til_doa:
            case R.id.doa_iv_rl:
            case R.id.ltr_doa: {
                pickDateFor(admissionDateText);
                break;
            }
            case R.id.tod_iv_rl:
            case R.id.ltr_dtd:
            case R.id.til_dtd: {
                pickTimeFor(dischargeTimeText);
                break;
            }
            case R.id.ed_upload_doc:
                // The flag tells the pickers and onActivityResult whether the result is a claim
                // document or the cancelled cheque.
                isChequeUpload = false;
                showUploadOptions();
                break;
            case R.id.ed_upload_cheque:
                isChequeUpload = true;
                showUploadOptions();
                break;
            case R.id.rl_patient: {
                // Opening the patient section closes the others. A second tap closes it again.
                hospitalSectionOpen = false;
                accountSectionOpen = false;
                uploadSectionOpen = false;
                hospitalizationLayout.setVisibility(View.GONE);
                hospitalDetailsLayout.setVisibility(View.GONE);
                accountDetailsLayout.setVisibility(View.GONE);
                uploadDocumentLayout.setVisibility(View.GONE);

                if (patientSectionOpen) {
                    patientSectionOpen = false;
                    patientDetailsLayout.setVisibility(View.GONE);
                } else {
                    patientSectionOpen = true;
                    patientDetailsLayout.setVisibility(View.VISIBLE);
                }

                break;
            }
            case R.id.rl_hospitalization_lay: {
                validateHospitalDetails();
                break;
            }
            case R.id.hos_iv_rl: {
                showHospitalPicker();
                break;
            }
            case R.id.rl_account: {
                String patientName = "";
                try {
                    patientName = patientNameText.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (memberSeqId == null || memberSeqId.equalsIgnoreCase("") ||
                        patientName == null || patientName.equalsIgnoreCase("")) {
                    Toast.makeText(context, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
                } else {

                    patientSectionOpen = false;
                    hospitalSectionOpen = false;
                    uploadSectionOpen = false;
                    patientDetailsLayout.setVisibility(View.GONE);
                    hospitalDetailsLayout.setVisibility(View.GONE);
                    hospitalizationLayout.setVisibility(View.GONE);
                    uploadDocumentLayout.setVisibility(View.GONE);

                    if (accountSectionOpen) {
                        accountSectionOpen = false;
                        accountDetailsLayout.setVisibility(View.GONE);
                    } else {
                        accountSectionOpen = true;
                        accountDetailsLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case R.id.ed_acc_type: {
                // The account type is picked from three fixed labels, and OpdPaymentTypeListener
                // handles the choice.
                final CharSequence[] items = {"Saving Account", "Current Account", "Business Account"};

                // Creating and Building the Dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
                builder.setTitle("Select Account Type");
                builder.setItems(items, new OpdPaymentTypeListener(this, items));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            }
            case R.id.final_submit_disable: {
                // Shows a full-screen reset confirmation. Cancel and reset are handled by
                // OpdDismissListener and OpdRefreshListener, each given this activity.
                View popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.reset_claim_popup, null);

                resetPopup = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                Button btnCancel = popupView.findViewById(R.id.btn_cancel);
                TextView btnReset = popupView.findViewById(R.id.tvReset);
                resetPopup.setFocusable(true);
                resetPopup.showAtLocation(popupView, Gravity.CENTER_VERTICAL, 0, 0);
                resetPopup.setOutsideTouchable(true);

                btnCancel.setOnClickListener(new OpdDismissListener(this));
                btnReset.setOnClickListener(new OpdRefreshListener(this));
                break;
            }
            case R.id.final_submit:

                // The declaration must be ticked. For group E0002, the with-prescription amount
                // must not exceed the available OPD balance shown in opdAmountText.
                if (declarationCheckBox.isChecked()) {
                    if (groupId.equalsIgnoreCase("E0002")) {
                        double availableAmountValue;
                        double requestedAmountValue;
                        try {
                            // opdAmountText starts as "--" until a member is chosen. The parse
                            // then fails, and the user sees the enter-amount toast. A balance of
                            // 5000 with a request of 6000 shows the limit alert.
                            availableAmountValue = Double.parseDouble(opdAmountText.getText().toString());
                            requestedAmountValue = Double.parseDouble(reqAmtWithPrescEdit.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(context, "Please Enter Requested Amount", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        if (availableAmountValue >= requestedAmountValue) {
                            validateFinalClaim();
                        } else {
                            String alertTitle = "Alert";
                            String alertDes = "The Available amount is less than reaquested amount. Kindly claim the amount within the limit.";
                            EcardHelper.showOkDialog(
                                    activity,
                                    alertTitle,
                                    alertDes);
                        }
                    } else {
                        validateFinalClaim();
                    }
                } else {
                    String alertTitle = "Alert";
                    String alertDes = "Please select the declaration";
                    EcardHelper.showOkDialog(
                            activity,
                            alertTitle,
                            alertDes);
                }
                break;
            case R.id.autoComplete_hospital: {
                showHospitalPicker();
                break;
            }
            case R.id.hpbtn_reset:

                admissionDateText.setText("");
                admissionTimeText.setText("");


                dischargeDateText.setText("");
                dischargeTimeText.setText("");

                phyNameEdit.setText("");
                phyPhoneEdit.setText("");
                ailmentEdit.setText("");
                requestedAmountEdit.setText("");

                CommonUtils.setOpdTextColor(this, R.color.black, this.hosDetailsText);
                hospitalDetFilledIcon.setVisibility(View.GONE);
                break;
            case R.id.hpbtn_submit: {
                // The button's text, set in onResume, chooses the mode. "NEXT" on the claim screen
                // validates and moves on to the bank section. "SUBMIT" on the intimation screen
                // builds and sends the intimation.
                if (!isSubmitInProgress) {
                    String text = hpSubmitBtn.getText().toString();

                    if (text.equalsIgnoreCase("NEXT")) {
                        hpSubmitBtn.setEnabled(true);

                        if (validateAndFormatDates()) {
                            break;
                        }
                        patientDetailsLayout.setVisibility(View.GONE);
                        hospitalDetailsLayout.setVisibility(View.GONE);
                        hospitalizationLayout.setVisibility(View.GONE);
                        accountDetailsLayout.setVisibility(View.VISIBLE);

                        physicianName = phyNameEdit.getText().toString();
                        physicianPhone = phyPhoneEdit.getText().toString();
                        ailmentName = ailmentEdit.getText().toString();

                        // On OPD screen types the section counts as filled only when both dates,
                        // both times and the ailment are present. Other screens need just the
                        // admission date and the ailment.
                        if (screenType.equalsIgnoreCase("IndividualOPLogin") || screenType.equalsIgnoreCase("OPD")) {
                            if (admissionDate != null && !admissionDate.equalsIgnoreCase("")) {
                                if (admissionTime != null && !admissionTime.equalsIgnoreCase("")) {
                                    if (dischargeTime != null && !dischargeTime.equalsIgnoreCase("")) {
                                        if (dischargeDate != null && !dischargeDate.equalsIgnoreCase("")) {
                                            if (ailmentName != null && !ailmentName.equalsIgnoreCase("")) {
                                                hospitalDetFilledIcon.setVisibility(View.VISIBLE);
                                                CommonUtils.setOpdTextColor(this, R.color.seleted_text_green, this.hosDetailsText);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            hospitalDetFilledIcon.setVisibility(View.GONE);
                            CommonUtils.setOpdTextColor(this, R.color.black, this.hosDetailsText);
                            break;
                        }
                        if (admissionDate != null && !admissionDate.equalsIgnoreCase("")) {

                            if (ailmentName != null && !ailmentName.equalsIgnoreCase("")) {
                                hospitalDetFilledIcon.setVisibility(View.VISIBLE);
                                CommonUtils.setOpdTextColor(this, R.color.seleted_text_green, this.hosDetailsText);
                                break;
                            }

                        }
                        hospitalDetFilledIcon.setVisibility(View.GONE);
                        CommonUtils.setOpdTextColor(this, R.color.black, this.hosDetailsText);
                        break;
                    }
                    try {
                        // The intimation path needs a patient, a hospital and valid dates. Each
                        // failure re-enables the button and stops.
                        if (memberSeqId == null || memberSeqId.equalsIgnoreCase("")) {
                            Toast.makeText(context, "Please Select the patient paticulars", Toast.LENGTH_SHORT).show();
                            hpSubmitBtn.setEnabled(true);
                            break;
                        }
                        if (hospitalName == null || hospitalName.equalsIgnoreCase("")) {
                            Toast.makeText(context, "Please Select the Hospital details", Toast.LENGTH_SHORT).show();
                            hpSubmitBtn.setEnabled(true);
                            break;
                        }

                        if (validateAndFormatDates()) {
                            hpSubmitBtn.setEnabled(true);
                            break;
                        }

                        if (editAction != null && !editAction.equalsIgnoreCase("") &&
                                editAction.equalsIgnoreCase("EditIntimation")) {
                            // Edit mode takes its ids from the intimation being edited and locks
                            // the patient spinner. A non-numeric sequence id throws, and the catch
                            // below ends the click.
                            intimationSeqId = Integer.parseInt(cashlessIntimation.getIntimationSeqID());
                            policyGroupSeqId = cashlessIntimation.getPolicyGrpSeqID();
                            memberSeqId = cashlessIntimation.getMemberSeqID();
                            policySpinner.setEnabled(false);
                        } else {
                            // A new intimation takes its policy and group ids from the login
                            // preferences. The grpid value is sent as groupid.
                            policySeqId = EcardHelper.getLoginValue(activity, "login", "grpid");
                            policyGroupSeqId = EcardHelper.getLoginValue(activity, "login", "policygrpseqid");

                        }

                        ailmentName = ailmentEdit.getText().toString();

                        if (admissionDate != null && !admissionDate.equalsIgnoreCase("")) {
                            if (dischargeDate != null && !dischargeDate.equalsIgnoreCase("")) {
                                if (ailmentName != null && !ailmentName.equalsIgnoreCase("")) {
                                    hospitalDetFilledIcon.setVisibility(View.VISIBLE);
                                    hosDetailsText.setTextColor(this.getResources().getColor(R.color.seleted_text_green));

                                    requestParams = new HashMap<>();
                                    requestParams.put("patIntimationseqid", String.valueOf(intimationSeqId));
                                    requestParams.put("policyGroupSeqID", policyGroupSeqId);
                                    requestParams.put("memSeqId", memberSeqId);
                                    requestParams.put("groupid", policySeqId);
                                    requestParams.put("ailmentDesc", ailmentName);
                                    requestParams.put("state", stateTypeId);
                                    requestParams.put("city", cityTypeId);
                                    requestParams.put("hospDateofAdmission", admissionDate);
                                    requestParams.put("hospDateofDischarge", dischargeDate);
                                    requestParams.put("hospitalName", hospitalName);
                                    requestParams.put("nameOfPhysician", physicianName);
                                    requestParams.put("physicianPhoneNo", physicianPhone);

                                    requestParams.toString();

                                    Handler handler = new Handler();
                                    // SubmitClaimRunnable is posted one second later on the main
                                    // thread and is given this activity.
                                    handler.postDelayed(new SubmitClaimRunnable(this), 1000);
                                    break;
                                }
                            }
                        }
                        Toast.makeText(context, "Please Fill all details", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            default:
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        locationHelper = new LocationTracker(this);
        try {
            // screenType is fixed to "OPD" here. The other screen-type branches in this file apply
            // only if the public field is set to something else.
            screenType = "OPD";
            EcardHelper.getLoginValue(activity, "login", "SelectedClaimTypeOP");
            EcardHelper.getLoginValue(activity, "login", "SfOracleEmp");
            EcardHelper.getLoginValue(activity, "login", "ClaimType");

            serverName = EcardHelper.getLoginValue(activity, "login", "server_name");
            multipleServers = EcardHelper.getPrefBoolean(activity, "login", "server_count");

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            EcardHelper.getPrefBoolean(activity, "login", "is_wipro");
            EcardHelper.getLoginValue(activity, "login", "benifitYN");
            EcardHelper.getLoginValue(activity, "login", "groupregseqid");
            EcardHelper.getLoginValue(activity, "login", "employeeno");
            policyGrpSeqId = EcardHelper.getLoginValue(activity, "login", "policygrpseqid");
            policySeqId = EcardHelper.getLoginValue(activity, "login", "polseqid");
            groupId = EcardHelper.getLoginValue(activity, "login", "grpid");
            intimationMailEnabled = EcardHelper.getPrefBoolean(activity, "login", "is_hcl");
            patientPhone = EcardHelper.getLoginValue(activity, "login", "whatsAppConsentMobile");
            patientEmail = EcardHelper.getLoginValue(activity, "login", "tpaemail");
            EcardHelper.getPrefBoolean(activity, "login", "is_itc");

        } catch (Exception e) {
            e.printStackTrace();
        }
        uploadedDocs = new ArrayList<>();
        docSizes = new ArrayList<>();

        // With several servers configured, any server other than "Domestic" uses the oracle_grp_id
        // preference as groupId.
        if (multipleServers) {
            if (serverName.equalsIgnoreCase("Domestic")) {
                groupId = EcardHelper.getLoginValue(activity, "login", "grpid");
            } else {
                // Set the As Oracle GRP ID if user is connected to Oracle server
                groupId = EcardHelper.getLoginValue(activity, "login", "oracle_grp_id");
            }

        }
        // Start of Layout Selection
        getLayoutInflater().inflate(R.layout.activity_new_cash_less_submission_opd, contentFrame);
        try {
            fromScreen = getIntent().getStringExtra("FROM");
            editAction = getIntent().getStringExtra("EditValue");
            cashlessIntimation = new CashlessIntimation();
            // cashlessIntimation is null when the DataToSet extra is absent. Only the edit-mode
            // paths read it.
            cashlessIntimation = (CashlessIntimation) getIntent().getParcelableExtra("DataToSet");
        } catch (Exception e) {
            e.printStackTrace();
        }

        declarationCheckBox = findViewById(R.id.bankCheckBox);

        patientDetailsLayout = findViewById(R.id.pat_deta_lay);
        hospitalDetailsLayout = findViewById(R.id.hospital_detal_lay);
        hospitalizationLayout = findViewById(R.id.ll_hospitalization_lay);
        accountDetailsLayout = findViewById(R.id.ll_account_details);
        uploadDocumentLayout = findViewById(R.id.ll_upload_document);

        claimIconLayout = findViewById(R.id.claim_iv_rl);
        claimIconLayout.setOnClickListener(this);
        docIconLayout = findViewById(R.id.doc_iv_rl);
        docIconLayout.setOnClickListener(this);

        patientRowLayout = findViewById(R.id.rl_patient);
        patientRowLayout.setOnClickListener(this);
        hospitalRowLayout = findViewById(R.id.rl_hospital);
        hospitalRowLayout.setOnClickListener(this);

        hospitalizationRowLayout = findViewById(R.id.rl_hospitalization_lay);
        hospitalizationRowLayout.setOnClickListener(this);

        accountRowLayout = findViewById(R.id.rl_account);
        accountRowLayout.setOnClickListener(this);

        uploadRowLayout = findViewById(R.id.rl_upload);
        uploadRowLayout.setOnClickListener(this);

        uploadLayout = findViewById(R.id.upload_lay);

        resetBtn = findViewById(R.id.btn_reset);

        policySpinner = findViewById(R.id.spinner_policy);
        policySpinner.setTitle("Choose a patient");

        stateLayout = findViewById(R.id.state_lay);
        stateLayout.setVisibility(View.VISIBLE);
        cityLayout = findViewById(R.id.city_lay);
        cityLayout.setVisibility(View.VISIBLE);
        policyText = findViewById(R.id.policy_tv);
        policyText.setVisibility(View.VISIBLE);
        LatoRegularText patientText = findViewById(R.id.patient_tv);

        doaIconLayout = findViewById(R.id.doa_iv_rl);
        doaIconLayout.setOnClickListener(this);
        toaIconLayout = findViewById(R.id.toa_iv_rl);
        toaIconLayout.setOnClickListener(this);
        todIconLayout = findViewById(R.id.tod_iv_rl);
        todIconLayout.setOnClickListener(this);
        dodIconLayout = findViewById(R.id.dod_iv_rl);
        dodIconLayout.setOnClickListener(this);

        LatoRegularText hospitalNameLabel = findViewById(R.id.hospital_name_tv);

        patIconLayout = findViewById(R.id.pat_iv_rl);
        patIconLayout.setOnClickListener(this);

        stateText = findViewById(R.id.lrt_state);
        cityText = findViewById(R.id.lrt_city);

        admissionDateText = findViewById(R.id.ltr_doa);
        docDateText = findViewById(R.id.ltr_doc);
        docDateText.setOnClickListener(this);
        admissionTimeText = findViewById(R.id.ltr_dta);
        admissionTimeText.setOnClickListener(this);

        dischargeTimeText = findViewById(R.id.ltr_dtd);
        dischargeTimeText.setOnClickListener(this);
        dischargeDateText = findViewById(R.id.ltr_dod);
        dischargeDateText.setOnClickListener(this);

        admissionTimeLabel = findViewById(R.id.til_dta);
        admissionTimeLabel.setOnClickListener(this);
        dischargeDateLabel = findViewById(R.id.til_dod);
        dischargeDateLabel.setOnClickListener(this);
        admissionDateLabel = findViewById(R.id.til_doa);
        admissionDateLabel.setOnClickListener(this);
        docLabel = findViewById(R.id.til_doc);
        docLabel.setOnClickListener(this);
        dischargeTimeLabel = findViewById(R.id.til_dtd);
        dischargeTimeLabel.setOnClickListener(this);

        patientNameText = findViewById(R.id.patient_name_lr);

        hospitalNameText = findViewById(R.id.autoComplete_hospital);
        hospitalNameText.setOnClickListener(this);

        hosIconLayout = findViewById(R.id.hos_iv_rl);
        hosIconLayout.setOnClickListener(this);

        LinearLayout phyNameLayout = findViewById(R.id.phy_name_lay);
        LinearLayout phyPhLayout = findViewById(R.id.phy_ph_num);
        LinearLayout ailLayout = findViewById(R.id.lay_ailment_name);
        accountLayout = findViewById(R.id.acc_lay);
        // Groups H0001 and H0004 hide the bank section. The same two groups skip the bank-details
        // request at the end of onCreate.
        if (groupId.equalsIgnoreCase("H0001") || groupId.equalsIgnoreCase("H0004")) {
            accountLayout.setVisibility(View.GONE);
        } else {
            accountLayout.setVisibility(View.VISIBLE);
        }
        etaLayout = findViewById(R.id.lay_eta);
        etdLayout = findViewById(R.id.lay_etd);
        newReqAmountLayout = findViewById(R.id.new_req_amount_lay);
        requestedAmountEdit = findViewById(R.id.ed_new_req_amt);

        patientFilledIcon = findViewById(R.id.iv_patient_filled);
        patientFilledIcon.setVisibility(View.GONE);
        accountFilledIcon = findViewById(R.id.iv_account_det_filled);
        accountFilledIcon.setVisibility(View.GONE);
        hospitalDetFilledIcon = findViewById(R.id.iv_hospital_det_filled);
        hospitalDetFilledIcon.setVisibility(View.GONE);
        hospitalFilledIcon = findViewById(R.id.iv_hospital_filled);
        hospitalFilledIcon.setVisibility(View.GONE);
        uploadDetFilledIcon = findViewById(R.id.iv_upload_det_filled);
        uploadDetFilledIcon.setVisibility(View.GONE);

        patientParText = findViewById(R.id.tv_patient_par);
        patientParText.setTextColor(R.color.black);
        hosDetText = findViewById(R.id.tv_hos_det_text);
        hosDetText.setTextColor(R.color.black);
        hosDetailsText = findViewById(R.id.tv_hos_details_text);
        hosDetailsText.setTextColor(R.color.black);
        accDetText = findViewById(R.id.tv_acc_det);
        accDetText.setTextColor(R.color.black);
        uploadDocText = findViewById(R.id.tv_upload_doc);
        uploadDocText.setTextColor(R.color.black);

        submitBtn = findViewById(R.id.btn_submit);
        submitBtn.setOnClickListener(this);
        resetBtn = findViewById(R.id.btn_reset);
        resetBtn.setOnClickListener(this);

        hbSubmitBtn = findViewById(R.id.hbtn_submit);
        hbSubmitBtn.setOnClickListener(this);
        hbResetBtn = findViewById(R.id.hbtn_reset);
        hbResetBtn.setOnClickListener(this);

        hpSubmitBtn = findViewById(R.id.hpbtn_submit);
        hpSubmitBtn.setOnClickListener(this);
        hpResetBtn = findViewById(R.id.hpbtn_reset);
        hpResetBtn.setOnClickListener(this);

        abSubmitBtn = findViewById(R.id.abtn_submit);
        abSubmitBtn.setOnClickListener(this);
        abResetBtn = findViewById(R.id.abtn_reset);
        abResetBtn.setOnClickListener(this);

        docSubmitBtn = findViewById(R.id.doc_submit);
        docSubmitBtn.setOnClickListener(this);
        docResetBtn = findViewById(R.id.doc_reset);
        docResetBtn.setOnClickListener(this);

        //Account Details
        ahNameEdit = findViewById(R.id.ed_ah_name);
        CommonMethods.setAsciiFilter(ahNameEdit);
        ifscEdit = findViewById(R.id.ed_ifsc_code);
        CommonMethods.setAsciiFilter(ifscEdit);
        bankNameEdit = findViewById(R.id.ed_bank_name);
        CommonMethods.setAsciiFilter(bankNameEdit);
        micrEdit = findViewById(R.id.ed_branch_micr);
        CommonMethods.setAsciiFilter(micrEdit);
        accNoEdit = findViewById(R.id.ed_acc_no);
        CommonMethods.setAsciiFilter(accNoEdit);
        reAccNoEdit = findViewById(R.id.ed_re_acc_no);
        CommonMethods.setAsciiFilter(reAccNoEdit);
        accTypeEdit = findViewById(R.id.ed_acc_type);
        CommonMethods.setAsciiFilter(accTypeEdit);
        accTypeEdit.setOnClickListener(this);
        branchAddrEdit = findViewById(R.id.ed_branch_add);
        CommonMethods.setAsciiFilter(branchAddrEdit);
        remarksEdit = findViewById(R.id.ed_remark);
        CommonMethods.setAsciiFilter(remarksEdit);
        mobileEdit = findViewById(R.id.ed_mobile_no);
        CommonMethods.setAsciiFilter(mobileEdit);
        emailEdit = findViewById(R.id.ed_email);
        CommonMethods.setAsciiFilter(emailEdit);

        phyNameEdit = findViewById(R.id.ed_phy_name);
        CommonMethods.setAsciiFilter(phyNameEdit);
        phyPhoneEdit = findViewById(R.id.ed_phy_phone);
        phyPhoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        ailmentEdit = findViewById(R.id.ed_ailment_name);
        CommonMethods.setAsciiFilter(ailmentEdit);

        reqAmountLayout = findViewById(R.id.lay_req_amt);
        docAmountEdit = findViewById(R.id.ed_req_amt);

        claimTypeSpinner = findViewById(R.id.spinner_claim_type);
        docTypeSpinner = findViewById(R.id.spinner_doc_type);

        uploadDocLayout = findViewById(R.id.lay_upload_doc);
        uploadDocLayout.setOnClickListener(this);
        uploadDocEdit = findViewById(R.id.ed_upload_doc);
        uploadDocEdit.setOnClickListener(this);

        chequeUploadEdit = findViewById(R.id.ed_upload_cheque);
        chequeUploadEdit.setOnClickListener(this);
        docsRecyclerView = findViewById(R.id.added_item_rv);

        finalSubmitBtn = findViewById(R.id.final_submit);
        finalSubmitBtn.setOnClickListener(this);
        finalSubmitBtn.setVisibility(View.GONE);
        finalSubmitDisableBtn = findViewById(R.id.final_submit_disable);
        finalSubmitDisableBtn.setOnClickListener(this);
        finalSubmitDisableBtn.setVisibility(View.GONE);

        patientParText.setTextColor(getResources().getColor(R.color.black));
        cashlessHospLayout = findViewById(R.id.cashless_hos_lay);
        reimburseHospLayout = findViewById(R.id.reimburse_hos_lay);
        reimburseHospitalEdit = findViewById(R.id.lrt_rshos);
        reimburseCityEdit = findViewById(R.id.lrt_rcity);
        reimburseStateEdit = findViewById(R.id.lrt_rstate);

        claimLayout = findViewById(R.id.linear_claim);
        docTypeLayout = findViewById(R.id.lin_sel_doc_type);
        uploadDocInputLayout = findViewById(R.id.til_upload_doc);

        bankChequeLayout = findViewById(R.id.bank_cheque_lay);


        reqAmtWithPrescEdit = findViewById(R.id.req_amt_with_presc);
        reqAmtWithoutPrescEdit = findViewById(R.id.req_amt_without_presc);
        reqAmtChronicEdit = findViewById(R.id.req_amt_chronic_ailment);
        tpaReqAmtEdit = findViewById(R.id.reqested_amt_tpa_opd);

        reqAmtWithPrescLabel = findViewById(R.id.req_amt_with_presc_lab);

        withPrescLayout = findViewById(R.id.lin_with_presc);
        withoutPrescLayout = findViewById(R.id.lin_without_presc);
        chronicAmountLayout = findViewById(R.id.lin_AmountChronic);
        tpaAmountLayout = findViewById(R.id.lin_AmountTpa);
        opdBalanceLayout = findViewById(R.id.rl_opd_balnce);
        opdAmountText = findViewById(R.id.tv_opd_amt);

        // take the server from shared pref after login
        if (serverName.equalsIgnoreCase("Selffund-Oracle")) {
            if (groupId.equalsIgnoreCase("E0002")) {
                reqAmtWithPrescLabel.setText("Requested Amount");
                withPrescLayout.setVisibility(View.VISIBLE);
                withoutPrescLayout.setVisibility(View.GONE);
                chronicAmountLayout.setVisibility(View.GONE);
                tpaAmountLayout.setVisibility(View.GONE);
                opdBalanceLayout.setVisibility(View.VISIBLE);
                opdAmountText.setText("--");
            } else {
                withPrescLayout.setVisibility(View.VISIBLE);
                withoutPrescLayout.setVisibility(View.VISIBLE);
                chronicAmountLayout.setVisibility(View.VISIBLE);
                tpaAmountLayout.setVisibility(View.GONE);
                opdBalanceLayout.setVisibility(View.GONE);
            }

        } else {
            tpaAmountLayout.setVisibility(View.VISIBLE);
            withPrescLayout.setVisibility(View.GONE);
            withoutPrescLayout.setVisibility(View.GONE);
            chronicAmountLayout.setVisibility(View.GONE);
            opdBalanceLayout.setVisibility(View.GONE);
        }


        // Text watchers on the IFSC, holder and account number fields are attached after the views
        // are found. handleBankDetailsResponse later fills these fields, which fires the watchers.
        ifscEdit.addTextChangedListener(new IfscTextWatcher(this));
        ahNameEdit.addTextChangedListener(new OpdFieldWatcher(this));
        accNoEdit.addTextChangedListener(new OpdDetailWatcher(this));
        reAccNoEdit.addTextChangedListener(new VisibilityTextWatcher(this));


        if (CommonMethods.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

            boolean isGPSEnabled = locationHelper.gpsEnabled;
            if (!isGPSEnabled) {
                locationHelper.showLocationDialog();

            } else {
                if (isGPSEnabled) {
                    double lat = 0.0, lng = 0.0;
                    try {
                        lat = locationHelper.getLatitude();
                        lng = locationHelper.getLongitude();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A latitude or longitude of exactly 0.0 is treated as no fix, and the
                    // geocoder is not called.
                    if ((lat != 0.0) && (lng != 0.0)) {
                        String postedLatitudeStr = String.valueOf(lat);
                        Geocoder geocoder;
                        List<Address> addresses = null;
                        geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                        try {
                            addresses = geocoder.getFromLocation(lat, lng, 1);

                            try {
                                // The first geocoded address fills currentAddress, currentCity and
                                // currentState. The intimation mail sends them, and they also
                                // prefill the state and city fields of both hospital layouts.
                                currentAddress = addresses.get(0).getAddressLine(0);
                                currentCity = addresses.get(0).getLocality();
                                currentState = addresses.get(0).getAdminArea();
                                addresses.get(0).getCountryName();
                                addresses.get(0).getPostalCode();
                                addresses.get(0).getFeatureName();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            stateText.setText(currentState);
                            cityText.setText(currentCity);

                            reimburseCityEdit.setText(currentCity);
                            reimburseStateEdit.setText(currentState);

                        } catch (Exception e) {
                            CommonUtils.logExceptionWithPrefix("===", e);
                        }
                    }
                }
            }
        } else {
            CommonMethods.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        }


        // The permission set from Constants is requested with code 1 on every create.
        // onRequestPermissionsResult does not act on that code.
        androidx.core.app.ActivityCompat.requestPermissions(this, Constants.getRequiredPermissions(), 1);


        fetchClaimSummary();

        // dischargeGrpId has to be read before refreshMemberDetails, which sends it as the policy
        // group id.
        dischargeGrpId = EcardHelper.getLoginValue(activity, "login", "discharge_grp_id");
        if (groupId.equalsIgnoreCase("H0001") || groupId.equalsIgnoreCase("H0004")) {

        } else {
            refreshMemberDetails();
        }
    }

    /**
     * Loads the bank details of the discharge policy group; a member selection loads them again.
     */
    public final void refreshMemberDetails() {
        {
            String grpSeqId = dischargeGrpId;
            requestParams = new HashMap<String, String>();
            requestParams.put("policyGroupSeqID", grpSeqId);
            // The Postgre and default servers share the same bank-details endpoint. Only Oracle
            // differs.
            if (serverName.equalsIgnoreCase("Selffund-Oracle")) {
                url = "https://api-one.example:9443/mobilerest/services/enrollment/bankDetails";
            } else if (serverName.equalsIgnoreCase("Selffund-Postgre")) {
                url = "https://api-three.example/mobilerest/services/enrollment/bankDetails";
            } else {
                url = "https://api-three.example/mobilerest/services/enrollment/bankDetails";
            }

            if (CommonMethods.isNetworkConnected(activity)) {
                ApiRequestTask apiRequestTask = new ApiRequestTask(activity, url, requestParams, "BankDetails");
                apiRequestTask.execute();
            } else {
                EcardHelper.showOkDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1001) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {

            } else {
                Toast.makeText(activity, "Permission denied.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera output URI so a capture that finishes after the activity was
        // recreated can still be read in case 1011.
        picUri = savedInstanceState.getParcelable("picUri");
    }

    @Override
    public void onResume() {
        super.onResume();

        // The intimation screen shows the cashless hospital picker and a SUBMIT button and hides
        // upload and final submit. Every other entry shows the free-text hospital fields, a NEXT
        // button, upload and the final submit buttons once documents exist.
        if (fromScreen != null && !fromScreen.equalsIgnoreCase("") &&
                fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            etaLayout.setVisibility(View.VISIBLE);
            if (intimationMailEnabled) {
                admissionTimeLabel.setText("Time of Admission *");
                dischargeDateLabel.setText("Date of Discharge *");
            }
            newReqAmountLayout.setVisibility(View.GONE);
            hpSubmitBtn.setText("SUBMIT");
            reqAmountLayout.setVisibility(View.GONE);
            uploadLayout.setVisibility(View.GONE);
            titleText.setText("Cashless");
            etdLayout.setVisibility(View.GONE);
            finalSubmitBtn.setVisibility(View.GONE);
            finalSubmitDisableBtn.setVisibility(View.GONE);
            cashlessHospLayout.setVisibility(View.VISIBLE);
            reimburseHospLayout.setVisibility(View.GONE);
        } else {
            cashlessHospLayout.setVisibility(View.GONE);
            reimburseHospLayout.setVisibility(View.VISIBLE);
            if (screenType == null || screenType.equalsIgnoreCase("") || !screenType.equalsIgnoreCase("OPD")) {
                if (screenType.equalsIgnoreCase("IndividualOPLogin")) {
                } else {
                    admissionTimeLabel.setText("Time of Admission ");
                    dischargeDateLabel.setText("Date of Discharge ");
                    dischargeTimeLabel.setText("Time of Discharge ");
                }
            }
            newReqAmountLayout.setVisibility(View.VISIBLE);
            reqAmountLayout.setVisibility(View.GONE);
            if (screenType.equalsIgnoreCase("OPD") || screenType.equalsIgnoreCase("IndividualOPLogin")) {
            } else {
                if (isPrescriptionUpload) {
                    reqAmountLayout.setVisibility(View.GONE);
                } else {
                    reqAmountLayout.setVisibility(View.GONE);
                }
            }

            hpSubmitBtn.setText("NEXT");
            uploadLayout.setVisibility(View.VISIBLE);
            titleText.setText("Claim Submission");
            etaLayout.setVisibility(View.VISIBLE);
            etdLayout.setVisibility(View.VISIBLE);

            if (!(patientNameText.getText().toString() == null || CommonUtils.latoTextEqualsIgnoreCase(patientNameText, ""))) {
                patientFilledIcon.setVisibility(View.VISIBLE);
                CommonUtils.setOpdTextColor(this, R.color.seleted_text_green, this.patientParText);
            }

            if (!(patientNameText.getText().toString() == null || CommonUtils.latoTextEqualsIgnoreCase(patientNameText, ""))) {
                patientFilledIcon.setVisibility(View.VISIBLE);
                CommonUtils.setOpdTextColor(this, R.color.seleted_text_green, this.patientParText);
            }
            if (!(patientNameText.getText().toString() == null || CommonUtils.latoTextEqualsIgnoreCase(patientNameText, ""))) {
                patientFilledIcon.setVisibility(View.VISIBLE);
                CommonUtils.setOpdTextColor(this, R.color.seleted_text_green, this.patientParText);
            }
            if (!(patientNameText.getText().toString() == null || CommonUtils.latoTextEqualsIgnoreCase(patientNameText, ""))) {
                patientFilledIcon.setVisibility(View.VISIBLE);
                CommonUtils.setOpdTextColor(this, R.color.seleted_text_green, this.patientParText);
            }

            // The final submit buttons follow whether the adapter holds any documents, so they
            // come back correctly after returning from a picker.
            if (docsAdapter != null && docsAdapter.getItemCount() > 0) {
                finalSubmitBtn.setVisibility(View.VISIBLE);
                finalSubmitDisableBtn.setVisibility(View.VISIBLE);
            } else {
                finalSubmitBtn.setVisibility(View.GONE);
                finalSubmitDisableBtn.setVisibility(View.GONE);
            }
            if (submitFlag != null && !submitFlag.isEmpty()) {
                if (submitFlag.equalsIgnoreCase("N")) {
                    finalSubmitDisableBtn.setVisibility(View.VISIBLE);
                    finalSubmitBtn.setVisibility(View.VISIBLE);
                    uploadLayout.setVisibility(View.GONE);
                } else {
                    uploadLayout.setVisibility(View.VISIBLE);
                }
            } else {
                uploadLayout.setVisibility(View.VISIBLE);
            }
        }


        //permission for Android 12
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Below API 33, read storage is requested again on each resume for as long as it is
            // not granted.
            int readPermissionStatus = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

            if (readPermissionStatus != PackageManager.PERMISSION_GRANTED) {
                androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.READ_EXTERNAL_STORAGE);
                androidx.core.app.ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        storagePermissionRequestCode);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera output URI, since the camera app may run while this activity is
        // destroyed.
        outState.putParcelable("picUri", picUri);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    /**
     * Requests the document types for groupId. handleDocumentListResponse fills the type spinner
     * and then requests the claim header data.
     */
    public final void fetchDocumentList() {
        requestParams = new HashMap<String, String>();
        requestParams.put("documentList", "");
        requestParams.put("groupID", groupId);

        if (serverName.equalsIgnoreCase("Selffund-Oracle")) {
            url = "https://api-one.example:9443/mobilerest/PortalServices/documentlist";
        } else if (serverName.equalsIgnoreCase("Selffund-Postgre")) {
            url = "https://api-two.example:8443/rest/mobile/documentlist";
        } else {
            url = "https://api-three.example/mobilerest/PortalServices/documentlist";
        }

        if (CommonMethods.isNetworkConnected(activity)) {
            ApiRequestTask apiRequestTask = new ApiRequestTask(activity, url, requestParams, "DocumentList");
            apiRequestTask.execute();

        } else {
            String title = "No Internet Connection Detected";
            String des = "Please make sure that your Wi-Fi or mobile data are turned on, and try again!";
            EcardHelper.showOkDialog(activity, title, des);

        }
    }

    /**
     * Starts the load chain by requesting the claim summary for policyGrpSeqId.
     * handleClaimListResponse fills the patient spinner and then fetches the hospital list. The
     * patient section flag is set here so the next tap on the patient row closes it.
     */
    public final void fetchClaimSummary() {
        patientSectionOpen = true;
        requestParams = new HashMap<String, String>();
        requestParams.put("mPolicyGroupSeqId", policyGrpSeqId);

        if (serverName.equalsIgnoreCase("Selffund-Oracle")) {
            url = "https://api-one.example:9443/mobilerest/PortalServices/selectClaimSummary";
        } else if (serverName.equalsIgnoreCase("Selffund-Postgre")) {
            url = "https://api-two.example:8443/rest/mobile/selectClaimSummary";
        } else {
            url = "https://api-three.example/mobilerest/PortalServices/selectClaimSummary";
        }

        if (CommonMethods.isNetworkConnected(activity)) {
            ApiRequestTask apiRequestTask = new ApiRequestTask(activity, url, requestParams, "ClaimList");
            apiRequestTask.execute();

        } else {
            String title = "No Internet Connection Detected";
            String des = "Please make sure that your Wi-Fi or mobile data are turned on, and try again!";
            EcardHelper.showOkDialog(activity, title, des);

        }
    }

    /**
     * Posts the intimation mail JSON in the background behind a non-cancellable progress dialog. A
     * true SUCCESS opens the CashlessSubmit result dialog. A false SUCCESS or an empty response
     * shows a toast instead.
     */
    public class IntimationMailTask extends AsyncTask<Void, Void, String> {

        public String response = null;
        public String url;
        public Activity activity;
        public JSONObject requestBody;
        public ProgressDialog progressDialog;

        public IntimationMailTask(Activity activity, String url, JSONObject requestBody) {

            this.url = url;
            this.activity = activity;
            this.requestBody = requestBody;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);

        }

        @Override
        public String doInBackground(Void... voids) {
            response = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), requestBody, activity, url), "");
            return response;
        }

        @Override
        public void onPostExecute(String response) {

            super.onPostExecute(response);

            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only a body containing the SUCCESS key shows any result. A body without it dismisses
            // the progress dialog and shows nothing else.
            if (response != null && !response.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("SUCCESS")) {
                        Boolean sucess = jsonObject.getBoolean("SUCCESS");
                        if (sucess == true) {
                            String message = jsonObject.getString("message");
                            // The CashlessSubmit type makes the dialog's OK open CashLessActivity
                            // and finish this screen.
                            showResultDialog(NewCashLessSubmissionOPD.this.activity, "SUCCESS", message, "CashlessSubmit");
                        } else {
                            String message = "Something went wrong!";
                            AppUtils.showActivityToastWithLength(activity, message, false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                String message = "No Data";
                AppUtils.showActivityToastWithLength(activity, message, false);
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
     * Runs one form POST built by the request methods and sends the body to the handler chosen by
     * requestType. Several handlers start the next request, so the load chain moves forward one
     * task at a time, each with its own progress dialog.
     */
    public class ApiRequestTask extends AsyncTask<Void, Void, String> {
        public String response = null;
        public String url = "";
        public String requestType = "";
        public HashMap<String, String> params;
        public ProgressDialog progressDialog;

        public ApiRequestTask(Activity activity, String url, HashMap<String, String> params, String type) {
            this.url = url;
            this.params = params;
            requestType = type;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... voids) {
            // The POST runs on the background thread through ApiClient with this activity's
            // context.
            response = CommonUtils.concatTwoStrings(ApiClient.postForm(NewCashLessSubmissionOPD.this.context, url, params), "");
            return response;
        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);
            // Every completed request re-enables the hospitalization submit button, whatever its
            // type or outcome.
            hpSubmitBtn.setEnabled(true);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (requestType != null && !requestType.equalsIgnoreCase("") && requestType.equalsIgnoreCase("ClaimList")) {
                    handleClaimListResponse(NewCashLessSubmissionOPD.this, result);
                }
                if (requestType != null && !requestType.equalsIgnoreCase("") && requestType.equalsIgnoreCase("HospitalList")) {
                    handleHospitalListResponse(NewCashLessSubmissionOPD.this, result);
                }
                try {
                    // Intimation responses get their own catch, so a JSON error there does not
                    // skip the other type checks.
                    if (requestType != null && requestType.equalsIgnoreCase("CashlessSubmit")) {
                        handleIntimationResponse(NewCashLessSubmissionOPD.this, result, requestType);
                    } else if (requestType != null && requestType.equalsIgnoreCase("ClaimSubmit")) {
                        handleIntimationResponse(NewCashLessSubmissionOPD.this, result, requestType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (requestType != null && requestType.equalsIgnoreCase("DocumentList")) {
                    handleDocumentListResponse(NewCashLessSubmissionOPD.this, result);
                }
                if (requestType != null && requestType.equalsIgnoreCase("SubmitClaim")) {
                    handleSubmitClaimResponse(NewCashLessSubmissionOPD.this, result);
                }
                if (requestType != null && requestType.equalsIgnoreCase("BankDetails")) {
                    handleBankDetailsResponse(NewCashLessSubmissionOPD.this, result);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The dialog is dismissed again after the handlers run, in case a handler raised an
            // exception before the first dismiss took effect.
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
            // The progress dialog cannot be cancelled, so the user waits for the response before
            // touching the form again.
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

    }


}
