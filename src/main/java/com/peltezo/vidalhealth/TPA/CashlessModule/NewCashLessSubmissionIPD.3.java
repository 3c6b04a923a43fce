package com.peltezo.vidalhealth.TPA.CashlessModule;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.common.text.util.StringHelper;
import app.claims.upload.ClaimDocumentsUploadTask;
import app.claims.upload.EcardHelper;
import app.cashless.listeners.ClaimsAdapter;
import app.core.base.claims.cashless.UploadDocAdapter;
import app.spinner.SpinnerDialog;
import app.spinner.SpinnerListener;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.SearchableSpinner.SpinnerData;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.HospitalResult;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.SubmitClaimList;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;
import com.peltezo.vidalhealth.TPA.model.Bill_List;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Form screen for a cashless IPD claim. It gathers bank, hospital, bill and document details and
 * posts them with the files through ClaimDocumentsUploadTask.
 */
public class NewCashLessSubmissionIPD extends TPABaseActivity implements View.OnClickListener, ClaimsAdapter {


    public static final int REQUEST_CODE = 1;
    public boolean hasSelectedHospital = false;

    public Activity activity;
    public LinearLayout claimOptionLayout;
    public RelativeLayout benefitHospitalizationRelativeLayout, chooseBenefitRelativeLayout;
    public Context appContext;
    public ImageView benefitTextFilledImage, attachIcon;

    public SpinnerDialog hospitalSearchDialog;
    public ArrayList<HospitalResult> hospitalResults;

    public EditText admissionDateField, dischargeDateField, accountHolderEditText, ifscCodeEditText, branchMicrEditText,
            accountNumberEditText, confirmAccountField, accountTypeEditText, branchAddressEditText,
            remarkEditText, bankNameEditText, physicianPhoneField, physicianNameField, ailmentField,
            amountField, amountInput, altAmountField, amountEditWithCurrency;
    public EditText editTextDescription;

    public LinearLayout stateLayout, cityLayout, ailmentLayout, claimLayout, claimLayout2, billLayout, cashlessHospitalLayout;
    public LatoBoldText hospitalDetailsText;
    public LatoRegularText stateText, cityText, memberLabel;
    public RelativeLayout bankRow, ailmentRow, accountRelativeLayout;
    public LinearLayout dischargeLayout;

    public LatoRegularText hospitalAutoCompleteText;

    public double totalAmount = 0.0;

    public String serviceUrl = "";

    public HashMap<String, String> requestParams;
    public String policySeqId = "";
    public String memberSeqId = "";
    public String groupName = "";

    public ArrayList<Bill_List> billList;  //This is for storing the bill list
    public ArrayList<SubmitClaimList> submitClaimList; //This is for storing the submit claim list
    public ArrayList<UploadDocData> uploadDocList; //This is for storing the upload document list
    public UploadDocAdapter docAdapter;

    public boolean cityLoaded = false;
    public boolean documentLoaded = false;

    public String claimantName = "";
    public String patientName = "";  //Policy Number
    public String hospitalName = ""; //Hospital Name
    public String admissionDate = ""; //Date of Admission
    public String admissionDate2 = ""; //Date of Admission
    public String dischargeDate = ""; //Discharge Date
    public String dischargeDate2 = ""; //Discharge Date
    public String physicianName = ""; //Physician Name
    public String physicianPhone = ""; //Physician Phone No
    public String ailmentName = ""; //Ailment Name
    public String bankHolderName = "";  //Bank Holder Name
    public String ifscCode = ""; //IFSC Code
    public String branchMicrCode = "";  //Branch MICR Code
    public String accountNumber = ""; //Bank Account Number
    public String bankAccountConfirm = "";
    public String claimAmount = "";
    public String branchAddress = ""; //Bank Branch Address
    public String remarks = ""; //Remarks
    public String cityId = ""; //City
    public String stateId = ""; //State
    public String bankName = ""; //Bank Name
    public String requestedAmount = ""; //Requested Amount
    public String hospitalAddress2 = "";  //Hospital Address
    public String enrollmentId = "";  //Enrollment Id
    public String requestedAmountValue = "";  //Requested Amount
    public String hospitalLatitude = "";
    public String hospitalLongitude = "";
    public String hospitalPhone = "";
    public String hospitalEmail = "";
    public String documentName = "";
    public String documentCode = "";
    public String documentLabel = "";
    public String fileExtension = "";
    public String claimType = "";
    public String preferredHospitalName = "";
    public String claimNumber = "";
    public String dateOfService = "";  //Date of Service for Benefit Claim
    /**
     * True makes benefit claims read amountEditWithCurrency, and false makes them read
     * altAmountField.
     */
    public boolean useAltAmountField = true;
    public String vCode = "";
    public String benefitFlag = "";
    public String schemeType = "";
    public String attachmentName = "";
    public String accountType = "";

    /**
     * saveClaimDetails searches this map by value, so each document name should map from only one
     * key.
     */
    public Map<String, String> billDocMap = new HashMap<>();  //Maps document type keys to document names

    public ArrayList<String> docTypeNames;

    public Spinner claimTypeSpinner, docTypeSpinner;


    public boolean isNewCase = true;
    public String preHospSeqId = "";
    public String hospSeqId = "";
    public String hospStateId = "";
    public String hospCityId = "";
    public String hospPincode = "";
    public String hospPhoneNo = "";
    public String inwardSeqId = "";
    public String policyHolderName = "";
    public String emailId = "";
    public String phone = "";

    public final void collectFormInput() {
        // If a read throws partway, the fields after it keep their earlier values and the checks
        // below still run.
        try {
            bankHolderName = accountHolderEditText.getText().toString();
            ifscCode = ifscCodeEditText.getText().toString();
            branchMicrCode = branchMicrEditText.getText().toString();
            accountNumber = accountNumberEditText.getText().toString();
            bankAccountConfirm = confirmAccountField.getText().toString();
            // claimAmount is taken from accountTypeEditText, and that text is what the check below
            // tests.
            claimAmount = accountTypeEditText.getText().toString();
            branchAddress = branchAddressEditText.getText().toString();
            remarks = remarkEditText.getText().toString();
            admissionDateField.getText().toString();
            dischargeDateField.getText().toString();
            bankName = bankNameEditText.getText().toString();
            physicianPhone = physicianPhoneField.getText().toString();
            physicianName = physicianNameField.getText().toString();
            ailmentName = ailmentField.getText().toString();
            requestedAmount = amountField.getText().toString();
            requestedAmountValue = amountInput.getText().toString();

            // For benefit claims the amount comes from amountEditWithCurrency when
            // useAltAmountField is true, and from altAmountField when false. It replaces the value
            // read from amountInput.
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


        // The chain only decides whether to return early. Both branches below also call
        // saveClaimDetails, so every path through this method submits exactly once, even with
        // empty fields.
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

        // A fresh map on every call, so only the member id is sent.
        requestParams = new HashMap<>();
        requestParams.put("mMemberSeq_Id", memberSeqId);

        // The scheme type picks the backend. Any value other than the two named schemes goes to
        // the third service.
        if (schemeType.equalsIgnoreCase("Selffund-Oracle")) {
            serviceUrl = "https://api-one.example:9443/mobilerest/PortalServices/submitClaims";
        } else if (schemeType.equalsIgnoreCase("Selffund-Postgre")) {
            serviceUrl = "https://api-two.example:8443/rest/mobile/submitClaims";
        } else {
            serviceUrl = "https://api-three.example/mobilerest/PortalServices/submitClaims";
        }

        // When offline, nothing is sent and only a dialog is shown.
        if (CommonMethods.isNetworkConnected(activity)) {
            new ServerRequestTask(activity, serviceUrl, requestParams, "SubmitClaim").execute(new Void[0]);
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }


    //Shows a Proceed / Cancel dialog with the given message; both buttons only dismiss it
    public final void showConfirmDialog(String hospName) {
        final AlertDialog dialog = new AlertDialog.Builder(NewCashLessSubmissionIPD.this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.alert_opt_out_tpa, null);
        dialog.setView(dialogLayout);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through one of its two buttons.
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
     * Builds a name like "JPEG_<yyyyMMdd_HHmmss>_" in the default locale. createTempFile then
     * appends a generated suffix and ".jpg", so two calls in the same second still get distinct
     * files.
     */
    public final File createImageFile() throws IOException {
        // Create an image file name
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String imageFileName = StringHelper.concatThreeStrings("JPEG_", dateFormat.format(new Date()), "_");
        // Use the getExternalFilesDir method to get the standard Pictures directory
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        imageFile.getAbsolutePath();
        return imageFile;
    }


    /**
     * Builds the request map and file lists from the current fields and starts the upload. Empty
     * values are sent as empty strings rather than being left out.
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

        // The doc lists hold one entry per upload group, at matching indices. uniqueDocPath holds
        // every file path of every group in order, with duplicates kept. For example, groups with
        // 2 and 1 files give 3 paths but 2 names, codes and labels.
        for (int i = 0; i < uploadDocList.size(); i++) {

            for (int j = 0; j < uploadDocList.get(i).filePaths.size(); j++) {
                uniqueDocPath.add(uploadDocList.get(i).filePaths.get(j));
            }
            docList.add(uploadDocList.get(i).docName);
            docCodeList.add(uploadDocList.get(i).docCode);
            docLabelList.add(uploadDocList.get(i).docLabel);
        }

        // A non-empty attachmentName is added after all group paths and has no entry in the name,
        // code or label lists.
        if (attachmentName != null && !attachmentName.equalsIgnoreCase("")) {
            uniqueDocPath.add(attachmentName);
        }

        //Get the Hospital Name here

        if (benefitFlag.equals("Y")) {
            hospitalName = preferredHospitalName;
            inwardSeqId = "0";
        }

        // A missing inward sequence is sent as "0" rather than an empty string.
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
        ecardRequestParams.put("mPolicyNo", patientName);
        ecardRequestParams.put("mPolicyHolderName", policyHolderName);
        ecardRequestParams.put("mGroupName", groupName);
        ecardRequestParams.put("mEmailID", emailId);  //Email Id
        if (phone == null) {
            phone = "";
        }
        ecardRequestParams.put("mPhone", phone);  //Mobile Number
        // OPD claims send admissionDate and dischargeDate. Every other claim type sends the "2"
        // variants.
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

        // claimSubType is sent only when the shared reimburseTag is IPD. Otherwise the key is left
        // out of the request.
        if (ReimburseActivity.reimburseTag.equalsIgnoreCase("IPD")) {
            ecardRequestParams.put("claimSubType", "IPD");  //Claim Sub Type
        }

        ecardRequestParams.put("mClaimentName", claimantName);  //Claimant Name

        // These keys exist only on benefit claims, with the currency fixed to INR.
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
                // A null document name throws inside the try, so that one bill is left out of
                // billDetails while the other bills are still sent.
                String selectedDocName = billList.get(i).getDoc_name();
                String documentType = null;
                // This reverse-looks-up the bill's document name among billDocMap values. The
                // first match in HashMap iteration order wins. With no match, documentType stays
                // null, and JSONObject.put with a null value leaves "documentListType" out of that
                // bill's object.
                for (Map.Entry<String, String> entry : billDocMap.entrySet()) {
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

        // Sent as a JSON string, which is "[]" when there are no bills.
        ecardRequestParams.put("billDetails", billArray.toString());

        // New cases send only hospSeqId. Every other hospital key is present but blank.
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
        // THREAD_POOL_EXECUTOR lets this upload run alongside other AsyncTasks instead of waiting
        // on the default serial executor.
        claimDocumentsUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    public final void showHospitalSearch() {

        // A null or empty hospital list shows nothing and leaves the previous selection in place.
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

                    // item.position is the index given when hospitalItems was built.
                    // hospitalResults must keep the same order between showing the dialog and a
                    // selection.
                    HospitalResult selectedTPAHospitalResult = hospitalResults.get(item.position);
                    if (selectedTPAHospitalResult != null) {
                        hospitalAutoCompleteText.setText(selectedTPAHospitalResult.getStrHosName());
                        String cityName = "", stateName = "";
                        try {
                            stateLayout.setVisibility(View.VISIBLE);
                            cityLayout.setVisibility(View.VISIBLE);
                            stateName = selectedTPAHospitalResult.getStateName();
                            cityName = selectedTPAHospitalResult.getStrCityName();

                            hospitalName = selectedTPAHospitalResult.getStrHosName();
                            hospitalLatitude = selectedTPAHospitalResult.getStrLattitude();
                            hospitalLongitude = selectedTPAHospitalResult.getStrLongitude();
                            hospitalPhone = selectedTPAHospitalResult.getStrPhNo();
                            hospitalEmail = selectedTPAHospitalResult.getHospMailId();
                            cityId = selectedTPAHospitalResult.getStrCityTypeId();
                            stateId = selectedTPAHospitalResult.getStrStateTypeId();
                            hospitalAddress2 = selectedTPAHospitalResult.getStrAddress1();

                            // The attach icon and green hospital text appear only when both city
                            // and state ids are non-empty. They are never hidden again here when a
                            // later pick lacks them.
                            if (cityId != null && stateId != null &&
                                    !cityId.equalsIgnoreCase("") && !stateId.equalsIgnoreCase("")) {
                                attachIcon.setVisibility(View.VISIBLE);
                                hospitalDetailsText.setTextColor(getResources().getColor(R.color.seleted_text_green));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // These run outside the try, so a failure while reading the hospital still
                        // shows whatever state and city names were read before it.
                        stateText.setText(stateName);
                        cityText.setText(cityName);
                    }
                }
            };
            hospitalSearchDialog.show();
        }
    }


    /**
     * Fills claimTypeSpinner with document names for the current claim type, then keeps
     * documentName and documentCode in step with the choice.
     */
    public final void setupDocumentSpinner() {
        docTypeNames = new ArrayList<>();
        // Both branches hide claimLayout and claimLayout2. Only the document names differ, and OPD
        // benefit claims add two more.
        if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")) {
            claimLayout2.setVisibility(View.GONE);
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
            claimLayout2.setVisibility(View.GONE);
            claimLayout.setVisibility(View.GONE);
            docTypeNames.add("");
            docTypeNames.add("MainClaim");
            docTypeNames.add("Pre Hospitalization");
            docTypeNames.add("Post Hospitalization");
        }
        // The adapter built from docTypeNames is attached to claimTypeSpinner, not docTypeSpinner.
        ArrayAdapter<String> docTypeAdapter = new ArrayAdapter<String>(appContext, R.layout.spinner_text_lay_two, R.id.txt_gender_idd, docTypeNames);
        claimTypeSpinner.setAdapter(docTypeAdapter);
        claimTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the three IPD names map to a code. Any other non-blank choice, including
                // every OPD entry, clears documentName and documentCode.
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

                // Position 0 is the blank placeholder added first to both lists, so choosing it
                // clears the current document.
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
     * Writes the bitmap as a full-quality PNG and records where it went in pendingImageUri.
     */
    public final void saveBitmapToGallery(Bitmap bitmap) {
        // Create a unique file name for the image
        int rand = new Random().nextInt(1000);
        try {
            // Locale.US keeps the timestamp in ASCII digits whatever the device locale is.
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
                // pendingImageFile is set only on versions before Q.
                pendingImageFile = new File(path, String.format("%s_%d.png", fname, rand));
                pendingImageFile.getPath();
                // An existing file of the same name is deleted and recreated empty before the
                // bitmap is written into it.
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
     * These hold the most recent image saved by saveBitmapToGallery.
     */
    public Uri pendingImageUri;
    public File pendingImageFile;
}
