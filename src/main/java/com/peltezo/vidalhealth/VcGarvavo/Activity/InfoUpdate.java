/*
 * Lets the patient review and change the active consultation's profile (name, gender, date of
 * birth, height and weight), then sends only the values that changed. onCreate reads the profile
 * from AppUtils.getActiveConsultation(), blanks values that are empty or zero, fills the fields
 * and records the starting values in the original* and selected* fields. Most fields take no
 * focus, and edits go through the listener classes that onCreate builds with this activity.
 * ProfileUpdateTask copies the field text in onPreExecute and compares it with those starting
 * values in doInBackground. It posts the changes, writes the values back into the active
 * consultation and hands off to ConsultationFlow.navigateFromActivity.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;

import app.core.BaseScreenActivity;
import app.garvavo.listeners.DobPickerListener;
import app.garvavo.listeners.GenderSelectedListener;
import app.garvavo.listeners.InfoHeightPickerTouchListener;
import app.garvavo.listeners.InfoFocusTouchListener;
import app.garvavo.listeners.InfoUpdateSaveListener;
import app.garvavo.listeners.InfoUpdateTouchListener;
import app.garvavo.listeners.InfoWeightPickerTouchListener;
import app.call.net.ApiClient;
import app.call.session.ConsultationFlow;
import app.call.session.SpecialistUtils;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoUpdate extends BaseScreenActivity {
    public LatoRegularText continueButton;
    public LatoRegularText genderHint;
    public String className = this.getClass().getName();
/**
 * Spinner labels: position 0 is a prompt, and positions 1 to 3 match the gender codes M, F and O
 * that the switch in onCreate maps.
 */
public ArrayList<String> genderOptions = new ArrayList<>();
public Spinner genderSpinner;
public NumberPicker heightFeetPicker, heightInchPicker, weightPicker,weightDecimalPicker;
    /**
     * name, height and weight hold the profile as loaded until ProfileUpdateTask.onPreExecute
     * overwrites them with the field text; weight is display text with a unit, such as "62.5 kg".
     */
    public String name="",gender,dob,height,weight;
    /**
     * originalName, originalHeight and originalWeight are the starting values the task compares
     * against. selectedGender and selectedDob start empty or equal to the loaded dob, and only a
     * different non-empty value is sent.
     */
    public String selectedFeet,savedInches,savedFeet,selectedInches,originalName,selectedGender="",selectedDob="",originalHeight,originalWeight;
    public EditText heightField, weightField,bmiField,dobField,nameField;
    /**
     * These are static, so they keep their values across instances. onCreate resets them from the
     * profile, falls back to 50 and 4 when weight or height is unset, and keeps the previous value
     * if parsing fails.
     */
    public static float defaultWeight = 50, defaultHeight = 4;
    public Boolean defaultProfile=false;
    /**
     * Hides the cursor and soft keyboard for the given screen. The try keeps a failure on
     * nameField, for example before it is bound, from skipping the steps after it, and the window
     * mode set last keeps the keyboard hidden when the window next takes focus.
     */
    public static void hideKeyboard(InfoUpdate activity) {
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try{
        activity.nameField.setCursorVisible(false);
    }
    catch (Exception e)
    {
        e.printStackTrace();
    }
        View currentFocus = activity.getCurrentFocus();
        // hideSoftInputFromWindow needs a window token, so it is called only when some view holds
        // focus.
        if (currentFocus != null) {

            inputManager.hideSoftInputFromWindow((null == currentFocus)
                    ? null : currentFocus.getWindowToken(),
                    0);
        }

        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }
    /**
     * Copies the name field into name as a side effect, then tests whether the text splits on runs
     * of whitespace into more than one part: "Ann Lee" gives two parts and true, "Ann" gives one
     * part and false.
     */
    public final boolean hasFullName() {
        String[] split = null;
try {
    name = nameField.getText().toString();
    split = name.split("\\s+");
}
catch (Exception e)
{
    e.printStackTrace();
}
        if ((nameField.getText().toString()!=null || !CommonUtils.textEqualsIgnoreCase(nameField, "")) == true) {
            return split.length > 1;
        }
        return false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_update);
        try{
         // Only the name read is guarded; the reads below assume an active consultation with a
         // patient.
         name = AppUtils.getActiveConsultation().patient.name;}
        catch (Exception e)
        {
            e.printStackTrace();
        }
        this.gender = AppUtils.getActiveConsultation().patient.gender;
        this.dob = AppUtils.getActiveConsultation().patient.dob;
        this.height= CommonMethods.formatHeight(AppUtils.getActiveConsultation().patient.height);
        // Weight becomes text with a unit, e.g. "62.5" gives "62.5 kg", so a stored "0.0" arrives
        // as "0.0 kg", which the next check also rejects.
        this.weight = CommonUtils.appendTwoStrings(new StringBuilder(), AppUtils.getActiveConsultation().patient.weight, " kg");
        defaultProfile = AppUtils.getActiveConsultation().patient.default_profile;
        // A zero weight counts as unset: the field is left blank and defaultWeight goes to 50.
        // Otherwise the number before " kg" seeds defaultWeight, e.g. 62.5.
        if (weight != null && !weight.equalsIgnoreCase("0.0") && !weight.equalsIgnoreCase("0.0 kg")) {
            try {
                defaultWeight = Float.parseFloat(weight.replace(" kg", ""));
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        } else {
            weight="";
            defaultWeight = 50;
        }
        // A zero height in either format counts as unset, which leaves the field blank and
        // defaultHeight at 4.
        if (height != null && !height.equals("0'0\"") && !height.equals("0.0")) {
            try {
                // Turns the formatted height into a feet.inches float, e.g. 5'7" gives "5.7" and
                // then 5.7; 10 inches go in reversed, 5'10" as 5.01, as the height picker keeps them.
                defaultHeight = Float.parseFloat(CommonMethods.formatHeight(height).replace("'10\"", "'01\"").replace("'", ".").replace("\"", ""));
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        } else {
            height="";
            defaultHeight = Float.parseFloat("4");
        }
        // The literal text "null" is treated the same as a missing date.
        if(dob==null||dob.equals("null"))
        {
            dob="";
        }
        // A switch on a null String throws NullPointerException, so gender must be non-null before
        // the switch below.
        if(gender==null)
        {
            gender="";
            selectedGender="";
        }
        genderOptions.add("Select your Gender");
genderOptions.add("Male");
genderOptions.add("Female");
genderOptions.add("Other");
        LinearLayout div1 = (LinearLayout) findViewById(R.id.div1);
        LinearLayout div2 = (LinearLayout) findViewById(R.id.div2);
        heightField = (EditText) findViewById(R.id.p_height);
        weightField = (EditText) findViewById(R.id.p_weight);
        bmiField = (EditText) findViewById(R.id.p_bmi);
        genderSpinner = (Spinner) findViewById(R.id.p_gender);
        genderSpinner.setEnabled(false);
        dobField = (EditText) findViewById(R.id.p_dob);
        dobField.setClickable(false);
        dobField.setEnabled(false);
        nameField=(EditText) findViewById(R.id.p_name);
        nameField.setTypeface(Constants.appTypeface);
        nameField.setFocusable(false);
        CommonMethods.setAsciiFilter(nameField);
        bmiField.setTypeface(Constants.appTypeface);
        heightField.setTypeface(Constants.appTypeface);
        weightField.setTypeface(Constants.appTypeface);
        dobField.setTypeface(Constants.appTypeface);
        genderHint=(LatoRegularText) findViewById(R.id.gender_hint);
        continueButton = (LatoRegularText) findViewById(R.id.category_continue);
        // Height, weight and date take no focus, so tapping them opens no keyboard; each one gets
        // a touch listener below instead.
        heightField.setFocusable(false);
        weightField.setFocusable(false);
        dobField.setFocusable(false);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_cell, genderOptions);
        genderSpinner.setAdapter(dataAdapter);
        genderSpinner.setOnTouchListener(new InfoUpdateTouchListener(this));
        nameField.setOnTouchListener(new InfoFocusTouchListener(this));
        genderSpinner.setOnItemSelectedListener(new GenderSelectedListener(this));
        dobField.setOnTouchListener(new DobPickerListener(this));
        continueButton.setOnClickListener(new InfoUpdateSaveListener(this));
        heightField.setOnTouchListener(new InfoHeightPickerTouchListener(this));
        weightField.setOnTouchListener(new InfoWeightPickerTouchListener(this));
        CommonMethods.setToolbarWithTitle(this, "Update your information");
if(!dob.equals("null")) {
    if (!dob.equals(""))
        dobField.setText(CommonMethods.formatDisplayDate(dob));
    else
        dobField.setText("");
    // selectedDob starts equal to the loaded date, so the task sends a date only once it differs.
    selectedDob = dob;
}
        // Any other code, including an empty gender, leaves the spinner on the prompt at position
        // 0.
        switch (gender) {
            case "M":
                genderSpinner.setSelection(1);
                break;
            case "F":
                genderSpinner.setSelection(2);
                break;
            case "O":
                genderSpinner.setSelection(3);
                break;
        }

            // A name of two or more words locks the field. A single word or an empty name stays
            // editable so it can be completed.
            try {
                if (name != null && !name.equalsIgnoreCase("")) {
                    nameField.setText(name);
                    originalName = name;
                    if (hasFullName()) {
                        nameField.setClickable(false);
                        nameField.setEnabled(false);
                    }
                    else {
                        nameField.setClickable(true);
                        nameField.setEnabled(true);
                    }
                } else {
                    nameField.setClickable(true);
                    nameField.setEnabled(true);
                    nameField.setText(name);
                    originalName = name;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        // The originals are taken after zero values were blanked, so a blank field the user never
        // touched compares equal and is not sent.
        originalHeight=height;
        originalWeight=weight;
        heightField.setText(height);
        weightField.setText(weight);
        bmiField.setVisibility(View.GONE);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Runs in three steps. onPreExecute, on the UI thread, copies the field text; doInBackground
     * builds and posts the changes; onPostExecute saves locally and navigates. It reads and writes
     * the outer activity's fields, so it relies on onCreate having set the originals first.
     */
    public class ProfileUpdateTask extends AsyncTask {
        public ProgressDialog progressDialog = new ProgressDialog(InfoUpdate.this, R.style.MyTheme);
        /**
         * Set when any value differs. If nothing changed, no request is made and doInBackground
         * returns "-1".
         */
        public Boolean changed=false;
        @Override
        protected Object doInBackground(Object[] params) {
            JSONObject object = null;
            try {
                object = new JSONObject();
                // The body always carries patient_slug_id; each other key is added only when its
                // value changed.
                object.put("patient_slug_id", SpecialistUtils.deviceId);
                if(!originalHeight.equals(height)) {
                    changed=true;
                    // The height text is converted by CommonMethods.feetInchesToMonths before
                    // sending.
                    object.put("height", CommonMethods.feetInchesToMonths(height));
                }
                // Names are compared ignoring case, so "ann lee" against "Ann Lee" sends nothing.
                // With no original name, any non-empty name is sent.
                if(originalName == null ? !name.isEmpty() : !originalName.equalsIgnoreCase(name)) {
                    changed = true;
                    object.put("full_name", name);
                }
                if(!originalWeight.equals(weight)) {
                    changed = true;
                    // Weight is sent as a number with the unit stripped, e.g. "62.5 kg" gives
                    // 62.5.
                    object.put("weight", Double.parseDouble(weight.replace(" kg", "")));
                }
                // An empty selection means no gender was picked, so none is sent.
                if(!selectedGender.equals(""))
                {
                    if(!selectedGender.equals(gender)) {
                        changed=true;
                        object.put("gender", selectedGender);
                    }
                }
                // The date follows the same rule: an empty selection, or one equal to the loaded
                // dob, sends nothing.
                if(!selectedDob.equals(""))
                {
                    if(!dob.equals(selectedDob)) {
                        changed=true;
                        object.put("dob", selectedDob);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(changed)
            return ApiClient.postJsonNoLogout(InfoUpdate.this, "https://api.clinic.example:7744/api/hospital-app/patient/profile/update/", object + "");
            else
            return "-1";
        }

        @Override
        protected void onPostExecute(Object object) {
            // The result, whether a response or "-1", is not inspected, so the steps below run
            // whether or not a post happened.
            super.onPostExecute((String) object);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            {
                // The active consultation takes the edited values, using the same conversions as
                // the request, and is saved before ConsultationFlow moves on.
                ConsultationModelCreateConsultation modelCreateConsultation = AppUtils.getActiveConsultation();
                modelCreateConsultation.patient.name=name;
                modelCreateConsultation.patient.gender=selectedGender;
                modelCreateConsultation.patient.dob=selectedDob;
                modelCreateConsultation.patient.height=String.valueOf(CommonMethods.feetInchesToMonths(height));
                modelCreateConsultation.patient.weight=String.valueOf(Double.parseDouble(weight.replace(" kg", "")));
                AppUtils.saveActiveConsultation(modelCreateConsultation);
                ConsultationFlow.navigateFromActivity(InfoUpdate.this, null);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            // The dialog cannot be cancelled, which blocks the screen until onPostExecute
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The field text is read here on the UI thread, before doInBackground compares it on a
            // worker thread.
            height = heightField.getText().toString();
            weight = weightField.getText().toString();
            name = nameField.getText().toString();
        }
    }
}
