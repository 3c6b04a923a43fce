package com.peltezo.vidalhealth.TPA.CashlessModule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text.CommonUtils;
import app.network.ApiClient;
import app.cashless.listeners.ClaimsAdapter;
import app.module.core.claims.cashless.UploadDocAdapter;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.SubmitClaimList;
import com.peltezo.vidalhealth.TPA.model.ApiHosInfoResponse;
import com.peltezo.vidalhealth.TPA.model.ApiResponse;
import com.peltezo.vidalhealth.TPA.model.DocumentType;
import com.peltezo.vidalhealth.TPA.model.HospitalInfoModel;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for entering an IPD cashless claim. It holds the form state, the uploaded-document list
 * and the dropdown data. As the ClaimsAdapter it receives onDocsReady whenever the document list
 * changes.
 */
public class NewCashLessSubmissionIPD extends TPABaseActivity implements View.OnClickListener, ClaimsAdapter {

    public Context appContext;

    public Activity activity;

    public String memberSeqId = "";

    public String amountValue = "";
    public String claimNumber = "";

    public String claimType = "";

    public LatoRegularText patientNameText;
    public boolean hasSelectedHospital = false;
    public TextInputLayout inputLayoutUploadHint;

    public LinearLayout dischargeLayout, billLayout, hospitalLayout, actionLayout, accountLayout, claimLayout,
            chooseBenefitLayout, billBreakupLayout;

    public Button addButton,submitButton2,buttonAddMore;

    public double totalAmount = 0.0d;

    public LatoBoldText labelRequired, labelUploadDocs;
    public EditText amountField, documentTypeField;
    public EditText editTextCity;

    public EditText physicianPhoneField, physicianNameField, ailmentField;

    public String callerClassName = "";
    public String pendingCode = "";
    public UploadDocAdapter docAdapter;
    public LatoRegularText admissionTimeText, dischargeDateText, admissionDateText;
    public ImageView imgCamera;
    public RelativeLayout bankRow;
    public RelativeLayout claimRelativeLayout, dodRelativeLayout;

    public ArrayList<Double> amountList  = null;

    public ImageView accountDetailsFilledImage,hospitalDetailsFilledImage, billDetailsFilledImage;
    public RecyclerView addedItemRecyclerView;

    public Button additionalSubmitButton, additionalResetButton;
    public ImageView attachIcon, cameraIcon;

    public List<DocumentType> documentTypes;
    public List<HospitalInfoModel> hospitalInfoList;
    public static final int REQUEST_CODE = 1;
    public String claimTypeLabel = "";
    public String filePath = "";
    public boolean isFromTimeEnabled = false;
    public Button buttonAddDoc, buttonCancel;
    public EditText editTextDescription;

    public boolean isFirstUpload = true;

    public String benefitFlag="";
    public String selectedCityId="";

    public ArrayList<SubmitClaimList> submitClaimList;

    public SearchableSpinner citySpinner, spinnerState, billTypeSpinner, hospitalSpinner;

    public boolean cityLoaded=false;

    public LinearLayout layoutUploadDocs, dateLayout;
    public Map<String, String> stateMap = new HashMap<>();
    public Map<String, String> cityMap = new HashMap<>();
    public Map<String, String> billDocMap = new HashMap<>();
    public ArrayList<String> prePostHospitalList = new ArrayList<>();

    public APIInterface apiInterface;
    public ProgressDialog progressDialog = null;
    public boolean isNewCase  = true;

    public String[] claimTypes = { "Main Hospitalization Claim", "Pre Post Hospitalization"};

    public final void showUploadedDocs(ArrayList<UploadDocData> uploadedFiles) {
        try {
            if (!claimType.equalsIgnoreCase("OPD") || !claimType.equalsIgnoreCase("IndividualOPLogin")) {
                claimLayout.setVisibility(View.GONE);
                layoutUploadDocs.setVisibility(View.VISIBLE);
                inputLayoutUploadHint.setHint("Upload Document *");
                claimTypeLabel = "";
                amountValue = "";
            }
            // isFirstUpload is passed to the adapter before it is cleared. Once a non-empty list
            // has been shown, every later adapter gets false.
            docAdapter = new UploadDocAdapter(activity, appContext, uploadedFiles, isFirstUpload, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
            addedItemRecyclerView.setLayoutManager(linearLayoutManager);
            addedItemRecyclerView.setItemAnimator(new DefaultItemAnimator());
            addedItemRecyclerView.setAdapter(docAdapter);
            docAdapter.notifyDataSetChanged();
            if (docAdapter != null && docAdapter.getItemCount() > 0) {
                isFirstUpload = false;
                addButton.setVisibility(View.VISIBLE);
                // When benefitFlag is "Y", "add more" stays hidden even while documents exist.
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

        // These steps run even if the block above threw. The entry fields are cleared only after
        // submitClaim, so the next document starts blank.
        setupDocumentSpinner();

        loadDocumentList();

        submitClaim(memberSeqId);

        documentTypeField.setText("");
        amountField.setText("");
        filePath = "";
    }
    /**
     * Taps coming from the intimation caller are ignored. Every other caller gets the time picker.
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
    public final void showDatePicker(final LatoRegularText dateField) {
        // The picker opens on today's date.
        final Calendar c = Calendar.getInstance();
        int mCurrentYear = c.get(Calendar.YEAR);
        // current month
        final int mCurrentMonth = c.get(Calendar.MONTH);
        // current day
        final int mCurrentDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months start at 0, hence month + 1. Day and month are not padded, so
                // day 5 with month index 2 gives "5/3/" followed by the year.
                dateField.setText(CommonUtils.newBuilderIntString(day,"/").append(month + 1).append("/").append(year).toString());
                // The bill time request is sent only once both admission date and admission time
                // are filled, so changing either one refreshes it.
                if(callerClassName != null && !callerClassName.equalsIgnoreCase("") && callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")){
                    if(isFromTimeEnabled) {
                        if (dateField.equals(admissionDateText)) {
                            if (admissionTimeText != null && !CommonUtils.latoTextEqualsIgnoreCase(admissionTimeText, "")) {
                                NewCashLessSubmissionIPD.callGetBillTimeApi(NewCashLessSubmissionIPD.this, "fromtimepicker");

                            }
                        }
                    }
                }
            }
        }, mCurrentYear, mCurrentMonth, mCurrentDay);
        // From the intimation caller only today or later can be picked. For every other caller
        // only today or earlier can be picked.
        if (callerClassName != null && !callerClassName.equalsIgnoreCase("") && callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
            datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
        } else {
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        }


        datePickerDialog.show();
    }
    public final void showTimePicker(final LatoRegularText timeField) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minutes = c.get(Calendar.MINUTE);
        // The picker opens at the current time in 24-hour mode.
        final TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // hourOfDay and minute are not zero-padded, so 9 and 5 give "9:5". Parsing with
                // HH:mm and formatting again turns that into "09:05:00", which is kept in
                // pendingCode. The field shows the 12-hour form "09:05 AM".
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
                    if (callerClassName != null && !callerClassName.equalsIgnoreCase("") && callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                        if (isFromTimeEnabled) {
                            TextView admissionDateView = admissionDateText;
                            if (admissionDateView != null && !admissionDateView.getText().toString().equalsIgnoreCase("")) {
                                NewCashLessSubmissionIPD.callGetBillTimeApi(NewCashLessSubmissionIPD.this, "fromtimepicker");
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

    public final void showUploadPickerDialog() {

        // The icon and the text label of each option start the same action. Each option cancels
        // the dialog before launching its picker.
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
                NewCashLessSubmissionIPD.launchCameraCapture(NewCashLessSubmissionIPD.this);
            }
        });

        img_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                NewCashLessSubmissionIPD.launchImagePicker(NewCashLessSubmissionIPD.this);
            }
        });

        img_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                NewCashLessSubmissionIPD.launchPdfPicker(NewCashLessSubmissionIPD.this);
            }
        });

        cameraTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                NewCashLessSubmissionIPD.launchCameraCapture(NewCashLessSubmissionIPD.this);
            }
        });

        txtFileUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                NewCashLessSubmissionIPD.launchImagePicker(NewCashLessSubmissionIPD.this);
            }
        });

        txt_pdf_file_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                NewCashLessSubmissionIPD.launchPdfPicker(NewCashLessSubmissionIPD.this);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The window is sized to full width and content height.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public void showResultDialog(final Activity activity, final String title, final String msg, final String action) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialogCustom).create();
        alertDialog.setMessage(msg);
        alertDialog.setTitle(title);
        // The dialog can only be closed with OK. OK always re-enables submit and resets
        // hasSelectedHospital. The form is cleared only on "SUCCESS", and the screen moves to
        // CashLessActivity only when the action is also "CashlessSubmit".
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
    public final boolean isAtLeastOneDayApart(String date1, String date2) {
        Date date = null;
        Date date3 = null;
        SimpleDateFormat sampleDateFormat = null;
        if(callerClassName != null && !callerClassName.equalsIgnoreCase("") && callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {

        }else{
            // OPD claims compare exact date and time. Other claims parse the date alone, so each
            // side counts from midnight and only the calendar days matter.
            if(claimType.equalsIgnoreCase("IndividualOPLogin") || claimType.equalsIgnoreCase("OPD")) {
                sampleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            }else{
                sampleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            }
        }
        try {
            date = sampleDateFormat.parse(date1);
            date3 = sampleDateFormat.parse(date2);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // The difference is in milliseconds and days counts whole 24-hour periods only. For
        // example, 90,000,000 ms gives days 1 and hours 1, so the result is true, while 86,399,999
        // ms gives days 0. If date2 is before date1 the difference is negative and the result is
        // false.
        long difference = date3.getTime() - date.getTime();
        long seconds = difference / 1000 % 60;
        long minutes = difference / (60 * 1000) % 60;
        long hours = difference / (60 * 60 * 1000) % 24;
        long days = difference / (24 * 60 * 60 * 1000);
        return hours >= 24 || days >= 1;
    }
    @Override
    public void onDocsReady(ArrayList<UploadDocData> allUploadedFiles) {
        // The total and amountList are rebuilt from scratch on every callback, so removing a file
        // also removes its amount. amountList keeps the same order as the file list. Each amount
        // must parse as a double, or this callback throws before the list is shown.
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
     * requestCodeType chooses how the body is read. "from_state" and "from_city" expect a flat
     * JSON object of id to name. "Bill_Doc", "IPD_Doc" and "Pre_Post_Hospital_Information" are
     * parsed with Gson into their response models. Any other value downloads the body and ignores
     * it.
     */
    public final void fetchDropdownData(final String apiName, final HashMap<String, String> hasMap , final String requestCodeType) {
        // Only the city lookup shows a loading dialog. All other lookups load without one.
        if(requestCodeType.equalsIgnoreCase("from_city")) {
            progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, activity, Boolean.FALSE);
        }
        // A new client and service are built for every call.
        apiInterface = ApiClient.createDefaultClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.postAPITPA(apiName,hasMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                CommonMethods.hideKeyboard(activity);

                // Any response dismisses whatever dialog progressDialog still holds. That includes
                // one opened by a city request that has not returned yet.
                if(progressDialog != null ) {
                    CommonMethods.dismissSafely(progressDialog);
                }

                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once, so it is copied to a string before any
                        // parsing.
                        String jsonData = response.body().string();
                        try {
                            if(requestCodeType.equalsIgnoreCase("from_state")){
                                JSONObject obj = new JSONObject(jsonData);
                                Iterator<String> iterator = obj.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    String value = obj.getString(key);
                                    // stateMap and cityMap map id to name and are never cleared,
                                    // so entries from earlier calls stay. The spinner lists the
                                    // values in HashMap order, so positions do not follow the
                                    // order of the response.
                                    stateMap.put(key, value);
                                }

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

                                // Shows the name for the stored city id. If the id is not in the
                                // map, the lookup returns null and the field ends up empty.
                                editTextCity.setText(cityMap.get(selectedCityId));
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, cityMap.values().toArray(new String[0]));
                                citySpinner.setAdapter(adapter);
                            }else if (requestCodeType.equalsIgnoreCase("Bill_Doc")) {
                                Gson gson = new Gson();
                                ApiResponse apiResponse = gson.fromJson(jsonData, ApiResponse.class);
                                documentTypes = apiResponse.result;
                                for (DocumentType docType : documentTypes) {
                                    // Bill_Doc and IPD_Doc both fill billDocMap. A cacheId that
                                    // appears in both keeps the description that arrived last.
                                    billDocMap.put(docType.cacheId, docType.cacheDesc);
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, billDocMap.values().toArray(new String[0]));
                                billTypeSpinner.setAdapter(adapter);
                                billTypeSpinner.setSelected(false);
                                billTypeSpinner.setSelection(0, true);
                                billTypeSpinner.setSelection(Integer.MIN_VALUE, true);

                            } else if (requestCodeType.equalsIgnoreCase("IPD_Doc")) {
                                ApiResponse apiResponse = new Gson().fromJson(jsonData, ApiResponse.class);
                                for (DocumentType docType : apiResponse.result) {
                                    billDocMap.put(docType.cacheId, docType.cacheDesc);
                                }
                            } else if (requestCodeType.equalsIgnoreCase("Pre_Post_Hospital_Information")) {
                                ApiHosInfoResponse apiHosInfoResponse = new Gson().fromJson(jsonData, ApiHosInfoResponse.class);
                                hospitalInfoList = apiHosInfoResponse.result;
                                for (HospitalInfoModel docType : hospitalInfoList) {
                                    // prePostHospitalList is only appended to, so a repeated call
                                    // adds the same descriptions again.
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
                    if(requestCodeType.equalsIgnoreCase("from_city")) {
                        CommonMethods.dismissSafely(progressDialog);
                    }
                    // Non-2xx responses go to the shared error handler. A network failure only
                    // closes the city dialog and shows nothing.
                    CommonMethods.handleErrorCode(activity,response.code(),response.message(),"");

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(requestCodeType.equalsIgnoreCase("from_city")) {
                    CommonMethods.dismissSafely(progressDialog);
                }
            }
        });
    }

}
