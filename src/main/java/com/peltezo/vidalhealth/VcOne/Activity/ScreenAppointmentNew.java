/*
 * Runs a multi-step appointment booking and patient registration flow in one container, showing
 * one fragment per step. createFragment maps a numeric step index to a fragment, and openFragment
 * or openFragmentByIndex shows it and records it in the parallel fragmentStack and fragmentTags
 * lists. When isFragmentDataComplete finds the step's answer already stored, the step is skipped
 * and navigateAfterFragment picks the next index from values held through CommonMethods activity
 * values and flowValues. onCreate chooses the first step from a deeplink, a start index, a
 * post-payment flag or a default location step. The final registration step posts the collected
 * values through RegistrationTask and queues attachment uploads.
 */
package com.peltezo.vidalhealth.VcOne.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppUtils;
import app.core.BaseScreenActivity;
import app.core.LocationTracker;
import app.database.LocalDbHelper;
import app.database.UploadAttachmentTask;
import app.claims.upload.EcardHelper;
import app.text.CommonUtils;
import app.ui.listeners.FragmentOpenNewListener;
import app.ui.listeners.GpsToggleNewListener;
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
import app.ui.appointment.DoctorSlotsFragment;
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

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.HospitalDepartmentModel;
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

public class ScreenAppointmentNew extends BaseScreenActivity 
{
    /**
     * Static handle to the most recently created activity, assigned in onCreate before any step is
     * opened; createFragment, onBackPressed, navigateAfterFragment and RegistrationTask all pass
     * it where a context is needed.
     */
    public static ScreenAppointmentNew   instance;
    public PatientModel patient;
    public LocalDbHelper dbHelper;
    public PatientContactModel emergencyContact;
    public PatientIdProofModel idProof;
    public LocationRequest locationRequest;
    public FusedLocationProviderClient locationClient;
    public LocationTracker locationTracker;
    public boolean locationRequested = false;

    /**
     * Read from the "is_flow_after_payment" extra on a non-deeplink launch; when true the flow
     * starts at AppointmentConfirmFragment and stored patient records are copied into activity
     * values first.
     */
    public static Boolean flowAfterPayment = false;
    public TextView skipTextView;

    public ImageView toolbarButton;
    /**
     * fragmentStack and fragmentTags move together: each step that is actually shown appends the
     * fragment and its simple class name, and onBackPressed pops one entry from each; the class
     * name is also the FragmentManager tag used for lookups.
     */
    public ArrayList<Fragment> fragmentStack;
    public ArrayList<String> fragmentTags;
    /**
     * Static and assigned from the layout in onCreate; updateLocationIcon swaps its drawable, so
     * it must be set before that method first runs in onResume.
     */
    public static ImageView locationIcon;
    /**
     * Cleared in every onStart; if something sets it to true before the following onResume, that
     * resume skips restarting location work on the location step.
     */
    public static boolean locationRefreshBlocked = false;
    public static RelativeLayout refreshLocationLayout;
    /**
     * Answers collected by the flow, keyed by field name, plus the "skip_current_flow" flag stored
     * as "true" or "false"; a non-deeplink launch replaces this map with the "flow_values" extra
     * when one is passed.
     */
    public HashMap<String, String> flowValues= new HashMap<String, String>();
    public String patientSlug;
    /**
     * -5 means no start step was passed; onCreate opens createFragment(startFragmentIndex) only
     * when the extra changes it.
     */
    public int startFragmentIndex = -5;
    /**
     * Used as the toolbar title by createFragment on every call; step 26 switches it to
     * "Registration" for the rest of the activity's life.
     */
    public String flowName= "Appointment";
    /**
     * Request code passed with the RECEIVE_SMS permission request in onCreate; the result reaches
     * fragments through onRequestPermissionsResult.
     */
    public int requestCode = 10;
    /**
     * latitude and longitude hold the last position delivered to the callback built in
     * startLocationUpdates.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;


    /**
     * These strings are filled from the deeplink launch extras and copied into activity values for
     * the payment options step.
     */
    public String  deeplink = "";
    public String  pushParams = "";
    public String appointmentSlug= "";
    public String amount= "";
    public String productInfo= "";
    public String patientName= "";
    public String patientEmail = "";

    public JSONObject pushParamsJson = null;
    public boolean isFlowPending = false;
    /**
     * With fine location granted, either asks the tracker to show its GPS dialog when GPS is off
     * or reads the current fix through fetchLastLocation; without it, requests the permission, and
     * the answer arrives in onRequestPermissionsResult, which forwards it to the fragments.
     */
    public final void checkLocationPermission() {
        if (CommonMethods.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (!locationTracker.gpsEnabled) {
                locationTracker.showLocationDialog();
            } else {
                fetchLastLocation();
            }
        } else {
            CommonMethods.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }
    /**
     * Picks the GPS icon from the USER_LOCATION_STATUS preference, which resolveAddress sets to
     * "true" after each successful lookup.
     */
    public final void updateLocationIcon() {
        String  status = "";
        try {
            status = AppUtils.getPreference("USER_LOCATION_STATUS");
        }catch (Exception e){
            e.printStackTrace();
            status = "";
        }

        // Only the value "false", in any case, shows the off icon; null, empty, a failed read,
        // "true" or any other text shows the on icon.
        if (status != null && !status.equalsIgnoreCase("") && status.equalsIgnoreCase("false")) {
            Drawable icon = getResources().getDrawable(com.peltezo.vidalhealth.R.drawable.ic_gps_icon_off, getTheme());
            locationIcon.setImageDrawable(icon);
        }
       else {
            Drawable icon = getResources().getDrawable(com.peltezo.vidalhealth.R.drawable.ic_gps_icon_on, getTheme());
            locationIcon.setImageDrawable(icon);
        }

        try {
            String address = AppUtils.getPreference("USER_LOCATION_ADDRESS");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports whether a step's answer is already stored, so openFragment can skip it. The
     * fragment's simple class name is matched against ten steps, and each checks one activity
     * value key with isValidString; any other fragment returns false and is always shown. Example:
     * with "patient_pincode" stored, AddressFragment counts as complete, and openFragment hands it
     * to navigateAfterFragment, which opens CameraFragment (index 27) instead.
     */
    public Boolean isFragmentDataComplete(Fragment fragment){
        Boolean isReadyForNext = false;
        String fragmentName = fragment.getClass().getSimpleName();
        // NationalityFragment and CountrySearchFragment both test "patient_nationality", so a
        // stored nationality can skip both steps in one pass.
        if (fragmentName.equals(NationalityFragment.class.getSimpleName())){
            CommonMethods.getActivityValue(this, "patient_nationality");
            String x = CommonMethods.getActivityValue(this, "patient_nationality");
            if (CommonMethods.isValidString(x)){
                isReadyForNext = true;
            }
        }

        else if (fragmentName.equals(AddressFragment.class.getSimpleName())){
            CommonMethods.getActivityValue(this, "patient_pincode");
            String x = CommonMethods.getActivityValue(this, "patient_pincode");
            if (CommonMethods.isValidString(x)){
                isReadyForNext = true;
            }
        }else if (fragmentName.equals(CameraFragment.class.getSimpleName())){
            CommonMethods.getActivityValue(this, "profile_pic");
            String x = CommonMethods.getActivityValue(this, "profile_pic");
            if (CommonMethods.isValidString(x)){
                isReadyForNext = true;
            }
        }

        else if (fragmentName.equals(IdTypeFragment.class.getSimpleName())){
            CommonMethods.getActivityValue(this, "id_type");
            String x = CommonMethods.getActivityValue(this, "id_type");
            if (CommonMethods.isValidString(x)){
                isReadyForNext = true;
            }
        }
        else if (fragmentName.equals(IdNumberFragment.class.getSimpleName())){
            CommonMethods.getActivityValue(this, "id_number");
            String x = CommonMethods.getActivityValue(this, "id_number");
            if (CommonMethods.isValidString(x)){
                isReadyForNext = true;
            }
        }
        else if (fragmentName.equals(PhotoUploadFragment.class.getSimpleName())){
            CommonMethods.getActivityValue(this, "id_proof_scans");
            String x = CommonMethods.getActivityValue(this, "id_proof_scans");
            if (CommonMethods.isValidString(x)){
                isReadyForNext = true;
            }
        }
        else if (fragmentName.equals(EmergencyContactFragment.class.getSimpleName())){
            CommonMethods.getActivityValue(this, "emergency_contact_mobile");
            String x = CommonMethods.getActivityValue(this, "emergency_contact_mobile");
            if (CommonMethods.isValidString(x)){
                isReadyForNext = true;
            }
        }
        else if (fragmentName.equals(CountrySearchFragment.class.getSimpleName())){
            CommonMethods.getActivityValue(this, "patient_nationality");
            String x = CommonMethods.getActivityValue(this, "patient_nationality");
            // A nationality of exactly "Other" keeps the country search on screen even though the
            // value is present.
            if (CommonMethods.isValidString(x) && !CommonMethods.getActivityValue(this, "patient_nationality").equals("Other") ){
                isReadyForNext = true;
            }
        }

        else if (fragmentName.equals(VisaNumberFragment.class.getSimpleName())){
            CommonMethods.getActivityValue(this, "visa_number");
            String x = CommonMethods.getActivityValue(this, "visa_number");
            if (CommonMethods.isValidString(x)){
                isReadyForNext = true;
            }
        }

        else if (fragmentName.equals(VisaDetailsFragment.class.getSimpleName())){
            CommonMethods.getActivityValue(this, "visa_expiry_date");
            String x = CommonMethods.getActivityValue(this, "visa_expiry_date");
            if (CommonMethods.isValidString(x)){
                isReadyForNext = true;
            }
        }
        String X= "==" + isReadyForNext + "==" +fragmentName;

        return  isReadyForNext;
    }

    /**
     * Builds the registration payload from flowValues, putting patient_slug first and then each
     * other key only when its value passes isValidString, so missing or blank answers are left out
     * instead of sent empty. It then starts RegistrationTask and, when files exist,
     * UploadAttachmentTask, both on the thread pool, so the two run side by side with no ordering
     * between them.
     */
    public void submitRegistration() {
        JSONObject object = new JSONObject();
        try {
            object.put("patient_slug", flowValues.get("patient_slug"));
            if (CommonMethods.isValidString(flowValues.get("patient_nationality"))) {
                object.put("patient_nationality", flowValues.get("patient_nationality"));
            }
            if (CommonMethods.isValidString(flowValues.get("patient_street_address"))) {
                object.put("patient_street_address", flowValues.get("patient_street_address"));
            }
            if (CommonMethods.isValidString(flowValues.get("patient_area_or_locality"))) {
                object.put("patient_area_or_locality", flowValues.get("patient_area_or_locality"));
            }
            if (CommonMethods.isValidString(flowValues.get("patient_city"))) {
                object.put("patient_city", flowValues.get("patient_city"));
            }
            if (CommonMethods.isValidString(flowValues.get("patient_pincode"))) {
                object.put("patient_pincode", flowValues.get("patient_pincode"));
            }
            if (CommonMethods.isValidString(flowValues.get("patient_state"))) {
                object.put("patient_state", flowValues.get("patient_state"));
            }
            if (CommonMethods.isValidString(flowValues.get("lmp"))) {
                object.put("lmp", flowValues.get("lmp"));
            }
            if (CommonMethods.isValidString(flowValues.get("edd"))) {
                object.put("edd", flowValues.get("edd"));
            }
            if (CommonMethods.isValidString(flowValues.get("visa_number"))) {
                object.put("visa_number", flowValues.get("visa_number"));
            }
            if (CommonMethods.isValidString(flowValues.get("visa_issue_date"))) {
                object.put("visa_issue_date", flowValues.get("visa_issue_date"));
            }
            if (CommonMethods.isValidString(flowValues.get("visa_expiry_date"))) {
                object.put("visa_expiry_date", flowValues.get("visa_expiry_date"));
            }
            if (CommonMethods.isValidString(flowValues.get("visa_type"))) {
                object.put("visa_type", flowValues.get("visa_type"));
            }
            if (CommonMethods.isValidString(flowValues.get("visa_type"))) {
                object.put("visa_type", flowValues.get("visa_type"));
            }
            if (CommonMethods.isValidString(flowValues.get("id_type"))) {
                object.put("id_type", flowValues.get("id_type"));
            }
            if (CommonMethods.isValidString(flowValues.get("id_number"))) {
                object.put("id_number", flowValues.get("id_number"));
            }
            if (CommonMethods.isValidString(flowValues.get("id_issue_date"))) {
                object.put("id_issue_date", flowValues.get("id_issue_date"));
            }
            if (CommonMethods.isValidString(flowValues.get("id_expiry_date"))) {
                object.put("id_expiry_date", flowValues.get("id_expiry_date"));
            }
            if (CommonMethods.isValidString(flowValues.get("organization"))) {
                object.put("organization", flowValues.get("organization"));
            }
            if (CommonMethods.isValidString(flowValues.get("emergency_contact_full_name"))) {
                object.put("emergency_contact_full_name", flowValues.get("emergency_contact_full_name"));
            }
            if (CommonMethods.isValidString(flowValues.get("emergency_contact_relationship"))) {
                object.put("emergency_contact_relationship", flowValues.get("emergency_contact_relationship"));
            }
            if (CommonMethods.isValidString(flowValues.get("emergency_contact_mobile"))) {
                object.put("emergency_contact_mobile", flowValues.get("emergency_contact_mobile"));
            }
            if (CommonMethods.isValidString(flowValues.get("emergency_contact_email"))) {
                object.put("emergency_contact_email", flowValues.get("emergency_contact_email"));
            }
            if (CommonMethods.isValidString(flowValues.get("emergency_contact_street_address"))) {
                object.put("emergency_contact_street_address", flowValues.get("emergency_contact_street_address"));
            }
            if (CommonMethods.isValidString(flowValues.get("emergency_contact_area_or_locality"))) {
                object.put("emergency_contact_area_or_locality", flowValues.get("emergency_contact_area_or_locality"));
            }
            if (CommonMethods.isValidString(flowValues.get("emergency_contact_city"))) {
                object.put("emergency_contact_city", flowValues.get("emergency_contact_city"));
            }
            if (CommonMethods.isValidString(flowValues.get("emergency_contact_pincode"))) {
                object.put("emergency_contact_pincode", flowValues.get("emergency_contact_pincode"));
            }
            if (CommonMethods.isValidString(flowValues.get("emergency_contact_state"))) {
                object.put("emergency_contact_state", flowValues.get("emergency_contact_state"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // THREAD_POOL_EXECUTOR lets this task run alongside the attachment upload rather than
        // queueing behind it on the default serial executor.
        new RegistrationTask(this, "https://registration.example:7744//api/hospital-app/complete_patient_registration/v1/", object)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Collect the attachment groups that still have files to upload
        ArrayList<String> uploadTypes = new ArrayList<>();
        ArrayList<ArrayList<String>> uploadFiles = new ArrayList<>();
        // Each stored attachment list is parsed separately; uploadTypes and uploadFiles are
        // appended in the same order, so index i of one always names the group at index i of the
        // other.
        ArrayList<String> idProofFiles = CommonMethods.parseStringList(flowValues.get("patient_id_proof"));
        ArrayList<String> profilePhotoFiles = CommonMethods.parseStringList(flowValues.get("patient_profile_photo"));
        ArrayList<String> visaFiles = CommonMethods.parseStringList(flowValues.get("patient_visa"));
        // Example: with id proof and visa files but no profile photo, uploadTypes becomes
        // [patient_id_proof, patient_visa] and uploadFiles holds the matching two lists.
        if (idProofFiles.size() > 0) {
            uploadFiles.add(idProofFiles);
            uploadTypes.add("patient_id_proof");
        }
        if (profilePhotoFiles.size() > 0) {
            uploadFiles.add(profilePhotoFiles);
            uploadTypes.add("patient_profile_photo");
        }
        if (visaFiles.size() > 0) {
            uploadFiles.add(visaFiles);
            uploadTypes.add("patient_visa");
        }
        uploadTypes.size();
        uploadTypes.toString();
        // The upload task is created only when at least one group has files.
        if (uploadTypes.size() > 0) {
            new UploadAttachmentTask(this, flowValues.get("patient_slug"), uploadTypes, uploadFiles, Boolean.TRUE, "Profile")
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * On the location step, back runs the default handling and then finishes the activity, leaving
     * the flow. Otherwise it acts only when the tracked stack is non-empty and its top is not the
     * payment options step, so on that step or with an empty stack back does nothing. Acting pops
     * the last tag, lets the default handling pop the FragmentManager back stack, removes the
     * leaving fragment by tag, pops fragmentStack and recomputes the toolbar.
     */
    @Override
    public void onBackPressed() 
    {
        FragmentManager fm = getSupportFragmentManager();
        Fragment currentFragment = fm.findFragmentById(R.id.fragment_appointment);
        if (currentFragment instanceof LocationFragment){
            super.onBackPressed();
            finish();
        }

     else {
            // The top entry is read through getItemFromEnd with -1, the same way the rest of this
            // class reads the current step.
            if (fragmentStack.size() > 0 &&
                    (!CommonUtils.getItemFromEnd(fragmentStack, -1).getClass().getSimpleName()
                            .equals(AppointmentPaymentOptionsFragment.class.getSimpleName()))) {


                String msg1 = CommonUtils.getItemFromEnd(fragmentStack, -1).getClass().getSimpleName().equals(AppointmentPaymentOptionsFragment.class.getSimpleName()) + "";
                String msg2 = CommonUtils.getItemFromEnd(fragmentStack, -1).getClass().getSimpleName();
                String msg3 = fragmentTags.size() + "";
                String msg4 = fragmentStack.size() + "";

                // The tag is popped before the default handling, so the toolbar checks below
                // already see the step being returned to.
                if (fragmentTags.size() > 0) {
                    fragmentTags.remove(fragmentTags.size() - 1);
                }
                // Each replace in openFragment was added to the back stack, so this pops the
                // FragmentManager's record of the last step.
                super.onBackPressed();
                if (fragmentStack.size() > 0) {

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // The lookup runs before fragmentStack is popped, so it still finds the
                    // leaving fragment's tag; a payment options fragment is never removed here.
                    Fragment removeFragment = fragmentManager.findFragmentByTag(CommonUtils.getItemFromEnd(fragmentStack, -1).getClass().getSimpleName());
                    String name = CommonUtils.getItemFromEnd(fragmentStack, -1).getClass().getSimpleName();
                    if (removeFragment != null && !removeFragment.getClass().getSimpleName().equals(AppointmentPaymentOptionsFragment.class.getSimpleName())) {
                        FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
                        removeTransaction.remove(removeFragment);
                        removeTransaction.commit();
                    }
                    fragmentStack.remove(fragmentStack.size() - 1);

                }

                // The toolbar stays hidden only when the step returned to is
                // DoctorProfileFragment, matching createFragment's case 15.
                boolean toolbarVisibility = true;
                if (fragmentTags.size() > 0) {
                    if ((CommonUtils.getItemFromEnd(fragmentTags, -1)).equals(DoctorProfileFragment.class.getSimpleName())) {
                        toolbarVisibility = false;
                    }

                    String X = "==" + (CommonUtils.getItemFromEnd(fragmentTags, -1)) + "===" + toolbarVisibility;
                    CommonMethods.setToolbar(instance, "Appointment", toolbarVisibility);
                }

                updateToolbarVisibility();
            }
        }
    }

    /**
     * Sets up location, permissions and the first step. Order matters: locationTracker must exist
     * before checkLocationPermission reads its gpsEnabled flag, and instance, fragmentStack and
     * fragmentTags must be assigned before any openFragment or createFragment call, since those
     * use them. A deeplink launch opens the payment options step; otherwise the start index, the
     * post-payment flag or the location step decides where the flow begins.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_appointment);
        locationTracker = new LocationTracker(this);
        checkLocationPermission();

        locationClient = LocationServices.getFusedLocationProviderClient(this);
        startLocationUpdates();

        // RECEIVE_SMS is requested on every create, independent of the location permission flow
        // above.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECEIVE_SMS}, requestCode);
        try {
            // getStringExtra returns null when the extra is absent, which is why the checks below
            // test both null and "".
            deeplink = getIntent().getStringExtra("deeplink");

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        instance = this;

        fragmentStack = new ArrayList<>();
        fragmentTags = new ArrayList<>();

        if (deeplink != null && !deeplink.equalsIgnoreCase(""))
        {
            // If PushParams is missing or not JSON, pushParamsJson stays null and the first
            // getString throws, which is caught; fields read before a failing key keep their
            // values. Example: with patient_email missing, the slugs, amount and name are set and
            // patientEmail stays "".
            pushParams = getIntent().getStringExtra("PushParams");
            try {
                pushParamsJson = new JSONObject(pushParams);
            }catch (Exception e) {
                e.printStackTrace();
            }
            try {
                patientSlug = pushParamsJson.getString("patient_slug");
                appointmentSlug = pushParamsJson.getString("appointment_slug");
                amount = pushParamsJson.getString("amount");
                productInfo = "Appointment";
                patientName = pushParamsJson.getString("patient_name");
                patientEmail = pushParamsJson.getString("patient_email");
            } catch (Exception e) {
                e.printStackTrace();
            }

            CommonMethods.putActivityValue(instance, "patient_slug", patientSlug);
            CommonMethods.putActivityValue(instance, "appointment_slug", appointmentSlug);
            // The amount key ends with a space; navigateAfterFragment reads it with the same
            // spelling, so the writers and readers must change together.
            CommonMethods.putActivityValue(instance, "fv_appointment_amount ", amount);
            CommonMethods.putActivityValue(instance, "product_info", productInfo);
            CommonMethods.putActivityValue(instance, "first_name ", patientName);
            CommonMethods.putActivityValue(instance, "email", patientEmail);
            CommonMethods.putActivityValue(instance, "deeplink", deeplink);
            // Index 45 is AppointmentPaymentOptionsFragment; in this branch flowValues stays the
            // empty map created with the field.
            openFragment(createFragment(45));
        } else{
            // A normal launch starts with the nearby hospital route off; the location step's next
            // step reads this flag to choose between NearbyHospitalFragment and
            // DoctorSelectFragment.
            CommonMethods.putActivityValue(this, "nearby_hospital_flow", "false");

            flowAfterPayment = getIntent().getBooleanExtra("is_flow_after_payment", false);

            startFragmentIndex = getIntent().getIntExtra("START_FRAGMENT_INDEX",-5);
            // The extra is cast without a type check; a missing extra gives null, which is
            // replaced by an empty map so later get and put calls work.
            flowValues = (HashMap<String, String>) getIntent().getSerializableExtra("flow_values");
            if(flowValues == null){
                flowValues = new HashMap<>();
            }

            // Every normal launch starts with the skip flag cleared, whatever the passed map held.
            flowValues.put("skip_current_flow", "false");

        }

        toolbarButton  = findViewById(R.id.toolbar_btn_iv);
        skipTextView = findViewById(R.id.skip_tv);
        refreshLocationLayout = findViewById(R.id.refresh_location);
        locationIcon = findViewById(R.id.iv_location);
        LocalDbHelper db = Constants.getDbHelper(this);
        String slug = "";
        try
        {
            slug = flowValues.get("patient_slug");
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        // When flowValues carries no slug, the default patient's slug is used; if there is no
        // default patient the exception is caught and slug stays null or empty.
        PatientModel defaultPatient = db.getDefaultPatient();
        if (slug == null || slug.equalsIgnoreCase(""))
        {
            try
            {
                slug = defaultPatient.patient_slug;

            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        flowName = "Apppointment";
        // A usable slug clears the stored "full_registation_complete" activity value for this
        // flow.
        if (CommonMethods.isValidString(slug))
        {
            PatientModel p = db.getPatient(slug);
            CommonMethods.putActivityValue(this, "full_registation_complete", "");
        }
        // An explicit start step wins over the other starts; index 15 (DoctorProfileFragment) is
        // shown with the toolbar hidden, every other index with it visible.
        if(startFragmentIndex != -5){
            flowName = "Appointment";
            openFragment(createFragment(startFragmentIndex));
            if (startFragmentIndex ==15 ){
                CommonMethods.setToolbar(this, flowName, false);

            }else {
                CommonMethods.setToolbar(this, flowName, true);
            }

        }else if (deeplink == null || deeplink.equalsIgnoreCase("")){
            // A deeplink launch has opened payment options above and starts no other step.

            if(flowAfterPayment){
                openFragment(new AppointmentConfirmFragment());
                CommonMethods.setToolbar(this, flowName, true);

                patientSlug  = CommonMethods.getActivityValue(this, "patient_slug");
                dbHelper = Constants.getDbHelper(this);
                patient = dbHelper.getPatient(patientSlug);
                emergencyContact = dbHelper.getEmergencyContact(patientSlug, "true");
                PatientContactModel patientContactModel = dbHelper.getEmergencyContact(patientSlug, "false");
                idProof = dbHelper.getPatientIdProof(patientSlug);

                if (patient !=  null){
                    CommonMethods.putActivityValue(this, "patient_slug", patient.patient_slug);
                    CommonMethods.putActivityValue(this, "profile_pic", patient.profile_pic);
                    CommonMethods.putActivityValue(this, "patient_street_address", patient.address_street);
                    CommonMethods.putActivityValue(this, "patient_area_or_locality", patient.address_area);
                    CommonMethods.putActivityValue(this, "patient_city", patient.address_city);
                    CommonMethods.putActivityValue(this, "patient_state", patient.address_state);
                    CommonMethods.putActivityValue(this, "patient_pincode", patient.address_pincode);
                    CommonMethods.putActivityValue(this, "patient_nationality", patient.nationality_country);
                    String x = "" + CommonMethods.getActivityValue(this, "patient_nationality");
                } else{
                    // With no stored patient, the flow falls back through onBackPressed instead of
                    // filling values.
                    onBackPressed();
                }

                if (idProof != null){

                    CommonMethods.putActivityValue(this,"id_type", idProof.id_proof_type);
                    CommonMethods.putActivityValue(this,"id_number" , idProof.id_proof_number);
                    CommonMethods.putActivityValue(this,"id_issue_date" , idProof.id_proof_issue_date);
                    CommonMethods.putActivityValue(this,"id_expiry_date" , idProof.id_proof_expiry_date);
                    CommonMethods.putActivityValue(this,"id_proof_city_of_issue" , idProof.id_proof_city_of_issue);
                    CommonMethods.putActivityValue(this,"id_proof_country_of_issue", idProof.id_proof_country_of_issue);

                    // Scans are copied only when they parse as a non-empty JSON array; otherwise
                    // "id_proof_scans" stays unset and PhotoUploadFragment is still shown.
                    if (CommonMethods.isValidString(idProof.id_proof_scans)){

                        try {
                            if ((new JSONArray(idProof.id_proof_scans)).length() > 0){
                                CommonMethods.putActivityValue(this, "id_proof_scans", idProof.id_proof_scans);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // For a "Visa" id proof, the same dates and country also fill the visa keys,
                    // so the visa steps can count as complete.
                    if (CommonMethods.isValidString(idProof.id_proof_type) && idProof.id_proof_type.equals("Visa")){
                        CommonMethods.putActivityValue(this,"visa_expiry_date" , idProof.id_proof_expiry_date);
                        CommonMethods.putActivityValue(this,"visa_issue_date" , idProof.id_proof_issue_date);
                        CommonMethods.putActivityValue(this,"visa_type" , idProof.id_proof_type);
                        CommonMethods.putActivityValue(this,"visa_issue_country" , idProof.id_proof_country_of_issue);
                    }
                }
                if (emergencyContact != null){
                    CommonMethods.putActivityValue(this,"emergency_contact_full_name", emergencyContact.full_name);
                    CommonMethods.putActivityValue(this,"emergency_contact_relationship", emergencyContact.relationship_with_patient);
                    CommonMethods.putActivityValue(this,"emergency_contact_mobile", emergencyContact.mobile);
                    CommonMethods.putActivityValue(this,"emergency_contact_email", emergencyContact.email);
                    CommonMethods.putActivityValue(this,"emergency_contact_street_address", emergencyContact.address_street);
                    CommonMethods.putActivityValue(this,"emergency_contact_area_or_locality", emergencyContact.address_area);
                    CommonMethods.putActivityValue(this,"emergency_contact_city", emergencyContact.address_city);
                    CommonMethods.putActivityValue(this,"emergency_contact_state", emergencyContact.address_state);
                    CommonMethods.putActivityValue(this,"emergency_contact_pincode", emergencyContact.address_pincode);
                }

            }else{

                // With no deeplink, start index or post-payment flag, the flow begins at the
                // location step.
                openFragment(new LocationFragment());
                flowName = "Appointment";
                CommonMethods.setToolbar(this, "Appointment" , true);


            }
        }

        // The listeners are attached after the views are found above, on every launch path.
        refreshLocationLayout.setOnClickListener(new GpsToggleNewListener(this));
        skipTextView.setOnClickListener(new FragmentOpenNewListener(this));
    }
    /**
     * Forwards every permission result, both RECEIVE_SMS and location, to each attached fragment,
     * skipping null entries, so a fragment can react to a request the activity made.
     */
    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(code, permissions, grantResults);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        if (fragments != null) {
            for (Fragment f : fragments) {

                if (f != null)
                    f.onRequestPermissionsResult(code, permissions, grantResults);
            }
        }
    }
    /**
     * Refreshes the GPS icon, and when the location step is on top and refresh is not blocked,
     * rebuilds the location client, rechecks permission and redoes the location setup, so a user
     * coming back from settings or the GPS dialog gets a new reading.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateLocationIcon();

        Fragment currentFragment = (Fragment) CommonUtils.getItemFromEnd(fragmentStack, -1);
        String name = currentFragment != null ? currentFragment.getClass().getSimpleName() : "";
        if (name.equalsIgnoreCase(LocationFragment.class.getSimpleName()) && !locationRefreshBlocked) {
            locationClient = LocationServices.getFusedLocationProviderClient(this);
            checkLocationPermission();
            startLocationUpdates();
        }
    }
    /**
     * Clearing the flag here means only a set made between this onStart and the next onResume can
     * hold off the refresh.
     */
    @Override
    public void onStart() {
        super.onStart();
        locationRefreshBlocked = false;
    }
    /**
     * Reverse-geocodes one result and keeps its first address line. An empty result list is caught
     * inside, leaving the address "" while still saving status "true", the address and the
     * coordinates as text in preferences, refreshing the icon and opening a fresh
     * LocationFragment. A failure of getFromLocation itself skips all of that. The return value is
     * always "".
     */
    public String resolveAddress(double lat, double lng){
        String address = "";
        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
        try {
            List<Address> list = geocoder.getFromLocation(
                    lat, lng, 1);
            try {

                address = list.get(0).getAddressLine(0);

                String city = list.get(0).getLocality();
                String state = list.get(0).getAdminArea();
                String country = list.get(0).getCountryName();
                String zip = list.get(0).getPostalCode();
                String featureName = list.get(0).getFeatureName();
            }catch (Exception e){
                e.printStackTrace();
            }
            AppUtils.savePreference("USER_LOCATION_STATUS", "true");
            AppUtils.savePreference("USER_LOCATION_ADDRESS", address);
            // Example: a latitude of 12.97 is stored as the text "12.97" under USER_LOCATION_LAT.
            AppUtils.savePreference("USER_LOCATION_LAT", String.valueOf(lat));
            AppUtils.savePreference("USER_LOCATION_LONG", String.valueOf(lng));
            updateLocationIcon();
            // openFragment first removes any fragment already tagged LocationFragment, then shows
            // the new one and adds it to the back stack and to the tracked lists.
            openFragment(new LocationFragment());
            flowName = "Appointment";
            CommonMethods.setToolbar(this, "Appointment" , true);


        } catch (Exception e) {
            CommonUtils.logAndPrintException("===", e);
        }
        return "";
    }
    /**
     * Builds a high-accuracy location request with a 20 second interval and a callback that, for
     * each non-null location in a result, stores the coordinates in the fields and passes them to
     * resolveAddress; a null result is ignored.
     */
    public final void startLocationUpdates() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(20 * 1000); // 20 seconds, in milliseconds

        LocationCallback locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        resolveAddress(latitude, longitude);
                    }
                }
            }
        };
    }

    /**
     * Returns null when the key was never collected.
     */
    public String getFlowValue(String key){
        return  flowValues.get(key);
    }

    // Maps a flow step index to the fragment shown for that step
    public Fragment createFragment(int fragmentOfIndex){

        Boolean toolbarVisibility = true;
        Fragment fragment = null;
        switch (fragmentOfIndex){
            case 1:
                fragment = new HospitalBranchFragment();
                break;

            case 47:
                fragment = new DoctorSearchFragment();
                break;

            case 2:
                fragment = new DoctorSelectFragment();
                break;

            case 3:
                fragment = new SpecialistTypeFragment();
                break;

            case 4:
                fragment = new DateSelectFragment();
                break;

            case 5:
                fragment = new DoctorSlotsFragment();
                break;

            case 6:
                fragment = new CitySelectFragment();
                break;

            case 7:
                fragment = new KnownDoctorSearchFragment();
                break;

            case 8:
                fragment = new SelectPatientFragment();
                break;

            case 13:
                fragment = new AppointmentPaymentFragment();
                break;

            // Doctor profile is the only step built with the toolbar hidden.
            case 15:
                fragment = new DoctorProfileFragment();
                toolbarVisibility = false;

                break;

            case 16 :
                fragment = new FirstVisitFragment();
                break;
            case 17 :
                fragment = new MobileNumberFragment();
                break;
            case 18 :
                fragment = new EmailFragment();
                break;
            case 19 :
                fragment = new FullNameFragment();
                break;
            case 20 :
                fragment = new DobFragment();
                break;
            case 21 :
                fragment = new GenderFragment();
                break;
            case 22 :
                fragment = new AppointmentConfirmFragment();
                break;
            case 23 :
                fragment = new PurposeOfVisitFragment();
                break;
            case 25 :
                fragment = new AddressFragment();
                break;
            // Reaching the nationality step changes flowName for good, so it and every later step
            // show the "Registration" title.
            case 26 :
                flowName = "Registration";
                fragment = new NationalityFragment();
                break;
            case 27 :
                fragment = new CameraFragment();
                break;
            case 28 :
                fragment = new IdTypeFragment();
                break;
            case 29 :
                fragment = new IdNumberFragment();
                break;
            case 30 :
                fragment = new PhotoUploadFragment();
                break;
            case 31 :
                fragment = new HospitalPartnerFragment();
                break;
            case 32 :
                fragment = new EmergencyContactFragment(); ;
                break;
            case 33 :
                fragment = new CountrySearchFragment();
                break;
            case 34 :
                fragment = new VisaNumberFragment() ;
                break;
            case 35 :
                fragment = new VisaDetailsFragment() ;
                break;
            case 41 :
                fragment = new GuardianFragment() ;
                break;
            case 42 :
                fragment = new EddFragment() ;
                break;
            case 43 :
                fragment = new RegistrationCompleteFragment() ;
                break;
            case 44 :
                fragment = new OtpConfirmFragment() ;
                break;

            case 45 :
                fragment = new AppointmentPaymentOptionsFragment();
                break;
            
        case 46 :
            fragment = new ChooseLocationFragment();
            break;

            case 48 :
                fragment = new NearbyHospitalFragment();
                break;
        case 49 :
            fragment = new LocationFragment();

  }
        // The toolbar is set when a fragment is built, before openFragment decides whether to show
        // it or skip it.
        CommonMethods.setToolbar(instance, flowName,  toolbarVisibility);

        return fragment;
    }

    /**
     * Reads the tracker's current fix only when GPS is on. If getLatitude throws, both coordinates
     * stay 0.0; if only getLongitude throws, longitude becomes 0.0. A zero in either coordinate
     * skips resolveAddress, so a real position on the equator or prime meridian is ignored too.
     */
    public final void fetchLastLocation() {
        if (locationTracker.gpsEnabled) {
            double lat = 0.0;
            double lng;
            try {
                lat = locationTracker.getLatitude();
                lng = locationTracker.getLongitude();
            } catch (Exception e) {
                e.printStackTrace();
                lng = 0.0;
            }
            if (lat != 0.0 && lng != 0.0) {
                String latText = String.valueOf(lat);
                resolveAddress(lat, lng);
            }
        }
    }

    /**
     * Inner, non-static class so onPostExecute can start the home screen and finish the enclosing
     * activity. onPreExecute shows a non-cancelable "Loading" dialog, doInBackground sends the
     * payload and returns the response text, and onPostExecute closes the dialog and acts on the
     * response.
     */
    public class RegistrationTask extends AsyncTask<Void, Void, String> {
        public Activity activity;
        public String url;
        public String result = null;
        public ProgressDialog progressDialog;
        public JSONObject payload;
        public RegistrationTask(Activity activity, String url, JSONObject payload) {
            this.url = url;
            this.activity = activity;
            this.payload = payload;
            progressDialog = new ProgressDialog(activity);
        }

        @Override
        public String doInBackground(Void... params) {
                StringBuilder sb = new StringBuilder();

                // The response text comes from appendJsonAndTranslate, which is given the builder,
                // payload, activity and URL; result also stays on the field.
                result = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(sb, payload, this.activity, this.url), "");
                sb = new StringBuilder();
                sb.append("===").append(this.url).append("===");
                CommonUtils.appendJsonAndString(sb, payload, "==");
            return result;
        }
        @Override
        public void onPostExecute(String postResult) {
            super.onPostExecute(postResult);

            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            // A null or empty response shows "No Data"; otherwise the text must be JSON with a
            // boolean SUCCESS.
            if (postResult != null && !postResult.equals(""))
            {
                try {

                    JSONObject uploadObj = new JSONObject(postResult);
                    // getBoolean throws when SUCCESS is missing or not a boolean, which lands in
                    // the generic failure toast below.
                    if (uploadObj.getBoolean("SUCCESS")) {
                        String  status = "";
                        try {
                            // The appointment status is forwarded to the home screen only when it
                            // is non-empty.
                            status = CommonMethods.getActivityValue(instance, "Appointment_status");
                        }catch (Exception e){
                            e.printStackTrace();
                            status = "";
                        }

                        Intent intent = new Intent(instance, HomeScreenActivity.class);
                        intent.putExtra("FROM", "VcPatient");

                        if (status != null  &&  !status.equalsIgnoreCase(""))
                        {
                            intent.putExtra("STATUS", status);
                        }
                        startActivity(intent);
                        finish();

                } else {
                        // A false SUCCESS shows the server's "message", or the generic text when
                        // that key is absent.
                        AppUtils.showActivityToastWithLength(activity, uploadObj.optString("message", "Something went wrong.Kindly try after some time."), false);
                }
                } catch (JSONException e) {

                    AppUtils.showActivityToastWithLength(activity, "Something went wrong.Kindly try after some time.", false);

                    e.printStackTrace();
                }
            }
            else
            {
                AppUtils.showActivityToastWithLength(activity, "No Data", false);
            }
            // The second dismissal is guarded by isShowing, so it does nothing once the first has
            // closed the dialog.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }catch (Exception e)
            {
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
     * Builds and shows a step, sets the window to resize for the keyboard, and refreshes the
     * toolbar. When the step is already complete, openFragment calls navigateAfterFragment, which
     * calls this method again, so one call can skip a chain of completed steps, each level
     * refreshing the toolbar.
     */
    public void openFragmentByIndex(int fragmentOfIndex) {
        Fragment fragment = createFragment(fragmentOfIndex);
        if (fragment !=  null)  {

            openFragment(fragment);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        updateToolbarVisibility();
    }

    /**
     * Same showing rules as openFragment, but also hands the step a "specialist_types" list in its
     * arguments. The arguments are set only on the replace path; when the container is empty the
     * fragment is added without them. A completed step goes on through navigateAfterFragment,
     * which does not pass the list.
     */
    public void openFragmentWithList(int fragmentOfIndex, ArrayList<HospitalDepartmentModel> specialistTypes) {
        Fragment fragment = createFragment(fragmentOfIndex);
        if (fragment != null) {

            if (!isFragmentDataComplete(fragment)) {
                String currentFragmentName = fragment.getClass().getSimpleName();

                flowValues.put("skip_current_flow","false");
                Fragment currentFragment = fragment;
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Zero fragments means the container is empty, so the step is added without a back
                // stack entry and back cannot pop to an empty container.
                int fragmentsCount = fragmentManager.getFragments() !=  null ? fragmentManager.getFragments().size() : 0;
                if (fragmentsCount == 0 ){
                    fragmentTransaction.add(R.id.fragment_appointment, currentFragment , currentFragment.getClass().getSimpleName());
                    fragmentTransaction.commit();
                } else {

                    // A fragment already tagged with the same class name is removed first, so at
                    // most one fragment per step class stays attached under that tag.
                    Fragment removeFragment = fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());
                    if (removeFragment !=  null)  {
                        String name = "" + fragment.getClass().getSimpleName();
                        FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
                        removeTransaction.remove(removeFragment);
                        removeTransaction.commit();
                    }
                    fragmentTransaction.replace(R.id.fragment_appointment, currentFragment , currentFragment.getClass().getSimpleName());

                    Bundle bundle = new Bundle();
                    // Setting arguments after replace but before commit is allowed because the
                    // transaction has not run yet.
                    bundle.putParcelableArrayList("specialist_types", specialistTypes);
                    fragment.setArguments(bundle);

                    fragmentTransaction.addToBackStack(null);

                    fragmentTransaction.commit();
                }
                fragmentTags.add(fragment.getClass().getSimpleName());
                fragmentStack.add(currentFragment);

            }else{
                navigateAfterFragment(fragment, "false");
        }
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        updateToolbarVisibility();
    }

    /**
     * Routing table: records the skip flag, then opens the next step index from the finished
     * fragment's simple class name and stored values. A name with no branch, such as
     * DoctorProfileFragment, opens nothing. Booking example: LocationFragment goes to 2
     * (DoctorSelectFragment); a "do_you_know_doctor" of "Yes" goes to 7 and then 15, otherwise to
     * 3, 4, then 5 or 47, then 15 or 8 (SelectPatientFragment).
     */
    public void navigateAfterFragment(Fragment fragment, String isSkipPressed){

        flowValues.put("skip_current_flow", isSkipPressed);
        boolean isSkipTapped  =  CommonMethods.parseBooleanString(isSkipPressed);

        fragment.getClass().getSimpleName();

        String name = "" + fragment.getClass().getSimpleName();


        // The nearby hospital step always continues to the specialist type step (3).
        if (name.equals(NearbyHospitalFragment.class.getSimpleName())){

                openFragmentByIndex(3);
        }

        else if (name.equals(ChooseLocationFragment.class.getSimpleName())){

            // The location chooser continues to nearby hospitals (48) only when
            // "nearby_hospital_flow" parses as true, otherwise to specialist types (3).
            if(CommonMethods.parseBooleanString(CommonMethods.getActivityValue(this, "nearby_hospital_flow"))){
                openFragmentByIndex(48);
            }else {
                openFragmentByIndex(3);
            }
        }

        else if (name.equals(OtpConfirmFragment.class.getSimpleName())){

            // After OTP, a login value of exactly "True", an amount of "0.0" or any amount at or
            // below zero goes to the confirm step (22); a positive amount goes to payment options
            // (45). Example: a non-member with amount "250" reaches 45. The amount must parse as a
            // number unless the member check passes first.
            String amount = CommonMethods.getActivityValue(this, "fv_appointment_amount ");
            String isMember = EcardHelper.getLoginValue(this, "payment", CommonMethods.cashlessCheckedKey);

            if (isMember.equals("True")){
                openFragmentByIndex(22);

            } else  {

                if(amount !=null && amount.equalsIgnoreCase("0.0")){
                    openFragmentByIndex(22);
                }  else if(Double.parseDouble(amount) <= 0) {
                    openFragmentByIndex(22);
                }
                else {
                    openFragmentByIndex(45);
                }

            }
        }
        else if (name.equals(AppointmentPaymentFragment.class.getSimpleName())){

                // On the payment step, an amount at or below zero or a "True" login value goes to
                // OTP (44), otherwise to payment options (45); example: "0" gives 44. The amount
                // is parsed before the member check, so it must be a number here.
                String isMember = EcardHelper.getLoginValue(this, "payment", CommonMethods.cashlessCheckedKey);
                String payment = CommonMethods.getActivityValue(this, "fv_appointment_amount ");
                if (Double.parseDouble(payment) <= 0  ||        isMember.equals("True")){

                    openFragmentByIndex(44);

                }else {
                    openFragmentByIndex(45);

                }

        }
        else if (name.equals(AppointmentPaymentOptionsFragment.class.getSimpleName())){

            // Payment options always continue to the OTP step.
            openFragmentByIndex(44);

        }
        else if (name.equals(GuardianFragment.class.getSimpleName())){
                // A guardian step always continues to the mobile number step (17).
                openFragmentByIndex(17);

        }

        else if (name.equals(LocationFragment.class.getSimpleName())){

            // Same nearby hospital switch as the location chooser, except a false flag goes to
            // doctor selection (2).
            if(CommonMethods.parseBooleanString(CommonMethods.getActivityValue(this, "nearby_hospital_flow"))){
                openFragmentByIndex(48);
            }else {
                openFragmentByIndex(2);
            }
        }
        else if (name.equals(DoctorSelectFragment.class.getSimpleName())){

                String doctor = CommonMethods.getActivityValue(this, "do_you_know_doctor");

                // Only the exact text "Yes" takes the known doctor route; any other value goes to
                // specialist types.
                if (doctor.equals("Yes")){

                    openFragmentByIndex(7);
                }else {

                    openFragmentByIndex(3);


                }

        }

        else if (name.equals(SelectPatientFragment.class.getSimpleName())){

            // Four combinations of "default_profile" and whether a valid patient slug is stored.
            // Without a slug the flow goes to first visit (16); with one it goes to purpose of
            // visit (23) for a gynaecologist specialist or payment (13) otherwise. A
            // "default_profile" that is neither "true" nor "false" opens nothing.
            if (CommonMethods.getActivityValue(this, "default_profile").equals("false") && !CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug"))){


                openFragmentByIndex(16);

            }         else if(CommonMethods.getActivityValue(this, "default_profile").equals("false") && CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug"))){


                if (CommonMethods.isGynaecologist(this, (flowValues.get("specialist_type_slug")))){

                    openFragmentByIndex(23);
                }else {
                    openFragmentByIndex(13);
                }


            }

            else if (CommonMethods.getActivityValue(this, "default_profile").equals("true") && CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug"))){


                if (CommonMethods.isGynaecologist(this, (flowValues.get("specialist_type_slug")))){

                    openFragmentByIndex(23);
                }else {
                    openFragmentByIndex(13);
                }


            }else if (CommonMethods.getActivityValue(this, "default_profile").equals("true") && !CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug"))) {

                openFragmentByIndex(16);
            }

            }
        else if (name.equals(EmailFragment.class.getSimpleName())){

                // Uses the activity value stored under the key "true" as a flag: a default profile
                // with no slug and that value "false" goes to gender (21), a "true" value goes to
                // full name (19), and everything else ends data entry at purpose of visit or
                // payment.
                if (CommonMethods.getActivityValue(this, "default_profile").equals("true") && !CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug")) && CommonMethods.getActivityValue(this, "true").equals("false")){


                    openFragmentByIndex(21);

                } else if (CommonMethods.getActivityValue(this, "true").equals("true")){

                    openFragmentByIndex(19);

                }else {
                    if (CommonMethods.isGynaecologist(this, (flowValues.get("specialist_type_slug")))){
                        openFragmentByIndex(23);
                    } else {
                        openFragmentByIndex(13);
                    }

                }
            }
            else if (name.equals(DateSelectFragment.class.getSimpleName())){
                String doctor = CommonMethods.getActivityValue(this, "do_you_know_doctor");

                // Knowing the doctor goes to that doctor's slots (5); otherwise the doctor search
                // (47) follows the date.
                if (doctor.equals("Yes")){

                    openFragmentByIndex(5);
                }else {

                    openFragmentByIndex(47);


                }

        }
            else if (name.equals(DobFragment.class.getSimpleName())){
                String m = CommonMethods.getActivityValue(this, "default_profile") + "====" + CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug"));


                // A default profile with no slug and the "true" key not set to "true" goes to
                // mobile number (17); every other case goes to gender (21).
                if ((CommonMethods.getActivityValue(this, "default_profile").equals("true") && !CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug")) && !CommonMethods.getActivityValue(this, "true").equals("true"))){


                    openFragmentByIndex(17);


                } else {

                    openFragmentByIndex(21);

                }
            }

            else if (name.equals(SpecialistTypeFragment.class.getSimpleName())){

                openFragmentByIndex(4);

            }
            else if (name.equals(DoctorSlotsFragment.class.getSimpleName())){

                // The doctor slots and doctor search steps share the same switch:
                // "go_to_doc_profile" of "true" goes to the profile (15), anything else to patient
                // selection (8).
                if(CommonMethods.getActivityValue(this, "go_to_doc_profile").equals("true")){
                    openFragmentByIndex(15);
                }else {
                    openFragmentByIndex(8);
                }


            }else if (name.equals(DoctorSearchFragment.class.getSimpleName())){

            if(CommonMethods.getActivityValue(this, "go_to_doc_profile").equals("true")){
                openFragmentByIndex(15);
            }else {
                openFragmentByIndex(8);
            }


        }
            else if (name.equals(EddFragment.class.getSimpleName())){

                openFragmentByIndex(13);

            }
            else if (name.equals(PurposeOfVisitFragment.class.getSimpleName()))
            {
                // "purpose_of_visit" must be stored before this step ends; "Pregnancy" in any case
                // adds the due date step (42) before payment.
                String isPregnancy = flowValues.get("purpose_of_visit");

                if (isPregnancy.equalsIgnoreCase("Pregnancy"))
                {
                    openFragmentByIndex(42);
                }else {
                    openFragmentByIndex(13);
                }
            }
            else if (name.equals(AppointmentSlotFragment.class.getSimpleName())){
            
            // A follow-up appointment skips doctor and patient selection and goes straight to
            // purpose of visit or payment; otherwise the same profile switch as the slots step
            // applies.
            if (CommonMethods.parseBooleanString(CommonMethods.getActivityValue(this, "appointment_follow_up"))){
                if (CommonMethods.isGynaecologist(this, (flowValues.get("specialist_type_slug")))){
                    openFragmentByIndex(23);
                } else {
                    openFragmentByIndex(13);
                }
            }else {
                if (CommonMethods.getActivityValue(this, "go_to_doc_profile").equals("true")){
                    openFragmentByIndex(15);
                } else {
                    openFragmentByIndex(8);
                }

            }


        }
            else if (name.equals(GenderFragment.class.getSimpleName())){

                // For a new, non-default patient with no slug and the "true" key not "true", age
                // decides the next step. Example: a "dob_age" of 16 goes to the guardian step
                // (41), which then leads to mobile number (17); 18 or more goes to 17 directly.
                // "dob_age" must then hold an integer.
                String   isFirstVisit = CommonMethods.getActivityValue(this, "true");
                if (!isFirstVisit.equals("true") && CommonMethods.getActivityValue(this, "default_profile").equals("false") && !CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug")))
                {
                    int age = Integer.parseInt(CommonMethods.getActivityValue(this, "dob_age"));

                    if ( age >= 18)
                    {
                        openFragmentByIndex(17);
                    } else {
                        openFragmentByIndex(41);
                    }
                }
                else
                {
                    if (CommonMethods.isGynaecologist(this, (flowValues.get("specialist_type_slug"))))
                    {
                        openFragmentByIndex(23);
                    } else {
                        openFragmentByIndex(13);
                    }
                }
            }
            else if (name.equals(FirstVisitFragment.class.getSimpleName())){
                // The value under the key "true" picks mobile number (17) or full name (19) as the
                // next step.
                if(CommonMethods.getActivityValue(this, "true").equals("true")){
                    openFragmentByIndex(17);

                }else {

                    openFragmentByIndex(19);

                }


            }else if (name.equals(FullNameFragment.class.getSimpleName())){
            // Both branches continue to date of birth (20).
            if(CommonMethods.getActivityValue(this, "true").equals("true")){
                openFragmentByIndex(20);

            }else {

                openFragmentByIndex(20);

            }


        }else if (name.equals(MobileNumberFragment.class.getSimpleName())) {
            // Mobile number is followed by email (18).
            openFragmentByIndex(18);

            }

            else if (name.equals(KnownDoctorSearchFragment.class.getSimpleName())){

                openFragmentByIndex(15);

            }

            else if (name.equals(HospitalBranchFragment.class.getSimpleName())){
				
			// Hospital branch leads to specialist types, and city selection leads to hospital
			// branch (1).
			openFragmentByIndex(3);
			
            }
			else if (name.equals(CitySelectFragment.class.getSimpleName())){			
			openFragmentByIndex(1);
			
            }
            else if (name.equals(AppointmentConfirmFragment.class.getSimpleName())){
                // The confirm step starts registration at the nationality step (26), which also
                // switches the title to "Registration".
                openFragmentByIndex(26);
            }
            else if (name.equals(NationalityFragment.class.getSimpleName())){
            
            // Skipping nationality jumps to the emergency contact step (32). Otherwise "India"
            // goes to address (25) and any other value to the country search (33), which always
            // leads to the visa number step (34).
            if (CommonMethods.parseBooleanString(flowValues.get("skip_current_flow"))){
                openFragmentByIndex(32);
            }else {

                String nationality = CommonMethods.getActivityValue(this, "patient_nationality");

                if (nationality.equals("India")){
                    openFragmentByIndex(25);
                } else {
                    nationality = CommonMethods.getActivityValue(this, "patient_nationality");
                    openFragmentByIndex(33);
                }
            }
        }
            else if (name.equals(CameraFragment.class.getSimpleName())){

                // Camera leads to id type (28) for India; other nationalities go to emergency
                // contact (32), since their id number and upload steps already came after the visa
                // steps.
                if (CommonMethods.getActivityValue(instance, "patient_nationality").equals("India")){
                    openFragmentByIndex(28);


                } else {
                    openFragmentByIndex(32);
                }
        }
            else if (name.equals(AddressFragment.class.getSimpleName())){
            // Address continues to the camera step (27) whether or not skip was tapped.
            if (isSkipTapped){
                    openFragmentByIndex(27);

            }else {
                    openFragmentByIndex(27);

                }
        } else if (name.equals(EmergencyContactFragment.class.getSimpleName())){
            // Emergency contact always ends at the registration complete step (43).
            if (isSkipTapped){

                openFragmentByIndex(43);

            } else {
                openFragmentByIndex(43);

            }
        }

            else if (name.equals(IdTypeFragment.class.getSimpleName())){
            if (isSkipTapped)
            {
                    // Skipping the id type routes as though the upload had finished, passing over
                    // the id number and upload steps to 32 for India or 25 otherwise.
                    navigateAfterFragment(new PhotoUploadFragment(), "false");

            }else {
                    openFragmentByIndex(29);

                }
        }

            else if (name.equals(IdNumberFragment.class.getSimpleName())){
            if (isSkipTapped){

                        navigateAfterFragment(new PhotoUploadFragment(), "false");


            }else {
                    openFragmentByIndex(30);

                }
        }

            else if (name.equals(PhotoUploadFragment.class.getSimpleName())){
                // After the upload, India goes to emergency contact (32); other nationalities now
                // reach address (25). Non-India example: 26, 33, 34, 35, 29, 30, 25, 27, 32, 43.
                if (CommonMethods.getActivityValue(instance, "patient_nationality").equals("India")){
                    openFragmentByIndex(32);
                } else {
                    openFragmentByIndex(25);
                }
        }
            else if (name.equals(HospitalPartnerFragment.class.getSimpleName())){
                // Hospital partner ends at registration complete (43) whether or not skip was
                // tapped.
                if (isSkipTapped){
                            openFragmentByIndex(43);


                }else {
                    openFragmentByIndex(43);

                }
            } else if (name.equals(CountrySearchFragment.class.getSimpleName())){
                String nationality = CommonMethods.getActivityValue(this, "patient_nationality");

                openFragmentByIndex(34);

            }else if (name.equals(VisaNumberFragment.class.getSimpleName())){

            if (isSkipTapped){
                // Skipping the visa number records "Passport" as the id type and goes straight to
                // id number (29); otherwise visa details (35) come first and then 29.
                CommonMethods.putActivityValue(this, "id_type", "Passport");
                openFragmentByIndex(29);

            }else {

                    openFragmentByIndex(35);

                }
        }
            else if (name.equals(VisaDetailsFragment.class.getSimpleName()))
            {
                openFragmentByIndex(29);

        }else if (name.equals(RegistrationCompleteFragment.class.getSimpleName())){


            // When a valid slug is stored, the patient row keyed by "patient_slug" is upserted
            // with "full_registation_complete" set to "true"; submitRegistration runs either way.
            HashMap<String, String> updateTableData = new HashMap<String, String>();
            if(CommonMethods.isValidString(flowValues.get("patient_slug"))){
                updateTableData.put("full_registation_complete", "true");
                updateTableData.put("patient_slug", flowValues.get("patient_slug"));
                Constants.getDbHelper(this).upsertRow("patient", "patient_slug", updateTableData);
            }
            submitRegistration();
        }
    }

    /**
     * List-carrying variant of the routing: both NearbyHospitalFragment and DoctorSelectFragment
     * continue to specialist types (3) with the given list, and any other fragment opens nothing.
     * The skip flag is always cleared first.
     */
    public void navigateWithList( Fragment fragment, ArrayList<HospitalDepartmentModel> specialistTypes){

        flowValues.put("skip_current_flow","false");
        boolean isSkipTapped  =  CommonMethods.parseBooleanString("false");
        fragment.getClass().getSimpleName();
        String name = "" + fragment.getClass().getSimpleName();
        if (name.equals(NearbyHospitalFragment.class.getSimpleName())){
            openFragmentWithList(3, specialistTypes);

        }
        if (name.equals(DoctorSelectFragment.class.getSimpleName()))
        {
            openFragmentWithList(3, specialistTypes);

        }

    }


    /**
     * Shows a step unless isFragmentDataComplete says its answer is stored. The first fragment is
     * added without a back stack entry; later ones remove any same-tagged fragment, replace the
     * container and join the back stack. Shown steps are appended to fragmentTags and
     * fragmentStack. A completed step is neither shown nor recorded, and navigateAfterFragment
     * picks its successor with skip "false".
     */
    @SuppressLint("RestrictedApi")
    public void openFragment(Fragment fragment) {
        if (!isFragmentDataComplete(fragment)) {
            String currentFragmentName = fragment.getClass().getSimpleName();

            // The skip flag is reset whenever a step is actually shown, so a skip tapped on an
            // earlier step does not carry over.
            flowValues.put("skip_current_flow", "false");
            Fragment currentFragment = fragment;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            int fragmentsCount = fragmentManager.getFragments() != null ? fragmentManager.getFragments().size() : 0;
            if (fragmentsCount == 0) {
                fragmentTransaction.add(R.id.fragment_appointment, currentFragment, currentFragment.getClass().getSimpleName());
                fragmentTransaction.commit();
            } else {

                Fragment removeFragment = fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());
                if (removeFragment != null) {
                    String name = "" + fragment.getClass().getSimpleName();
                    FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
                    removeTransaction.remove(removeFragment);
                    removeTransaction.commit();
                }
                fragmentTransaction.replace(R.id.fragment_appointment, currentFragment, currentFragment.getClass().getSimpleName());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
            fragmentTags.add(fragment.getClass().getSimpleName());
            fragmentStack.add(currentFragment);

        }else{

            navigateAfterFragment(fragment, "false");
        }
    }

    /**
     * Derives the skip text and toolbar button from the whole tag list, not only the top step.
     * Example: tags [LocationFragment, ..., AppointmentConfirmFragment, NationalityFragment] show
     * the skip text; once AppointmentPaymentOptionsFragment is anywhere in the list, the toolbar
     * button stays hidden until back pops it.
     */
    public void updateToolbarVisibility(){
        if(fragmentTags.contains(AppointmentConfirmFragment.class.getSimpleName()) && fragmentTags.size() > 1){
            skipTextView.setVisibility(View.VISIBLE);
        }else {
            skipTextView.setVisibility(View.GONE);

        }

        if(fragmentTags.contains(AppointmentPaymentOptionsFragment.class.getSimpleName())){
            toolbarButton.setVisibility(View.GONE);
        }else{
            toolbarButton.setVisibility(View.VISIBLE);

        }

        // A registration complete step on top hides the skip text, overriding the first check.
        if (fragmentTags.size() > 0) {
            if (fragmentTags.get(fragmentTags.size() - 1).equals(RegistrationCompleteFragment.class.getSimpleName())) {
                skipTextView.setVisibility(View.GONE);
            }
        }
    }

}
