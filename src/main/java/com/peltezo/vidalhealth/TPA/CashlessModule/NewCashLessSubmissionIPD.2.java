package com.peltezo.vidalhealth.TPA.CashlessModule;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.cashless.DateConverter;
import app.claims.upload.EcardHelper;
import app.cashless.listeners.ClaimListTypeToken2;
import app.cashless.listeners.ClaimsAdapter;
import app.cashless.listeners.HospitalListTypeToken;
import app.cashless.listeners.IpdMemberSelectListener;
import app.cashless.listeners.UploadDocAdapter;
import app.spinner.SpinnerDialog;
import com.google.gson.Gson;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.CashlessIntimation;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.ClaimListResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.ClaimListResult;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.HospitalListResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.HospitalResult;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.SubmitClaimList;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class NewCashLessSubmissionIPD extends TPABaseActivity implements View.OnClickListener, ClaimsAdapter {

    public static void loadCities(com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD s, String stateItemId) {
        s.cityMap.clear();

        // A new map is made for every request rather than clearing the old one, so a task already
        // holding the previous map does not see its parameters change.
        s.requestParams = new HashMap<>();
        s.requestParams.put("stateId", stateItemId);

        String cityUrl;
        // schemeType must be non-null here, as it must be in the other load methods. Any value
        // other than the two self-fund schemes falls through to the portal URL.
        if (s.schemeType.equalsIgnoreCase("Selffund-Oracle")) {
            cityUrl = "https://selffund-oracle.example:9443/mobilerest/mobileapp/selectCityList";
        } else if (s.schemeType.equalsIgnoreCase("Selffund-Postgre")) {
            cityUrl = "https://selffund-postgre.example:8443/rest/mobile/selectCityList";
        } else {
            cityUrl = "https://tpa-portal.example/mobilerest/mobileapp/selectCityList";
        }
        // When offline, the city request is skipped silently, unlike the other loads which show a
        // dialog. cityMap has already been cleared either way.
        if (CommonMethods.isNetworkConnected(s.activity)) {
            s.fetchDropdownData(cityUrl, s.requestParams, "from_city");
        }
    }

    public static void onClaimListResponse(com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD s, String result) {
        try {
            JSONObject obj = new JSONObject(result);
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

        Type foundListType = new ClaimListTypeToken2(s).getType();
        // The FAIL dialog above does not stop processing, and a JSONException from that status
        // check is only logged. Gson parsing still runs on the same text, and the member list is
        // filled only when the status is SUCCESS with at least one result.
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

                    // An empty or null relationship shows the name alone. A relationship that
                    // could not be read also leaves splitNames empty, so that entry is name-only
                    // too.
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


                    // The loop does not break. If several entries share the member sequence id,
                    // the last one sets the spinner selection and the stored member fields.
                    for (int position = 0; position < claims.size(); position++) {
                        try {
                            String memberSeqID = claims.get(position).getMemSeqId();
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


                s.memberSpinner.setOnItemSelectedListener(new IpdMemberSelectListener(s, claims));


            }
        }
        // This is called whether or not the claim list succeeded or parsed to any members. Claim
        // list, hospital list and document list are therefore always requested in that order, each
        // from the previous response handler.
        s.loadHospitalList();
    }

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
                            // A hospital is restored only when its name, city id and state id all
                            // match the saved intimation, ignoring case. A match on name alone
                            // does not fill the state or city fields.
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

                    // Start and end are first set to the raw stored values. If a conversion
                    // throws, the raw text remains and is shown as it is, and a failed start
                    // conversion also leaves the end date raw.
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

                        convertedStartDate = DateConverter.isoToDisplayDate(convertedStartDate);
                        convertedEndDate = DateConverter.isoToDisplayDate(convertedEndDate);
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
        // The document list is loaded unless the caller is exactly IntimationFragment, compared
        // without case. A null or empty caller name still loads it.
        if (s.callerClassName == null || s.callerClassName.equalsIgnoreCase("") || !s.callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            s.loadDocumentList();
        }
    }

    public static void onIntimationResponse(com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD s, String result, String TAG) throws JSONException {


        JSONObject obj = new JSONObject(result);
        String responseStatus = obj.getString("status");
        String statusMsg = obj.getString("StatusMessage");
        if (responseStatus != null && !responseStatus.equalsIgnoreCase("") && responseStatus.equalsIgnoreCase("SUCCESS")) {
            // getString throws if "intimationid" is absent. Like the "status" and "StatusMessage"
            // lookups above, that JSONException propagates to the caller because this part is not
            // inside the try.
            s.intimationId = obj.getString("intimationid");
            if (s.isFromTimeEnabled) {

                try {
                    s.physicianName = s.physicianNameField.getText().toString();
                    s.physicianPhone = s.physicianPhoneField.getText().toString();
                    String memberName = s.memberSpinner.getSelectedItem().toString();
                    // Member labels are built as "name/relationship", e.g. "NAME/Spouse". Only the
                    // text before the first "/" is sent as patient_name, so a name that itself
                    // contains "/" is cut at that point.
                    String[] parts = memberName.split("/");
                    String userName = parts[0];
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("enrollment_id", s.patientNameText.getText().toString());
                    jsonObject.put("date_of_admission", s.admissionDate);
                    jsonObject.put("hospital_name", s.hospitalName);
                    jsonObject.put("patient_name", userName);
                    jsonObject.put("patient_relation", s.patientRelation);
                    // patientPhone and patientEmail must be non-null. An empty value falls back to
                    // the logged-in user's stored mobile or email.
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
                    // The operands are Strings, so '+' concatenates and the char comma joins them,
                    // e.g. "12.97" and "77.59" become "12.97,77.59". Two empty fields send just
                    // ",".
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
                    s.showResultDialog(s.activity, responseStatus, "Intimation updated successfully", TAG);
                } else {
                    s.showResultDialog(s.activity, responseStatus, "Intimation submitted successfully", TAG);

                }
            }


        } else {
            s.showResultDialog(s.activity, responseStatus, statusMsg, TAG);
        }
    }


    public static final int REQUEST_CODE;

    public EditText physicianPhoneField;
    public LinearLayout hospitalLayout;
    public EditText physicianNameField;
    public LinearLayout admissionLayout;
    public EditText ailmentField;
    public LinearLayout dischargeLayout;
    public EditText amountField;
    public LinearLayout providePhysicianDetailLayout;
    public EditText documentTypeField;
    public LinearLayout nameOfAilmentLayout;
    public RelativeLayout detailRelative;
    public LinearLayout documentLayout;
    public LinearLayout claimLayout;
    public Activity activity;
    public LatoRegularText memberLabel;
    public Context appContext;
    public LatoRegularText patientNameText;
    public ImageView imgCamera;
    public HashMap<String, String> requestParams;
    public ImageView claimVisibleImage;
    public LatoBoldText labelRequired;
    public ImageView attachIcon;
    public ArrayList<SubmitClaimList> submitClaimList;
    public ImageView fileBelowImage;
    public CashlessIntimation cashlessIntimation;
    public EditText editTextDescription;
    public Button submitButton2;
    public UploadDocAdapter docAdapter;
    public Button docAddButton;
    public SpinnerDialog hospitalSearchDialog;
    public ArrayList<UploadDocData> uploadDocList;
    public ArrayList<HospitalResult> hospitalResults;
    public SearchableSpinner memberSpinner;
    public RelativeLayout chooseBenefitRelativeLayout;
    public LatoRegularText stateText;
    public RelativeLayout docRelativeLayout;
    public LatoRegularText cityText;
    public Button cancelButton;
    public LatoRegularText admissionDateText;
    public LinearLayout actionLayout;
    public LatoRegularText dischargeDateText;
    public RelativeLayout ailmentRow;
    public LatoRegularText hospitalAutoCompleteText;
    public LinearLayout stateLayout;
    public RelativeLayout admissionRow;
    public LinearLayout cityLayout;
    public RelativeLayout dischargeRow;
    public RelativeLayout bankRow;
    public LinearLayout callLayout;
    public ArrayList<String> documentTypes2;

    public boolean hasSelectedHospital = false;
    // Total size of the attached documents in kilobytes.
    public double totalAmount = 0.0;
    public String serviceUrl = "";
    public String policySeqId = "";
    public String memberSeqId = "";
    public boolean hospitalExpanded = false;
    public boolean cityLoaded = false;
    public boolean documentLoaded = false;
    public String patientName = "";
    public String hospitalName = "";
    public String admissionDate = "";
    public String dischargeDate = "";
    public String physicianName = "";
    public String physicianPhone = "";
    public String ailmentName = "";
    public String cityId = "";
    public String stateId = "";
    public String documentType = "";
    public String enrollmentId = "";
    public String hospitalLatitude = "";
    public String hospitalLongitude = "";
    public String hospitalPhone = "";
    public String hospitalEmail = "";
    public String intimationId = "";
    public String callerClassName = "";
    public String editValue = "";
    public String policyGroupSeqId = "";
    public ArrayList<Double> amountList = null;
    public String documentName = "";
    public String documentCode = "";
    public String documentDescription = "";
    public String docTypeCode = "";
    public String filePath = "";
    public String fileSize = "";
    public String fileExtension = "";
    public String amountValue = "";
    public String claimType = "";
    public String patientRelation = "";
    public String hospitalAddress = "";
    public String state = "";
    public String city = "";
    public boolean isFromTimeEnabled = false;
    public String patientPhone = "";
    public String patientEmail = "";
    public boolean isFirstUpload = true;
    public String claimNumber = "";
    public String schemeType = "";
    public Map<String, String> cityMap = new HashMap<>();
    public String lastRequest = "";
    public String selectedFilePath = "";
    public String selectedFileName = "";

    public final void addDocument() {
        UploadDocData uploadDocData = new UploadDocData();
        double fileMbValue = 0.0;
        try {
            documentType = documentTypeField.getText().toString();

            try {
                File file = new File(filePath);
                // file.length() is a long, so dividing by 1024 truncates to whole kilobytes before
                // widening to double: 1536 bytes gives 1.0, and a path that is empty or names no
                // file gives 0. Despite the variable name the unit is KB, matching totalAmount.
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
        // This is the pre-check total: the earlier sizes from amountList plus the new file.
        // amountList must already be non-null here, because its field starts as null and size() is
        // called without a guard.
        if (amountList.size() == 0) {
            totalAmount = 0;
            totalAmount = totalAmount + fileMbValue;

        } else {
            double total = 0;
            for (int i = 0; i < amountList.size(); i++) {

                double value = Double.parseDouble(String.valueOf(amountList.get(i)));
                double round = 0.00;
                // Rounds each stored size to two decimals, e.g. 1234.567 becomes round(123456.7) /
                // 100 = 1234.57. Entries added by this method are whole kilobytes, so the rounding
                // leaves them unchanged.
                round = (double) Math.round(value * 100) / 100;
                total = total + round;

            }
            totalAmount = total + fileMbValue;

        }
        // The limit is 25000 KB and is strict, so a total of exactly 25000 is still accepted. For
        // example, 24000 KB already attached plus a new 1500 KB file gives 25500 and is rejected.
        // Nothing is added to either list in that case.
        if (totalAmount > 25000) {
            EcardHelper.showOkDialog(activity, "Alert", "Total size of the documents should not exceed 25MB");

        } else {
            // A document type code is enough on its own. Without one, the typed document type must
            // be non-empty, or the method returns without adding anything.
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

            // Document code and name are copied for every claim type except OPD, and also when
            // claimType is empty.
            if (claimType != null && !claimType.equalsIgnoreCase("")) {
                if (!claimType.equalsIgnoreCase("OPD")) {
                    uploadDocData.documentCode = documentCode;
                    uploadDocData.documentName = documentName;
                }
            } else {
                uploadDocData.documentCode = documentCode;
                uploadDocData.documentName = documentName;
            }

            // selectedFilePath is copied from filePath in the try above. An empty path, or a
            // failure before that copy, leaves it empty and stops here.
            if (selectedFilePath == null || selectedFilePath.equalsIgnoreCase("")) {
                Toast.makeText(appContext, "Select Any file", Toast.LENGTH_SHORT).show();
                return;
            }
            uploadDocData.fileSize = fileSize;
            uploadDocData.description = documentDescription;
            uploadDocData.documentType = documentType;
            uploadDocData.filePath = selectedFilePath;
            uploadDocData.documentTypes = documentTypes2;

            // Every early return above comes before this point. A rejected attempt therefore
            // leaves uploadDocList and amountList untouched, and the two lists grow together with
            // one size entry per document.
            uploadDocList.add(uploadDocData);

            if (uploadDocList == null || uploadDocList.size() == 0) {
                return;
            } else {
                amountList.add(fileMbValue);
                if (amountList != null && amountList.size() != 0) {
                    double total = 0;
                    for (int i = 0; i < amountList.size(); i++) {

                        double value = Double.parseDouble(String.valueOf(amountList.get(i)));
                        double round = 0.00;
                        round = (double) Math.round(value * 100) / 100;
                        total = total + round;

                    }
                    // Recomputed from amountList, which now holds the new file, so the result
                    // equals the pre-check total that passed the 25000 KB test.
                    totalAmount = total;

                }

            }

            showUploadedDocs(uploadDocList);
        }

    }

    public final void loadDocumentList() {
        requestParams = new HashMap<>();

        // The request is tagged "DocumentList" and fetches IPD documents, and the tag selects how
        // the response is handled. The URL is kept in the shared serviceUrl field, which later
        // requests also read.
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


    public final void loadClaimList() {
        hospitalExpanded = true;
        requestParams = new HashMap<>();

        // The claim summary is requested by policy group, while the hospital search that follows
        // uses the policy sequence id.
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

    public final void submitIntimation(JSONObject jsonObject) {
        hasSelectedHospital = true;
        // The button is disabled before the request is sent, so repeated taps cannot send the same
        // intimation twice while it is in flight.
        submitButton2.setEnabled(false);
        hospitalExpanded = false;
        // Only the IntimationFragment caller switches to the hospital-app mail endpoint.
        if (callerClassName != null && !callerClassName.equalsIgnoreCase("") && callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            serviceUrl = "https://hospital-app.example:7744//api/hospital-app/v2/patient/cashless_intimation_mail/";
        }
        if (CommonMethods.isNetworkConnected(activity)) {
            // Outside IntimationFragment, serviceUrl is not set here, so the JSON goes to whatever
            // URL the most recent load method stored in the shared field.
            new CashlessSubmitTask(activity, serviceUrl, jsonObject).execute();
        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

        }
    }
}
