package com.peltezo.vidalhealth.TPA.CashlessModule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.cashless.listeners.ClaimsAdapter;
import app.cashless.listeners.UploadDocAdapter;
import app.claims.upload.CoverageDashboardHelper;
import app.call.net.ApiClient;
import app.text.CommonUtils;
import app.util.AppUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.SubmitClaimList;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen used both for cashless intimation and for claim submission. The match of callerClassName
 * against IntimationFragment selects the cashless layout: SUBMIT button, "Cashless" title and
 * hospital section. Any other caller gets the claim layout with a NEXT button. The section toggles
 * keep at most one section open.
 */
public class NewCashLessSubmissionIPD extends TPABaseActivity implements View.OnClickListener, ClaimsAdapter {

    public static final int REQUEST_CODE;
    public LinearLayout particularsLayout;
    public LinearLayout admissionDetailLayout;
    public LinearLayout cityDetailLayout;
    public LinearLayout bankDetailLayout;
    public LinearLayout dateLayout;
    public LinearLayout accountLayout;
    public EditText physicianPhoneField;
    public LinearLayout claimLayout;
    public EditText physicianNameField;
    public LinearLayout actionLayout;
    public EditText ailmentField;
    public TextView admissionLabel;
    public TextView dischargeLabel;
    public LinearLayout documentsLayout;
    public TextView admissionDateLabel;
    public LinearLayout billLayout;
    public LinearLayout layoutUploadDocs;
    public LinearLayout cashlessHospitalLayout;
    public LinearLayout claimOptionLayout;
    public TextInputLayout inputLayoutUploadHint;
    public EditText amountInput;
    public TextInputLayout ailmentInputLayout;
    public LinearLayout billBreakupLayout;
    public LinearLayout amountLayout;
    public Activity activity;
    public Context appContext;
    public LatoRegularText patientNameText;
    public ImageView imgCamera;
    public ImageView cameraIcon;
    public ImageView attachIcon;
    public RelativeLayout claimRelativeLayout;
    public LatoBoldText labelRequired;
    public RelativeLayout accountRelativeLayout;
    public ArrayList<SubmitClaimList> submitClaimList;
    public ImageView prescriptionCrossIcon;
    public Button submitButton2;
    public UploadDocAdapter docAdapter;
    public Button additionalSubmitButton;
    public TextView declarationTextView;
    public RelativeLayout patientDetailsLayout;
    public RelativeLayout billBreakupRelativeLayout;
    public RelativeLayout chooseBenefitLayout;
    public LatoRegularText admissionDateText;
    public RelativeLayout ailmentRow;
    public Button addButton;
    public LatoRegularText admissionTimeText;
    public LinearLayout sectionLayout;
    public RelativeLayout admissionRow;
    public Button buttonAddMore;
    public LatoRegularText dischargeDateText;
    public RelativeLayout dischargeRow;
    public RelativeLayout amountRelative;
    public RelativeLayout detailRelative;
    public RelativeLayout doaRelativeLayout;
    public LinearLayout hospitalDetailLayout;
    public String memberSeqId = "";
    public boolean hospitalExpanded = false;
    public boolean particularsExpanded = false;
    public boolean admissionExpanded = false;
    public boolean cityLoaded = false;
    public boolean bankExpanded = false;
    public boolean documentsExpanded = false;
    /**
     * Holds "dd-MM-yyyy" after conversion. validateClaimFields may append " HH:mm:ss" to it
     * outside the intimation flow.
     */
    public String admissionDate = "";
    public String admissionTime = "";
    public String admissionDate2 = "";
    public String dischargeDate = "";
    public String dischargeDate2 = "";
    public String physicianName = "";
    public String physicianPhone = "";
    public String ailmentName = "";
    public String requestedAmountValue = "";
    public String callerClassName = "";
    public String prescriptionValue = "";
    public String amountValue = "";
    public String defaultPrescription = "";
    public String claimType = "";
    public boolean isFromTimeEnabled = false;
    public boolean isAilmentMode = false;
    /**
     * While true, the next upload in validateAndToggleDocuments is treated as the prescription.
     */
    public boolean isFirstUpload = true;
    public String benefitFlag = "";
    public String hideAddMoreFlag = "";
    public Uri cameraImageUri = null;
    public String lastRequest = "";
    public String[] claimTypes = {"Main Hospitalization Claim", "Pre Post Hospitalization"};
    public String documentRequiredFlag = "";
    /**
     * Request code for the storage permission requested in onResume.
     */
    public int storagePermissionRequest = 123;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Warn when the permissions asked for with request 1001 were not all granted
        if (requestCode == 1001) {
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
        // The mode is chosen by matching the caller's fully qualified class name as a string, so
        // renaming or moving IntimationFragment switches this screen to claim-submission mode
        // without any compile error.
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
            // The add buttons appear only once the adapter holds at least one document. A
            // hideAddMoreFlag of exactly "Y", case-sensitive, hides add-more.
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
            // This runs after the adapter check, so a flag of "N" shows both add buttons even with
            // no documents loaded, and it hides actionLayout. A null, empty or other flag keeps
            // actionLayout visible.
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
        // This runs after both branches, so in ailment mode these labels, without asterisks,
        // replace any set above.
        if (isAilmentMode) {
            admissionLabel.setText("Time of Admission ");
            dischargeLabel.setText("Date of Discharge ");
            admissionDateLabel.setText("Date of Admission ");
            ailmentInputLayout.setHint("Ailment Name ");
        }
        // Below API 33 the storage permission is requested on every resume until it is granted.
        // Its request code is storagePermissionRequest, not 1001, so the denial toast in
        // onRequestPermissionsResult does not fire for it.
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
        // This keeps the camera output URI across activity recreation, for example while another
        // app is in front.
        outState.putParcelable("picUri", cameraImageUri);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    /**
     * Collapses every other section and clears their flags first, so at most one section is open
     * after the toggle. Both memberSeqId and the displayed patient name must be non-empty.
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
     * The hint, the upload layout and amountValue "0" are set before the patient check, so they
     * change even when the method returns early.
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
        // validateClaimFields returns true on failure, after it has shown its own toast.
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
     * Same checks and toggle as toggleDocumentUpload, but it leaves the hint, the upload layouts
     * and amountValue unchanged.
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
     * Only the patient check applies here. The claim fields are not validated before the documents
     * section opens.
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
     * For claim types other than OPD and IndividualOPLogin, the first upload asks for a
     * prescription and resets prescriptionValue to defaultPrescription. Later uploads ask for a
     * document. These fields change before the patient check, so they change even when the method
     * then returns early.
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
        // If the display-to-dash conversion throws, admissionDate keeps the raw view text rather
        // than the converted form. The same holds for dischargeDate below.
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
                // With these patterns a 12-hour value such as "02:30 PM" comes out as "14:30:00".
                // If formatting throws, admissionTime keeps the text read from the view.
                admissionTime = formatDate(admissionTime, "hh:mm a", "HH:mm:ss");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (callerClassName == null || callerClassName.equalsIgnoreCase("") || !callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                // Admission time and discharge date are required only for IndividualOPLogin and
                // OPD claims, and never in the intimation flow or in ailment mode.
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
            // Outside the intimation flow admissionDate gains the converted time, so it fits the
            // "dd-MM-yyyy HH:mm:ss" pattern chosen for OPD claims below. admissionDate2 keeps the
            // time as displayed, so a displayed "02:30 PM" stays "02:30 PM" there but becomes
            // "14:30:00" in admissionDate. dischargeDate2 is the bare discharge date.
            if (callerClassName == null || callerClassName.equalsIgnoreCase("") || !callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                admissionDate2 = admissionDate + " " + admissionTimeText.getText().toString().trim();
                admissionDate = admissionDate + " " + admissionTime;
                dischargeDate2 = dischargeDate;
            }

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
                    // is compared.
                    if ((callerClassName != null && !callerClassName.equalsIgnoreCase("") && callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) || (!claimType.equalsIgnoreCase("IndividualOPLogin") && !claimType.equalsIgnoreCase("OPD"))) {
                        informat = new SimpleDateFormat("dd-MM-yyyy");
                    } else {
                        informat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    }

                    Date discharge = informat.parse(dischargeDateStr);
                    Date admission = informat.parse(admissionDateStr);
                    if (discharge.after(admission)) {
                        isDODafterDOA = true;
                    }
                } catch (Exception e) {

                }
                if (isDODafterDOA) {
                    // The toast's 24-hour rule applies only outside the intimation flow, for claim
                    // types other than OPD, and when not in ailment mode. If isAtLeastOneDayApart
                    // throws, isValidDiff stays false and the rule fails.
                    if (!(callerClassName != null && !callerClassName.equalsIgnoreCase("") && callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) && !isValidDiff && (claimType == null || claimType.equalsIgnoreCase("") || !claimType.equalsIgnoreCase("OPD")) && !isAilmentMode) {
                        Toast.makeText(appContext, "Expected time of discharge should be after 24 hours atleast", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                } else {
                    // A discharge that is not after the admission passes only when both strings
                    // are identical, ignoring case. In date-only form that means a same-day stay.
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
        // The requested amount is required in every flow except intimation. The ailment name is
        // required unless in ailment mode.
        if ((callerClassName == null || callerClassName.equalsIgnoreCase("") || !callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) && (requestedAmountValue == null || requestedAmountValue.equalsIgnoreCase(""))) {
            Toast.makeText(appContext, "Please fill the Required amount", Toast.LENGTH_SHORT).show();
            return true;
        }
        if ((ailmentName == null || ailmentName.equalsIgnoreCase("")) && !isAilmentMode) {
            Toast.makeText(appContext, "Please fill the Ailment Name", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Posts requestJson to requestName in the background behind a non-cancelable dialog. A reply
     * needs a boolean SUCCESS key. A true value shows the message in a dialog, and false shows a
     * generic toast. A reply without the key, or one that is not JSON, shows nothing. An empty
     * reply shows "No Data".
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
            result = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newStringBuilder(""), requestJson, activity, requestName), "");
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
            // A second dismissal, guarded by isShowing, in case the first one threw.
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
     * Posts form parameters in the background. The action string, matched ignoring case, picks
     * which handler gets the reply. An unmatched or empty action drops the reply.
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

            result = CommonUtils.concatTwoStrings(ApiClient.postForm(NewCashLessSubmissionIPD.this.appContext, requestType, requestParams), "");

            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // Re-enabled on every completion, whatever the response was.
            submitButton2.setEnabled(true);

            try {
                if (progressDialog != null)
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Hand the response to the handler for the request that was sent
            try {
                if (action != null && !action.equalsIgnoreCase("") && action.equalsIgnoreCase("ClaimList")) {
                    onClaimListResponse(NewCashLessSubmissionIPD.this, result);
                }

                if (action != null && !action.equalsIgnoreCase("") && action.equalsIgnoreCase("HospitalList")) {
                    onHospitalListResponse(NewCashLessSubmissionIPD.this, result);
                }

                // This has its own try, so an exception in the intimation handler still lets the
                // DocumentList, SubmitClaim and BankDetails handlers run. An exception in the
                // ClaimList or HospitalList handler skips every handler after it.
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
                    populateDocumentSpinner(NewCashLessSubmissionIPD.this, result);
                }

                if (action != null && action.equalsIgnoreCase("SubmitClaim")) {
                    applySubmitClaimResult(NewCashLessSubmissionIPD.this, result);
                }

                if (action != null && action.equalsIgnoreCase("BankDetails")) {
                    applyBankAccountDetails(NewCashLessSubmissionIPD.this, result);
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
