/*
 * A patient profile edit screen: it fills a form from a PatientDetail passed in the starting
 * intent, lets the user change weight in a number picker dialog, birth date in a date dialog,
 * gender and blood group in spinners and height through a touch listener, and sends the result to
 * a server. onCreate must run first, because it binds every widget field and picks the spinner
 * rows. A save click in onClick copies the widgets into the public String fields, checks them,
 * builds a JSON payload and runs ProfileUpdateTask, then queues any stored profile photo for
 * upload. The task's onPostExecute reads the reply, updates shared preferences and the
 * CommonMethods edit flags, and may log a blood donor event from the fields filled at save time.
 * It then starts a sync and reopens the profile screen.
 */
package com.peltezo.vidalhealth.Common.profile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import app.text.CommonUtils;
import app.call.session.SpecialistUtils;
import app.claims.upload.EcardHelper;
import app.database.UploadAttachmentTask;
import app.profile.details.DenyAllInputFilter;
import app.profile.details.HeightPickerTouchListener;
import app.profile.details.ProfileDateSetListener;
import app.profile.details.ProfileFirstSpinnerListener;
import app.profile.details.ProfileSecondSpinnerListener;
import app.sync.SyncTask;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles the save button, both weight rows, the date row and the gender row,
 * switching on the clicked view's id; the spinners and the height box use separate listener
 * classes.
 */
public class EditProfileDetails extends TPABaseActivity implements View.OnClickListener {

    public static float defaultScale = 4.1f;
    public LinearLayout weightLayout;
    public RelativeLayout dobLayout, genderLayout, weightRowLayout;
    public Context context;
    public Activity activity;
    /**
     * patientSlug is refilled from patientDetail on every save. savedGender and savedBloodGroup
     * only hold the stored values read in onCreate to choose the spinner rows.
     */
    public String patientSlug = "", savedGender = "", savedBloodGroup = "";
    public EditText nameEdit, emailEdit, phoneEdit, addressEdit, emergencyNameEdit, emergencyNumberEdit, feetEdit, inchesEdit;
    public LatoRegularText dobText, weightText;
    public ArrayList<String> bloodGroupOptions, genderOptions;
    public Spinner bloodGroupSpinner, genderSpinner;
    public boolean switchChecked = false;
    public Button saveBtn;
    /**
     * These hold the values copied from the widgets on the last save and keep them between saves.
     * trackBloodDonor reads them after the request returns. dob is in server form ("yyyy-MM-dd")
     * and dobText2 is the date as shown.
     */
    public String dob = "", fName = "", mobile = "", email = "", dobText2="", gender = "", height = "", weight = "", address = "",
            eName = "", emergencyMobile = "",
            bloodGroup = "";
    /**
     * JSON field names for the save payload. weightKey is also the key under which the weight
     * dialog stores the picked text, and slugKey is also passed to UploadAttachmentTask.
     */
    public String slugKey = "patient_slug";
    public String fullNameKey = "patient_full_name";
    public String mobileKey = "patient_mobile";
    public String dobKey = "patient_dob";
    public String genderKey = "patient_gender";
    public String heightKey = "patient_height";
    public String weightKey = "patient_weight";
    public String addressKey = "patient_address";
    public String emergencyNameKey = "emergency_contact_full_name";
    public String emergencyMobileKey = "emergency_contact_mobile";
    public String bloodGroupKey = "patient_blood_group";
    public String bloodDonorKey = "patient_blood_donar";
    public NumberPicker kiloPicker;
    public NumberPicker gramPicker;
    public NumberPicker heightFeetPicker;
    public NumberPicker heightInchesPicker;
    /**
     * Seeds the weight pickers: the default 60.0 opens them at 60 kg and 0 tenths. The dialog's
     * continue button overwrites it with the picked value.
     */
    public float weightKg = 60.0f;
    public double heightCm;

    public Switch yesNoSwitch;
    public String heightFeetText;
    public String heightInchesText;
    public String confirmedInches;
    public String confirmedFeet;

    /**
     * Replaced in onCreate by the parcelable from the intent. If the intent has no bundle, this
     * empty instance stays.
     */
    public PatientDetail patientDetail;

    /**
     * Static, and takes the activity itself so it can read the fields filled on the last save. It
     * is called from onPostExecute only when the donor switch was on. The map is passed to
     * AppUtils under the event name "BloodDonar".
     */
    public static void trackBloodDonor(EditProfileDetails context) {
        HashMap<String, Object> eventValue = new HashMap<>();
        eventValue.put("Name", context.fName);
        eventValue.put("Phone number", context.mobile);
        // gender holds the spinner label ("MALE", "FEMALE" or "OTHER") and is never null because
        // it starts as "". Any other text puts no Gender entry in the map.
        if (context.gender.equalsIgnoreCase("MALE"))
            eventValue.put("Gender", "M");
        else if (context.gender.equalsIgnoreCase("FEMALE"))
            eventValue.put("Gender", "F");
        else if (context.gender.equalsIgnoreCase("OTHER"))
            eventValue.put("Gender", "O");
        eventValue.put("DOB", context.dob);
        eventValue.put("BloodGroup", context.bloodGroup);
        AppUtils.logAppsFlyerEvent(context.context, "BloodDonar", eventValue);
    }

    /**
     * Turns the shown date into the server form, for example "05 Mar, 1990" becomes "1990-03-05".
     * Both formats use the default locale, so the month name must parse in that locale. A date
     * that does not parse, the server's own text shown as it came, is returned unchanged.
     */
    public final String toServerDate(String dateString) {
        // A new formatter is made on each call because SimpleDateFormat keeps mutable parse state.
        SimpleDateFormat format0 = new SimpleDateFormat("dd MMM, yyyy");
        Date date = null;

        try {
            date = format0.parse(dateString);
        } catch (ParseException e) {

            e.printStackTrace();
            return dateString;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        return format.format(date);
    }

    /**
     * Builds the weight dialog. Its text starts as weightKg plus " kg", and weightKg's digits are
     * split into a whole-kilogram picker and a tenths picker. The continue button copies the shown
     * text to weightText, parses it back into weightKg and stores it as an activity value.
     */
    public final void showWeightPicker() {

        final Dialog dialog = new Dialog(context);

        final TextView selectedValTxt = (TextView) CommonUtils.setupDialogView(dialog, 1, R.layout.activity_weight_scale, R.id.selectedValTxt);

        Button continueBtn = (Button) dialog.findViewById(R.id.continueBtn);

        // unitSuffix is a static field shared with SpecialistUtils, so it is set here before use
        // rather than relied on.
        SpecialistUtils.unitSuffix = " kg";
        CommonUtils.appendAndSetText(new StringBuilder().append(weightKg), SpecialistUtils.unitSuffix, selectedValTxt);
        // split the weight into whole kilograms and the first decimal digit
        String stringVal = String.valueOf(weightKg);

        // For 60.0 the string is "60.0": afterStr becomes ".0", beforeDecimal "60", and afterStr
        // "0" once the dot is removed. The kilo picker then opens on 60 and the tenths picker on
        // 0.
        String afterStr = stringVal.substring(stringVal.indexOf("."));
        String beforeDecimal = stringVal.replace(afterStr, "");
        if (afterStr.contains(".")) {
            afterStr = afterStr.replace(".", "");
        }

        kiloPicker = (NumberPicker) dialog.findViewById(R.id.my_scale_kilo);
        // Together with the 0 to 9 tenths range, this limits picked weights to 3.0 through 150.9
        // kg.
        kiloPicker.setMinValue(3);
        kiloPicker.setMaxValue(150);
        kiloPicker.setValue(Integer.parseInt(beforeDecimal));
        gramPicker = (NumberPicker) dialog.findViewById(R.id.my_scale_grams);
        gramPicker.setMinValue(0);
        gramPicker.setMaxValue(9);
        gramPicker.setValue(Integer.parseInt(afterStr));

        final TextView finalSelectedValTxt = selectedValTxt;
        kiloPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Rebuilds the text from the new kilogram value and the current tenth. The " kg"
                // suffix is not added back, so after any change the text is a bare number such as
                // "72.4".
                finalSelectedValTxt.setText(CommonUtils.newBuilderIntString(newVal, ".").append(gramPicker.getValue()).toString());
            }
        });

        gramPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Same rebuild for a new tenth digit, read against the current kilogram value.
                finalSelectedValTxt.setText(kiloPicker.getValue() + "." + newVal);
            }
        });
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightText.setText(selectedValTxt.getText());
                // Splitting on a space gives "60.0" from "60.0 kg". The bare text the picker
                // listeners write has no space, so it comes back whole.
                StringTokenizer tokenizer = new StringTokenizer(selectedValTxt.getText().toString(), " ");
                String weightToken = tokenizer.nextToken();
                Float parsedWeight = Float.parseFloat(weightToken);
                weightKg = parsedWeight;
                // Stores the shown text, which has the " kg" suffix only if no picker was moved.
                CommonMethods.putActivityValue(activity, weightKey, weightText.getText().toString());

                dialog.cancel();
            }
        });

        dialog.show();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    /**
     * The save branch reads the date, then the text fields, builds the payload, validates, and
     * sends it or shows an error. The profile photo upload at the end of this branch runs whatever
     * the validation or network result.
     */
    @Override
    public void onClick(View view) {
        Calendar cal;

        int x = view.getId();
        switch (x) {

            case R.id.btn_save:
                {

                    try {
                        // dob keeps its last value if the shown text is empty, and a text that does
                        // not parse is sent as it is. The payload uses dob only when dobText2 is
                        // non-empty.
                        dobText2 = dobText.getText().toString();
                        // Only a non-empty date text is converted; an empty one leaves dob as it
                        // was.
                        if (dobText2 != null) {
                            if (!dobText2.equalsIgnoreCase("")) {
                                try {
                                    dob = toServerDate(dobText2);
                                } catch (NumberFormatException e) {

                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    try {
                        fName = nameEdit.getText().toString();
                        mobile = phoneEdit.getText().toString();
                        email = emailEdit.getText().toString();
                        address = addressEdit.getText().toString();
                        eName = emergencyNameEdit.getText().toString();
                        emergencyMobile = emergencyNumberEdit.getText().toString();
                        // The feet box holds the whole height, feet, a quote mark, inches and a
                        // double quote, for example 5'8", as the stored height and the picker fill
                        // it. feetInchesToMonths then turns this into a single number of inches.
                        height = feetEdit.getText().toString();
                        eName = emergencyNameEdit.getText().toString();
                        emergencyMobile = emergencyNumberEdit.getText().toString();
                        address = addressEdit.getText().toString();
                        // weightText shows either the stored weight or the dialog's text. Removing
                        // "kg" turns "60.0 kg" into "60.0 " and leaves the space before it.
                        weight = weightText.getText().toString();
                        if (weight.contains("kg"))
                            weight = weight.replace("kg", "");
                        // Copies the donor switch into switchChecked. onPostExecute reads it later
                        // to decide whether to log the donor event.
                        if (yesNoSwitch.isChecked())
                            switchChecked = true;
                        else
                            switchChecked = false;
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    {
                        JSONObject dataObject = new JSONObject();
                        try {
                            // The slug is always put, even when every other field is left out.
                            patientSlug = patientDetail.getPatientSlug();
                            dataObject.put(slugKey, patientSlug);
                            // From here on, a field that fails CommonMethods.isValidString is left
                            // out of the payload rather than sent empty.
                            if (CommonMethods.isValidString(fName))
                                dataObject.put(fullNameKey, fName);
                            if (CommonMethods.isValidString(mobile)) {
                                dataObject.put(mobileKey, mobile);
                            }
                            // The date goes in only when the shown text is non-empty. Its value is
                            // dob, which is server form or the shown text if that did not parse.
                            if (CommonMethods.isValidString(dobText2)) {
                                String dobVal = "";
                                try {
                                    dobVal = dob;
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }
                                dataObject.put(dobKey, dobVal);

                            }
                            try {
                                // Row 0 of the blood group spinner is the "Blood Group"
                                // placeholder and is never taken. With the placeholder chosen,
                                // bloodGroup keeps its earlier value, which is "" until a real
                                // group is saved, so the check below reports it.
                                gender = genderSpinner.getSelectedItem().toString();
                                if (!bloodGroupSpinner.getSelectedItem().toString().equalsIgnoreCase("Blood Group"))
                                    bloodGroup = bloodGroupSpinner.getSelectedItem().toString();
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                            if (CommonMethods.isValidString(gender)) {
                                // The server gets single letters: MALE becomes "M", FEMALE "F",
                                // OTHER "O".
                                if (gender.equalsIgnoreCase("MALE"))
                                    dataObject.put(genderKey, "M");
                                else if (gender.equalsIgnoreCase("FEMALE"))
                                    dataObject.put(genderKey, "F");
                                else if (gender.equalsIgnoreCase("OTHER"))
                                    dataObject.put(genderKey, "O");
                            }
                            try {
                                if (CommonMethods.isValidString(address))
                                    dataObject.put(addressKey, address);

                                if (CommonMethods.isValidString(eName))
                                    dataObject.put(emergencyNameKey, eName);
                                if (CommonMethods.isValidString(emergencyMobile))
                                    dataObject.put(emergencyMobileKey, emergencyMobile);

                                if (CommonMethods.isValidString(bloodGroup))
                                    dataObject.put(bloodGroupKey, bloodGroup);

                                // The donor flag is always sent as a boolean, on or off.
                                dataObject.put(bloodDonorKey, switchChecked);

                                if (CommonMethods.isValidString(height)) {
                                    dataObject.put(heightKey, CommonMethods.feetInchesToMonths(height));
                                }
                                if (CommonMethods.isValidString(weight)) {
                                    dataObject.put(weightKey, weight);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Height "0'0\"" and weight "0" count as empty. Only the first failing
                        // field is reported, in the order tested below.
                        if (fName.equalsIgnoreCase("") || mobile.equalsIgnoreCase("") || email.equalsIgnoreCase("") || dobText2.equalsIgnoreCase("") || gender.equalsIgnoreCase("") || height.equalsIgnoreCase("") || height.equalsIgnoreCase("0'0\"") || weight.equalsIgnoreCase("") || weight.equalsIgnoreCase("0") || emergencyMobile.equalsIgnoreCase("") || (bloodGroup.equalsIgnoreCase(""))) {
                            if (fName.equalsIgnoreCase(""))
                                EcardHelper.showOkDialog(this, "", "Please Enter Name");
                            else if (mobile.equalsIgnoreCase(""))
                                EcardHelper.showOkDialog(this, "", "Please Enter Mobile Number");
                            else if (email.equalsIgnoreCase(""))
                                EcardHelper.showOkDialog(this, "", "Please Enter Email Address");
                            else if (dobText2.equalsIgnoreCase(""))
                                EcardHelper.showOkDialog(this, "", "Please Enter Date of birth");
                            else if (gender.equalsIgnoreCase(""))
                                EcardHelper.showOkDialog(this, "", "Please Select Gender");
                            else if ((height.equalsIgnoreCase("")) || (height.equalsIgnoreCase("0'0\"")))
                                EcardHelper.showOkDialog(this, "", "Please Enter Height");
                            else if (weight.equalsIgnoreCase("") || weight.equalsIgnoreCase("0"))
                                EcardHelper.showOkDialog(this, "", "Please Enter Weight");
                            else if ((emergencyMobile.equalsIgnoreCase("")))
                                EcardHelper.showOkDialog(this, "", "Please Enter Emergency Contact Mobile Number");
                            else if ((bloodGroup.equalsIgnoreCase("")))
                                EcardHelper.showOkDialog(this, "", "Please Select Blood Group");
                        } else {
                            // The request is sent only after every required field passed the check
                            // above and a network connection is found.
                            if (CommonMethods.isNetworkConnected(activity)) {

                                // Runs on the thread pool so it can overlap the photo upload
                                // started below. The reply is handled in
                                // ProfileUpdateTask.onPostExecute, which leaves this screen on
                                // success.
                                new ProfileUpdateTask(activity, "https://portal.example:7744//api/hospital-app/complete_patient_registration/v1/", dataObject).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

                            } else {
                                CommonMethods.showErrorAlert(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                            }
                        }

                        // Profile photo upload
                        ArrayList<String> keysIdentifiers = new ArrayList<String>();
                        ArrayList<ArrayList<String>> imagesUri = new ArrayList<ArrayList<String>>();

                        // The stored photo value is parsed into a list. keysIdentifiers and
                        // imagesUri are parallel lists: entry i of one names the images in entry i
                        // of the other, so both get exactly one entry or none.
                        ArrayList<String> imagesUrl = CommonMethods.parseStringList(CommonMethods.getActivityValue(activity, "patient_profile_photo"));
                        if (imagesUrl.size() > 0) {
                            imagesUri.add(imagesUrl);
                            keysIdentifiers.add("patient_profile_photo");
                        }

                        if (keysIdentifiers.size() > 0) {
                            // Starts only when there is at least one stored photo.
                            new UploadAttachmentTask(this, slugKey, keysIdentifiers, imagesUri, Boolean.TRUE, "Profile").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                        }

                    }
                }
                break;


            // Both the weight row and the inner weight layout open the same picker.
            case R.id.wt_lay:
            case R.id.p_weight_lay:
                showWeightPicker();
                break;

            // The date dialog opens on today and its maximum date is today, so a future birth date
            // can't be picked. The chosen date is handled by ProfileDateSetListener.
            case R.id.doa_iv_rl:
                cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(this,
                        new ProfileDateSetListener(this),
                        year, month, day);
                dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
                dialog.show();
                break;
            case R.id.gender_iv_rl:
                // Tapping the gender row opens the spinner's dropdown, as a tap on the spinner
                // would.
                genderSpinner.performClick();
                break;
        }
    }

    /**
     * Inflates the form into the base activity's contentFrame and reads the patient parcelable. It
     * then binds widgets, input filters and spinner adapters, and only then fills the form. The
     * adapters must be in place before the setSelection calls below. Each fill step has its own
     * try block, so one bad stored value leaves the other fields filled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_edit_profile_details, contentFrame);
        patientDetail = new PatientDetail();

        titleText.setText("Edit Profile Details");
        activity = this;
        context = this;
        Bundle bundle = new Bundle();


        try {
            // If the intent has no "EditProfileD" bundle, bundle is null and the
            // NullPointerException from getParcelable is caught, which keeps the empty
            // PatientDetail.
            bundle = getIntent().getBundleExtra("EditProfileD");
            patientDetail = bundle.getParcelable("EditProfileData");
        } catch (Exception e) {
            e.printStackTrace();
        }
        phoneEdit = (EditText) findViewById(R.id.ed_Phone);
        emailEdit = (EditText) findViewById(R.id.ed_email);
        // Phone and email are shown but can't be edited. Save still reads them, so an empty stored
        // value fails the required-field check.
        phoneEdit.setEnabled(false);
        emailEdit.setEnabled(false);
        CommonMethods.setAsciiFilter(phoneEdit);
        feetEdit = (EditText) findViewById(R.id.ed_feet);
        CommonMethods.setAsciiFilter(feetEdit);
        inchesEdit = (EditText) findViewById(R.id.ed_inches);
        CommonMethods.setAsciiFilter(inchesEdit);
        LinearLayout heightLayout = (LinearLayout) findViewById(R.id.feet_lay);
        emergencyNameEdit = (EditText) findViewById(R.id.ed_emergency_name);
        emergencyNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        CommonMethods.setAsciiFilter(emergencyNameEdit);

        emergencyNumberEdit = (EditText) findViewById(R.id.ed_emergency_num);
        emergencyNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        CommonMethods.setAsciiFilter(emergencyNumberEdit);

        addressEdit = (EditText) findViewById(R.id.ed_address);
        CommonMethods.setAsciiFilter(addressEdit);

        nameEdit = (EditText) findViewById(R.id.ed_name);
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        CommonMethods.setAsciiFilter(nameEdit);
        dobText = (LatoRegularText) findViewById(R.id.ltr_doa);
        saveBtn = (Button) findViewById(R.id.btn_save);

        saveBtn.setOnClickListener(this);
        genderSpinner = (Spinner) findViewById(R.id.spinner_gender);
        weightText = (LatoRegularText) findViewById(R.id.p_weight);
        weightLayout = (LinearLayout) findViewById(R.id.p_weight_lay);
        weightLayout.setOnClickListener(this);
        weightRowLayout = (RelativeLayout) findViewById(R.id.wt_lay);
        weightRowLayout.setOnClickListener(this);
        dobLayout = (RelativeLayout) findViewById(R.id.doa_iv_rl);
        dobLayout.setOnClickListener(this);
        genderLayout = (RelativeLayout) findViewById(R.id.gender_iv_rl);
        genderLayout.setOnClickListener(this);
        yesNoSwitch = (Switch) findViewById(R.id.switch2);
        yesNoSwitch.setTextOff("No");
        yesNoSwitch.setTextOn("Yes");
        bloodGroupSpinner = (Spinner) findViewById(R.id.spinner_blood_grp);


        // setFilters replaces any filters set earlier on this field, so this pair,
        // DenyAllInputFilter and a 10-character limit, is what applies from here.
        emergencyNumberEdit.setFilters(new InputFilter[]{new DenyAllInputFilter(this), new InputFilter.LengthFilter(10)});
        // Height picker
        feetEdit.setOnTouchListener(new HeightPickerTouchListener(this));

        // The order fixes the spinner rows: MALE 0, FEMALE 1, OTHER 2. The gender setSelection
        // calls below rely on these positions.
        genderOptions = new ArrayList<>();
        genderOptions.add("MALE");
        genderOptions.add("FEMALE");
        genderOptions.add("OTHER");

        ArrayAdapter genderSpAdapter = new ArrayAdapter(context, R.layout.spinner_text_lay_two, R.id.txt_gender_idd, genderOptions);

        genderSpinner.setAdapter(genderSpAdapter);

        patientDetail.getPatientSlug();
        genderSpinner.setOnItemSelectedListener(new ProfileFirstSpinnerListener(this));

        // The placeholder must stay at row 0 because save skips it by its text, and the stored
        // group is mapped to rows 1 to 8 below in this exact order.
        bloodGroupOptions = new ArrayList<>();
        bloodGroupOptions.add("Blood Group");
        bloodGroupOptions.add("A+");
        bloodGroupOptions.add("A-");
        bloodGroupOptions.add("B+");
        bloodGroupOptions.add("B-");
        bloodGroupOptions.add("O+");
        bloodGroupOptions.add("O-");
        bloodGroupOptions.add("AB+");
        bloodGroupOptions.add("AB-");
        ArrayAdapter bloodSpAdapter = new ArrayAdapter(context, R.layout.spinner_text_lay_two, R.id.txt_gender_idd, bloodGroupOptions);

        bloodGroupSpinner.setAdapter(bloodSpAdapter);
        bloodGroupSpinner.setOnItemSelectedListener(new ProfileSecondSpinnerListener(this));


        try {
            if ((CommonMethods.isValidString(patientDetail.getFullName()))) {
                nameEdit.setText(patientDetail.getFullName());
            }

            // Phone and email are set as stored, without the validity check used for the name.
            phoneEdit.setText(patientDetail.getMobile());

            emailEdit.setText(patientDetail.getEmail());
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {
            String str_dob = patientDetail.getDateOfBirth();
            if (str_dob != null)
                if (!str_dob.equalsIgnoreCase("")) {
                    // The stored date "1990-03-05" becomes milliseconds, then "05 Mar, 1990" for
                    // display. If the millisecond text doesn't parse as a long, the server's text
                    // is shown as it came, and toServerDate later sends it back unchanged.
                    String dobMillis = CommonMethods.parseDateMillis("yyyy-MM-dd", patientDetail.getDateOfBirth());
                    try {
                        long mills = Long.parseLong(dobMillis);
                        str_dob = CommonMethods.formatMillis(new SimpleDateFormat("dd MMM, yyyy"), mills);
                    } catch (NumberFormatException nfe) {

                        nfe.printStackTrace();
                    }
                    dobText.setText(str_dob);
                }
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {
            if (CommonMethods.isValidString(patientDetail.getGender())) {
                // Anything genderLabel returns that is non-empty and not male or female selects
                // OTHER (row 2). Only an empty label leaves the spinner on its default row 0.
                savedGender = CommonMethods.genderLabel(patientDetail.getGender());
                if (savedGender.equalsIgnoreCase("Male") || savedGender.equalsIgnoreCase("M") || savedGender.equalsIgnoreCase("male") || savedGender.equalsIgnoreCase("MALE")) {
                    genderSpinner.setSelection(0);
                } else if (savedGender != null && (savedGender.equalsIgnoreCase("Female") || savedGender.equalsIgnoreCase("female") || savedGender.equalsIgnoreCase("F") || savedGender.equalsIgnoreCase("FEMALE"))) {
                    genderSpinner.setSelection(1);
                } else if (savedGender != null && (!savedGender.equalsIgnoreCase("")))
                    genderSpinner.setSelection(2);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {

            if (patientDetail.getWeight() != null && !patientDetail.getWeight().equalsIgnoreCase("")) {
                weightText.setText(patientDetail.getWeight());
            }

            if (patientDetail.getHeight() != null && !patientDetail.getHeight().equalsIgnoreCase("")) {

                String heightTxt = "";

                try {
                    heightTxt = patientDetail.getHeight();

                } catch (Exception e) {

                    e.printStackTrace();
                }

                try {
                    // the stored height is in inches
                    int feet = (Integer.parseInt(heightTxt)) / 12;
                    int inches = (Integer.parseInt(heightTxt)) % 12;

                    feetEdit.setText(feet + "'" + inches + "\"");
                    inchesEdit.setText(inches + "");

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            if (patientDetail.getEmergencyContactMobile() != null && !patientDetail.getEmergencyContactMobile().equalsIgnoreCase("")) {
                emergencyNumberEdit.setText(patientDetail.getEmergencyContactMobile());
            }
            if (patientDetail.getEmergencyContactName() != null && !patientDetail.getEmergencyContactName().equalsIgnoreCase("")) {
                emergencyNameEdit.setText(patientDetail.getEmergencyContactName());
            }
            if (patientDetail.getPatientAddress() != null && !patientDetail.getPatientAddress().equalsIgnoreCase("")) {
                addressEdit.setText(patientDetail.getPatientAddress());
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        try {
            // A stored group that matches none of the eight labels leaves the spinner on the
            // placeholder, so save reports a missing blood group.
            if (CommonMethods.isValidString(patientDetail.getBloodGroup())) {
                savedBloodGroup = patientDetail.getBloodGroup();
                if (savedBloodGroup != null && savedBloodGroup.equalsIgnoreCase("A+")) {
                    bloodGroupSpinner.setSelection(1);
                } else if (savedBloodGroup != null && savedBloodGroup.equalsIgnoreCase("A-")) {
                    bloodGroupSpinner.setSelection(2);
                } else if (savedBloodGroup != null && savedBloodGroup.equalsIgnoreCase("B+")) {
                    bloodGroupSpinner.setSelection(3);
                } else if (savedBloodGroup != null && savedBloodGroup.equalsIgnoreCase("B-")) {
                    bloodGroupSpinner.setSelection(4);
                } else if (savedBloodGroup != null && savedBloodGroup.equalsIgnoreCase("O+")) {
                    bloodGroupSpinner.setSelection(5);
                } else if (savedBloodGroup != null && savedBloodGroup.equalsIgnoreCase("O-")) {
                    bloodGroupSpinner.setSelection(6);
                } else if (savedBloodGroup != null && savedBloodGroup.equalsIgnoreCase("AB+")) {
                    bloodGroupSpinner.setSelection(7);
                } else if (savedBloodGroup != null && savedBloodGroup.equalsIgnoreCase("AB-")) {
                    bloodGroupSpinner.setSelection(8);
                }
            }
            // Both the switch and switchChecked start from the stored donor flag, so a save
            // without touching the switch sends the same value back.
            if (patientDetail.isBloodDonor()) {
                yesNoSwitch.setChecked(true);
                switchChecked = true;
            } else {
                yesNoSwitch.setChecked(false);
                switchChecked = false;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }




    /**
     * An inner, non-static task, so onPostExecute can reach the activity's switchChecked,
     * startActivity and finish. onPreExecute shows a progress dialog, doInBackground gets the
     * reply text, and onPostExecute parses it on the main thread.
     */
    public class ProfileUpdateTask  extends AsyncTask
    {
        public String url,response=null;
        public Activity activity;
        public JSONObject jsonObj;
        public ProgressDialog dialog;

        public ProfileUpdateTask(Activity ac, String url, JSONObject jsonObj)
        {
            this.url=url;
            this.activity=ac;
            this.jsonObj=jsonObj;
            // The progress dialog is made in the constructor so it exists before onPreExecute
            // shows it.
            dialog = new ProgressDialog(ac, R.style.MyTheme);
        }
        @Override
        public Object doInBackground(Object[] voids) {

            // The reply text comes from CommonUtils.appendJsonAndTranslate, given the payload, the
            // activity and the url. The returned value reaches onPostExecute as its argument.
            response = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), jsonObj, activity, url), "");
            return response;
        }


        @Override
        public void onPostExecute(Object o) {
            response = (String) o;
            super.onPostExecute(o);
            try {

                // The dialog is dismissed before parsing, so an error toast or OK dialog is not
                // covered by it.
                if (dialog != null)
                    dialog.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (response != null && !response.equals("")) {

                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without a "SUCCESS" boolean throws JSONException, which is caught
                    // below and shown as the retry toast. A false value closes the dialog and does
                    // nothing else.
                    boolean sucess = jsonObject.getBoolean("SUCCESS");

                    if (sucess) {

                        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                        // "isEditFirstTime" starts false. The first successful save sets it and
                        // marks every CommonMethods edit flag true; each later save clears them.
                        // Either way, profile completeness is recomputed from
                        // ProfileActivityTPA.counter.
                        if (!sharedPreferences.getBoolean("isEditFirstTime", false)) {

                            //Add the key value pair to the shared preferences
                            final SharedPreferences.Editor pref = sharedPreferences.edit();
                            pref.putBoolean("isEditFirstTime", true);
                            // commit writes the flag at once, so the next save reads it as set
                            // even if the screen closes right after.
                            pref.commit();

                            CommonMethods.isProfileEdited = true;
                            CommonMethods.isDetailsEdited = true;
                            CommonMethods.isContactEdited = true;
                            CommonMethods.isProfileEdited = true;
                            CommonMethods.isHealthEdited = true;
                            CommonMethods.updateProfileCompleteness(ProfileActivityTPA.counter);
                        } else {

                            CommonMethods.isProfileEdited = false;
                            CommonMethods.isDetailsEdited = false;
                            CommonMethods.isContactEdited = false;
                            CommonMethods.isProfileEdited = false;
                            CommonMethods.isHealthEdited = false;
                            CommonMethods.updateProfileCompleteness(ProfileActivityTPA.counter);
                        }

                        // Logged only when the switch was on at save time, with the name, phone,
                        // gender, date and group from that save.
                        if (switchChecked)
                            trackBloodDonor(EditProfileDetails.this);
                        EcardHelper.showOkDialog(EditProfileDetails.this, "", "Profile Updated Successfully ");


                        // Runs with the application context, so the sync doesn't depend on this
                        // activity, which finishes a few lines below.
                        new SyncTask(App.appContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);

                        // Reopens the profile screen with FROM_PROFILE set to "EditProfile" and
                        // flags that clear the activities above it. finish then closes this
                        // editor.
                        Intent in = new Intent(EditProfileDetails.this.activity, ProfileActivityTPA.class);

                        in.putExtra("FROM_PROFILE", "EditProfile");

                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        startActivity(in);
                        finish();
                    }
                } else
                    AppUtils.showActivityToastWithLength(activity, "No Data", false);

            } catch (JSONException e) {
                AppUtils.showActivityToastWithLength(activity, "Something went wrong.Kindly try after some time.", false);
                e.printStackTrace();
            }

            try {
                // The isShowing check makes this second dismiss harmless when the first one
                // already closed the dialog.
                if (dialog != null)
                    if (dialog.isShowing())
                        dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Show Progress bar before making server request
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            String isConversionModified = "Loading";
            dialog.setMessage(isConversionModified);
            // Not cancelable, so the user can't dismiss the progress dialog and tap save again
            // while a request is running.
            dialog.setCancelable(false);
            dialog.show();

        }

    }





}
