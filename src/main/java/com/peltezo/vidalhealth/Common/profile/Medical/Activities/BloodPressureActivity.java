/*
 * Shows a blood pressure entry screen where systolic and diastolic values come from number pickers
 * in a bottom sheet, and saves them through an inner background task. onCreate binds the views,
 * sets the picker ranges, fills the two text fields from intent extras and passes this activity to
 * each listener object it registers. SaveBloodPressureTask shows a blocking progress dialog and
 * sends the request on a worker thread. Back on the main thread it parses the JSON reply and
 * either finishes the activity or shows the server's message in an alert. This screen ends the
 * chain that runs from the health profile through cholesterol and blood sugar.
 */
package com.peltezo.vidalhealth.Common.profile.Medical.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.medical.profile.listeners.BloodPressureBackListener;
import app.medical.profile.listeners.BloodPressureSaveListener;
import app.medical.profile.listeners.BloodPressureSheetCallback;
import app.medical.profile.listeners.BloodPressureSheetDismissListener;
import app.medical.profile.listeners.BloodPressureSheetHideListener;
import app.medical.profile.listeners.CloseBloodPressureListener;
import app.medical.profile.listeners.DiastolicPickerListener;
import app.medical.profile.listeners.DiastolicSheetClickListener;
import app.medical.profile.listeners.OpenBloodSugarFromBloodPressureListener;
import app.medical.profile.listeners.SystolicPickerListener;
import app.medical.profile.listeners.SystolicSheetClickListener;

import app.text.CommonUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BloodPressureActivity extends AppCompatActivity {
    public String pressureType;
    /**
     * Both start at 0, which is below both picker minimums (60 and 20), so 0 can never be a value
     * the pickers produce.
     */
    public int systolicValue = 0;
    public int diastolicValue = 0;
    public JSONObject profileData;
    public String saveUrl;
    public CoordinatorLayout coordinatorLayout;
    public BottomSheetBehavior bottomSheetBehavior;
    public RelativeLayout bottomSheetLayout;
    public LatoRegularText systolicText;
    public LatoRegularText diastolicText;
    public LatoRegularText resultText;
    public LatoRegularText cancelText;

    public LatoRegularText doneText;
    public LatoBoldText skipText;
    public LatoBoldText titleText;




    public NumberPicker systolicPicker;
    public NumberPicker diastolicPicker;
    public LatoBoldText cancelButton;
    public LatoBoldText doneButton;
    public ImageView previousImage;

    /**
     * Runs the default back handling and then finish(); the screen closes without saving or
     * setting a result.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    /**
     * Description : When class is creating help to initialise variables
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure);
        coordinatorLayout = findViewById(R.id.bottomLayout);
        bottomSheetLayout = findViewById(R.id.medical_bp_bottom_sheet_layout);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        systolicText = findViewById(R.id.et_txt_systolic);
        diastolicText = findViewById(R.id.et_txt_diastolic);
        resultText = findViewById(R.id.txt_show_result);
        systolicPicker = findViewById(R.id.systoilcNumberPicker);
        diastolicPicker = findViewById(R.id.diastolicNumberPicker);
        titleText = findViewById(R.id.txt_title);
        cancelText = findViewById(R.id.txt_cancel);
        doneText = findViewById(R.id.txt_done);
        skipText = findViewById(R.id.tv_skip);
        cancelButton = findViewById(R.id.tv_cancel);
        doneButton = findViewById(R.id.tv_done);
        previousImage = findViewById(R.id.imgPrevious);

        // getStringExtra returns null when the extra is absent, so pressureType may be null.
        pressureType = getIntent().getStringExtra("pressureType");
        // Systolic range is 60 to 300; with wrapping on, scrolling past 300 comes back round to
        // 60.
        systolicPicker.setMinValue(60);
        systolicPicker.setMaxValue(300);
        systolicPicker.setWrapSelectorWheel(true);

        // Diastolic range is 20 to 100, and it wraps the same way.
        diastolicPicker.setMinValue(20);
        diastolicPicker.setMaxValue(100);
        diastolicPicker.setWrapSelectorWheel(true);
        titleText.setVisibility(View.GONE);
        // Each listener is built with this activity, so it can reach the views and fields set up
        // above.
        systolicText.setOnClickListener(new SystolicSheetClickListener(this));


        diastolicText.setOnClickListener(new DiastolicSheetClickListener(this));



        // Register the bottom sheet callback only once
        BloodPressureSheetCallback sheetCallback = new BloodPressureSheetCallback(this);
        bottomSheetBehavior.addBottomSheetCallback(sheetCallback);
        systolicPicker.setOnValueChangedListener(new SystolicPickerListener(this));
        diastolicPicker.setOnValueChangedListener(new DiastolicPickerListener(this));


        cancelText.setOnClickListener(new BloodPressureSheetDismissListener(this));

        doneText.setOnClickListener(new BloodPressureSheetHideListener(this));
        // Prefill: each extra gets " Hg" appended, so "120" shows as "120 Hg". If an extra is
        // missing, concat on null throws and the catch prints it. A missing systolic also skips
        // the diastolic line, and both texts then keep the layout's text.
        if (getIntent() != null) {
            try {
                getIntent().getStringExtra("pressureType");
                String systolicValue = getIntent().getStringExtra("systolic_bp");


                String diastolicValue = getIntent().getStringExtra("diastolic_bp");




                systolicText.setText(systolicValue.concat(" Hg"));
                diastolicText.setText(diastolicValue.concat(" Hg"));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // These listeners are attached last, after the pickers and texts hold their starting
        // values.
        cancelButton.setOnClickListener(new BloodPressureBackListener(this));
        previousImage.setOnClickListener(new OpenBloodSugarFromBloodPressureListener(this));
        doneButton.setOnClickListener(new BloodPressureSaveListener(this));
        skipText.setOnClickListener(new CloseBloodPressureListener(this));




    }


    /**
     * This is an inner, non-static class, so it can call the enclosing activity's finish() and
     * pass BloodPressureActivity.this to the alert. The activity argument is used for the dialog
     * and the request.
     */
    public class SaveBloodPressureTask extends AsyncTask<Void, Void, String> {
        public Activity activity;
        public String requestType;
        public JSONObject requestBody;
        public String result = null;
        public ProgressDialog progressDialog;

        public SaveBloodPressureTask(Activity activity, String requestType, JSONObject requestBody) {
            super();
            this.activity = activity;
            this.requestType = requestType;
            this.requestBody = requestBody;
            // The dialog is built here but shown only in onPreExecute.
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... voids) {


            // Runs off the main thread. An empty builder, the request body, the activity and the
            // request type go to CommonUtils, and the returned text is both stored in result and
            // handed to onPostExecute.
            StringBuilder builder = CommonUtils.newBuilderWithString("");

            result = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(builder, requestBody, activity, this.requestType), "");

            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is dismissed before parsing, so it is gone before any error alert
                // appears.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the reply is null or empty, parsing is skipped and the user stays on the screen
            // with no message.
            if (result != null && !result.equalsIgnoreCase("")) {

                try {
                    // The reply must contain both SUCCESS and message. If either key is missing,
                    // or the text is not JSON, the JSONException is caught and nothing else
                    // happens. For example, {"SUCCESS":"True","message":"ok"} finishes the screen,
                    // because the comparison ignores case.
                    JSONObject mainObject = new JSONObject(result);
                    String status = mainObject.getString("SUCCESS");
                    String statusMessage = mainObject.getString("message");
                    if (status.equalsIgnoreCase("true")) {

                        finish();


                    } else {
                        CommonMethods.showErrorAlert(BloodPressureActivity.this, "", statusMessage);

                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

            // This second dismissal checks isShowing first, so it does nothing once the first
            // dismissal has worked.
            try {
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground. The dialog cannot be cancelled by the
            // user, so it stays up until onPostExecute dismisses it.
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }
    }

}
