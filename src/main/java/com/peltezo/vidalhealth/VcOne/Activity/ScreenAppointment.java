/*
 * Runs a multi-step appointment booking and patient registration flow inside one activity, placing
 * each step fragment in the fragment_appointment container. onCreate picks the first step from the
 * launch intent: an explicit start index, a deeplink with push parameters, the after-payment flag,
 * or the location step. createFragment maps integer step indexes to fragment instances, and
 * navigateNext chooses the next index from the class of the finished fragment plus values held in
 * flowValues and the CommonMethods activity-value store. addFragment either displays a step or,
 * when that step's data is already stored, calls navigateNext to pass over it. The parallel
 * fragments and fragmentTags lists mirror what was displayed and drive onBackPressed and
 * updateToolbar, and the last registration step posts the collected values with
 * RegistrationSubmitTask and uploads attachments with UploadAttachmentTask.
 */
package com.peltezo.vidalhealth.VcOne.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.BaseScreenActivity;
import app.core.LocationTracker;
import app.database.LocalDbHelper;
import app.database.UploadAttachmentTask;
import app.main.core.features.helpers.OtpReader;
import app.ui.appointment.AddressFragment;
import app.ui.appointment.AppointmentConfirmFragment;
import app.ui.appointment.AppointmentPaymentFragment;
import app.ui.appointment.AppointmentPaymentOptionsFragment;
import app.ui.appointment.AppointmentSlotFragment;
import app.ui.appointment.CameraFragment;
import app.ui.appointment.ChooseLocationFragment;
import app.ui.appointment.CitySelectFragment;
import app.ui.appointment.CountrySearchFragment;
import app.ui.appointment.DateSelectFragment;
import app.ui.appointment.DobFragment;
import app.ui.appointment.DoctorSearchFragment;
import app.ui.appointment.KnownDoctorSearchFragment;
import app.ui.appointment.DoctorSelectFragment;
import app.ui.appointment.DoctorProfileFragment;
import app.ui.appointment.EddFragment;
import app.ui.appointment.EmailFragment;
import app.ui.appointment.EmergencyContactFragment;
import app.ui.appointment.FirstVisitFragment;
import app.ui.appointment.FullNameFragment;
import app.ui.appointment.GenderFragment;
import app.ui.appointment.GuardianFragment;
import app.ui.appointment.HospitalBranchFragment;
import app.ui.appointment.HospitalPartnerFragment;
import app.ui.appointment.IdNumberFragment;
import app.ui.appointment.IdTypeFragment;
import app.ui.appointment.LocationFragment;
import app.ui.appointment.MobileNumberFragment;
import app.ui.appointment.NationalityFragment;
import app.ui.appointment.NearbyHospitalFragment;
import app.ui.appointment.OtpConfirmFragment;
import app.ui.appointment.PhotoUploadFragment;
import app.ui.appointment.PurposeOfVisitFragment;
import app.ui.appointment.RegistrationCompleteFragment;
import app.ui.appointment.SelectPatientFragment;
import app.ui.appointment.SpecialistTypeFragment;
import app.ui.appointment.VisaDetailsFragment;
import app.ui.appointment.VisaNumberFragment;
import app.text.CommonUtils;
import app.ui.listeners.FragmentOpenListener;
import app.ui.listeners.GpsToggleListener;
import app.util.AppUtils;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientContactModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientIdProofModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenAppointment extends BaseScreenActivity {
    /**
     * Database helper assigned only in the after-payment branch of onCreate, where it loads the
     * stored patient, emergency contact and ID proof.
     */
    public LocalDbHelper db;
    /**
     * Key/value state shared between steps. Non-deeplink launches replace it with the
     * "flow_values" intent extra. navigateNext, submitRegistration and onCreate read it, and
     * "skip_current_flow" holds the latest skip flag as "true" or "false".
     */
    public HashMap<String, String> flowValues = new HashMap<>();
    /**
     * -5 is the "no start index" sentinel. It is also the default when the START_FRAGMENT_INDEX
     * extra is missing, and onCreate compares against it to decide whether to open a given step.
     */
    public int startFragmentIndex = -5;
    /**
     * Fragments that addFragment actually displayed, in order. The last element is the top step,
     * and onBackPressed removes it. Index for index, this list matches fragmentTags.
     */
    public ArrayList<Fragment> fragments;
    /**
     * Skip label. Clicks go to a FragmentOpenListener, and updateToolbar sets its visibility.
     */
    public TextView skipText;
    /**
     * Title passed to CommonMethods.setToolbar. createFragment switches it to "Registration" when
     * it builds index 26, and later toolbar calls keep that title until something assigns it
     * again.
     */
    public String screenName = "Appointment";
    /**
     * Simple class names of the displayed fragments, in the same order as fragments. updateToolbar
     * checks membership and the last entry, and onBackPressed reads the new top after a pop.
     */
    public ArrayList<String> fragmentTags;
    public LocationTracker locationHelper;
    public boolean locationRequested = false;
    /**
     * Set early in onCreate, before anything in it reads the field.
     */
    public static ScreenAppointment instance;
    /**
     * Static, so the value outlives the activity instance. Only non-deeplink launches overwrite
     * it, and the start-screen chain in onCreate tests the deeplink before this flag, so a stale
     * true does not affect a deeplink launch.
     */
    public static Boolean isFlowAfterPayment = false;
    /**
     * Shown by updateToolbar. It gets its home-screen click handler only while the payment options
     * step is in fragmentTags.
     */
    public ImageView toolbarButton;
    /**
     * Fused location client; onRequestPermissionsResult uses it to fetch the last known location
     * after request code 1000 is granted.
     */
    public FusedLocationProviderClient locationClient;
    /**
     * Configured in onCreate for high accuracy with a 20000 ms interval.
     */
    public LocationRequest locationRequest;
    /**
     * Request code used for the RECEIVE_SMS request in onCreate. onRequestPermissionsResult
     * handles only 1000 directly, so results with this code are forwarded to the attached
     * fragments.
     */
    public int PERMISSION_REQUEST_CODE = 10;
    /**
     * Location refresh button. It is visible only on the default LocationFragment start and, in
     * onResume, only while LocationFragment is the current step.
     */
    public static RelativeLayout refreshLocationView;
    public ImageView locationIcon;
    /**
     * Coordinates of the last fix from the fused client; they stay 0 until onSuccess receives a
     * non-null location.
     */
    public double latitude = 0;
    public double longitude = 0;
    /**
     * A non-null, non-empty value marks a deeplink launch. getStringExtra returns null when the
     * extra is absent, which every check here allows for.
     */
    public String deeplink = "";
    public String pushParams = "";
    public String appointmentSlug = "";
    public String patientSlug;
    public String appointmentAmount = "";
    public String productInfo = "";
    public String firstName = "";
    public String email = "";
    /**
     * Parsed from the PushParams extra. It supplies patient_slug and appointment_slug, and stays
     * null if parsing fails.
     */
    public JSONObject pushParamsJson = null;
    /**
     * Patient record loaded in the after-payment branch; its fields are copied into activity
     * values.
     */
    public PatientModel patient;
    public PatientContactModel emergencyContact;
    public PatientIdProofModel idProof;

    /**
     * Filled from the result of request code 1 in onActivityResult; empty values are not written
     * to the activity-value store.
     */
    public String registeredFirstName = "";
    public String registeredLastName = "";
    public String registeredGender = "";
    /**
     * Set from the "speciality_id" extra of the request code 1 result.
     */
    public String specialityId = "";

    // region oncreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_appointment);

        // The tracker must exist before requestLocation, which reads its gpsEnabled flag and may
        // call its dialog or coordinates.
        locationHelper = new LocationTracker(this);
        requestLocation();
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(20000);

        new OtpReader(this);

        // Asks for RECEIVE_SMS every time the activity is created. The answer arrives with code 10
        // and is passed on to the attached fragments.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, PERMISSION_REQUEST_CODE);

        instance = this;
        // Both lists must exist before any addFragment call, the deeplink's included.
        fragments = new ArrayList<>();
        fragmentTags = new ArrayList<>();

        // Deeplink launch: the slugs come from the JSON in the PushParams extra, and the flow
        // opens straight on the payment options step.
        deeplink = getIntent().getStringExtra("deeplink");
        if (deeplink != null && !deeplink.equalsIgnoreCase("")) {
            pushParams = getIntent().getStringExtra("PushParams");
            try {
                // A missing extra or a parse failure is only logged, and pushParamsJson keeps
                // whatever it held before.
                pushParamsJson = new JSONObject(pushParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When pushParamsJson is null or lacks a key, the exception is caught here.
            // patientSlug then stays null, appointmentSlug stays "", or the first key read
            // succeeds and the second fails.
            try {
                patientSlug = pushParamsJson.getString("patient_slug");
                appointmentSlug = pushParamsJson.getString("appointment_slug");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The slugs and the still-empty payment fields go into the activity-value store that
            // getActivityValue reads. The keys are written exactly as they are, trailing spaces
            // included, so any reader must use the identical strings.
            CommonMethods.putActivityValue(instance, "patient_slug", patientSlug);
            CommonMethods.putActivityValue(instance, "appointment_slug", appointmentSlug);
            CommonMethods.putActivityValue(instance, "fv_appointment_amount ", appointmentAmount);
            CommonMethods.putActivityValue(instance, "product_info", productInfo);
            CommonMethods.putActivityValue(instance, "first_name ", firstName);
            CommonMethods.putActivityValue(instance, "email", email);
            CommonMethods.putActivityValue(instance, "deeplink", deeplink);

            // Index 45 builds AppointmentPaymentOptionsFragment. While that step is on top,
            // onBackPressed does nothing.
            addFragment(createFragment(45));
        } else {
            // Normal launch: nearby_hospital_flow is reset to "false", so LocationFragment and
            // ChooseLocationFragment continue to steps 2 and 3 rather than 48 unless a later step
            // sets it to true.
            CommonMethods.putActivityValue(this, "nearby_hospital_flow", "false");
            ScreenAppointment.isFlowAfterPayment = getIntent().getBooleanExtra("is_flow_after_payment", false);
            this.startFragmentIndex = getIntent().getIntExtra("START_FRAGMENT_INDEX", -5);
            // Unchecked cast of the serialized extra. A missing extra yields null, which is
            // replaced by an empty map so later get and put calls work.
            flowValues = (HashMap<String, String>) getIntent().getSerializableExtra("flow_values");
            if (flowValues == null) flowValues = new HashMap<>();
            // Each launch starts with the skip flag cleared.
            flowValues.put("skip_current_flow", "false");
        }

        // Views are looked up after setContentView, and refreshLocationView must be found before
        // its listener is set and before the start branch changes its visibility.
        toolbarButton = findViewById(R.id.toolbar_btn_iv);
        skipText = findViewById(R.id.skip_tv);
        refreshLocationView = findViewById(R.id.refresh_location);
        locationIcon = findViewById(R.id.iv_location);

        refreshLocationView.setOnClickListener(new GpsToggleListener(this));

        // Deeplink launches keep the initial empty flowValues, so this block runs only when the
        // intent's flow_values carries a patient_slug. In that case full_registation_complete is
        // cleared to "".
        LocalDbHelper dbHelper = Constants.getDbHelper(this);
        String flowPatientSlug = flowValues.get("patient_slug");
        screenName = "Apppointment";
        if (CommonMethods.isValidString(flowPatientSlug)) {
            dbHelper.getPatient(flowPatientSlug);
            CommonMethods.putActivityValue(this, "full_registation_complete", "");
        }


        // The start screen is chosen in this order: an explicit start index, then a deeplink
        // (opened above), then the after-payment flag, then the location screen.
        if (this.startFragmentIndex != -5) {
            screenName = "Appointment";
            addFragment(createFragment(startFragmentIndex));
            // Index 15 is DoctorProfileFragment, which is shown without a toolbar. createFragment
            // has already called setToolbar, so this call repeats it with screenName reset to
            // "Appointment".
            if (startFragmentIndex == 15) {
                CommonMethods.setToolbar(this, screenName, false);
            } else {
                CommonMethods.setToolbar(this, screenName, true);
            }
        } else if (deeplink != null && !deeplink.equalsIgnoreCase("")) {
            // A deeplink launch has opened the payment screen above and starts no other step.
        } else if (isFlowAfterPayment == true) {
            // After payment, the confirm step is shown first. Stored patient data is then copied
            // into activity values, so addFragment can pass over registration steps whose fields
            // are already known.
            addFragment(new AppointmentConfirmFragment());
            CommonMethods.setToolbar(this, screenName, true);
            // The slug comes from the activity-value store rather than the intent, so it must have
            // been stored earlier in the flow.
            patientSlug = CommonMethods.getActivityValue(this, "patient_slug");
            db = Constants.getDbHelper(this);
            patient = db.getPatient(patientSlug);
            emergencyContact = db.getEmergencyContact(patientSlug, "true");
            db.getEmergencyContact(patientSlug, "false");
            idProof = db.getPatientIdProof(patientSlug);
            // With a stored patient, its address and nationality keys are filled. For example, a
            // patient_nationality of "India" lets addFragment skip NationalityFragment and route
            // straight to the address step.
            if (patient != null) {
                CommonMethods.putActivityValue(this, "patient_slug", patient.patient_slug);
                CommonMethods.putActivityValue(this, "profile_pic", patient.profile_pic);
                CommonMethods.putActivityValue(this, "patient_street_address", patient.address_street);
                CommonMethods.putActivityValue(this, "patient_area_or_locality", patient.address_area);
                CommonMethods.putActivityValue(this, "patient_city", patient.address_city);
                CommonMethods.putActivityValue(this, "patient_state", patient.address_state);
                CommonMethods.putActivityValue(this, "patient_pincode", patient.address_pincode);
                CommonMethods.putActivityValue(this, "patient_nationality", patient.nationality_country);
                CommonMethods.getActivityValue(this, "patient_nationality");
            } else {
                // With no patient record, the screen backs out. Only the confirm step has been
                // added, and without a back-stack entry, so the framework's back handling normally
                // closes the activity.
                onBackPressed();
            }
            if (idProof != null) {
                CommonMethods.putActivityValue(this, "id_type", idProof.id_proof_type);
                CommonMethods.putActivityValue(this, "id_number", idProof.id_proof_number);
                CommonMethods.putActivityValue(this, "id_issue_date", idProof.id_proof_issue_date);
                CommonMethods.putActivityValue(this, "id_expiry_date", idProof.id_proof_expiry_date);
                CommonMethods.putActivityValue(this, "id_proof_city_of_issue", idProof.id_proof_city_of_issue);
                CommonMethods.putActivityValue(this, "id_proof_country_of_issue", idProof.id_proof_country_of_issue);

                // Scans are copied only when the stored text parses as a JSON array with at least
                // one element. A parse failure is logged and leaves id_proof_scans unset, so
                // PhotoUploadFragment will still be shown.
                if (CommonMethods.isValidString(idProof.id_proof_scans)) {
                    try {
                        JSONArray attachMentsArray = new JSONArray(idProof.id_proof_scans);
                        if (attachMentsArray.length() > 0) {
                            CommonMethods.putActivityValue(this, "id_proof_scans", idProof.id_proof_scans);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // For a Visa proof visa_type is "Visa".
                if (CommonMethods.isValidString(idProof.id_proof_type) && idProof.id_proof_type.equals("Visa")) {
                    // These keys also let addFragment pass over VisaNumberFragment and
                    // VisaDetailsFragment, which check visa_number and visa_expiry_date.
                    CommonMethods.putActivityValue(this, "visa_expiry_date", idProof.id_proof_expiry_date);
                    CommonMethods.putActivityValue(this, "visa_issue_date", idProof.id_proof_issue_date);
                    CommonMethods.putActivityValue(this, "visa_type", idProof.id_proof_type);
                    CommonMethods.putActivityValue(this, "visa_issue_country", idProof.id_proof_country_of_issue);
                }
            }

            // Storing emergency_contact_mobile here is what lets addFragment skip
            // EmergencyContactFragment later.
            if (emergencyContact != null) {
                CommonMethods.putActivityValue(this, "emergency_contact_full_name", emergencyContact.full_name);
                CommonMethods.putActivityValue(this, "emergency_contact_relationship", emergencyContact.relationship_with_patient);
                CommonMethods.putActivityValue(this, "emergency_contact_mobile", emergencyContact.mobile);
                CommonMethods.putActivityValue(this, "emergency_contact_email", emergencyContact.email);
                CommonMethods.putActivityValue(this, "emergency_contact_street_address", emergencyContact.address_street);
                CommonMethods.putActivityValue(this, "emergency_contact_area_or_locality", emergencyContact.address_area);
                CommonMethods.putActivityValue(this, "emergency_contact_city", emergencyContact.address_city);
                CommonMethods.putActivityValue(this, "emergency_contact_state", emergencyContact.address_state);
                CommonMethods.putActivityValue(this, "emergency_contact_pincode", emergencyContact.address_pincode);
            }
        } else {
            // Default first step. The location refresh button is shown only for this step.
            addFragment(new LocationFragment());
            screenName = "Appointment";
            refreshLocationView.setVisibility(View.VISIBLE);
            CommonMethods.setToolbar(this, screenName, true);
        }

        // Set last, after the start step is chosen, so the skip label is wired on every launch
        // path.
        skipText.setOnClickListener(new FragmentOpenListener(this));
    }
    //endregion

    // region other override methods
    @Override
    public void onResume() {
        super.onResume();
        // The fragment in the container decides the refresh button's visibility, so it is
        // corrected again after returning from another screen.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_appointment);
        if(currentFragment instanceof LocationFragment){
            refreshLocationView.setVisibility(View.VISIBLE);
        }
        else{
            refreshLocationView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Pops one step. It drops the top tag, lets the framework pop the back stack, hides the
        // popped fragment, and shortens fragments. The toolbar is then shown or hidden based on
        // the new top tag. An empty list makes back a no-op.
        if (fragments.size() > 0) {
            // Back does nothing at all while the top step is AppointmentPaymentOptionsFragment. From
            // that screen the user can only leave through the toolbar home button that
            // updateToolbar sets up.
            if (!((Fragment) CommonUtils.getItemFromEnd(fragments, -1)).getClass().getSimpleName().equals(AppointmentPaymentOptionsFragment.class.getSimpleName())) {
                ((Fragment) CommonUtils.getItemFromEnd(fragments, -1)).getClass().getSimpleName().equals(AppointmentPaymentOptionsFragment.class.getSimpleName());
                ((Fragment) CommonUtils.getItemFromEnd(fragments, -1)).getClass().getSimpleName();
                fragmentTags.size();
                fragments.size();
                // The tag is removed before the framework pop, so fragmentTags already names the
                // new top step when the toolbar is updated below.
                if (fragmentTags.size() > 0) {
                    fragmentTags.remove(fragmentTags.size() - 1);
                }

                // This pops the back-stack entry that addFragment created with replace. The first
                // step was added without a back-stack entry, so pressing back on it lets the
                // activity finish.
                super.onBackPressed();

                if (fragments.size() > 0) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // The popped fragment is found by its class-name tag, which addFragment
                    // assigned. It is hidden unless it is the payment options step.
                    Fragment fragmentToRemove = fragmentManager.findFragmentByTag(((Fragment) CommonUtils.getItemFromEnd(fragments, -1)).getClass().getSimpleName());
                    ((Fragment) CommonUtils.getItemFromEnd(fragments, -1)).getClass().getSimpleName();
                    if (fragmentToRemove != null &&
                            !fragmentToRemove.getClass().getSimpleName().equals(AppointmentPaymentOptionsFragment.class.getSimpleName())) {
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.hide(fragmentToRemove); //hide fragment
                        fragmentTransaction.commit(); // commit
                    }

                    // Keeps fragments the same length as fragmentTags after the pop.
                    fragments.remove(fragments.size() - 1);
                }

                Boolean showToolBar = true;
                if (fragmentTags.size() > 0) {
                    // The toolbar stays hidden when the step now on top is DoctorProfileFragment,
                    // matching how createFragment shows index 15. For example, after backing out
                    // of SelectPatientFragment to DoctorProfileFragment, setToolbar receives
                    // false.
                    if (((String) CommonUtils.getItemFromEnd(fragmentTags, -1)).equals(DoctorProfileFragment.class.getSimpleName()))
                        showToolBar = false;
                    CommonUtils.newBuilderWithString("==").append((String) CommonUtils.getItemFromEnd(fragmentTags, -1)).append("===").append(showToolBar).toString();
                    CommonMethods.setToolbar(instance, "Appointment", showToolBar);
                }
                // Refreshes the skip label and home button from the shortened tag list.
                updateToolbar();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request code 1 returns name, gender and speciality extras. Empty values, and a
            // gender of "Select", are not stored, so earlier values remain. A null data intent
            // throws inside the try and is only logged.
            if (requestCode == 1) {
                registeredFirstName = data.getStringExtra("first_name");
                if(registeredFirstName != null && !registeredFirstName.equalsIgnoreCase(""))
                    CommonMethods.putActivityValue(this, "first_name ", registeredFirstName);

                registeredLastName = data.getStringExtra("last_name");
                if(registeredLastName != null && !registeredLastName.equalsIgnoreCase(""))
                    CommonMethods.putActivityValue(this, "last_name ", registeredLastName);

                registeredGender = data.getStringExtra("gender");
                if(registeredGender != null && !registeredGender.equalsIgnoreCase("") && !registeredGender.equalsIgnoreCase("Select"))
                    CommonMethods.putActivityValue(this, "gender", registeredGender);

                specialityId = data.getStringExtra("speciality_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
//endregion

    // region api submission
    public void submitRegistration() {
        // Builds the registration body from flowValues and adds only the keys whose values pass
        // isValidString. patient_slug is put unconditionally, and org.json drops a key whose value
        // is null.
        JSONObject params = new JSONObject();
        try {
            params.put("patient_slug", flowValues.get("patient_slug"));

            if (CommonMethods.isValidString(flowValues.get("patient_nationality")))
                params.put("patient_nationality", flowValues.get("patient_nationality"));

            if (CommonMethods.isValidString(flowValues.get("patient_street_address")))
                params.put("patient_street_address", flowValues.get("patient_street_address"));

            if (CommonMethods.isValidString(flowValues.get("patient_area_or_locality")))
                params.put("patient_area_or_locality", flowValues.get("patient_area_or_locality"));

            if (CommonMethods.isValidString(flowValues.get("patient_city")))
                params.put("patient_city", flowValues.get("patient_city"));

            if (CommonMethods.isValidString(flowValues.get("patient_pincode")))
                params.put("patient_pincode", flowValues.get("patient_pincode"));

            if (CommonMethods.isValidString(flowValues.get("patient_state")))
                params.put("patient_state", flowValues.get("patient_state"));

            if (CommonMethods.isValidString(flowValues.get("lmp")))
                params.put("lmp", flowValues.get("lmp"));

            if (CommonMethods.isValidString(flowValues.get("edd")))
                params.put("edd", flowValues.get("edd"));

            if (CommonMethods.isValidString(flowValues.get("visa_number")))
                params.put("visa_number", flowValues.get("visa_number"));

            if (CommonMethods.isValidString(flowValues.get("visa_issue_date")))
                params.put("visa_issue_date", flowValues.get("visa_issue_date"));

            if (CommonMethods.isValidString(flowValues.get("visa_expiry_date")))
                params.put("visa_expiry_date", flowValues.get("visa_expiry_date"));

            // A second put of the same key replaces the first with the identical value, so the
            // body holds one visa_type.
            if (CommonMethods.isValidString(flowValues.get("visa_type")))
                params.put("visa_type", flowValues.get("visa_type"));

            if (CommonMethods.isValidString(flowValues.get("visa_type")))
                params.put("visa_type", flowValues.get("visa_type"));

            if (CommonMethods.isValidString(flowValues.get("id_type")))
                params.put("id_type", flowValues.get("id_type"));

            if (CommonMethods.isValidString(flowValues.get("id_number")))
                params.put("id_number", flowValues.get("id_number"));

            if (CommonMethods.isValidString(flowValues.get("id_issue_date")))
                params.put("id_issue_date", flowValues.get("id_issue_date"));

            if (CommonMethods.isValidString(flowValues.get("id_expiry_date")))
                params.put("id_expiry_date", flowValues.get("id_expiry_date"));

            if (CommonMethods.isValidString(flowValues.get("organization")))
                params.put("organization", flowValues.get("organization"));

            if (CommonMethods.isValidString(flowValues.get("emergency_contact_full_name")))
                params.put("emergency_contact_full_name", flowValues.get("emergency_contact_full_name"));

            if (CommonMethods.isValidString(flowValues.get("emergency_contact_relationship")))
                params.put("emergency_contact_relationship", flowValues.get("emergency_contact_relationship"));

            if (CommonMethods.isValidString(flowValues.get("emergency_contact_mobile")))
                params.put("emergency_contact_mobile", flowValues.get("emergency_contact_mobile"));

            if (CommonMethods.isValidString(flowValues.get("emergency_contact_email")))
                params.put("emergency_contact_email", flowValues.get("emergency_contact_email"));

            if (CommonMethods.isValidString(flowValues.get("emergency_contact_street_address")))
                params.put("emergency_contact_street_address", flowValues.get("emergency_contact_street_address"));

            if (CommonMethods.isValidString(flowValues.get("emergency_contact_area_or_locality")))
                params.put("emergency_contact_area_or_locality", flowValues.get("emergency_contact_area_or_locality"));

            if (CommonMethods.isValidString(flowValues.get("emergency_contact_city")))
                params.put("emergency_contact_city", flowValues.get("emergency_contact_city"));

            if (CommonMethods.isValidString(flowValues.get("emergency_contact_pincode")))
                params.put("emergency_contact_pincode", flowValues.get("emergency_contact_pincode"));

            if (CommonMethods.isValidString(flowValues.get("emergency_contact_state")))
                params.put("emergency_contact_state", flowValues.get("emergency_contact_state"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The registration request is sent only with a network connection. Without one, an alert
        // is shown, but the attachment upload below still runs.
        if (CommonMethods.isNetworkConnected(this)) {
            new RegistrationSubmitTask(this, "https://api.example:7744//api/hospital-app/complete_patient_registration/v1/", params).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.showAlertDialog(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }


        // The two lists are parallel: the type at position i labels the path list at position i.
        // For example, if only an ID proof and a visa have files, the types are
        // ["patient_id_proof", "patient_visa"] and the paths hold those two lists in the same
        // order.
        ArrayList<String> attachmentTypes = new ArrayList<>();
        ArrayList<ArrayList<String>> attachmentPaths = new ArrayList<>();

        ArrayList<String> patient_id_proof = CommonMethods.parseStringList(flowValues.get("patient_id_proof"));

        ArrayList<String> patient_profile_photo = CommonMethods.parseStringList(flowValues.get("patient_profile_photo"));

        ArrayList<String> patient_visa = CommonMethods.parseStringList(flowValues.get("patient_visa"));

        if (patient_id_proof.size() > 0) {
            attachmentPaths.add(patient_id_proof);
            attachmentTypes.add("patient_id_proof");
        }

        if (patient_profile_photo.size() > 0) {
            attachmentPaths.add(patient_profile_photo);
            attachmentTypes.add("patient_profile_photo");
        }

        if (patient_visa.size() > 0) {
            attachmentPaths.add(patient_visa);
            attachmentTypes.add("patient_visa");
        }

        attachmentTypes.size();
        attachmentTypes.toString();

        // When there is something to upload, the activity stays open and the upload task takes
        // over. With nothing to upload, the activity finishes right away, even if the registration
        // request is still running.
        if (attachmentTypes.size() > 0) {
            UploadAttachmentTask uploadTask = new UploadAttachmentTask(this, flowValues.get("patient_slug"), attachmentTypes,
                    attachmentPaths, true, "Profile");

            uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            finish();
        }
    }
    //endregion

    // region fragment creation
    public Fragment createFragment(int fragmentIndex) {
        // Maps a step index to a new fragment and sets the toolbar as a side effect. An unknown
        // index returns null. showFragmentAt checks for null, but onCreate passes the result
        // straight to addFragment, which needs a non-null fragment.
        Fragment currentFragment = null;
        Boolean showToolbar = true;
        switch (fragmentIndex) {

            case 49:
                currentFragment = new LocationFragment();
                break;

            case 48:
                currentFragment = new NearbyHospitalFragment();
                break;

            case 17:
                currentFragment = new MobileNumberFragment();
                break;
            case 4:
                currentFragment = new DateSelectFragment();
                break;
            case 20:
                currentFragment = new DobFragment();
                break;
            case 18:
                currentFragment = new EmailFragment();
                break;
            case 16:
                currentFragment = new FirstVisitFragment();
                break;
            case 19:
                currentFragment = new FullNameFragment();
                break;
            case 22:
                currentFragment = new AppointmentConfirmFragment();
                break;
            case 21:
                currentFragment = new GenderFragment();
                break;
            case 13:
                currentFragment = new AppointmentPaymentFragment();
                break;
            case 45:
                currentFragment = new AppointmentPaymentOptionsFragment();
                break;
            case 23:
                currentFragment = new PurposeOfVisitFragment();
                break;
            case 46:
                currentFragment = new ChooseLocationFragment();
                break;

            case 1:
                currentFragment = new HospitalBranchFragment();
                break;

            case 6:
                currentFragment = new CitySelectFragment();
                break;
            case 2:
                currentFragment = new DoctorSelectFragment();
                break;
            case 5:
                // Indexes 5 and 47 both build DoctorSearchFragment; DateSelectFragment picks
                // between them using do_you_know_doctor.
                currentFragment = new DoctorSearchFragment();
                break;
            case 47:
                currentFragment = new DoctorSearchFragment();
                break;
            case 7:
                currentFragment = new KnownDoctorSearchFragment();
                break;
            case 3:
                currentFragment = new SpecialistTypeFragment();
                break;
            case 15:
                // The doctor slots screen is shown without the toolbar
                showToolbar = false;
                currentFragment = new DoctorProfileFragment();
                break;
            case 8:
                currentFragment = new SelectPatientFragment();
                break;

            case 42:
                currentFragment = new EddFragment();
                break;

            case 25:
                currentFragment = new AddressFragment();
                break;

            case 41:
                currentFragment = new GuardianFragment();
                break;

            case 26:
                // Building index 26 switches the title to "Registration", and every later
                // setToolbar call uses it.
                screenName = "Registration";
                currentFragment = new NationalityFragment();
                break;

            case 28:
                currentFragment = new IdTypeFragment();
                break;

            case 29:
                currentFragment = new IdNumberFragment();
                break;
            case 30:
                currentFragment = new PhotoUploadFragment();
                break;
            case 35:
                currentFragment = new VisaDetailsFragment();
                break;
            case 34:
                currentFragment = new VisaNumberFragment();
                break;
            case 33:
                currentFragment = new CountrySearchFragment();
                break;
            case 31:
                currentFragment = new HospitalPartnerFragment();
                break;
            case 32:
                currentFragment = new EmergencyContactFragment();
                break;
            case 43:
                currentFragment = new RegistrationCompleteFragment();
                break;
            case 44:
                currentFragment = new OtpConfirmFragment();
                break;
            case 27:
                currentFragment = new CameraFragment();
                break;
            default:
                break;
        }
        // Runs for every index, null results included, and uses screenName as changed by the
        // switch.
        CommonMethods.setToolbar(instance, screenName, showToolbar);
        return currentFragment;
    }
    //endregion

    // region  app attached methods
    public final void requestLocation() {
        // With fine-location permission and GPS on, the address is fetched right away. With GPS
        // off, the tracker's dialog is shown. Without the permission, it is requested through
        // CommonMethods.
        if (CommonMethods.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (locationHelper.gpsEnabled == false) {
                //Ask the user to turn on GPS
                locationHelper.showLocationDialog();
            } else {
                fetchCurrentAddress();
            }
        } else {
            CommonMethods.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Reverse-geocodes to the first matching address and saves its address line and the
     * coordinates as preferences under USER_LOCATION_ADDRESS, USER_LOCATION_LAT and
     * USER_LOCATION_LONG. The return value is "" on every path, so callers rely on the saved
     * preferences instead.
     */
    public String reverseGeocode(double latitude, double longitude) {
        List<Address> addresses = null;
        String addressString = "";
        String locality = "";
        String state = "";
        String country = "";
        String pincode = "";
        String fullAddress = "";

        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

        // Shows a short toast reporting whether a geocoder backend is present, before any lookup
        // runs.
        if (Geocoder.isPresent())
            Toast.makeText(getApplicationContext(), "Yes", Toast.LENGTH_SHORT).show();
        else {
            Toast.makeText(getApplicationContext(), "No", Toast.LENGTH_SHORT).show();
        }

        try {
            // Asks for at most one result. An IOException from the lookup skips all the saves and
            // is logged below.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            try {
                // A null or empty result list throws here and is caught. addressString then stays
                // "", so an empty address is saved together with the coordinates.
                addressString = addresses.get(0).getAddressLine(0);
                locality = addresses.get(0).getLocality();
                state = addresses.get(0).getAdminArea();
                country = addresses.get(0).getCountryName();
                pincode = addresses.get(0).getPostalCode();
                fullAddress = addresses.get(0).getFeatureName();

            } catch (Exception e) {
                e.printStackTrace();
            }

            AppUtils.savePreference("USER_LOCATION_ADDRESS",addressString );
            AppUtils.savePreference("USER_LOCATION_LAT", String.valueOf(latitude));
            AppUtils.savePreference("USER_LOCATION_LONG",String.valueOf(longitude));

        } catch (Exception e) {
            CommonUtils.logAndPrintException("===", e);
        }

        return "";
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> currentFragments = getSupportFragmentManager().getFragments();
        // Request code 1000 is handled here. All other codes, including 10 for SMS, go to every
        // attached non-null fragment so a step that requested a permission gets its answer.
        if (requestCode == 1000) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The location calls need a fresh permission check; either fine or coarse location
                // is enough for the last known location.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // The listener is bound to this activity, so it is dropped when the activity
                    // stops. The fix updates the latitude and longitude fields before geocoding.
                    locationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {

                                if (location  != null) {
                                    latitude = location.getLatitude();
                                    longitude = location.getLongitude();
                                    reverseGeocode(latitude, longitude);
                                }
                            }
                        }
                    });
                }
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();

            }
        } else if (currentFragments != null) {
            for (Fragment f : currentFragments) {
                if (f != null)
                    f.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public final void fetchCurrentAddress() {
        // Locals shadow the latitude and longitude fields, so this path geocodes without changing
        // the fields.
        double latitude = 0;
        double longitude = 0;
        if (locationHelper.gpsEnabled == true) {
            try {
                latitude = locationHelper.getLatitude();
                longitude = locationHelper.getLongitude();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 0 is treated as "no fix", so a coordinate exactly on the equator or the prime
            // meridian skips geocoding.
            if (latitude != 0 && longitude != 0) {
                String.valueOf(latitude);
                reverseGeocode(latitude, longitude);

            }
        }
    }

//endregion

    // region fragment transaction
    public void showFragmentAt(int index) {
        // Builds and adds the step for an index. addFragment may skip it and recurse through
        // navigateNext, so by the time updateToolbar runs, the tag list reflects the step that was
        // finally shown.
        Fragment nextFragment = createFragment(index);
        if (nextFragment != null) {
            addFragment(nextFragment);
        }
        // Adjust-resize lets the step's layout shrink when the soft keyboard opens.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.
                        SOFT_INPUT_ADJUST_RESIZE);
        updateToolbar();
    }

    public void navigateNext(Fragment currentFragment, String skipCurrentFlow) {
        // The skip flag is stored before routing, and the recursive calls below reset it to
        // "false". addFragment also clears it whenever a step is actually displayed.
        flowValues.put("skip_current_flow", skipCurrentFlow);
        Boolean skipCurrent = CommonMethods.parseBooleanString(skipCurrentFlow);

        currentFragment.getClass().getSimpleName();
        // Routing is keyed on the simple class name of the finished step. A class with no matching
        // branch leads nowhere and leaves the current step in place.
        String currentFragmentName = currentFragment.getClass().getSimpleName();

        if (currentFragmentName.equals(NearbyHospitalFragment.class.getSimpleName())) {
            showFragmentAt(3);
        } else if (currentFragmentName.equals(ChooseLocationFragment.class.getSimpleName())) {
            // With nearby_hospital_flow "true", the nearby hospital list (48) comes next;
            // otherwise the specialist type step (3). onCreate sets this value to "false" on
            // normal launches.
            if (CommonMethods.parseBooleanString(CommonMethods.getActivityValue(this, "nearby_hospital_flow")))
                showFragmentAt(48);
            else
                showFragmentAt(3);
        } else if (currentFragmentName.equals(OtpConfirmFragment.class.getSimpleName())) {
            showFragmentAt(45);
        } else if (currentFragmentName.equals(AppointmentPaymentFragment.class.getSimpleName())) {
            showFragmentAt(44);
        } else if (currentFragmentName.equals(GuardianFragment.class.getSimpleName())) {
            showFragmentAt(17);
        } else if (currentFragmentName.equals(LocationFragment.class.getSimpleName())) {
            if (CommonMethods.parseBooleanString(CommonMethods.getActivityValue(this, "nearby_hospital_flow")))
                showFragmentAt(48);
            else
                showFragmentAt(2);
        } else if (currentFragmentName.equals(DoctorSelectFragment.class.getSimpleName())) {
            // A do_you_know_doctor of "Yes" leads to the known doctor search (7); any other value
            // leads to specialist type (3).
            if (CommonMethods.getActivityValue(this, "do_you_know_doctor").equals("Yes"))
                showFragmentAt(7);
            else
                showFragmentAt(3);
        } else if (currentFragmentName.equals(SelectPatientFragment.class.getSimpleName())) {
            // Four cases of default_profile and patient_slug. Without a slug, the first visit step
            // (16) follows. With a slug, a gynaecologist specialty goes to purpose of visit (23)
            // and anything else goes to payment (13). For example, "false" plus a stored slug and
            // a non-gynaecology specialty gives 13.
            if (CommonMethods.getActivityValue(this, "default_profile").equals("false") && !CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug"))) {
                showFragmentAt(16);
            } else if (CommonMethods.getActivityValue(this, "default_profile").equals("false") && CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug"))) {
                if (CommonMethods.isGynaecologist(this, flowValues.get("specialist_type_slug"))) {
                    showFragmentAt(23);
                } else {
                    showFragmentAt(13);
                }
            } else if (CommonMethods.getActivityValue(this, "default_profile").equals("true") && CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug"))) {
                if (CommonMethods.isGynaecologist(this, flowValues.get("specialist_type_slug"))) {
                    showFragmentAt(23);
                } else {
                    showFragmentAt(13);
                }
            } else if (CommonMethods.getActivityValue(this, "default_profile").equals("true") && !CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug"))) {
                showFragmentAt(16);
            }
        } else if (currentFragmentName.equals(EmailFragment.class.getSimpleName())) {
            // A stored value under the key "true" equal to "true" leads to the full name step
            // (19). For a default profile without a slug and that value "false", the gender step
            // (21) follows. Otherwise purpose of visit or payment is chosen, as in other branches.
            if (CommonMethods.getActivityValue(this, "default_profile").equals("true") && !CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug")) && CommonMethods.getActivityValue(this, "true").equals("false")) {
                showFragmentAt(21);
            } else if (CommonMethods.getActivityValue(this, "true").equals("true")) {
                showFragmentAt(19);
            } else {
                if (CommonMethods.isGynaecologist(this, flowValues.get("specialist_type_slug"))) {
                    showFragmentAt(23);
                } else {
                    showFragmentAt(13);
                }
            }
        } else if (currentFragmentName.equals(DateSelectFragment.class.getSimpleName())) {

            if (CommonMethods.getActivityValue(this, "do_you_know_doctor").equals("Yes"))
                showFragmentAt(5);
            else
                showFragmentAt(47);

        }


        else if (currentFragmentName.equals(DobFragment.class.getSimpleName())) {
            String profileLog = CommonMethods.getActivityValue(this, "default_profile") + "====" + CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug"));
            // Only a default profile with no slug, and the "true" key not set to "true", goes to
            // the mobile number step (17). Every other case goes to the gender step (21).
            if (CommonMethods.getActivityValue(this, "default_profile").equals("true") && !CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug")) && !CommonMethods.getActivityValue(this, "true").equals("true")) {
                showFragmentAt(17);
            } else {
                showFragmentAt(21);
            }
        } else if (currentFragmentName.equals(SpecialistTypeFragment.class.getSimpleName())) {
            showFragmentAt(4);
        } else if (currentFragmentName.equals(DoctorSearchFragment.class.getSimpleName())) {
            // go_to_doc_profile "true" opens the doctor profile (15); anything else opens patient
            // selection (8).
            if (CommonMethods.getActivityValue(this, "go_to_doc_profile").equals("true"))
                showFragmentAt(15);
            else
                showFragmentAt(8);
        } else if (currentFragmentName.equals(DoctorSearchFragment.class.getSimpleName())) {
            if (CommonMethods.getActivityValue(this, "go_to_doc_profile").equals("true"))
                showFragmentAt(15);
            else
                showFragmentAt(8);
        } else if (currentFragmentName.equals(EddFragment.class.getSimpleName())) {
            showFragmentAt(13);
        } else if (currentFragmentName.equals(PurposeOfVisitFragment.class.getSimpleName())) {
            // Purpose of visit compared without regard to case: "Pregnancy" adds the EDD step (42)
            // before payment; other purposes go straight to payment (13). The value must be
            // present in flowValues here.
            if (flowValues.get("purpose_of_visit").equalsIgnoreCase("Pregnancy")) {
                showFragmentAt(42);
            } else {
                showFragmentAt(13);
            }
        } else if (currentFragmentName.equals(AppointmentSlotFragment.class.getSimpleName())) {
            // A follow-up appointment skips doctor choice and goes to purpose of visit or payment.
            // Otherwise it follows the same go_to_doc_profile rule as the doctor search.
            if (CommonMethods.parseBooleanString(CommonMethods.getActivityValue(this, "appointment_follow_up"))) {
                if (CommonMethods.isGynaecologist(this, flowValues.get("specialist_type_slug"))) {
                    showFragmentAt(23);
                } else {
                    showFragmentAt(13);
                }

            } else if (CommonMethods.getActivityValue(this, "go_to_doc_profile").equals("true"))
                showFragmentAt(15);
            else
                showFragmentAt(8);
        }


        else if (currentFragmentName.equals(GenderFragment.class.getSimpleName())) {
            // When any of the three conditions holds, the user is sent on to purpose of visit or
            // payment. Otherwise the age decides: a dob_age of "18" or more goes to the mobile
            // step (17), while "17" goes to the guardian step (41).
            if (CommonMethods.getActivityValue(this, "true").equals("true") || !CommonMethods.getActivityValue(this, "default_profile").equals("false") || CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug"))) {
                if (CommonMethods.isGynaecologist(this, flowValues.get("specialist_type_slug"))) {
                    showFragmentAt(23);
                } else {
                    showFragmentAt(13);
                }
            } else {
                // dob_age must hold a decimal integer here; parseInt throws NumberFormatException
                // otherwise, and nothing in this method catches it.
                int ageDiff = Integer.parseInt(CommonMethods.getActivityValue(this, "dob_age"));
                if (ageDiff >= 18)
                    showFragmentAt(17);
                else
                    showFragmentAt(41);
            }
        }

        else if (currentFragmentName.equals(FirstVisitFragment.class.getSimpleName())) {
            if (CommonMethods.getActivityValue(this, "true").equals("true"))
                showFragmentAt(17);
            else
                showFragmentAt(19);

        } else if (currentFragmentName.equals(FullNameFragment.class.getSimpleName())) {
            if (CommonMethods.getActivityValue(this, "true").equals("true"))
                showFragmentAt(20);
            else
                showFragmentAt(20);

        } else if (currentFragmentName.equals(MobileNumberFragment.class.getSimpleName())) {
            showFragmentAt(18);

        } else if (currentFragmentName.equals(KnownDoctorSearchFragment.class.getSimpleName())) {
            showFragmentAt(15);
        }

        else if (currentFragmentName.equals(HospitalBranchFragment.class.getSimpleName())) {
            showFragmentAt(3);
        } else if (currentFragmentName.equals(CitySelectFragment.class.getSimpleName())) {
            showFragmentAt(1);

        }

        else if (currentFragmentName.equals(AppointmentConfirmFragment.class.getSimpleName())) {
            // Leaving the confirm step starts registration at the nationality step (26), which
            // switches the title to "Registration".
            showFragmentAt(26);

        } else if (currentFragmentName.equals(NationalityFragment.class.getSimpleName())) {
            // Registration order for "India": 26 → 25 address → 27 camera → 28 ID type → 29 ID
            // number → 30 photo → 32 emergency contact → 43 complete. For other nationalities: 26
            // → 33 country → 34 visa number → 35 visa details → 29 → 30 → 25 → 27 → 32 → 43. A
            // skip on nationality jumps to 32.
            if (CommonMethods.parseBooleanString(flowValues.get("skip_current_flow")))
                showFragmentAt(32);
            else {
                CommonMethods.getActivityValue(this, "patient_nationality");
                if (CommonMethods.getActivityValue(this, "patient_nationality").equals("India")) {
                    showFragmentAt(25);
                } else {
                    CommonMethods.getActivityValue(this, "patient_nationality");
                    showFragmentAt(33);
                }
            }
        } else if (currentFragmentName.equals(CameraFragment.class.getSimpleName())) {
            if (CommonMethods.getActivityValue(instance, "patient_nationality").equals("India")) {
                showFragmentAt(28);
            } else {
                showFragmentAt(32);
            }
        } else if (currentFragmentName.equals(AddressFragment.class.getSimpleName())) {
            if (skipCurrent) {
                showFragmentAt(27);
            } else {
                showFragmentAt(27);
            }
        } else if (currentFragmentName.equals(EmergencyContactFragment.class.getSimpleName())) {
            if (skipCurrent) {
                showFragmentAt(43);
            } else {
                showFragmentAt(43);
            }
        } else if (currentFragmentName.equals(IdTypeFragment.class.getSimpleName())) {
            if (skipCurrent) {
                // Skipping ID type or ID number routes as if the photo upload had finished: 32 for
                // "India", 25 otherwise. The recursive call resets skip_current_flow to "false".
                PhotoUploadFragment idUploadFragment = new PhotoUploadFragment();
                navigateNext(idUploadFragment, "false");
            } else {
                showFragmentAt(29);
            }
        } else if (currentFragmentName.equals(IdNumberFragment.class.getSimpleName())) {
            if (skipCurrent) {
                PhotoUploadFragment idUploadFragment = new PhotoUploadFragment();
                navigateNext(idUploadFragment, "false");
            } else {
                showFragmentAt(30);
            }
        } else if (currentFragmentName.equals(PhotoUploadFragment.class.getSimpleName())) {
            if (CommonMethods.getActivityValue(instance, "patient_nationality").equals("India")) {
                showFragmentAt(32);
            } else {
                showFragmentAt(25);
            }
        } else if (currentFragmentName.equals(HospitalPartnerFragment.class.getSimpleName())) {
            if (skipCurrent) {
                showFragmentAt(43);
            } else {
                showFragmentAt(43);
            }
        } else if (currentFragmentName.equals(CountrySearchFragment.class.getSimpleName())) {
            CommonMethods.getActivityValue(this, "patient_nationality");
            showFragmentAt(34);
        } else if (currentFragmentName.equals(VisaNumberFragment.class.getSimpleName())) {
            if (skipCurrent) {
                // Skipping the visa number marks the ID type as "Passport" before asking for the
                // ID number.
                CommonMethods.putActivityValue(this, "id_type", "Passport");
                showFragmentAt(29);
            } else {
                showFragmentAt(35);
            }
        } else if (currentFragmentName.equals(VisaDetailsFragment.class.getSimpleName())) {
            showFragmentAt(29);
        } else if (currentFragmentName.equals(RegistrationCompleteFragment.class.getSimpleName())) {
            // Marks the patient row as fully registered, using an upsert keyed on patient_slug,
            // before the registration request and uploads are sent. Without a slug, no row is
            // touched, but the submission still runs.
            HashMap<String, String> toBeUpdated = new HashMap<>();
            if (CommonMethods.isValidString(flowValues.get("patient_slug"))) {
                toBeUpdated.put("full_registation_complete", "true");
                toBeUpdated.put("patient_slug", flowValues.get("patient_slug"));
                Constants.getDbHelper(this).upsertRow("patient", "patient_slug", toBeUpdated);
            }
            submitRegistration();
        }
    }

    @SuppressLint("RestrictedApi")
    public void addFragment(Fragment fragmentToDisplay) {
        // For the step classes listed below, the step is not shown when its key already holds a
        // valid value. Instead, navigateNext runs as if the step had finished.
        // CountrySearchFragment is shown for a nationality of "Other" even when that value is
        // stored.
        Boolean nextScreenRequired = false;
        String currentFragmentName = fragmentToDisplay.getClass().getSimpleName();
        if (currentFragmentName.equals(NationalityFragment.class.getSimpleName())) {
            CommonMethods.getActivityValue(this, "patient_nationality");
            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_nationality")))
                nextScreenRequired = true;
        } else if (currentFragmentName.equals(AddressFragment.class.getSimpleName())) {
            CommonMethods.getActivityValue(this, "patient_pincode");
            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_pincode")))
                nextScreenRequired = true;
        } else if (currentFragmentName.equals(CameraFragment.class.getSimpleName())) {
            CommonMethods.getActivityValue(this, "profile_pic");
            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this, "profile_pic")))
                nextScreenRequired = true;
        } else if (currentFragmentName.equals(IdTypeFragment.class.getSimpleName())) {
            CommonMethods.getActivityValue(this, "id_type");
            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this, "id_type")))
                nextScreenRequired = true;
        } else if (currentFragmentName.equals(IdNumberFragment.class.getSimpleName())) {
            CommonMethods.getActivityValue(this, "id_number");
            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this, "id_number")))
                nextScreenRequired = true;
        } else if (currentFragmentName.equals(PhotoUploadFragment.class.getSimpleName())) {
            CommonMethods.getActivityValue(this, "id_proof_scans");
            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this, "id_proof_scans")))
                nextScreenRequired = true;
        } else if (currentFragmentName.equals(EmergencyContactFragment.class.getSimpleName())) {
            CommonMethods.getActivityValue(this, "emergency_contact_mobile");
            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this, "emergency_contact_mobile")))
                nextScreenRequired = true;
        } else if (currentFragmentName.equals(CountrySearchFragment.class.getSimpleName())) {
            CommonMethods.getActivityValue(this, "patient_nationality");
            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_nationality")) && !CommonMethods.getActivityValue(this, "patient_nationality").equals("Other"))
                nextScreenRequired = true;
        } else if (currentFragmentName.equals(VisaNumberFragment.class.getSimpleName())) {
            CommonMethods.getActivityValue(this, "visa_number");
            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this, "visa_number")))
                nextScreenRequired = true;
        } else if (currentFragmentName.equals(VisaDetailsFragment.class.getSimpleName())) {
            CommonMethods.getActivityValue(this, "visa_expiry_date");
            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this, "visa_expiry_date")))
                nextScreenRequired = true;
        }

        String logMessage = "==" + nextScreenRequired + "==" + currentFragmentName;

        // For example, after payment with a stored nationality "India" and a pincode, nationality
        // and address are both skipped, and the camera step is considered next.
        if (!nextScreenRequired) {
            Class clazz = fragmentToDisplay.getClass();
            currentFragmentName = clazz.getSimpleName();

            // A displayed step starts with the skip flag cleared.
            flowValues.put("skip_current_flow", "false");

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            int currentFragments;
            if (fragmentManager.getFragments() != null)
                currentFragments = fragmentManager.getFragments().size();
            else
                currentFragments = 0;

            // The first step is added without a back-stack entry, so back on it ends the activity.
            // Each later step replaces the container and adds a back-stack entry that
            // onBackPressed pops.
            if (currentFragments == 0) {
                fragmentTransaction.add(R.id.fragment_appointment, fragmentToDisplay, fragmentToDisplay.getClass().getSimpleName());
                fragmentTransaction.commit();
            } else {
                // A fragment already holding this class-name tag is hidden in its own transaction
                // before the replace.
                Fragment previousFragment = fragmentManager.findFragmentByTag(fragmentToDisplay.getClass().getSimpleName());
                if (previousFragment != null) {
                    fragmentToDisplay.getClass().getSimpleName();
                    FragmentTransaction hideTransaction = fragmentManager.beginTransaction();
                    hideTransaction.hide(previousFragment); //hide fragment
                    hideTransaction.commit();
                }
                fragmentTransaction.replace(R.id.fragment_appointment, fragmentToDisplay, fragmentToDisplay.getClass().getSimpleName());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }

            // Only displayed steps are recorded, so skipped steps leave no entry and back never
            // returns to them.
            fragmentTags.add(fragmentToDisplay.getClass().getSimpleName());
            fragments.add(fragmentToDisplay);

        } else {
            navigateNext(fragmentToDisplay, "false");
        }

    }
    //endregion

    public void updateToolbar() {
        // The skip label shows only after the confirm step with at least one more step recorded.
        // The final check below hides it again when the registration complete step is on top.
        if (fragmentTags.contains(AppointmentConfirmFragment.class.getSimpleName()) && fragmentTags.size() > 1) {
            skipText.setVisibility(View.VISIBLE);
        } else {
            skipText.setVisibility(View.GONE);

        }
        fragmentTags.toString();
        // The home button is made visible in both branches. Only while the payment options step is
        // recorded does a click open the home screen and finish this activity.
        if (fragmentTags.contains(AppointmentPaymentOptionsFragment.class.getSimpleName())) {
            fragmentTags.toString();
            toolbarButton.setVisibility(View.VISIBLE);
            toolbarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent loadHomeIntent = new Intent(ScreenAppointment.instance, HomeScreenActivity.class);
                    startActivity(loadHomeIntent);
                    finish();
                }
            });
        } else {
            toolbarButton.setVisibility(View.VISIBLE);
        }
        if (fragmentTags.size() > 0) {
            if (fragmentTags.get(fragmentTags.size() - 1).equals(RegistrationCompleteFragment.class.getSimpleName())) {
                skipText.setVisibility(View.GONE);
            }
        }

    }

    //region CompleteRegistration Submit
    public class RegistrationSubmitTask extends AsyncTask<Void, Void, String> {
        /**
         * Posts the registration body on a background thread while a non-cancelable progress
         * dialog blocks the screen, then reports failures as toasts. A successful response shows
         * nothing and does not finish the activity.
         */
        public String url;
        public String result = null;
        public Activity activity;
        public ProgressDialog progressDialog;
        public JSONObject params;

        public RegistrationSubmitTask(Activity activity, String url, JSONObject params) {
            this.url = url;
            this.activity = activity;
            this.params = params;
            // The dialog is built from the given activity here so that onPreExecute can show it on
            // the UI thread.
            progressDialog = new ProgressDialog(activity);
        }

        @Override
        public String doInBackground(Void... params) {
            // The response string comes from the CommonUtils helpers, which receive the request
            // body, the activity and the url. onPostExecute treats a null or empty result as "No
            // Data".
            result = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), this.params, activity, url), "");
            CommonUtils.appendJsonAndString(CommonUtils.newBuilderWithString("===").append(url).append("==="), this.params, "==");
            return result;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // The dialog is dismissed before the result is handled, so the toasts are not
                // shown beneath it.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result == null || result.equals("")) {
                AppUtils.showActivityToastWithLength(activity, "No Data", false);
            } else {

                try {
                    // A response parsed as JSON with a boolean SUCCESS of true needs no action
                    // here.
                    JSONObject resultEntity = new JSONObject(result);
                    // The generic error toast appears when the response is not JSON or lacks a
                    // boolean SUCCESS field. A SUCCESS of false shows the server's message.
                    if (!resultEntity.getBoolean("SUCCESS")) {
                        AppUtils.showActivityToastWithLength(activity, resultEntity.optString("message", "Something went wrong.Kindly try after some time."), false);
                    }
                } catch (JSONException e) {
                    AppUtils.showActivityToastWithLength(activity,"Something went wrong.Kindly try after some time.", false);
                    e.printStackTrace();
                }

            }

            try {
                // The dialog was already dismissed above, so isShowing keeps this second dismissal
                // from acting again.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //endregion
}
