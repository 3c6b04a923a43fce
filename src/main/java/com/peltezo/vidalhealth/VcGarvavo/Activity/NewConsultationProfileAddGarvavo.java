/*
 * Collects a new patient's name, gender, date of birth, height and weight, posts them to create a
 * profile, and attaches the created profile to the active consultation. onCreate binds the views
 * and gives each one a listener class that receives this activity. buildProfileJson reads the
 * public fields feetPart, inchesPart, gender and dob, plus the weight field's text, so these must
 * be set before the request is built. CreateProfileTask sends that JSON in the background. On the
 * main thread it then tells apart two fixed error strings from ApiClient, a JSON reply with
 * SUCCESS true, and a server error message. On success it saves the patient into the active
 * consultation and hands control to ConsultationFlow.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import app.core.BaseScreenActivity;
import app.call.net.ApiClient;
import app.call.session.ConsultationFlow;
import app.call.session.SpecialistUtils;
import app.text.CommonUtils;
import app.util.AppUtils;
import app.garvavo.listeners.ProfileAddClickListener;
import app.garvavo.listeners.ProfileAddTouchListener;
import app.garvavo.listeners.ProfileAddFocusTouchListener;
import app.garvavo.listeners.GenderSpinnerListener;
import app.garvavo.listeners.DobPickerTouchListener;
import app.garvavo.listeners.HeightPickerTouchListener;
import app.garvavo.listeners.WeightPickerTouchListener;
import app.garvavo.listeners.ProfileSubmitClickListener;
import app.garvavo.listeners.DismissDialogListener;
import app.garvavo.listeners.ConfirmSubmitListener;
import app.garvavo.listeners.ShowDialogRunnable;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModel_Patient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewConsultationProfileAddGarvavo extends BaseScreenActivity {

    public EditText nameField,heightField,weightField,dobField;
    public TextView weightLabel,genderHint;
    public Spinner genderSpinner;
    public NumberPicker feetPicker, inchesPicker,weightPicker,weightDecimalPicker;
    public ImageView genderDropIcon;
    public LatoRegularText continueButton;

    public String className = this.getClass().getName();

    public String gender,feetPart,inchesPart,  selectedInches,selectedFeet;
    public Double weightKg;
    public int heightInches;
    /**
     * Index 0 is a prompt entry, not a real gender, so the spinner starts on "Select your Gender".
     */
    public ArrayList<String> genderOptions=new ArrayList<String>();
    /**
     * Stays empty unless a date is chosen; while empty, buildProfileJson leaves "dob" out of the
     * request.
     */
    public String dob = "";

    public static float minDefault = 5.0f, maxDefault = 50.0f;

    /**
     * Shows an error alert with the given message on the UI thread.
     */
    public static void showErrorDialog(final Activity context, String action){
        AlertDialog.Builder builder= CommonUtils.buildAlertDialog(context,"Error", android.R.drawable.ic_dialog_alert,action);
        builder.setPositiveButton("Ok",null);
        final AlertDialog dialog = builder.create();

        // The dialog is built on the caller's thread but shown through runOnUiThread, so this
        // helper can be called from any thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    public final void hideKeyboard() {
        // The try covers calls made before nameField is assigned, as happens in onCreate, where
        // this runs before findViewById.
        try{
            nameField.setCursorVisible(false);
        }catch (Exception e){
            e.printStackTrace();
        }
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Hiding the keyboard through the focused view's token only works when something has
        // focus; this mode also keeps the keyboard hidden when the window opens.
        getWindow().setSoftInputMode(  WindowManager. LayoutParams. SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }



    /**
     * Builds the request body for creating a patient profile.
     */
    public String buildProfileJson() {
        JSONObject data = new JSONObject();

        try {

            String weight="";

            // Feet and inches
            int feet = Integer.parseInt(feetPart);
            // Only JSONException is caught, so a null or non-numeric feetPart or inchesPart throws
            // NumberFormatException out of this method. Example: feet "5" and inches "7" give
            // 5*12+7 = 67.
            int inches = Integer.parseInt(inchesPart);
            heightInches = (feet * 12) + inches;

            // Weight
            weight = weightField.getText().toString().replace(" kg", "");
            weightKg = Double.parseDouble(weight);


            data.put("full_name", ""+nameField.getText().toString());
            // Weight goes in as a number, while height and gender go in as strings through the
            // empty-string concatenation.
            data.put("weight", weightKg);
            data.put("height", ""+heightInches);
            data.put("gender",""+gender);
            String checkObj = "";
            checkObj = dobField.getText().toString();
            if (!dob.equals("")) {
                data.put("dob", dob);
            }
            // Sent as the string "True", not as a JSON boolean.
            data.put("terms_and_condition","True");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_profile_for_consultation);
        hideKeyboard();


        SpecialistUtils.rootView = findViewById(R.id.parent);
        // init the input fields
        nameField = (EditText) findViewById(R.id.p_name);
        heightField = (EditText) findViewById(R.id.p_height);
        weightField = (EditText) findViewById(R.id.p_weight);
        EditText bmiField = (EditText) findViewById(R.id.p_bmi);
        genderSpinner = (Spinner) findViewById(R.id.p_gender);
        dobField = (EditText) findViewById(R.id.p_dob);

        nameField.setTypeface(Constants.typeface);
        heightField.setTypeface(Constants.typeface);
        weightField.setTypeface(Constants.typeface);
        dobField.setTypeface(Constants.typeface);

        // With these fields not focusable, touching them does not bring up the keyboard; their
        // input comes through the touch listeners set below.
        nameField.setFocusable(false);
        heightField.setFocusable(false);
        weightField.setFocusable(false);
        dobField.setFocusable(false);

        genderHint = (TextView) findViewById(R.id.gender_hint);
        genderHint.setTypeface(Constants.typeface);

        continueButton = (LatoRegularText) findViewById(R.id.category_continue);

        genderDropIcon = (ImageView) findViewById(R.id.iv_gender_drop);
        genderDropIcon.setOnClickListener(new ProfileAddClickListener(NewConsultationProfileAddGarvavo.this));


        CommonMethods.setToolbarWithTitle(this, "New Patient Details");

        gender = "";

        genderOptions.add("Select your Gender");
        genderOptions.add("Male");
        genderOptions.add("Female");
        genderOptions.add("Other");
        // The spinner shows these four strings through the spinner_cell layout; the gender value
        // sent to the server is the field set elsewhere, not read from here.
        final ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, R.layout.spinner_cell, genderOptions);

        CommonMethods.setAsciiFilter(nameField);

        genderSpinner.setAdapter(spinnerArrayAdapter);
        nameField.setOnTouchListener(new ProfileAddTouchListener(NewConsultationProfileAddGarvavo.this));
        genderSpinner.setOnTouchListener(new ProfileAddFocusTouchListener(NewConsultationProfileAddGarvavo.this));
        genderSpinner.setOnItemSelectedListener(new GenderSpinnerListener(NewConsultationProfileAddGarvavo.this));
        dobField.setOnTouchListener(new DobPickerTouchListener(NewConsultationProfileAddGarvavo.this));
        heightField.setOnTouchListener(new HeightPickerTouchListener(NewConsultationProfileAddGarvavo.this));
        weightField.setOnTouchListener(new WeightPickerTouchListener(NewConsultationProfileAddGarvavo.this));
        continueButton.setOnClickListener(new ProfileSubmitClickListener(NewConsultationProfileAddGarvavo.this));

    }

    /**
     * Runs a single create-profile request. onPreExecute shows a blocking dialog, doInBackground
     * posts profileJson, and onPostExecute handles the reply and always dismisses the dialog at
     * the end.
     */
    public class CreateProfileTask extends AsyncTask<Void, Void, String> {
        public ProgressDialog progressDialog;
        public String profileJson = null;

        public CreateProfileTask(String profileJson) {
            this.profileJson = profileJson;
            // The dialog belongs to this activity, so it must be created on the main thread, which
            // happens because the task is constructed there.
            progressDialog = new ProgressDialog(NewConsultationProfileAddGarvavo.this, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... params) {
            String response = ApiClient.postJsonNoLogout(NewConsultationProfileAddGarvavo.this,
                    "https://portal.example:7744//api/hospital-app/patient/profile/create/", profileJson);
            return response;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null reply shows nothing to the user; it only reaches the dismissal of the
            // progress dialog below.
            if (result != null) {

                // Both comparisons need exact equality, including the leading space in the first
                // message, to catch ApiClient's error texts before the reply is parsed as JSON.
                if (result.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    showErrorDialog(NewConsultationProfileAddGarvavo.this, " Oops!!! Something went wrong. Please try again later.");
                } else if (result.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    // Cannot be dismissed with the back key; the user must choose Cancel or Retry,
                    // and each button is handled by a listener class that receives this activity.
                    AlertDialog dialog = new AlertDialog.Builder(NewConsultationProfileAddGarvavo.this)
                            .setTitle("Connection Error")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")
                            .setCancelable(false)
                            .setPositiveButton("Cancel", new DismissDialogListener(NewConsultationProfileAddGarvavo.this))
                            .setNegativeButton("Retry", new ConfirmSubmitListener(NewConsultationProfileAddGarvavo.this))
                            .create();
                    runOnUiThread(new ShowDialogRunnable(NewConsultationProfileAddGarvavo.this, dialog));
                } else {
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        // getBoolean throws if "SUCCESS" is missing or is not a boolean; the catch
                        // below then only prints the error, so the user sees no message.
                        if (resultJson.getBoolean("SUCCESS")) {
                            ConsultationModelCreateConsultation consultation = AppUtils.getActiveConsultation();
                            // Any patient already on the active consultation is replaced. Height
                            // is stored as whole inches (for example "67") and weight as the
                            // Double's text (for example "62.5"), both values computed by
                            // buildProfileJson.
                            consultation.patient = new ConsultationModel_Patient();
                            consultation.patient.slug = resultJson.optString("new_profile_slug");
                            consultation.patient.default_profile = false;
                            consultation.patient.gender = gender;
                            consultation.patient.dob = dob;
                            consultation.patient.name = nameField.getText().toString();
                            consultation.patient.height = String.valueOf(heightInches);
                            consultation.patient.weight = String.valueOf(weightKg);
                            consultation.patient.is_newprofile = true;
                            consultation.patient.has_consultedbefore = false;
                            // The updated consultation is saved before navigating, so the next
                            // screen reads the new patient.
                            AppUtils.saveActiveConsultation(consultation);
                            resultJson.optString("new_profile_slug");
                            // optString returns "" when "new_profile_slug" is absent, so profileID
                            // is then set to an empty string rather than null.
                            SpecialistUtils.profileID = resultJson.optString("new_profile_slug");
                            Intent intent = new Intent();
                            intent.putExtra("is_newprofile",true);
                            // The is_newprofile extra lets ConsultationFlow know the patient was
                            // just created on this screen.
                            ConsultationFlow.navigateFromActivity(NewConsultationProfileAddGarvavo.this, intent);
                        } else {
                            // getString throws if the reply has no "message" key, and that case
                            // ends in the same catch with no dialog shown.
                            showErrorDialog(NewConsultationProfileAddGarvavo.this, resultJson.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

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
            // Set to non-cancelable, so the user cannot dismiss it while the request runs; it
            // stays until onPostExecute dismisses it.
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_details, menu);
        return true;
    }

    /**
     * The home arrow goes through onBackPressed, which here just runs the default back behaviour.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }



}
