/*
 * Lets the user enter, or view read-only, three readings for one of four health log types (blood
 * pressure, blood sugar, thyroid, lipid profile), chosen by the FROM intent extra. It can attach a
 * camera photo or a picked file, and it posts everything as a multipart form. onCreate maps the
 * type to an upload type, three form keys, labels and units; in any mode other than "add" it fills
 * the fields and disables them. The update*Status methods sort each entered value into coloured
 * badges using fixed ranges, and on save the badge texts decide the risk_level sent with the
 * readings. Attachments flow from showPickImageDialog through openCamera or openFilePicker to
 * onActivityResult, which checks the extension and leaves filePath set or null; UploadTask then
 * reads that path on a background thread and reports the server's status_message in an alert.
 */
package com.peltezo.vidalhealth.Common.TorveNia.HealthLogs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.health.records.BackKeyResetListener;
import app.health.records.BackKeySaveListener;
import app.health.records.BackKeyValidateListener;
import app.core.common.base.health.records.EditorActionListener;
import app.health.records.EditorSaveListener;
import app.health.records.EditorSubmitListener;
import app.health.records.FocusSaveTouchListener;
import app.health.records.RequiredFieldsWatcher;
import app.health.records.SecondFieldFocusListener;
import app.health.records.ThirdFieldFocusListener;
import app.local.MultipartUploader;
import app.profile.details.ResultCallback;
import app.claims.upload.EcardHelper;
import app.util.AppUtils;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.model.FileSelectionModel;
import com.peltezo.vidalhealth.Common.views.EditTextLatoRegular;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for its own views and is also the ResultCallback handed to
 * UploadTask. Its public fields carry state between onCreate, the status methods, onActivityResult
 * and the save handler, so call order matters. uploadType, key1..key3 and uploadUrl are set only
 * in onCreate, and only for a recognised type. filePath is set only after a successful capture or
 * pick.
 */
public class AddHealthRecordActivity extends TPABaseActivity implements View.OnClickListener, ResultCallback {

    /**
     * Same object as this. It is kept so the inner dialog, the adapter and the static file-picker
     * toast can reach the activity as a plain Activity.
     */
    public Activity activity;
    /**
     * Static, so one value is shared by every instance in the process. openCamera stores here the
     * MediaStore URI that the camera app writes into, and onActivityResult reads it back for
     * request 1011 instead of reading the result intent.
     */
    public static Uri photoUri;
    public RelativeLayout uploadDataLayout, uploadTwoLayout, heightLayout, status1Layout, status2Layout, status3Layout, closeLayout;
    public ImageView arrowIcon, iconView;
    public EditTextLatoRegular heightField;
    public ChatEditText value1Input, value2Input, value3Input;
    /**
     * filePath starts empty and becomes null when a picked file is rejected; UploadTask attaches a
     * file only when it is neither. key1..key3 are the multipart field names for the three
     * readings, and uploadType is the value sent as upload_type. sourceMode holds the iamfrom
     * extra, which selects entry ("add") or read-only viewing.
     */
    public String fileName = "", filePath = "", fileExtension = "", recordType = "", uploadedDate, uploadType, uploadUrl, key1, key2, key3, sourceMode;
    /**
     * Thyroid readings are read as doubles from the same value1..value3 extras that the other
     * types read as ints.
     */
    public double doubleValue1, doubleValue2, doubleValue3;
    /**
     * permissionRequestCode is the request code for the read-storage prompt that onResume raises.
     */
    public int intValue1, intValue2, intValue3, permissionRequestCode = 123;
    public LinearLayout layoutOne, contentLayout, reminderLayout, uploadLayout;
    public LatoRegularText uploadedDocText;
    public Button saveButton;
    public TextView label1, label2, label3, unit1, unit2, unit3, titleText2, status1Text, status2Text, status3Text;
    /**
     * Holds eleven entries, "1 Month" through "11 Month", filled in onCreate and listed by
     * HeightPickerDialog.
     */
    public ArrayList<String> monthList = new ArrayList<>();
    public PatientModel patientModel;
    /**
     * Set on the first onResume that finds read storage not granted. Later resumes of this
     * instance, including the one after the permission prompt closes, then do not prompt again.
     */
    private boolean storagePermissionAsked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // The layout is inflated into contentFrame, which comes from TPABaseActivity, so the
        // findViewById calls below find views in both this layout and the base layout.
        getLayoutInflater().inflate(R.layout.activity_add_new_record, contentFrame);

        heightLayout = findViewById(R.id.mnth_iv_rl);
        label1 = findViewById(R.id.txt1);
        label2 = findViewById(R.id.txt2);
        label3 = findViewById(R.id.txt3);
        unit1 = findViewById(R.id.txt_unit1);
        unit2 = findViewById(R.id.txt_unit2);
        unit3 = findViewById(R.id.txt_unit3);
        iconView = findViewById(R.id.iv_type);

        titleText2 = findViewById(R.id.txt_titlee);
        uploadLayout = findViewById(R.id.linear_upload);
        reminderLayout = findViewById(R.id.linear_reminder);
        status1Layout = findViewById(R.id.lay_type_bg);
        status2Layout = findViewById(R.id.lay_type_bg_two);
        status3Layout = findViewById(R.id.lay_type_bg_three);

        status1Text = findViewById(R.id.tv_level);
        status2Text = findViewById(R.id.tv_level_two);
        status3Text = findViewById(R.id.tv_level_three);


        // heightLayout, heightField, uploadDataLayout, layoutOne, uploadTwoLayout and saveButton
        // all route to onClick. onClick has no case for layoutOne, which gets its own listener
        // once a file is accepted.
        heightLayout.setOnClickListener(this);
        heightField = findViewById(R.id.ltr_height);
        heightField.setOnClickListener(this);
        uploadDataLayout = findViewById(R.id.lay_upload_data);
        uploadDataLayout.setOnClickListener(this);
        arrowIcon = findViewById(R.id.img_arrow);
        layoutOne = findViewById(R.id.lay_one);
        layoutOne.setOnClickListener(this);
        uploadedDocText = findViewById(R.id.tv_uploaded_doc);
        contentLayout = findViewById(R.id.content_lay);
        uploadTwoLayout = findViewById(R.id.upload_two);
        uploadTwoLayout.setOnClickListener(this);
        value1Input = findViewById(R.id.ed_one);
        // The first value field takes focus at start, so the focus-based checks in the back
        // handler begin on it.
        value1Input.requestFocus();
        value2Input = findViewById(R.id.ed_two);
        value3Input = findViewById(R.id.ed_three);
        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        closeLayout = findViewById(R.id.relative_close);

        // Keeps the soft keyboard hidden when the window first gets focus, even though value1Input
        // has just requested focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Intent intent = getIntent();
        try {
            // Every type reads these as ints first; only the Thyroid branch reads the same keys
            // again as doubles. A missing extra reads as 0.
            intValue1 = getIntent().getIntExtra("value1", 0);
            intValue2 = getIntent().getIntExtra("value2", 0);
            intValue3 = getIntent().getIntExtra("value3", 0);
            uploadedDate = getIntent().getStringExtra("uploadedDate");
            // FROM selects the record type and later becomes the toolbar title; iamfrom selects
            // entry or read-only mode.
            recordType = getIntent().getStringExtra("FROM");
            String typeTitle = getIntent().getStringExtra("title");
            sourceMode = getIntent().getStringExtra("iamfrom");
            // Each recognised type sets the upload type, endpoint, three form keys, labels and
            // units. In "add" mode the inputs are cleared and the type icon shown; any other
            // non-null mode turns the screen into a read-only view. An unrecognised or empty type
            // leaves uploadType, uploadUrl and the keys null.
            if (recordType != null && !recordType.equalsIgnoreCase("")) {
                if (recordType.equalsIgnoreCase("Blood Pressure")) {
                    uploadType = "blood_pressure";
                    uploadUrl = "https://health.example:7744//api/hospital-app/upload_blood_pressure_data/";
                    key1 = "systolic_bp";
                    key2 = "diastolic_bp";
                    key3 = "heart_rate";
                    label1.setText("Systolic BP");
                    label2.setText("Diastolic BP");
                    label3.setText("Heart Rate");
                    unit1.setText("mmHg");
                    unit2.setText("mmHg");
                    unit3.setText("bpm");
                    // When iamfrom is null both branches are skipped, so the fields stay editable
                    // and the icon stays as inflated.
                    if (sourceMode != null) {
                        if (sourceMode.equalsIgnoreCase("add")) {
                            value1Input.setText("");
                            value2Input.setText("");
                            value3Input.setText("");
                            iconView.setImageResource(R.drawable.bp_icon);

                        } else {
                            // In the read-only view the icon is hidden but keeps its space, and
                            // the reminder, upload and save controls are removed. The title shows
                            // the stored date formatted by CommonMethods.formatDateMedium.
                            iconView.setVisibility(View.INVISIBLE);
                            reminderLayout.setVisibility(View.GONE);
                            uploadLayout.setVisibility(View.GONE);
                            saveButton.setVisibility(View.GONE);
                            titleText2.setText(CommonMethods.formatDateMedium(uploadedDate));
                            // Blood pressure is the only type that shows "N/A" for a zero value: a
                            // stored 0 systolic reads as N/A, while 118 reads as "118".
                            if (intValue1 != 0)
                                value1Input.setText(intValue1 + "");
                            else
                                value1Input.setText("N/A");
                            if (intValue2 != 0)
                                value2Input.setText(intValue2 + "");
                            else
                                value2Input.setText("N/A");
                            if (intValue3 != 0)
                                value3Input.setText(intValue3 + "");
                            else
                                value3Input.setText("N/A");
                            // Disabled fields still show their values but cannot be edited. The
                            // first badge is cleared and removed, so no classification appears in
                            // view mode.
                            value1Input.setEnabled(false);
                            value2Input.setEnabled(false);
                            value3Input.setEnabled(false);
                            status1Text.setText("");
                            status1Layout.setVisibility(View.GONE);
                        }
                    }
                } else if (recordType.equalsIgnoreCase("Blood Sugar")) {
                    uploadType = "blood_sugar";
                    uploadUrl = "https://health.example:7744//api/hospital-app/upload_blood_sugar_data/";
                    key1 = "fasting";
                    key2 = "random";
                    key3 = "post_prandial";
                    label1.setText("Fasting");
                    label2.setText("Random");
                    label3.setText("Post Prandial");
                    unit1.setText("mg/dL");
                    unit2.setText("mg/dL");
                    unit3.setText("mg/dL");
                    if (sourceMode != null) {
                        if (sourceMode.equalsIgnoreCase("add")) {
                            value1Input.setText("");
                            value2Input.setText("");
                            value3Input.setText("");
                            iconView.setImageResource(R.drawable.bs_icon);

                        } else {
                            iconView.setVisibility(View.INVISIBLE);
                            reminderLayout.setVisibility(View.GONE);
                            uploadLayout.setVisibility(View.GONE);
                            saveButton.setVisibility(View.GONE);
                            titleText2.setText(CommonMethods.formatDateMedium(uploadedDate));
                            // Sugar values are shown as raw ints, so a missing reading appears as
                            // "0" rather than "N/A".
                            value1Input.setText(intValue1 + "");
                            value2Input.setText(intValue2 + "");
                            value3Input.setText(intValue3 + "");
                            value1Input.setEnabled(false);
                            value2Input.setEnabled(false);
                            value3Input.setEnabled(false);
                            status1Text.setText("");
                            status1Layout.setVisibility(View.GONE);
                        }
                    }
                } else if (recordType.equalsIgnoreCase("Thyroid")) {
                    // Reading the values as doubles lets a fractional value such as 1.2 show as
                    // "1.2". A stored 0 shows as "0.0" because of the double-to-string conversion.
                    doubleValue1 = getIntent().getDoubleExtra("value1", 0);
                    doubleValue2 = getIntent().getDoubleExtra("value2", 0);
                    doubleValue3 = getIntent().getDoubleExtra("value3", 0);
                    uploadedDate = getIntent().getStringExtra("uploadedDate");
                    uploadType = "thyroid";
                    uploadUrl = "https://health.example:7744//api/hospital-app/upload_thyriod_data/";
                    key1 = "serum_thyroxine";
                    key2 = "serum_triodothyronine";
                    key3 = "serum_thyrotropin";
                    label1.setText("T4(Serum Thyroxine)");
                    label2.setText("T3(Serum Triiodothyronine)");
                    label3.setText("TSH(Serum thyrotropin)");
                    unit1.setText("ug/dL");
                    unit2.setText("ng/dL");
                    unit3.setText("uU/mL");
                    if (sourceMode != null) {
                        if (sourceMode.equalsIgnoreCase("add")) {
                            value1Input.setText("");
                            value2Input.setText("");
                            value3Input.setText("");
                            iconView.setImageResource(R.drawable.thyroid_icon);

                        } else {
                            iconView.setVisibility(View.INVISIBLE);
                            reminderLayout.setVisibility(View.GONE);
                            uploadLayout.setVisibility(View.GONE);
                            saveButton.setVisibility(View.GONE);
                            titleText2.setText(CommonMethods.formatDateMedium(uploadedDate));
                            value1Input.setText(doubleValue1 + "");
                            value2Input.setText(doubleValue2 + "");
                            value3Input.setText(doubleValue3 + "");
                            value1Input.setEnabled(false);
                            value2Input.setEnabled(false);
                            value3Input.setEnabled(false);
                            status1Text.setText("");
                            status1Layout.setVisibility(View.GONE);
                        }
                    }
                } else if (recordType.equalsIgnoreCase("Lipid Profile")) {
                    // Lipid values are shown as ints, in the same way as blood sugar.
                    uploadType = "lipid_profile";
                    uploadUrl = "https://health.example:7744//api/hospital-app/upload_lipid_profile/";
                    key1 = "total_cholesterol";
                    key2 = "hdl";
                    key3 = "ldl";
                    label1.setText("Total Cholesterol");
                    label2.setText("HDL(Good Fat)");
                    label3.setText("LDL(Bad Fat)");
                    unit1.setText("mg/dL");
                    unit2.setText("mg/dL");
                    unit3.setText("mg/dL");
                    if (sourceMode != null) {
                        if (sourceMode.equalsIgnoreCase("add")) {
                            value1Input.setText("");
                            value2Input.setText("");
                            value3Input.setText("");
                            iconView.setImageResource(R.drawable.lp_icon);

                        } else {
                            iconView.setVisibility(View.INVISIBLE);
                            reminderLayout.setVisibility(View.GONE);
                            uploadLayout.setVisibility(View.GONE);
                            saveButton.setVisibility(View.GONE);
                            titleText2.setText(CommonMethods.formatDateMedium(uploadedDate));
                            value1Input.setText(intValue1 + "");
                            value2Input.setText(intValue2 + "");
                            value3Input.setText(intValue3 + "");
                            value1Input.setEnabled(false);
                            value2Input.setEnabled(false);
                            value3Input.setEnabled(false);
                            status1Text.setText("");
                            status1Layout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during setup is only printed; the screen keeps whatever state was set
            // before the exception.
            e.printStackTrace();
        }

        // iconsLayout, titleText and clearAllText come from TPABaseActivity. The toolbar title
        // shows the raw FROM value, such as "Lipid Profile".
        iconsLayout.setVisibility(View.VISIBLE);
        titleText.setText(recordType);
        clearAllText.setVisibility(View.GONE);
        // i runs from 1 to 11, so the list ends at "11 Month" with eleven entries.
        for (int i = 1; i < 12; i++) {
            monthList.add(i + " Month");
        }

        // Field listeners
        value1Input.setKeyImeChangeListener(new BackKeyValidateListener(this));
        // Each field gets its own IME, touch and editor-action listener objects, all built with
        // this activity.
        value2Input.setKeyImeChangeListener(new BackKeySaveListener(this));
        value3Input.setKeyImeChangeListener(new BackKeyResetListener(this));
        value1Input.setOnTouchListener(new SecondFieldFocusListener(this));
        value2Input.setOnTouchListener(new ThirdFieldFocusListener(this));
        value3Input.setOnTouchListener(new FocusSaveTouchListener(this));
        value1Input.setOnEditorActionListener(new EditorSubmitListener(this));
        value2Input.setOnEditorActionListener(new EditorSaveListener(this));
        value3Input.setOnEditorActionListener(new EditorActionListener(this));

        // One watcher instance is shared by all three fields and is also given saveButton.
        RequiredFieldsWatcher watcher = new RequiredFieldsWatcher(this, value1Input, value2Input, value3Input, saveButton);
        value1Input.addTextChangedListener(watcher);
        value2Input.addTextChangedListener(watcher);
        value3Input.addTextChangedListener(watcher);

        // The third blood pressure reading is heart rate and accepts only integers; every other
        // type's third field accepts decimals, such as a TSH of 2.5. This runs outside the try
        // block, so recordType must be non-null by this point.
        if (recordType.equalsIgnoreCase("Blood Pressure")) {
            value3Input.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            value3Input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    @Override
    public void onClick(View v) {
        // The height row and the height field both open the same month picker, and both upload
        // views open the same attachment chooser.
        switch (v.getId()) {
            case R.id.mnth_iv_rl:
                new HeightPickerDialog(activity, heightField).show();
                break;

            case R.id.ltr_height:
                new HeightPickerDialog(activity, heightField).show();
                break;

            case R.id.lay_upload_data:
                showPickImageDialog();
                break;

            case R.id.btn_save:
                {
                    // Copies the values chosen in onCreate and the current filePath; a null or
                    // empty path means the form is sent without a file.
                    String uploadPath = filePath, u_type, k1, k2, k3, upload_url;
                    u_type = uploadType;
                    k1 = key1;
                    k2 = key2;
                    k3 = key3;
                    upload_url = uploadUrl;
                    try {
                        // The active patient profile is loaded on every save to supply
                        // patient_slug. The three readings are sent exactly as typed, including
                        // empty strings for blank fields.
                        Constants.initialize(AddHealthRecordActivity.this);
                        patientModel = new PatientModel();
                        // The PatientModel is filtered to the active profile before load(), and
                        // patient_slug is read from the loaded model.
                        patientModel.addCriteria(patientModel.CRITERIA_ACTIVE_PROFILE);
                        patientModel.load();
                        HashMap<String, String> formField = new HashMap<>();
                        formField.put("upload_type", u_type);
                        formField.put("patient_slug", patientModel.patient_slug);
                        // The form keys depend on the record type: for Blood Pressure the three
                        // values go out as systolic_bp, diastolic_bp and heart_rate.
                        formField.put(k1, value1Input.getText().toString());
                        formField.put(k2, value2Input.getText().toString());
                        formField.put(k3, value3Input.getText().toString());

                        // risk_level is "Needs attention" when any badge text contains Low, High,
                        // Hypertensive or Very high, and "Healthy" otherwise. For example, "• High
                        // (Stage 2)" on the first badge is enough for "Needs attention". Three "•
                        // Normal" badges, or cleared badges with empty text, give "Healthy".
                        if (status1Text != null && status2Text != null && status3Text != null) {
                            if (status1Text.getText().toString().trim().contains("Low")
                                    || status1Text.getText().toString().trim().contains("High")
                                    || status1Text.getText().toString().trim().contains("Hypertensive")
                                    || status1Text.getText().toString().trim().contains("Very high")
                                    || status2Text.getText().toString().trim().contains("Low")
                                    || status2Text.getText().toString().trim().contains("High")
                                    || status2Text.getText().toString().trim().contains("Hypertensive")
                                    || status2Text.getText().toString().trim().contains("Very high")
                                    || status3Text.getText().toString().trim().contains("Low")
                                    || status3Text.getText().toString().trim().contains("High")
                                    || status3Text.getText().toString().trim().contains("Hypertensive")
                                    || status3Text.getText().toString().trim().contains("Very high")) {
                                formField.put("risk_level", "Needs attention");
                            } else {
                                formField.put("risk_level", "Healthy");
                            }
                        }
                        // The task runs on the thread-pool executor rather than AsyncTask's serial
                        // default. The tag "healthlogs" makes onPostExecute parse status_message
                        // and SUCCESS, and this activity is passed as both host activity and
                        // callback.
                        new UploadTask(this, upload_url, formField, uploadPath,
                                "healthlogs", this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    } catch (Exception e) {
                        // If building the form fails, for example while loading the patient, the
                        // error is printed and no request is sent.
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.upload_two:
                showPickImageDialog();
                break;
        }
    }

    /**
     * Transparent dialog that lists monthList; choosing an entry writes it into the activity's
     * heightField and closes the dialog. The TextView argument is accepted, but the dialog writes
     * straight to heightField.
     */
    public class HeightPickerDialog extends Dialog {
        public HeightPickerDialog(Activity context, TextView input) {
            super(context, R.style.Theme_Transparent);
        }

        /**
         * After the default cancel, re-runs the classifier for whichever value field has focus
         * while the input method is active. If no input method is active and the screen is in view
         * mode, the first badge text is hidden.
         */
        @Override
        public void onBackPressed() {
            super.onBackPressed();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                if (value1Input.hasFocus()) {
                    updateSystolicStatus();
                } else if (value2Input.hasFocus()) {
                    updateDiastolicStatus();
                } else if (value3Input.hasFocus()) {
                    updateThirdValueStatus();
                }
            } else {
                if (!sourceMode.equalsIgnoreCase("add")) {
                    status1Text.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Back goes through onBackPressed above; a touch outside cancels the dialog without
            // it.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.select_height_list_dialog);
            setCancelable(true);
            setCanceledOnTouchOutside(true);

            ListView listView = findViewById(R.id.height_lv);
            HeightAdapter heightAdapter = new AddHealthRecordActivity.HeightAdapter(activity, monthList);
            listView.setAdapter(heightAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The row position indexes straight into monthList, so the third row writes "3
                    // Month".
                    heightField.setText(monthList.get(i));
                    cancel();
                }
            });

        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // The home item is handled like back, so it runs the same status re-check.
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
            }
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Adapter over the month strings. getItem and getItemId return placeholders, so callers must
     * index the list themselves, as the dialog's click handler does.
     */
    public class HeightAdapter extends BaseAdapter {

        public LayoutInflater inflter;
        public Context context;
        public ArrayList<String> monthsList;

        public HeightAdapter(Context ctx, ArrayList<String> months) {
            context = ctx;
            this.monthsList = months;
            inflter = (LayoutInflater.from(ctx));
        }

        @Override
        public int getCount() {
            return monthsList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflter.inflate(R.layout.height_predictor_list_content, null);
            // Touches on a row are dropped while another visible window covers it.
            convertView.setFilterTouchesWhenObscured(true);
            TextView txtContent = convertView.findViewById(R.id.list_content_tv);
            View dividerView = convertView.findViewById(R.id.divider_view);
            // The text passes through Html.fromHtml; plain entries such as "5 Month" show
            // unchanged.
            txtContent.setText(Html.fromHtml(monthsList.get(position)));
            // Only the last row hides its divider; with eleven entries that is position 10.
            if (position == monthsList.size() - 1) {
                dividerView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Request code for the file chooser, matched in onActivityResult; the camera uses 1011.
     */
    private static final int GALLERY_REQUEST_CODE = 110;

    /**
     * Static and takes the activity explicitly so the dialog's listeners can call it with
     * AddHealthRecordActivity.this. Any MIME type is allowed here; onActivityResult's extension
     * check later narrows it to pdf, png, jpeg and jpg. CATEGORY_OPENABLE limits the results to
     * content that can be opened as a stream. If no app can handle the intent, a short toast is
     * shown instead.
     */
    public static void openFilePicker(AddHealthRecordActivity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    GALLERY_REQUEST_CODE);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(activity.activity, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1011: {
                    // For a camera capture, the path comes from the static photoUri. The name is
                    // the text after the last "/" and the extension the text after the last dot,
                    // so ".../IMG_42.jpg" gives name "IMG_42.jpg" and extension "jpg". A name
                    // without a dot yields the whole name as its extension.
                    filePath = CommonMethods.getPathFromUri(photoUri, AddHealthRecordActivity.this);
                    fileName = CommonUtils.substringAfterLast(filePath, "/", 1);
                    final String[] nameSplit = fileName.split("\\.");
                    fileExtension = nameSplit[nameSplit.length - 1];
                }
                break;
                case GALLERY_REQUEST_CODE: {
                    getApplicationContext();
                    // For a file-chooser result, CommonMethods.getFileSelection turns the returned
                    // intent into a name, extension and path.
                    FileSelectionModel fileSelectionModel = CommonMethods.getFileSelection(this, data);
                    fileName = fileSelectionModel.getFileName();
                    fileExtension = fileSelectionModel.getExtension();
                    filePath = fileSelectionModel.filePath;
                }
                break;
            }

            // The same check applies to camera and chooser results. An accepted file shows the
            // collapsible preview with its name underlined. Anything else shows an alert and sets
            // filePath to null, which drops the attachment from the next save.
            if (fileExtension.equalsIgnoreCase("pdf") || fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("jpeg") || fileExtension.equalsIgnoreCase("jpg")) {
                contentLayout.setVisibility(View.VISIBLE);
                uploadDataLayout.setVisibility(View.GONE);
                layoutOne.setVisibility(View.VISIBLE);
                arrowIcon.setVisibility(View.VISIBLE);
                arrowIcon.setImageResource(R.drawable.down_arrow_medical);
                SpannableString content = new SpannableString(fileName);
                // The underline covers the whole name, from index 0 to its length.
                content.setSpan(new UnderlineSpan(), 0, fileName.length(), 0);
                uploadedDocText.setText(content);

                // Close only hides the preview and the arrow; filePath stays set, so the file is
                // still sent on save.
                closeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        contentLayout.setVisibility(View.GONE);
                        arrowIcon.setVisibility(View.GONE);
                    }
                });
                // Replaces the listener set in onCreate, whose switch has no case for this view.
                // Each tap toggles the preview, showing an up arrow while collapsed and a down
                // arrow while expanded.
                layoutOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (contentLayout.getVisibility() == View.VISIBLE) {
                            contentLayout.setVisibility(View.GONE);
                            arrowIcon.setVisibility(View.VISIBLE);
                            arrowIcon.setImageResource(R.drawable.up_arrow_medical);
                        } else {
                            arrowIcon.setVisibility(View.VISIBLE);
                            arrowIcon.setImageResource(R.drawable.down_arrow_medical);
                            contentLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                // An extension of "octet-stream" gets its own message asking for another file or
                // for an image.
                if (fileExtension.equalsIgnoreCase("octet-stream")) {
                    EcardHelper.showOkDialog(this, "Issue with the selected file", "Please select another file or convert this as image and upload");
                    filePath = null;

                } else {
                    EcardHelper.showOkDialog(this, "Alert", "This format is not accepted");
                    filePath = null;
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While read-storage is not granted, it is requested once for this screen instance.
        int readStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (readStoragePermission != PackageManager.PERMISSION_GRANTED && !storagePermissionAsked) {
            storagePermissionAsked = true;
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            }
            // The request uses permissionRequestCode (123) and asks only for read storage.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                    , permissionRequestCode);
        }
    }

    /**
     * Classifies the first field for the current type, and empty text hides the badge. Otherwise
     * the text is parsed; a parse failure leaves the value at 0, which is below every type's lower
     * bound. It is then handled like any out-of-range value: an alert, the field cleared and the
     * badge hidden.
     */
    public void updateSystolicStatus() {
        if (value1Input.getText().toString().length() != 0) {
            double systolic = 0;
            try {
                systolic = Double.parseDouble(value1Input.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Systolic accepts 50–300: below 90 is Low, 90 to under 120 Normal, 120–129 Elevated,
            // 130–139 Stage 1, 140–180 Stage 2 and above 180 Hypertensive. For 135 the fourth test
            // matches and the badge reads "• High (Stage 1)". Normal uses green background and
            // text; every other label uses pink background and red text.
            if (recordType.equalsIgnoreCase("Blood Pressure")) {
                if (systolic < 50 || systolic > 300) {
                    EcardHelper.showOkDialog(this, "The values entered seem to be incorrect", "Systolic BP values should be in between 50-300 mmHg");
                    value1Input.setText("");
                    status1Layout.setVisibility(View.GONE);
                    status1Text.setText("");
                } else {
                    if (systolic >= 50 && systolic < 90) {
                        status1Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status1Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status1Text);
                        status1Text.setText("\u2022 Low");
                    } else if (systolic >= 90 && systolic < 120) {
                        status1Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.normal_lay, status1Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.light_green_tpa, status1Text);
                        status1Text.setText("\u2022 Normal");
                    } else if (systolic >= 120 && systolic <= 129) {
                        status1Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status1Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status1Text);
                        status1Text.setText("\u2022 Elevated");
                    } else if (systolic >= 130 && systolic <= 139) {
                        status1Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status1Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status1Text);
                        status1Text.setText("\u2022 High (Stage 1)");
                    } else if (systolic >= 140 && systolic <= 180) {
                        status1Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status1Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status1Text);
                        status1Text.setText("\u2022 High (Stage 2)");
                    } else if (systolic > 180) {
                        status1Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status1Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status1Text);
                        status1Text.setText("\u2022 Hypertensive");
                    }
                }
            } else if (recordType.equalsIgnoreCase("Blood Sugar")) {
                if (systolic < 30 || systolic > 400) {
                    EcardHelper.showOkDialog(this, "The values entered seem to be incorrect", "Fasting Blood Sugar values should be in between 30-400 mg/dL");
                    value1Input.setText("");
                    status1Layout.setVisibility(View.GONE);
                    status1Text.setText("");
                } else {
                    if (systolic < 70) {
                        status1Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status1Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status1Text);
                        status1Text.setText("\u2022 Low");
                    } else if (systolic >= 70 && systolic <= 100) {
                        status1Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.normal_lay, status1Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.light_green_tpa, status1Text);
                        status1Text.setText("\u2022 Normal");
                    } else if (systolic > 100) {
                        status1Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status1Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status1Text);
                        status1Text.setText("\u2022 High ");
                    }
                }
            } else if (recordType.equalsIgnoreCase("Thyroid")) {
                if (systolic < 0.1 || systolic > 30) {
                    EcardHelper.showOkDialog(this, "The values entered seem to be incorrect", "Serum thyroxine( T4) values should be in between 0.1-30 ug/dL");
                    value1Input.setText("");
                    status1Layout.setVisibility(View.GONE);
                    status1Text.setText("");
                } else {
                    if (systolic < 4.6) {
                        status1Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status1Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status1Text);
                        status1Text.setText("\u2022 Low");
                    } else if (systolic >= 4.6 && systolic <= 12) {
                        status1Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.normal_lay, status1Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.light_green_tpa, status1Text);
                        status1Text.setText("\u2022 Normal");
                    } else if (systolic > 12) {
                        status1Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status1Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status1Text);
                        status1Text.setText("\u2022 High ");
                    }
                }
            } else if (recordType.equalsIgnoreCase("Lipid Profile")) {
                if (systolic < 40 || systolic > 400) {
                    EcardHelper.showOkDialog(this, "The values entered seem to be incorrect", "Total Cholesterol values should be in between 40-400 mg/dL");
                    value1Input.setText("");
                    status1Layout.setVisibility(View.GONE);
                    status1Text.setText("");
                } else {
                    if (systolic > 240 && systolic <= 280) {
                        status1Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status1Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status1Text);
                        status1Text.setText("\u2022 High");
                    } else if (systolic > 280) {
                        status1Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status1Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status1Text);
                        status1Text.setText("\u2022 Very High");
                    } else if (systolic <= 240) {
                        status1Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.normal_lay, status1Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.light_green_tpa, status1Text);
                        status1Text.setText("\u2022 Normal");
                    }
                }
            }
        } else {
            status1Layout.setVisibility(View.GONE);
            status1Text.setText("");
        }
    }

    /**
     * Follows the same pattern for the second field, except that an out-of-range value only shows
     * the alert and empties the field.
     */
    public void updateDiastolicStatus() {
        if (value2Input.getText().toString().length() == 0) {
            status2Layout.setVisibility(View.GONE);
            status2Text.setText("");
        } else {
            double diastolic = 0;
            try {
                diastolic = Double.parseDouble(value2Input.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Diastolic accepts 30–150: under 60 is Low, 60 to under 80 Normal, 80–89 Stage 1,
            // 90–120 Stage 2 and over 120 Hypertensive. 85 gives "• High (Stage 1)".
            if (recordType.equalsIgnoreCase("Blood Pressure")) {
                if (diastolic < 30 || diastolic > 150) {
                    EcardHelper.showOkDialog(this, "The values entered seem to be incorrect", "Diastolic BP should be in between 30-150 mmHg");
                    value2Input.setText("");
                } else {
                    if (diastolic >= 30 && diastolic < 60) {
                        status2Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status2Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status2Text);
                        status2Text.setText("\u2022 Low");
                    } else if (diastolic >= 60 && diastolic < 80) {
                        status2Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.normal_lay, status2Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.light_green_tpa, status2Text);
                        status2Text.setText("\u2022 Normal");
                    } else if (diastolic >= 80 && diastolic <= 89) {
                        status2Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status2Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status2Text);
                        status2Text.setText("\u2022 High (Stage 1)");
                    } else if (diastolic >= 90 && diastolic <= 120) {
                        status2Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status2Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status2Text);
                        status2Text.setText("\u2022 High (Stage 2)");
                    } else if (diastolic > 120) {
                        status2Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status2Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status2Text);
                        status2Text.setText("\u2022 Hypertensive");
                    }
                }
            } else if (recordType.equalsIgnoreCase("Blood Sugar")) {
                if (diastolic < 30 || diastolic > 400) {
                    EcardHelper.showOkDialog(this, "The values entered seem to be incorrect", "Random Blood Sugar values should be in between 30-400 mg/dL");
                    value2Input.setText("");
                } else {
                    if (diastolic < 70) {
                        status2Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status2Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status2Text);
                        status2Text.setText("\u2022 Low");
                    } else if (diastolic >= 70 && diastolic <= 160) {
                        status2Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.normal_lay, status2Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.light_green_tpa, status2Text);
                        status2Text.setText("\u2022 Normal");
                    } else if (diastolic > 160) {
                        status2Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status2Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status2Text);
                        status2Text.setText("\u2022 High ");
                    }
                }
            } else if (recordType.equalsIgnoreCase("Thyroid")) {
                if (diastolic < 1 || diastolic > 300) {
                    EcardHelper.showOkDialog(this, "The values entered seem to be incorrect", "Serum Triiodothyronine ( T3) values should be in between 1-300 ng/dL");
                    value2Input.setText("");
                } else {
                    if (diastolic < 80 && diastolic >= 1) {
                        status2Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status2Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status2Text);
                        status2Text.setText("\u2022 Low");
                    } else if (diastolic >= 80 && diastolic <= 180) {
                        status2Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.normal_lay, status2Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.light_green_tpa, status2Text);
                        status2Text.setText("\u2022 Normal");
                    } else if (diastolic > 180) {
                        status2Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status2Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status2Text);
                        status2Text.setText("\u2022 High ");
                    }
                }

            } else if (recordType.equalsIgnoreCase("Lipid Profile")) {
                if (diastolic < 10 || diastolic > 300) {
                    EcardHelper.showOkDialog(this, "The values entered seem to be incorrect", "HDL values should be in between 10-300 mg/dL");
                    value2Input.setText("");

                } else {
                    if (diastolic < 40) {
                        status2Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status2Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status2Text);
                        status2Text.setText("\u2022 Low");
                    } else if (diastolic >= 40) {
                        status2Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.normal_lay, status2Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.light_green_tpa, status2Text);
                        status2Text.setText("\u2022 Normal");
                    }
                }
            }
        }
    }

    /**
     * Classifies systolic and diastolic together and writes the same label to both badges,
     * replacing the single-field results. It does nothing unless both trimmed fields are
     * non-empty, and a parse failure leaves the affected value at 0.
     */
    public void updateBloodPressureStatus() {
        if (value1Input.getText().toString().trim().length() == 0 || value2Input.getText().toString().trim().length() == 0) {
        } else {
            double diastolic = 0;
            double systolic = 0;
            try {
                systolic = Double.parseDouble(value1Input.getText().toString());
                diastolic = Double.parseDouble(value2Input.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Equal readings such as 120/120 show an alert, clear the diastolic field and hide its
            // badge.
            if (systolic == diastolic) {
                EcardHelper.showOkDialog(this, "The values entered seem to be incorrect", "Systolic BP & Diastolic BP values should not be same");
                status2Text.setText("");
                status1Layout.setVisibility(View.VISIBLE);
                status2Layout.setVisibility(View.GONE);
                value2Input.setText("");
            }
            // A diastolic above the systolic, such as 80/90, is rejected the same way; otherwise
            // the paired ranges are tried first.
            if (systolic < diastolic) {
                EcardHelper.showOkDialog(this, "The values entered seem to be incorrect", "Diastolic BP value should be less than the Systolic BP value");
                status2Text.setText("");
                status1Layout.setVisibility(View.VISIBLE);
                status2Layout.setVisibility(View.GONE);
                value2Input.setText("");
            } else if (systolic < 90 && diastolic < 60) {
                status1Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status1Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status1Text);
                status1Text.setText("\u2022 Low");
                status2Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status2Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status2Text);
                status2Text.setText("\u2022 Low");
            } else if (systolic < 120 && systolic >= 90 && diastolic < 80 && diastolic >= 60) {
                status1Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.normal_lay, status1Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.light_green_tpa, status1Text);
                status1Text.setText("\u2022 Normal");
                status2Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.normal_lay, status2Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.light_green_tpa, status2Text);
                status2Text.setText("\u2022 Normal");
            } else if (systolic >= 120 && systolic <= 129 && diastolic < 80) {
                status1Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status1Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status1Text);
                status1Text.setText("\u2022 Elevated");
                status2Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status2Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status2Text);
                status2Text.setText("\u2022 Elevated");
            } else if (systolic >= 130 && systolic <= 139 && diastolic >= 80 && diastolic <= 89) {
                status1Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status1Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status1Text);
                status1Text.setText("\u2022 High(stage 1)");
                status2Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status2Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status2Text);
                status2Text.setText("\u2022 High(stage 1)");
            } else if (systolic >= 140 && systolic <= 180 && diastolic >= 90 && diastolic <= 120) {
                status1Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status1Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status1Text);
                status1Text.setText("\u2022 High(stage 2)");
                status2Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status2Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status2Text);
                status2Text.setText("\u2022 High(stage 2)");
            } else if (systolic > 180 && diastolic > 120) {
                status1Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status1Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status1Text);
                status1Text.setText("\u2022 Hypertensive");
                status2Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status2Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status2Text);
                status2Text.setText("\u2022 Hypertensive");
            } else if (systolic < 90)
            {
                status1Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status1Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status1Text);
                status1Text.setText("\u2022 Low");
                status2Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status2Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status2Text);
                status2Text.setText("\u2022 Low");
            } else if (systolic < 120 && systolic >= 90)
            {

                status1Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.normal_lay, status1Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.light_green_tpa, status1Text);
                status1Text.setText("\u2022 Normal");
                status2Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.normal_lay, status2Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.light_green_tpa, status2Text);
                status2Text.setText("\u2022 Normal");
            } else if (systolic >= 120 && systolic <= 129)
            {
                status1Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status1Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status1Text);
                status1Text.setText("\u2022 Elevated");
                status2Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status2Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status2Text);
                status2Text.setText("\u2022 Elevated");
            } else if (systolic >= 130 && systolic <= 139)
            {
                status1Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status1Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status1Text);
                status1Text.setText("\u2022 High(stage 1)");
                status2Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status2Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status2Text);
                status2Text.setText("\u2022 High(stage 1)");
            } else if (systolic >= 140 && systolic <= 180)
            {
                status1Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status1Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status1Text);
                status1Text.setText("\u2022 High(stage 2)");
                status2Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status2Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status2Text);
                status2Text.setText("\u2022 High(stage 2)");
            } else if (systolic > 180)
            {
                status1Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status1Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status1Text);
                status1Text.setText("\u2022 Hypertensive");
                status2Layout.setVisibility(View.VISIBLE);
                CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status2Layout);
                CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status2Text);
                status2Text.setText("\u2022 Hypertensive");

            }
        }
    }

    /**
     * Classifies the third field. As with the second field, an out-of-range value shows an alert
     * and empties the field, and empty text hides the badge.
     */
    public void updateThirdValueStatus() {
        if (value3Input.getText().toString().length() == 0) {
            status3Layout.setVisibility(View.GONE);
            status3Text.setText("");
        } else {
            double systolic = 0;
            try {
                systolic = Double.parseDouble(value3Input.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Heart rate accepts 40–200. The branches are tested in order, so a value inside two
            // ranges takes the first one: 60 gives Low, 100 and 101 give Normal, and 102 gives
            // High.
            if (recordType.equalsIgnoreCase("Blood Pressure")) {
                if (systolic < 40 || systolic > 200) {
                    EcardHelper.showOkDialog(this, "The values entered seem to be incorrect", "Heart rate should be in between 40-200Beats Per Minute");
                    value3Input.setText("");
                } else {
                    if (systolic >= 40 && systolic <= 60) {
                        status3Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status3Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status3Text);
                        status3Text.setText("\u2022 Low");
                    } else if (systolic >= 59 && systolic <= 101) {
                        status3Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.normal_lay, status3Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.light_green_tpa, status3Text);
                        status3Text.setText("\u2022 Normal");
                    } else if (systolic >= 100) {
                        status3Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status3Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status3Text);
                        status3Text.setText("\u2022 High ");
                    }
                }
            } else if (recordType.equalsIgnoreCase("Blood Sugar")) {
                if (systolic < 30 || systolic > 400) {
                    EcardHelper.showOkDialog(this, "The values entered seem to be incorrect", "Post Prandial Blood Sugar values should be in between 30-400 mg/dL");
                    value3Input.setText("");
                } else {
                    if (systolic < 70) {
                        status3Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status3Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status3Text);
                        status3Text.setText("\u2022 Low");
                    } else if (systolic >= 70 && systolic <= 140) {
                        status3Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.normal_lay, status3Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.light_green_tpa, status3Text);
                        status3Text.setText("\u2022 Normal");
                    } else if (systolic > 140) {
                        status3Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status3Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status3Text);
                        status3Text.setText("\u2022 High ");
                    }
                }
            } else if (recordType.equalsIgnoreCase("Thyroid")) {
                if (systolic < 0.1 || systolic > 30) {
                    EcardHelper.showOkDialog(this, "The values entered seem to be incorrect", "Serum thyrotropin (TSH) values should be in between 0.1-30 uU/ml");
                    value3Input.setText("");
                } else {
                    if (systolic < 0.5) {
                        status3Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status3Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status3Text);
                        status3Text.setText("\u2022 Low");
                    } else if (systolic >= 0.5 && systolic <= 6) {
                        status3Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.normal_lay, status3Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.light_green_tpa, status3Text);
                        status3Text.setText("\u2022 Normal");
                    } else if (systolic > 6) {
                        status3Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status3Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status3Text);
                        status3Text.setText("\u2022 High ");
                    }
                }
            } else if (recordType.equalsIgnoreCase("Lipid Profile")) {
                if (systolic < 30 || systolic > 400) {
                    EcardHelper.showOkDialog(this, "The values entered seem to be incorrect", " LDL values should be in between 30-400 mg/dL");
                    value3Input.setText("");
                } else {
                    if (systolic > 130 && systolic <= 190) {
                        status3Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status3Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status3Text);
                        status3Text.setText("\u2022 High");
                    } else if (systolic > 190) {
                        status3Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.logs_high_pink_bg, status3Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.red_text, status3Text);
                        status3Text.setText("\u2022 Very High");
                    } else if (systolic <= 130) {
                        status3Layout.setVisibility(View.VISIBLE);
                        CommonUtils.setRecordRelativeBackground(AddHealthRecordActivity.this, R.drawable.normal_lay, status3Layout);
                        CommonUtils.setRecordTextColor(AddHealthRecordActivity.this, R.color.light_green_tpa, status3Text);
                        status3Text.setText("\u2022 Normal");
                    }
                }
            }
        }
    }

    /**
     * Hides the badge of each empty field and leaves filled fields alone, so it can run after any
     * field change without reclassifying anything.
     */
    public void clearEmptyStatuses() {
        if (value1Input.getText().toString().length() == 0) {
            status1Layout.setVisibility(View.GONE);
            status1Text.setText("");
        }
        if (value2Input.getText().toString().length() == 0) {
            status2Layout.setVisibility(View.GONE);
            status2Text.setText("");
        }
        if (value3Input.getText().toString().length() == 0) {
            status3Layout.setVisibility(View.GONE);
            status3Text.setText("");
        }
    }


    /**
     * Creates an empty MediaStore image row and passes its content URI to the camera app as
     * EXTRA_OUTPUT, so the photo is written there. The capture then starts with request code 1011.
     * The URI is stored in the static photoUri because onActivityResult reads the path from it.
     */
    public void openCamera() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int writeExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int apiVersion = Build.VERSION.SDK_INT;
        // Android 13 and later with the camera permission, and versions before Android 6, launch
        // the camera straight away. Before 6, permissions are granted at install time. On 13 and
        // later, the write-storage check is skipped entirely.
        if (apiVersion >= Build.VERSION_CODES.TIRAMISU && cameraPermission == PackageManager.PERMISSION_GRANTED) {
            ContentValues values = new ContentValues();
            // The title and description become metadata on the new MediaStore row.
            values.put(MediaStore.Images.Media.TITLE, "Virtual Clinic");
            values.put(MediaStore.Images.Media.DESCRIPTION, "Patient");
            // insert returns the content URI that both the camera app and onActivityResult use.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // camera intent
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(cameraIntent, 1011);
        } else if (apiVersion < Build.VERSION_CODES.M) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "Virtual Clinic");
            values.put(MediaStore.Images.Media.DESCRIPTION, "Patient");
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // camera intent
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(cameraIntent, 1011);
        } else {
            // Android 6 to 12, and Android 13 or later without camera permission, arrive here. If
            // either permission is missing, Constants.CAMERA_PERMISSIONS is requested with code
            // 100 and the camera does not open on this tap.
            if (writeExternalStorage != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(Constants.CAMERA_PERMISSIONS, 100);
            } else {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "Virtual Clinic");
                values.put(MediaStore.Images.Media.DESCRIPTION, "Patient");
                photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // camera intent
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(cameraIntent, 1011);
            }
        }
    }

    //UPLOAD IMAGE
    public final void showPickImageDialog() {
        // Chooser dialog with camera and file options; the PDF tile is set invisible but keeps its
        // space. Each of the four tap targets cancels the dialog first, then opens either the
        // camera or the system file chooser.
        final Dialog dialog = new Dialog(this, R.style.NewDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_pick_image);
        ImageView imgCamera = dialog.findViewById(R.id.img_camera);
        ImageView imgGallery = dialog.findViewById(R.id.img_gallery);
        RelativeLayout relborderPDF = dialog.findViewById(R.id.pdf_lay);
        relborderPDF.setVisibility(View.INVISIBLE);
        LatoRegularText txtCamera = dialog.findViewById(R.id.cameraTxt);
        // txtUpload and tvUpload look up the same view, so the "Upload" text lands on the view
        // that also opens the file chooser.
        LatoRegularText txtUpload = dialog.findViewById(R.id.txt_file_upload);
        TextView tvUpload = dialog.findViewById(R.id.txt_file_upload);
        TextView uploadTitle = dialog.findViewById(R.id.txt);
        tvUpload.setText("Upload");

        uploadTitle.setText("Upload File");

        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                openCamera();
            }
        });

        imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                openFilePicker(AddHealthRecordActivity.this);
            }
        });

        txtCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                openCamera();
            }
        });

        txtUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                openFilePicker(AddHealthRecordActivity.this);
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        // The window is sized after show(), with width filling the screen and height wrapping the
        // content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Plain AsyncTask. onPreExecute shows a blocking progress dialog, and doInBackground sends the
     * multipart request on a worker thread, returning the response text or null. onPostExecute or
     * onCancelled then dismisses the dialog and passes the result to the callback. Its filePath
     * and activity fields shadow the outer activity's fields of the same names.
     */
    public class UploadTask extends AsyncTask {
        public ResultCallback callback;
        public String uploadTag;
        public ProgressDialog progressDialog;
        public Activity activity;
        public String url;
        public HashMap<String, String> formFields;
        public String filePath = "";

        public UploadTask(Activity Activity, String Url, HashMap<String, String> FormFields, String FilePath, String fromRequest, ResultCallback resultCallback) {
            activity = Activity;
            url = Url;
            formFields = FormFields;
            filePath = FilePath;
            uploadTag = fromRequest;
            callback = resultCallback;
        }

        /**
         * Non-cancelable alert whose only button dismisses it and then runs the enclosing
         * activity's onBackPressed, since AsyncTask has no such method. An error while setting the
         * title is printed and the alert still shows. The button colour is set after show(), once
         * the button exists.
         */
        public void showAlert(Activity activity, String title, String message) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialogCustom).create();
            alertDialog.setMessage(message);
            alertDialog.setCancelable(false);
            try {
                alertDialog.setTitle(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
            alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onBackPressed();
                }
            });
            alertDialog.show();
            CommonUtils.setButtonTextColor(activity, R.color.green_600, alertDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        }

        @Override
        public Object doInBackground(Object[] params) {
            //MultipartForm request
            String text = null; //for storing server output
            try {
                MultipartUploader multipart = new MultipartUploader(url);
                //add data parameters
                for (HashMap.Entry<String, String> entry : formFields.entrySet()) {
                    multipart.addFormField(entry.getKey(), entry.getValue());
                }
                //add file if availabe
                try {
                    if (filePath != null && !filePath.equalsIgnoreCase("")) {
                        // The stored path is parsed as a URI and resolved again through
                        // CommonMethods.getPathFromUri before the existence check.
                        String path = CommonMethods.getPathFromUri(Uri.parse(filePath), activity);
                        File imgFile = new File(path);
                        if (imgFile.exists()) {
                            try {
                                String fileExt = "";
                                fileExt = MimeTypeMap.getFileExtensionFromUrl(path);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                multipart.addFilePart("file", imgFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        // The text returned by execute() becomes the result handed to
                        // onPostExecute.
                        text = multipart.execute();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return text;
        }

        @Override
        public void onCancelled(Object o) {
            super.onCancelled(o);
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onResult("Cancelled");
        }

        @Override
        public void onPostExecute(Object o) {
            String s = (String) o;
            super.onPostExecute(s);
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The tag comparisons ignore case, so "HealthLogs" would take this branch as well.
                if (uploadTag != null && !uploadTag.equalsIgnoreCase("") && uploadTag.equalsIgnoreCase("healthlogs")) {
                    try {
                        JSONObject res;
                        if (s != null && !s.equalsIgnoreCase("")) {
                            res = new JSONObject(s);
                            String msg = res.getString("status_message");
                            String suc = res.getString("SUCCESS");

                            if (suc != null && suc.equalsIgnoreCase("true")) {
                                showAlert(activity, "", msg);

                            } else {
                                showAlert(activity, "", msg);
                            }
                        } else {
                            AppUtils.showActivityToastWithLength(activity, "No Data", false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.onResult(s);
                } else {
                    // For other tags the response is only checked to parse as JSON before it is
                    // passed on.
                    try {
                        JSONObject res;
                        if (s != null && !s.equalsIgnoreCase("")) {
                            res = new JSONObject(s);
                        } else {
                            AppUtils.showActivityToastWithLength(activity, "No Data", false);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                    callback.onResult(s);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Callback given to UploadTask; it receives the response text, null or "Cancelled", and its
     * body takes no action.
     */
    @Override
    public void onResult(String response) {

    }
}
