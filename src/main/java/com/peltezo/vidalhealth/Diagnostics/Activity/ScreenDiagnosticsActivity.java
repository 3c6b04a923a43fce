/*
 * Runs a multi-step booking and patient-registration wizard inside one fragment container, where
 * each step is a fragment chosen by a step number in createFragment. A step calls goToNextStep
 * when it finishes, and goToNextStep reads the values collected so far to pick the next step
 * number. addFragment and the navigateWith* methods show that step and record it in the parallel
 * lists fragmentStack and fragmentNames, which onBackPressed pops in step with the fragment back
 * stack. The closing registration step posts the collected flowValues and attachments through
 * background tasks. Location is read at start and on resume, reverse-geocoded into app
 * preferences, and used to open the doctor/hospital search step.
 */
package com.peltezo.vidalhealth.Diagnostics.Activity;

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

import app.text.CommonUtils;
import app.util.AppUtils;
import app.core.BaseScreenActivity;
import app.core.LocationTracker;
import app.database.LocalDbHelper;
import app.local.PatientAttachmentUploadTask;
import app.diagnostics.listeners.FragmentOpenListener;
import app.diagnostics.listeners.GpsToggleListener;
import app.diagnostics.ui.AddressFragment;
import app.diagnostics.ui.AppointmentConfirmFragment;
import app.diagnostics.ui.AppointmentOtpFragment;
import app.diagnostics.ui.AppointmentPaymentFragment;
import app.diagnostics.ui.AppointmentPaymentOptionsFragment;
import app.diagnostics.ui.AppointmentSlotFragment;
import app.diagnostics.ui.BranchSelectionFragment;
import app.diagnostics.ui.ChooseLocationFragment;
import app.diagnostics.ui.CitySelectFragment;
import app.diagnostics.ui.MobileNumberFragment;
import app.diagnostics.ui.CountrySearchFragment;
import app.diagnostics.ui.DateSelectionFragment;
import app.diagnostics.ui.SpecialistTypeFragment;
import app.diagnostics.ui.DobFragment;
import app.diagnostics.ui.DoctorAppointmentFragment;
import app.diagnostics.ui.DoctorSearchFragment;
import app.diagnostics.ui.EddFormFragment;
import app.diagnostics.ui.EmailFragment;
import app.diagnostics.ui.EmergencyContactFragment;
import app.diagnostics.ui.FullNameFragment;
import app.diagnostics.ui.GenderFragment;
import app.diagnostics.ui.GuardianDetailsFragment;
import app.diagnostics.ui.HospitalVisitFragment;
import app.diagnostics.ui.IdNumberFragment;
import app.diagnostics.ui.IdProofFragment;
import app.diagnostics.ui.NationalityFragment;
import app.diagnostics.ui.HospitalSearchFragment;
import app.diagnostics.ui.PartnerOrgSelectorFragment;
import app.diagnostics.ui.PatientSelectionFragment;
import app.diagnostics.ui.PatientIdProofFragment;
import app.diagnostics.ui.PhotoPickerFragment;
import app.diagnostics.ui.PreviewTestsFragment;
import app.diagnostics.ui.PurposeOfVisitFragment;
import app.diagnostics.ui.RegistrationCompleteFragment;
import app.diagnostics.ui.SearchDoctorHospitalFragment;
import app.diagnostics.ui.SelectDoctorFragment;
import app.diagnostics.ui.DoctorTypeFragment;
import app.diagnostics.ui.SelectTestFragment;
import app.diagnostics.ui.SpecialistFragment;
import app.diagnostics.ui.VisaDetailsFragment;
import app.diagnostics.ui.VisaDatesFragment;
import app.claims.upload.EcardHelper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.TestPreviewModel;
import com.peltezo.vidalhealth.Diagnostics.Models.DbModels.HospitalDepartmentModel;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientContactModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientIdProofModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenDiagnosticsActivity extends BaseScreenActivity {

    /**
     * Shown only while an AppointmentConfirmFragment is in fragmentNames alongside at least one
     * other step; updateToolbarVisibility keeps this in sync after every navigation and back
     * press.
     */
    public TextView skipTextView;
    /**
     * Hidden whenever a payment-options step is anywhere in fragmentNames, and visible otherwise,
     * as set by updateToolbarVisibility.
     */
    public ImageView toolbarButton;

    /**
     * Flow state filled from the "flow_values" intent extra and by the steps; submitRegistration
     * builds its request from these keys, and "skip_current_flow" carries the skip flag that
     * goToNextStep reads as a boolean string.
     */
    public HashMap<String, String> flowValues = new HashMap<>();
    /**
     * -5 is the "no start step" marker: onCreate opens createFragment(startFragmentIndex) only
     * when the START_FRAGMENT_INDEX extra is anything else.
     */
    public int startFragmentIndex = -5;
    /**
     * Set in onCreate and used wherever code needs this activity as a context, such as
     * createFragment's toolbar update and the registration task's navigation home.
     */
    public static ScreenDiagnosticsActivity instance;

    /**
     * Every fragment pushed by addFragment, navigateWithDepartments or navigateWithAmount, oldest
     * first; it is kept at the same length and order as fragmentNames, and onBackPressed drops the
     * newest entry from both.
     */
    public ArrayList<Fragment> fragmentStack;

    /**
     * Simple class names of the fragments in fragmentStack, in the same order; these names are
     * also the fragment-manager tags, and updateToolbarVisibility decides visibility from them.
     */
    public ArrayList<String> fragmentNames;

    public LocalDbHelper patientRepository;
    public PatientModel patient;
    public PatientContactModel emergencyContact;
    public PatientIdProofModel idProof;
    public String patientSlug;
    public String screenName = "Diagnostics";
    /**
     * Static, so it is shared by every instance; onCreate sets it from the is_flow_after_payment
     * extra on non-deeplink launches and, when true, opens the appointment confirmation step with
     * the stored patient data.
     */
    public static Boolean isFlowAfterPayment = false;
    public FusedLocationProviderClient locationClient;
    public LocationRequest locationRequest;
    /**
     * Passed as the request code of the RECEIVE_SMS permission request in onCreate;
     * onRequestPermissionsResult forwards every result to all fragments, which must match the code
     * themselves.
     */
    public int locationPermissionRequestCode = 10;
    public LocationTracker locationHelper;
    /**
     * Updated with each location delivered to the callback built in startLocationUpdates; 0.0
     * means no fix has been received yet.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;
    public String deeplink = "";
    public String pushParams = "";
    public String appointmentSlug = "";
    public String amount = "";
    public String productInfo = "";
    public String patientName = "";
    public String patientEmail = "";

    /**
     * Parsed from the PushParams extra on deeplink launches; it stays null when that extra cannot
     * be parsed, and the field reads in onCreate then fail into their catch block.
     */
    public JSONObject pushParamsJson = null;
    public boolean isFlowStarted = false;

    /**
     * Static view references assigned in onCreate; updateGpsIcon swaps the icon drawable on
     * gpsIcon, and refreshLocationLayout gets the GpsToggleListener.
     */
    public static ImageView gpsIcon;
    public static RelativeLayout refreshLocationLayout;
    /**
     * When true, onResume skips the location refresh; onStart resets it to false, so it only
     * suppresses the refresh on a resume not preceded by onStart in the same cycle, such as
     * returning from a dialog.
     */
    public static boolean skipLocationRefresh = false;

    /**
     * Opens the step that comes before the given fragment in the payment path: from
     * AppointmentPaymentFragment it opens step 9 (PreviewTestsFragment), and from
     * PreviewTestsFragment it opens step 47 (SelectTestFragment), passing data as the
     * total_payable argument; any other fragment does nothing.
     */
    public void routeFragmentWithAmount(Fragment fragment, String data) {

        fragment.getClass().getSimpleName();

        String fragmentName = fragment.getClass().getSimpleName();

        if (fragmentName.equals(AppointmentPaymentFragment.class.getSimpleName())) {
            navigateWithAmount(9, data);

        }
        if (fragmentName.equals(PreviewTestsFragment.class.getSimpleName())) {
            navigateWithAmount(47, data);

        }
    }

    /**
     * Shows a step unless its data is already known. isFragmentAlreadyFilled decides; when it
     * returns true the step is never shown and goToNextStep is called for it with skip "false", so
     * a chain of filled steps is passed over in one call. Example: a stored patient_pincode makes
     * AddressFragment skip straight to step 27 (PhotoPickerFragment), which is then checked the
     * same way. Each fragment is tagged with its simple class name, and a shown step is appended
     * to fragmentNames and fragmentStack.
     */
    @SuppressLint("RestrictedApi")
    public void addFragment(Fragment fragment) {

        Boolean isFragmentIsAlreadySelected = isFragmentAlreadyFilled(fragment);

        if (isFragmentIsAlreadySelected == false) {

            fragment.getClass().getSimpleName();

             flowValues.put("skip_current_flow", "false");
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            int fragmentCount = 0;

            if (fragmentManager.getFragments() != null) {

                fragmentCount = fragmentManager.getFragments().size();

            }

            // The very first fragment is added without a back-stack entry, so it stays as the base
            // of the container; every later step uses replace with addToBackStack so the system
            // back press can undo it.
            if (fragmentCount == 0) {

                fragmentTransaction.add(R.id.fragment_appointment, fragment, fragment.getClass().getSimpleName());
                fragmentTransaction.commit();
            } else {


                // An older fragment carrying the same tag is removed first so that
                // findFragmentByTag keeps resolving to the newest instance; its transaction is
                // committed before the replace below, so the removal runs first even though it was
                // begun second.
                Fragment newFragment = fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());

                if (newFragment != null) {

                    fragment.getClass().getSimpleName();


                    FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();
                    fragmentTransaction2.remove(newFragment);
                    fragmentTransaction2.commit();
                }

                fragmentTransaction.replace(R.id.fragment_appointment, fragment, fragment.getClass().getSimpleName());

                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }


            this.fragmentNames.add(fragment.getClass().getSimpleName());
            this.fragmentStack.add(fragment);

        } else {

            this.goToNextStep(fragment, "false");
        }


    }

    /**
     * Swaps a fragment into the container after discarding back-stack entries, without touching
     * fragmentStack or fragmentNames and without adding a back-stack entry of its own, so a back
     * press cannot return to the steps it replaced.
     */
    @SuppressLint("RestrictedApi")
    public void showFragmentReplacingStack(Fragment fragment) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops every back-stack entry down to and including the one whose commit identifier is 5;
        // the pop is queued like a transaction, so the fragment count read just below still
        // reflects the state before it.
        fragmentManager.popBackStack(5,FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        int fragmentCount = 0;

        if (fragmentManager.getFragments() != null) {

            fragmentCount = fragmentManager.getFragments().size();

        }

        if (fragmentCount == 0) {

            fragmentTransaction.add(R.id.fragment_appointment, fragment, fragment.getClass().getSimpleName());
            fragmentTransaction.commit();

        } else {


            Fragment newFragment = fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());

            fragmentTransaction.replace(R.id.fragment_appointment, fragment, fragment.getClass().getSimpleName());
            fragmentTransaction.commit();

        }

    }

    /**
     * Derives the skip link and toolbar button visibility from fragmentNames alone, so it must run
     * after fragmentNames has changed. Example: names [SearchDoctorHospitalFragment,
     * AppointmentConfirmFragment] show the skip link; once RegistrationCompleteFragment is the
     * newest name the last check hides it again.
     */
    public void updateToolbarVisibility() {

        // Requires more than one name, so a flow that starts directly at the confirmation step has
        // no skip link until another step is pushed.
        if (this.fragmentNames.contains(AppointmentConfirmFragment.class.getSimpleName()) && this.fragmentNames.size() > 1) {

            this.skipTextView.setVisibility(View.VISIBLE);

        } else {

            this.skipTextView.setVisibility(View.GONE);
        }

        this.fragmentNames.toString();

        if (this.fragmentNames.contains(AppointmentPaymentOptionsFragment.class.getSimpleName())) {
            this.fragmentNames.toString();
            this.toolbarButton.setVisibility(View.GONE);

        } else {

            this.toolbarButton.setVisibility(View.VISIBLE);
        }

        // Checked last so that it overrides the skip-link decision above for the final
        // registration step.
        if (this.fragmentNames.size() > 0) {

            if (this.fragmentNames.get(this.fragmentNames.size() - 1).equals(RegistrationCompleteFragment.class.getSimpleName())) {

                this.skipTextView.setVisibility(View.GONE);

            }
        }

    }
    /**
     * With the fine-location permission granted, either asks the user to turn GPS on or goes
     * straight to useLastKnownLocation, which geocodes the position and opens the search step;
     * without the permission it only requests it, and the result reaches this activity through
     * onRequestPermissionsResult.
     */
    public final void checkLocationPermission() {
        if (CommonMethods.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (locationHelper.gpsEnabled == false) {
                locationHelper.showLocationDialog();
            } else {
                useLastKnownLocation();
            }
        } else {
            CommonMethods.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }
    /**
     * Chooses the GPS icon from the USER_LOCATION_STATUS app preference that reverseGeocode
     * writes: only the text "false", in any case, shows the off icon, while "true", any other
     * text, an empty value, null, or a read that threw all show the on icon.
     */
    public final void updateGpsIcon()
    {
        Drawable onDrawable;
        String isLocationStatus = "";

        try {
            isLocationStatus = AppUtils.getAppString("USER_LOCATION_STATUS");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isLocationStatus != null && !isLocationStatus.equalsIgnoreCase("")) {
            if (isLocationStatus.equalsIgnoreCase("false")) {

                onDrawable = getResources().getDrawable(R.drawable.ic_gps_icon_off, getTheme());
                gpsIcon.setImageDrawable(onDrawable);

            } else {

                onDrawable = getResources().getDrawable(R.drawable.ic_gps_icon_on, getTheme());
                gpsIcon.setImageDrawable(onDrawable);

            }
        } else {
            onDrawable = getResources().getDrawable(R.drawable.ic_gps_icon_on, getTheme());
            gpsIcon.setImageDrawable(onDrawable);
        }


        try {
            String locationAddress = AppUtils.getAppString("USER_LOCATION_ADDRESS");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports whether a step's answer is already stored, by reading one activity value per step
     * type and testing it with isValidString. Steps outside the ten listed here are never treated
     * as filled. Example: CountrySearchFragment counts as filled only when patient_nationality
     * holds a valid string other than "Other", so choosing "Other" on the nationality step always
     * leads to the country search.
     */
    public Boolean isFragmentAlreadyFilled(Fragment fragment) {

        Boolean isFilled = false;
        String fragmentNameStr = fragment.getClass().getSimpleName();

        if (fragmentNameStr.equals(NationalityFragment.class.getSimpleName())) {

            CommonMethods.getActivityValue(this, "patient_nationality");

            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_nationality"))) {

                isFilled = true;
            }
        } else if (fragmentNameStr.equals(AddressFragment.class.getSimpleName())) {

            CommonMethods.getActivityValue(this, "patient_pincode");

            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_pincode"))) {

                isFilled = true;
            }

        } else if (fragmentNameStr.equals(PhotoPickerFragment.class.getSimpleName())) {

            CommonMethods.getActivityValue(this, "profile_pic");

            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this, "profile_pic"))) {

                isFilled = true;
            }

        } else if (fragmentNameStr.equals(IdProofFragment.class.getSimpleName())) {

            CommonMethods.getActivityValue(this, "id_type");

            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this, "id_type"))) {

                isFilled = true;
            }

        } else if (fragmentNameStr.equals(IdNumberFragment.class.getSimpleName())) {

            CommonMethods.getActivityValue(this, "id_number");

            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this, "id_number"))) {

                isFilled = true;
            }

        } else if (fragmentNameStr.equals(PatientIdProofFragment.class.getSimpleName())) {

            CommonMethods.getActivityValue(this, "id_proof_scans");

            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this, "id_proof_scans"))) {

                isFilled = true;
            }

        } else if (fragmentNameStr.equals(EmergencyContactFragment.class.getSimpleName())) {

            CommonMethods.getActivityValue(this, "emergency_contact_mobile");

            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this, "emergency_contact_mobile"))) {

                isFilled = true;
            }

        } else if (fragmentNameStr.equals(CountrySearchFragment.class.getSimpleName())) {

            CommonMethods.getActivityValue(this, "patient_nationality");

            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_nationality")) && CommonMethods.getActivityValue(this, "patient_nationality").equals("Other") == false) {

                isFilled = true;
            }

        } else if (fragmentNameStr.equals(VisaDetailsFragment.class.getSimpleName())) {

            CommonMethods.getActivityValue(this, "visa_number");

            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this, "visa_number"))) {

                isFilled = true;
            }

        } else if (fragmentNameStr.equals(VisaDatesFragment.class.getSimpleName())) {

            CommonMethods.getActivityValue(this, "visa_expiry_date");

            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this, "visa_expiry_date"))) {

                isFilled = true;
            }

        }

        String debugStr = "==" + isFilled + "==" + fragmentNameStr;

        return isFilled;
    }

    /**
     * Sends the registration data and attachments. The JSON body always tries to carry
     * patient_slug, and each other field is added only when isValidString accepts it, so blank
     * answers are left out of the request rather than sent empty. Two background tasks then start
     * on the shared thread-pool executor; they run independently, so the attachment upload can
     * finish before or after the registration call.
     */
    public void submitRegistration() {

        // upload patient

        JSONObject jsonObject = new JSONObject();

        try {

            // Goes through JSONObject.put, which removes the key instead of storing a null value,
            // so a flow without a patient_slug sends no patient_slug field.
            jsonObject.put("patient_slug", this.flowValues.get("patient_slug"));

            if (CommonMethods.isValidString(this.flowValues.get("patient_nationality"))) {
                jsonObject.put("patient_nationality", this.flowValues.get("patient_nationality"));
            }
            if (CommonMethods.isValidString(this.flowValues.get("patient_street_address"))) {
                jsonObject.put("patient_street_address", this.flowValues.get("patient_street_address"));
            }
            if (CommonMethods.isValidString(this.flowValues.get("patient_area_or_locality"))) {
                jsonObject.put("patient_area_or_locality", this.flowValues.get("patient_area_or_locality"));
            }
            if (CommonMethods.isValidString(this.flowValues.get("patient_city"))) {
                jsonObject.put("patient_city", this.flowValues.get("patient_city"));
            }
            if (CommonMethods.isValidString(this.flowValues.get("patient_pincode"))) {
                jsonObject.put("patient_pincode", this.flowValues.get("patient_pincode"));
            }
            if (CommonMethods.isValidString(this.flowValues.get("patient_state"))) {
                jsonObject.put("patient_state", this.flowValues.get("patient_state"));
            }
            // edd
            if (CommonMethods.isValidString(this.flowValues.get("lmp"))) {
                jsonObject.put("lmp", this.flowValues.get("lmp"));
            }
            if (CommonMethods.isValidString(this.flowValues.get("edd"))) {
                jsonObject.put("edd", this.flowValues.get("edd"));
            }

            // visa
            if (CommonMethods.isValidString(this.flowValues.get("visa_number"))) {
                jsonObject.put("visa_number", this.flowValues.get("visa_number"));
            }
            if (CommonMethods.isValidString(this.flowValues.get("visa_issue_date"))) {
                jsonObject.put("visa_issue_date", this.flowValues.get("visa_issue_date"));
            }
            if (CommonMethods.isValidString(this.flowValues.get("visa_expiry_date"))) {
                jsonObject.put("visa_expiry_date", this.flowValues.get("visa_expiry_date"));
            }
            if (CommonMethods.isValidString(this.flowValues.get("visa_type"))) {
                jsonObject.put("visa_type", this.flowValues.get("visa_type"));
            }

            if (CommonMethods.isValidString(this.flowValues.get("visa_type"))) {
                jsonObject.put("visa_type", this.flowValues.get("visa_type"));
            }

            // id proof
            if (CommonMethods.isValidString(this.flowValues.get("id_type"))) {
                jsonObject.put("id_type", this.flowValues.get("id_type"));
            }
            if (CommonMethods.isValidString(this.flowValues.get("id_number"))) {
                jsonObject.put("id_number", this.flowValues.get("id_number"));
            }
            if (CommonMethods.isValidString(this.flowValues.get("id_issue_date"))) {
                jsonObject.put("id_issue_date", this.flowValues.get("id_issue_date"));
            }
            if (CommonMethods.isValidString(this.flowValues.get("id_expiry_date"))) {
                jsonObject.put("id_expiry_date", this.flowValues.get("id_expiry_date"));
            }

            // organization
            if (CommonMethods.isValidString(this.flowValues.get("organization"))) {
                jsonObject.put("organization", this.flowValues.get("organization"));
            }

            // emergency contact details
            if (CommonMethods.isValidString(this.flowValues.get("emergency_contact_full_name"))) {
                jsonObject.put("emergency_contact_full_name", this.flowValues.get("emergency_contact_full_name"));
            }

            if (CommonMethods.isValidString(this.flowValues.get("emergency_contact_relationship"))) {
                jsonObject.put("emergency_contact_relationship", this.flowValues.get("emergency_contact_relationship"));
            }

            if (CommonMethods.isValidString(this.flowValues.get("emergency_contact_mobile"))) {
                jsonObject.put("emergency_contact_mobile", this.flowValues.get("emergency_contact_mobile"));
            }

            if (CommonMethods.isValidString(this.flowValues.get("emergency_contact_email"))) {
                jsonObject.put("emergency_contact_email", this.flowValues.get("emergency_contact_email"));
            }

            if (CommonMethods.isValidString(this.flowValues.get("emergency_contact_street_address"))) {
                jsonObject.put("emergency_contact_street_address", this.flowValues.get("emergency_contact_street_address"));
            }

            if (CommonMethods.isValidString(this.flowValues.get("emergency_contact_area_or_locality"))) {
                jsonObject.put("emergency_contact_area_or_locality", this.flowValues.get("emergency_contact_area_or_locality"));
            }

            if (CommonMethods.isValidString(this.flowValues.get("emergency_contact_city"))) {
                jsonObject.put("emergency_contact_city", this.flowValues.get("emergency_contact_city"));
            }

            if (CommonMethods.isValidString(this.flowValues.get("emergency_contact_pincode"))) {
                jsonObject.put("emergency_contact_pincode", this.flowValues.get("emergency_contact_pincode"));
            }

            if (CommonMethods.isValidString(this.flowValues.get("emergency_contact_state"))) {
                jsonObject.put("emergency_contact_state", this.flowValues.get("emergency_contact_state"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The second constructor argument is the endpoint, which the task stores in its field
        // named slug; the task shows a progress dialog and, on success, leaves for the home
        // screen.
        CompletePatientRegistrationTask completePatientRegistrationTask = new CompletePatientRegistrationTask(this, "https://api.example:7744//api/hospital-app/complete_patient_registration/v1/", jsonObject);
        completePatientRegistrationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // upload patients attachments

        ArrayList<String> keysList = new ArrayList<>();
        // keysList and listOfLists are parallel: index i of keysList names the attachment group
        // whose file list sits at index i of listOfLists. Example: with only a profile photo
        // stored, keysList is ["patient_profile_photo"] and listOfLists holds that one photo list.
        ArrayList<ArrayList<String>> listOfLists = new ArrayList<ArrayList<String>>();
        ArrayList<String> patientProof = CommonMethods.parseStringList(this.flowValues.get("patient_id_proof"));
        ArrayList<String> patientProfilePhoto = CommonMethods.parseStringList(this.flowValues.get("patient_profile_photo"));
        ArrayList<String> patient_visa = CommonMethods.parseStringList(this.flowValues.get("patient_visa"));

        if (patientProof.size() > 0) {

            listOfLists.add(patientProof);

            keysList.add("patient_id_proof");
        }

        if (patientProfilePhoto.size() > 0) {

            listOfLists.add(patientProfilePhoto);

            keysList.add("patient_profile_photo");
        }

        if (patient_visa.size() > 0) {

            listOfLists.add(patient_visa);

            keysList.add("patient_visa");
        }

        keysList.size();

        keysList.toString();

        // No upload task is created when all three attachment lists are empty.
        if (keysList.size() > 0) {

            PatientAttachmentUploadTask patientAttachmentUploadTask = new PatientAttachmentUploadTask(this,
                    this.flowValues.get("patient_slug"),
                    keysList,
                    listOfLists,
                    true,"Profile");

            patientAttachmentUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }

    }

    /**
     * Back handling depends on the fragment in the container and the saved diagnostics test list.
     * From the search step the activity closes; from the test preview with a saved list that
     * parses to zero tests, back goes to test selection through routeFragmentWithAmount instead of
     * popping. Otherwise the newest step is popped from the fragment back stack and from both
     * tracking lists, unless it is the payment-options step, where back does nothing. When the
     * last back-stack entry is gone, the superclass handling closes the activity.
     */
    @Override
    public void onBackPressed() {


        Gson gson = new Gson();

        ArrayList<TestPreviewModel> messages = null;
        // The list is stored as JSON under the diagnostics list key; an absent or empty value
        // leaves messages null, which makes the preview-test branch below fall through to the
        // normal pop.
        String getTestsListStr = EcardHelper.getLoginValue(ScreenDiagnosticsActivity.this, "login", CommonMethods.diagnosticsListKey);

        if (getTestsListStr != null && !getTestsListStr.equalsIgnoreCase("")) {
            Type listtype = new TypeToken<List<TestPreviewModel>>() {
            }.getType();
            messages = gson.fromJson(getTestsListStr, listtype);
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_appointment);
        if (fragment instanceof SearchDoctorHospitalFragment) {
            super.onBackPressed();
            finish();
        } else if (fragment instanceof PreviewTestsFragment && messages != null && messages.size() == 0) {

            this.routeFragmentWithAmount(fragment, "");

        } else {
            if (this.fragmentStack.size() > 0) {

                // The payment-options step swallows the back press entirely: neither the lists nor
                // the back stack change.
                if (((Fragment) CommonUtils.getItemFromEnd(this.fragmentStack, -1)).getClass().getSimpleName().equals(AppointmentPaymentOptionsFragment.class.getSimpleName())) {

                } else {

                    ((Fragment) CommonUtils.getItemFromEnd(this.fragmentStack, -1)).getClass().getSimpleName().equals(AppointmentPaymentOptionsFragment.class.getSimpleName());
                    ((Fragment) CommonUtils.getItemFromEnd(this.fragmentStack, -1)).getClass().getSimpleName();

                    String debugStr = "";

                    debugStr = this.fragmentNames.size() + "===" + this.fragmentStack.size();


                    if (this.fragmentNames.size() > 0) {
                        // The name is removed before super.onBackPressed so that the toolbar logic
                        // below already sees the step that becomes visible.
                        this.fragmentNames.remove(this.fragmentNames.size() - 1);
                    }

                    super.onBackPressed();

                    if (this.fragmentStack.size() > 0) {

                        FragmentManager fragmentManager = getSupportFragmentManager();

                        // The fragment looked up by the newest step's tag is also removed
                        // explicitly, except a payment-options fragment, and only then is the
                        // newest entry dropped from fragmentStack, keeping it at the same length
                        // as fragmentNames.
                        Fragment newFragment = fragmentManager.findFragmentByTag(((Fragment) CommonUtils.getItemFromEnd(this.fragmentStack, -1)).getClass().getSimpleName());

                        ((Fragment) CommonUtils.getItemFromEnd(this.fragmentStack, -1)).getClass().getSimpleName();

                        if (newFragment != null && newFragment.getClass().getSimpleName().equals(AppointmentPaymentOptionsFragment.class.getSimpleName()) == false) {
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.remove(newFragment);
                            fragmentTransaction.commit();
                        }
                        this.fragmentStack.remove(this.fragmentStack.size() - 1);

                    }

                    // The action bar is shown only when the step now on top is
                    // DoctorAppointmentFragment, matching createFragment, which turns it off only
                    // for step 15.
                    Boolean isActionBarHiddenState = true;

                    if (fragmentNames.size() > 0) {

                        if (CommonUtils.getItemFromEnd(this.fragmentNames, -1).equals(DoctorAppointmentFragment.class.getSimpleName())) {
                            isActionBarHiddenState = false;
                        }

                        debugStr = CommonUtils.newBuilderWithString("==").append((String) CommonUtils.getItemFromEnd(this.fragmentNames, -1)).append("===").append(isActionBarHiddenState).toString();

                        CommonMethods.setToolbar(instance, "Diagnostics", isActionBarHiddenState);

                    }

                    this.updateToolbarVisibility();
                }
            }


        }

    }

    /**
     * Sets up location first, then decides the first step. A deeplink launch stores the payment
     * details from the PushParams extra and opens the payment options step; other launches read
     * flow extras and open the requested start step, the confirmation step after payment, or the
     * doctor/hospital search step. Click listeners are attached last, after the views they target
     * have been looked up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_appointment);
        locationHelper = new LocationTracker(this);
        // Runs before fragmentStack, fragmentNames and the static views are assigned further down,
        // so any step it opens through useLastKnownLocation happens before the lists exist.
        checkLocationPermission();

        this.locationClient  = LocationServices.getFusedLocationProviderClient(this);
        startLocationUpdates();

        // Requests RECEIVE_SMS with the request code also named for location; the results are
        // handed to every fragment in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.RECEIVE_SMS},
                locationPermissionRequestCode);


       try
       {
          this.deeplink = getIntent().getStringExtra("deeplink");

       }catch (Exception e)
        {
            e.printStackTrace();
        }

        instance = this;

        fragmentStack = new ArrayList<>();

        fragmentNames = new ArrayList<>();

        // A non-empty deeplink extra selects the payment path; null or "" selects the normal
        // booking flow.
        if(this.deeplink !=null && !this.deeplink.equalsIgnoreCase(""))
        {

            pushParams = getIntent().getStringExtra("PushParams");

            try {
                pushParamsJson = new JSONObject(pushParams);
            } catch (Exception pushPayLoadJson) {
                pushPayLoadJson.printStackTrace();
            }

            try
            {
                // Each read throws if its key is absent, leaving later fields at their previous
                // values: patientSlug stays null, while the other fields keep "" and productInfo
                // is set only when all three earlier reads succeed.
                this.patientSlug = pushParamsJson.getString("patient_slug");
                this.appointmentSlug = pushParamsJson.getString("appointment_slug");
                this.amount = pushParamsJson.getString("amount");
                this.productInfo = "Appointment";
                this.patientName = pushParamsJson.getString("patient_name");
                this.patientEmail = pushParamsJson.getString("patient_email");
            } catch (Exception e) {
                e.printStackTrace();
            }

            CommonMethods.putActivityValue(this.instance, "patient_slug", this.patientSlug);
            CommonMethods.putActivityValue(this.instance, "appointment_slug", this.appointmentSlug);
            // The key includes a trailing space, as does "first_name " below; goToNextStep reads
            // the amount with the same spelling, so the writer and readers must change together.
            CommonMethods.putActivityValue(this.instance, "fv_appointment_amount ", this.amount);
            CommonMethods.putActivityValue(this.instance, "product_info", this.productInfo);
            CommonMethods.putActivityValue(this.instance, "first_name ", this.patientName);
            CommonMethods.putActivityValue(this.instance, "email", this.patientEmail);
            CommonMethods.putActivityValue(this.instance, "deeplink", this.deeplink);

            // Step 45 is AppointmentPaymentOptionsFragment, which on finish leads to step 44, the
            // OTP step.
            addFragment(createFragment(45));
        }
        else {

            CommonMethods.putActivityValue(this, "nearby_hospital_flow", "false");

            // These extras are read only on non-deeplink launches; a missing flow_values extra
            // becomes an empty map so later reads of flowValues do not meet null.
            this.isFlowAfterPayment = Boolean.valueOf(getIntent().getBooleanExtra("is_flow_after_payment", false));
            this.startFragmentIndex = getIntent().getIntExtra("START_FRAGMENT_INDEX", -5);
            this.flowValues = (HashMap) getIntent().getSerializableExtra("flow_values");

            if (this.flowValues == null) {
                this.flowValues = new HashMap<>();
            }

            this.flowValues.put("skip_current_flow", "false");

        }

        this.toolbarButton = (ImageView) findViewById(R.id.toolbar_btn_iv);

        this.skipTextView = (TextView) findViewById(R.id.skip_tv);

        this.refreshLocationLayout = (RelativeLayout) findViewById(R.id.refresh_location);

        this.gpsIcon = (ImageView) findViewById(R.id.iv_location);


        LocalDbHelper dbHelper = Constants.getDbHelper(this);

        String patient_slug  = "";

        try
        {
            patient_slug  = this.flowValues.get("patient_slug");

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        PatientModel defaultPatient = dbHelper.getDefaultPatient();

        // Falls back to the default patient's slug when the flow carries none; if there is no
        // default patient, the slug remains empty and the catch block absorbs the failed field
        // read.
        if (patient_slug  == null || patient_slug.equalsIgnoreCase("")) {
            try {

                patient_slug = defaultPatient.patient_slug;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.screenName = "Diagnostics";

        // Clears full_registation_complete (spelled as stored) for a known patient; the final
        // registration step writes "true" under the same key into the patient row.
        if(CommonMethods.isValidString(patient_slug))
        {
            PatientModel patientModel = dbHelper.getPatient(patient_slug);

            CommonMethods.putActivityValue(this,"full_registation_complete","");

        }

        // createFragment runs before setToolbar here, so when the start step is 26 the screen name
        // it sets to "Registration" is the one shown.
        if (this.startFragmentIndex != -5) {

            screenName = "Diagnostics";

            // creating the fragment may switch the screen name
            this.addFragment(createFragment(this.startFragmentIndex));

            // Step 15 is DoctorAppointmentFragment, the only start step shown with the action bar
            // visible.
            if(this.startFragmentIndex == 15)
            {
                CommonMethods.setToolbar(this,screenName,false);


            }
            else
            {
                CommonMethods.setToolbar(this,screenName,true);
            }

        }
        // A deeplink launch has opened payment options above and starts no other step.
        else if(this.deeplink ==null || this.deeplink.equalsIgnoreCase("")){

                // After payment the confirmation step is pushed first, then the stored patient,
                // emergency contact and ID proof are copied into activity values. Those copies are
                // what isFragmentAlreadyFilled reads, so registration steps with known answers are
                // skipped when the flow continues from confirmation.
                if(isFlowAfterPayment == true)
                {
                    this.addFragment(new AppointmentConfirmFragment());

                    CommonMethods.setToolbar(this,screenName,true);

                    this.patientSlug = CommonMethods.getActivityValue(this, "patient_slug");
                    this.patientRepository = Constants.getDbHelper(this);

                    this.patient = this.patientRepository.getPatient(patientSlug);
                    // The second argument selects the record: "true" loads the emergency contact
                    // and "false" loads the guardian details.
                    this.emergencyContact = this.patientRepository.getEmergencyContact(patientSlug, "true");

                    PatientContactModel  guardianDetailsModel = this.patientRepository.getEmergencyContact(patientSlug, "false");

                    this.idProof = this.patientRepository.getPatientIdProof(patientSlug);

                    if(this.patient !=null) {

                        CommonMethods.putActivityValue(this, "patient_slug", this.patient.patient_slug);
                        CommonMethods.putActivityValue(this, "profile_pic", this.patient.profile_pic);
                        CommonMethods.putActivityValue(this, "patient_street_address", this.patient.address_street);
                        CommonMethods.putActivityValue(this, "patient_area_or_locality", this.patient.address_area);
                        CommonMethods.putActivityValue(this, "patient_city", this.patient.address_city);
                        CommonMethods.putActivityValue(this, "patient_state", this.patient.address_state);
                        CommonMethods.putActivityValue(this, "patient_pincode", this.patient.address_pincode);
                        CommonMethods.putActivityValue(this, "patient_nationality", this.patient.nationality_country);

                        CommonMethods.getActivityValue(this,"patient_nationality");

                    }
                    else {

                        // Without a stored patient the activity backs out right away, using the
                        // same onBackPressed rules as a user press.
                        this.onBackPressed();
                    }

                    if(this.idProof !=null)
                    {
                        CommonMethods.putActivityValue(this, "id_type", this.idProof.id_proof_type);
                        CommonMethods.putActivityValue(this, "id_number", this.idProof.id_proof_number);
                        CommonMethods.putActivityValue(this, "id_issue_date", this.idProof.id_proof_issue_date);
                        CommonMethods.putActivityValue(this, "id_expiry_date", this.idProof.id_proof_expiry_date);
                        CommonMethods.putActivityValue(this, "id_proof_city_of_issue", this.idProof.id_proof_city_of_issue);
                        CommonMethods.putActivityValue(this, "id_proof_country_of_issue", this.idProof.id_proof_country_of_issue);


                        // Scans are copied only when they parse as a JSON array with at least one
                        // element, so "[]" or unparsable text leaves id_proof_scans unset and the
                        // upload step is shown again.
                        if(CommonMethods.isValidString(this.idProof.id_proof_scans)) {
                            try {

                                JSONArray attachmentsArray = new JSONArray(this.idProof.id_proof_scans);

                                if (attachmentsArray.length() > 0) {

                                    CommonMethods.putActivityValue(this, "id_proof_scans", this.idProof.id_proof_scans);
                                }

                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }

                        // A visa ID proof also fills the visa keys, so isFragmentAlreadyFilled
                        // sees visa_expiry_date and skips the visa dates step.
                        if(CommonMethods.isValidString(this.idProof.id_proof_type) && this.idProof.id_proof_type.equals("Visa"))
                        {
                            CommonMethods.putActivityValue(this, "visa_expiry_date", this.idProof.id_proof_expiry_date);
                            CommonMethods.putActivityValue(this, "visa_issue_date", this.idProof.id_proof_issue_date);
                            CommonMethods.putActivityValue(this, "visa_type", this.idProof.id_proof_type);

                            CommonMethods.putActivityValue(this, "visa_issue_country", this.idProof.id_proof_country_of_issue);

                        }

                    }

                    if(this.emergencyContact!=null)
                    {
                        CommonMethods.putActivityValue(this, "emergency_contact_full_name", this.emergencyContact.full_name);
                        CommonMethods.putActivityValue(this, "emergency_contact_relationship", this.emergencyContact.relationship_with_patient);
                        CommonMethods.putActivityValue(this, "emergency_contact_mobile", this.emergencyContact.mobile);
                        CommonMethods.putActivityValue(this, "emergency_contact_email", this.emergencyContact.email);
                        CommonMethods.putActivityValue(this, "emergency_contact_street_address", this.emergencyContact.address_street);
                        CommonMethods.putActivityValue(this, "emergency_contact_area_or_locality", this.emergencyContact.address_area);
                        CommonMethods.putActivityValue(this, "emergency_contact_city", this.emergencyContact.address_city);
                        CommonMethods.putActivityValue(this, "emergency_contact_state", this.emergencyContact.address_state);
                        CommonMethods.putActivityValue(this, "emergency_contact_pincode", this.emergencyContact.address_pincode);
                    }

                }
                else {

                    this.addFragment(new SearchDoctorHospitalFragment());
                    screenName = "Diagnostics";
                    CommonMethods.setToolbar(this,"Diagnostics",true);

                }



            }

        // Listeners are set on views found above; on a deeplink launch the skip link is hidden
        // until updateToolbarVisibility shows it.
        refreshLocationLayout.setOnClickListener(new GpsToggleListener(this));


        this.skipTextView.setOnClickListener(new FragmentOpenListener(this));

        AppointmentOtpFragment appointmentOtpFragment = new AppointmentOtpFragment();


    }

    /**
     * Hands every permission result to each attached fragment, whatever its request code, so a
     * fragment that asked for a permission still receives the answer even though the activity made
     * the call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();

        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    /**
     * Refreshes the GPS icon on every resume, and refreshes the location only while the search
     * step is the newest entry in fragmentStack and skipLocationRefresh is false. getItemFromEnd
     * may return null for an empty stack; that is mapped to "" so the name comparison does not
     * fail.
     */
    @Override
    public void onResume() {

        super.onResume();
        updateGpsIcon();

        Fragment currentFragment = (Fragment) CommonUtils.getItemFromEnd(this.fragmentStack, -1);
        if ((currentFragment != null ? currentFragment.getClass().getSimpleName() : "")
                .equalsIgnoreCase(SearchDoctorHospitalFragment.class.getSimpleName())) {
            if(skipLocationRefresh == false) {
                locationClient  = LocationServices.getFusedLocationProviderClient(this);
                checkLocationPermission();
                // Rebuilds the location request; the useLastKnownLocation path called from
                // checkLocationPermission is what actually geocodes here.
                startLocationUpdates();
            }
        }
    }

    /**
     * Runs before each onResume that follows a stop, clearing any earlier request to skip the
     * location refresh.
     */
    @Override
    public void onStart() {
        super.onStart();
        skipLocationRefresh = false;
    }

    /**
     * Posts the registration JSON to the given endpoint off the main thread and then, on the main
     * thread, either sends the user home or shows an error message. The progress dialog is created
     * in the constructor because the constructor runs on the caller's thread, and onPreExecute
     * shows it before the request starts.
     */
    public class CompletePatientRegistrationTask extends AsyncTask<Void, Void, String> {
        public Activity activity;
        public String response = null;
        public String slug;
        public JSONObject payload;
        public ProgressDialog progressDialog;


        /**
         * slug holds the endpoint passed from submitRegistration; doInBackground hands it with the
         * payload to CommonUtils to make the request.
         */
        public CompletePatientRegistrationTask(Activity activity, String slug, JSONObject payload){
            this.slug = slug;
            this.activity = activity;
            this.payload = payload;

            progressDialog = new ProgressDialog(activity);
        }

        @Override
        public String doInBackground(Void... params) {

            response =
                    CommonUtils.concatTwoStrings(
                            CommonUtils.appendJsonAndTranslate(
                                    CommonUtils.newBuilderWithString(""),
                                    payload,
                                    activity,
                                    slug),"");
            CommonUtils.appendJsonAndString(
                    CommonUtils.newBuilderWithString("===").append(this.slug).append("==="),payload,"==");
            return response;
        }

        /**
         * Dismisses the dialog first, then reads the response. A null or empty response shows "No
         * Data". Otherwise the response must be a JSON object with a boolean SUCCESS; a missing
         * key or unparsable text throws JSONException and shows the generic error message.
         */
        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);

            try {
                if ((progressDialog != null))
                    progressDialog.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }


            if (response != null && !response.equals("")) {

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    Boolean isSuccess = jsonObject.getBoolean("SUCCESS");

                    // When SUCCESS is false the server's message is shown and the step stays.
                    if(isSuccess == true)
                    {

                        String appointmentStatusStr = "";


                        try {
                            appointmentStatusStr = CommonMethods.getActivityValue(instance, "Appointment_status");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(instance, HomeScreenActivity.class);


                        intent.putExtra("FROM", "VcPatient");

                        // STATUS is added only when an Appointment_status value exists, so the
                        // home screen gets just FROM=VcPatient otherwise.
                        if (appointmentStatusStr != null && !appointmentStatusStr.equalsIgnoreCase(""))
                            intent.putExtra("STATUS", appointmentStatusStr);

                        startActivity(intent);

                        // Closing the activity after starting the home screen removes the wizard
                        // from the task, so back from home does not return to the finished
                        // registration.
                        finish();


                    }
                    else
                    {
                        AppUtils.showActivityToastWithLength(activity, jsonObject.optString("message", "Something went wrong.Kindly try after some time."), Boolean.FALSE);
                    }

                } catch (JSONException e) {

                    AppUtils.showActivityToastWithLength(activity, "Something went wrong.Kindly try after some time.", Boolean.FALSE);
                    e.printStackTrace();

                }

            } else {
                AppUtils.showActivityToastWithLength(activity, "No Data", Boolean.FALSE);
            }


            // The dialog was already dismissed at the top; this second check only acts if it is
            // still showing.
            try {
                if ((progressDialog != null && progressDialog.isShowing())) {
                    progressDialog.dismiss();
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

    public String getFlowValue(String key) {
        return this.flowValues.get(key);
    }

    // Maps a step number of the flow to its fragment; unknown numbers give null
    public Fragment createFragment(int fragmentType) {

        Fragment selectedFragment = null;

        // Every step keeps the action bar hidden except step 15; the flag is applied through
        // setToolbar below for every call, including numbers that produce no fragment.
        Boolean isActionBarHiddenState = true;

        switch (fragmentType) {
            case 1:
                selectedFragment = new BranchSelectionFragment();
                break;

            case 2:
                selectedFragment = new DoctorTypeFragment();
                break;

            // Steps 3 and 4 both give DateSelectionFragment: goToNextStep uses 3 after hospital or
            // branch selection and 4 after the specialist type, while the fragment's simple name,
            // and so its tag, is the same for both.
            case 3:
                selectedFragment = new DateSelectionFragment();
                break;
            case 4:
                selectedFragment = new DateSelectionFragment();
                break;
            case 5:
                selectedFragment = new SpecialistFragment();
                break;
            case 6:
                selectedFragment = new CitySelectFragment();
                break;

            case 7:
                selectedFragment = new DoctorSearchFragment();

                break;
            case 8:

                selectedFragment = new PatientSelectionFragment();

                break;
            case 9:

                selectedFragment = new PreviewTestsFragment();
                break;
            case 13:

                selectedFragment = new AppointmentPaymentFragment();

                break;
            case 15:

                isActionBarHiddenState = false;
                selectedFragment = new DoctorAppointmentFragment();
                break;
            case 16:
                selectedFragment = new HospitalVisitFragment();
                break;
            case 17:

                selectedFragment = new MobileNumberFragment();
                break;
            case 18:
                selectedFragment = new EmailFragment();
                break;
            case 19:
                selectedFragment = new FullNameFragment();
                break;
            case 20:
                selectedFragment = new DobFragment();
                break;
            case 21:
                selectedFragment = new GenderFragment();
                break;
            case 22:

                selectedFragment = new AppointmentConfirmFragment();
                break;

            case 23:

                selectedFragment = new PurposeOfVisitFragment();
                break;

            case 25:
                selectedFragment = new AddressFragment();
                break;

            // Step 26 starts the registration part of the flow and is the only case that changes
            // screenName, which stays "Registration" for later steps because no other case resets
            // it.
            case 26:

                screenName = "Registration";
                selectedFragment = new NationalityFragment();
                break;

            case 27:
                selectedFragment = new PhotoPickerFragment();
                break;
            case 28:
                selectedFragment = new IdProofFragment();
                break;

            case 29:

                selectedFragment = new IdNumberFragment();
                break;

            case 30:

                selectedFragment = new PatientIdProofFragment();

                break;
            case 31:

                selectedFragment = new PartnerOrgSelectorFragment();

                break;

            case 32:

                selectedFragment = new EmergencyContactFragment();

                break;
            case 33:

                selectedFragment = new CountrySearchFragment();

                break;
            case 34:

                selectedFragment = new VisaDetailsFragment();

                break;
            case 35:
                selectedFragment = new VisaDatesFragment();
                break;

            case 41:
                selectedFragment = new GuardianDetailsFragment();
                break;

            case 42:
                selectedFragment = new EddFormFragment();
                break;
            case 43:
                selectedFragment = new RegistrationCompleteFragment();
                break;

            case 44:
                selectedFragment = new AppointmentOtpFragment();
                break;

            case 45:
                selectedFragment = new AppointmentPaymentOptionsFragment();
                break;

            case 46:
                selectedFragment = new ChooseLocationFragment();
                break;

            case 47:
                selectedFragment = new SelectTestFragment();
                break;

            case 48:
                selectedFragment = new HospitalSearchFragment();
                break;

            case 49:
                selectedFragment = new SearchDoctorHospitalFragment();
                break;

            case 50:
                selectedFragment = new SpecialistTypeFragment();
                break;
        }

        // Uses the static instance rather than this, so it requires onCreate to have run on the
        // activity being shown.
        CommonMethods.setToolbar(instance,screenName,isActionBarHiddenState);

        return selectedFragment;
    }

    /**
     * Geocodes the tracker's current position only when GPS is enabled. A coordinate of exactly
     * 0.0 on either axis is read as "no fix"; for example, latitude 12.9 with longitude 0.0 skips
     * reverseGeocode, so no address is stored and no search step opens.
     */
    public final void useLastKnownLocation() {
        double targetLatitude = 0.0d;
        double targetLongitude = 0.0d;
        if (this.locationHelper.gpsEnabled) {
            try {
                targetLatitude = this.locationHelper.getLatitude();
                targetLongitude = this.locationHelper.getLongitude();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String addressString = "";
            if (!(targetLatitude == 0.0d || targetLongitude == 0.0d)) {
                addressString = String.valueOf(targetLatitude);

                reverseGeocode(targetLatitude, targetLongitude);
            }
        }
    }

    /**
     * Standard way a step moves on: build the fragment for the step number, show it through
     * addFragment, which may skip it if its data is already filled, then set the soft keyboard to
     * resize the layout and refresh toolbar visibility. Unknown numbers only update the toolbar.
     */
    public void navigateToFragment(int fragmentType) {

        Fragment fragment = createFragment(fragmentType);
        if (fragment != null) {
            this.addFragment(fragment);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.updateToolbarVisibility();

    }

    /**
     * Used for the choice between doctor and test selection, which createFragment cannot express
     * since step 47 always builds SelectTestFragment there. Any other number opens nothing but
     * still updates the toolbar.
     */
    public void navigateWithSelection(int fragmentType, String status) {

        Fragment fragment = null;

        switch (fragmentType) {

            case 47:
                // Only the exact status "test", in any case, gives SelectDoctorFragment; every
                // other value gives SelectTestFragment.
                if (status.equalsIgnoreCase("test")) {

                    fragment = new SelectDoctorFragment();
                } else {
                    fragment = new SelectTestFragment();

                }
                break;
            case 49:
                fragment = new SearchDoctorHospitalFragment();
                break;
        }

        // Called directly because this method bypasses createFragment, so the current screenName
        // is kept and the action bar is hidden.
        CommonMethods.setToolbar(instance,screenName,true);

        if (fragment != null) {
            this.addFragment(fragment);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.updateToolbarVisibility();

    }

    /**
     * Same steps as addFragment, but the new fragment carries the hospital departments under
     * "specialist_types". Arguments are attached only on the replace path; when the container is
     * still empty the fragment is added without them.
     */
    public void navigateWithDepartments(int fragmentType, ArrayList<HospitalDepartmentModel> hospitalDepartments) {

        Fragment fragment = createFragment(fragmentType);


        if (fragment != null) {



            Boolean isFragmentIsAlreadySelected = isFragmentAlreadyFilled(fragment);

            if (isFragmentIsAlreadySelected == false) {

                fragment.getClass().getSimpleName();

                flowValues.put("skip_current_flow", "false");
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                int fragmentCount = 0;

                if (fragmentManager.getFragments() != null) {

                    fragmentCount = fragmentManager.getFragments().size();

                }

                if (fragmentCount == 0) {

                    fragmentTransaction.add(R.id.fragment_appointment, fragment, fragment.getClass().getSimpleName());
                    fragmentTransaction.commit();
                } else {


                    Fragment newFragment = fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());

                    if (newFragment != null) {

                        fragment.getClass().getSimpleName();


                        FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();
                        fragmentTransaction2.remove(newFragment);
                        fragmentTransaction2.commit();
                    }

                    fragmentTransaction.replace(R.id.fragment_appointment, fragment, fragment.getClass().getSimpleName());

                    // Arguments are set before commit, while the fragment is still not attached,
                    // which setArguments requires.
                    Bundle bundle = new Bundle();

                    bundle.putParcelableArrayList("specialist_types", hospitalDepartments);
                    fragment.setArguments(bundle);

                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                }


                this.fragmentNames.add(fragment.getClass().getSimpleName());
                this.fragmentStack.add(fragment);

            } else {

                this.goToNextStep(fragment, "false");
            }

        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.updateToolbarVisibility();

    }

    /**
     * Same steps as navigateWithDepartments, passing data under "total_payable" instead of a
     * department list; routeFragmentWithAmount uses it to reopen the preview or test-selection
     * step with the payable amount.
     */
    public void navigateWithAmount(int fragmentType, String data) {

        Fragment fragment = createFragment(fragmentType);
        if (fragment != null) {

            String getStringfragment = fragment.toString();

            // The match is on fragment.toString(), which for androidx fragments begins with the
            // class's simple name unless a subclass overrides it; on a match the fragment replaces
            // the stack through showFragmentReplacingStack and is not recorded in fragmentStack or
            // fragmentNames.
            if(getStringfragment.contains("AppointmentSelectDoctorAndSlots2"))
            {
                this.showFragmentReplacingStack(fragment);

            }
            else {

                Boolean isFragmentIsAlreadySelected = isFragmentAlreadyFilled(fragment);

                if (isFragmentIsAlreadySelected == false) {

                    fragment.getClass().getSimpleName();

                    flowValues.put("skip_current_flow", "false");
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    int fragmentCount = 0;

                    if (fragmentManager.getFragments() != null) {

                        fragmentCount = fragmentManager.getFragments().size();

                    }

                    if (fragmentCount == 0) {

                        fragmentTransaction.add(R.id.fragment_appointment, fragment, fragment.getClass().getSimpleName());
                        fragmentTransaction.commit();
                    } else {


                        Fragment newFragment = fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());

                        if (newFragment != null) {

                            fragment.getClass().getSimpleName();


                            FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();
                            fragmentTransaction2.remove(newFragment);
                            fragmentTransaction2.commit();
                        }

                        fragmentTransaction.replace(R.id.fragment_appointment, fragment, fragment.getClass().getSimpleName());

                        Bundle bundle = new Bundle();

                        bundle.putString("total_payable", data);
                        fragment.setArguments(bundle);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                    }


                    this.fragmentNames.add(fragment.getClass().getSimpleName());
                    this.fragmentStack.add(fragment);

                } else {

                    this.goToNextStep(fragment, "false");
                }
            }

        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.updateToolbarVisibility();

    }


    /**
     * Routes from a finished step to the next one, keyed on the finished fragment's simple class
     * name; any other name opens nothing. skipFlow is stored as skip_current_flow and parsed into
     * skipCurrentStep for the branches that honour a skip. For an Indian national the registration
     * path runs 22 → 26 → 25 → 27 → 28 → 29 → 30 → 32 → 43; for others 26 → 33 → 34 → 35 → 29 → 30
     * → 25 → 27 → 32 → 43, since the photo and ID-proof steps branch on nationality.
     */
    public void goToNextStep(Fragment fragment, String skipFlow) {
        this.flowValues.put("skip_current_flow", skipFlow);
        Boolean skipCurrentStep = CommonMethods.parseBooleanString(skipFlow);
        fragment.getClass().getSimpleName();
        String fragmentName = fragment.getClass().getSimpleName();
        if (fragmentName.equals(HospitalSearchFragment.class.getSimpleName())) {
            navigateToFragment(3);
        } else if (fragmentName.equals(ChooseLocationFragment.class.getSimpleName())) {

            if(CommonMethods.parseBooleanString(CommonMethods.getActivityValue(this,"nearby_hospital_flow"))) {

                navigateToFragment(48);

            }
            else {

                navigateToFragment(50);

            }



        } else if (fragmentName.equals(AppointmentOtpFragment.class.getSimpleName())) {

            // Every branch here opens step 22 (AppointmentConfirmFragment); the amount key keeps
            // its trailing space, and a null or non-numeric amount reaching parseDouble throws,
            // which this method does not catch.
            String fv_appointment_amount = CommonMethods.getActivityValue(this, "fv_appointment_amount ");
            String isAppointmentAlreadyPaid = EcardHelper.getLoginValue(this, "payment", CommonMethods.cashlessCheckedKey);
            if (isAppointmentAlreadyPaid.equals("True")) {

                navigateToFragment(22);
            } else if (fv_appointment_amount != null && fv_appointment_amount.equalsIgnoreCase("0.0")) {

                navigateToFragment(22);
            } else if (Double.parseDouble(fv_appointment_amount) <= 0.0d) {

                navigateToFragment(22);

            } else {

                navigateToFragment(22);
            }

        } else if (fragmentName.equals(AppointmentPaymentFragment.class.getSimpleName())) {

            String fv_appointment_amount = CommonMethods.getActivityValue(this, "fv_appointment_amount ");
            String isAppointmentAlreadyPaid =  EcardHelper.getLoginValue(this, "payment", CommonMethods.cashlessCheckedKey);
            // A zero or negative amount, or a stored cashless flag of "True", skips payment and
            // goes to the OTP step 44; any positive amount goes to payment options 45. Example:
            // "150.0" with no cashless flag opens step 45.
            if (Double.parseDouble(fv_appointment_amount) <= 0.0d || isAppointmentAlreadyPaid.equals("True")==true) {

                navigateToFragment(44);

            } else {

                navigateToFragment(45);
            }

        } else if (fragmentName.equals(AppointmentPaymentOptionsFragment.class.getSimpleName())) {
            System.out.println("prroocce payment option ");

            navigateToFragment(44);

        }
        else if (fragmentName.equals(GuardianDetailsFragment.class.getSimpleName())) {

            navigateToFragment(17);

        } else if (fragmentName.equals(SearchDoctorHospitalFragment.class.getSimpleName())) {


            if(CommonMethods.parseBooleanString(CommonMethods.getActivityValue(this,"nearby_hospital_flow"))) {

                navigateToFragment(48);

            }
            else
            {

                navigateToFragment(2);

            }


        } else if (fragmentName.equals(DoctorTypeFragment.class.getSimpleName())) {

            if (CommonMethods.getActivityValue(this, "do_you_know_doctor").equals("Yes")) {


                navigateToFragment(7);

            } else {


                navigateToFragment(50);

            }


        }
        else if (fragmentName.equals(PatientSelectionFragment.class.getSimpleName())) {

            // Four combinations of default_profile ("true"/"false") and whether a patient_slug is
            // stored: with no slug the hospital visit step 16 asks for one; with a slug the
            // gynaecology check picks purpose of visit 23 or payment 13. A default_profile that is
            // neither exact string matches no branch and nothing opens.
            if (CommonMethods.getActivityValue(this, "default_profile").equals("false") && !CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug"))) {

                navigateToFragment(16);

            } else if (CommonMethods.getActivityValue(this, "default_profile").equals("false") && CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug"))) {

                if (CommonMethods.isGynaecologist(this, this.flowValues.get("specialist_type_slug"))) {

                    navigateToFragment(23);

                } else {

                    navigateToFragment(13);

                }

            }
            else if (CommonMethods.getActivityValue(this, "default_profile").equals("true") && CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug"))) {

                if (CommonMethods.isGynaecologist(this, this.flowValues.get("specialist_type_slug"))) {

                    navigateToFragment(23);

                } else {

                    navigateToFragment(13);

                }

            }
            else if (CommonMethods.getActivityValue(this, "default_profile").equals("true") && !CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug"))) {

                navigateToFragment(16);

            }

        } else if (fragmentName.equals(EmailFragment.class.getSimpleName())) {

            // Reads the value stored under the key "true" as given; when it is "true" the flow
            // goes back to the full name step 19, and otherwise the same gynaecology check as
            // other steps chooses 23 or 13.
            if (CommonMethods.getActivityValue(this, "default_profile").equals("true") && !CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug")) && CommonMethods.getActivityValue(this, "true").equals("false")) {

                navigateToFragment(21);

            } else if (CommonMethods.getActivityValue(this, "true").equals("true")) {

                navigateToFragment(19);

            } else {

                if (CommonMethods.isGynaecologist(this, this.flowValues.get("specialist_type_slug"))) {
                    navigateToFragment(23);

                } else {

                    navigateToFragment(13);
                }

            }


        } else if (fragmentName.equals(DateSelectionFragment.class.getSimpleName())) {

            // do_you_know_doctor is compared to "Yes" case-sensitively first but
            // case-insensitively in the last test, so a stored "yes" matches none of the three
            // branches and nothing opens; "No" in any case opens doctor selection, and any other
            // value, including empty, opens test selection.
            if (CommonMethods.getActivityValue(this, "do_you_know_doctor").equals("Yes")) {

                navigateToFragment(5);

            } else if (CommonMethods.getActivityValue(this, "do_you_know_doctor").equalsIgnoreCase("No")) {

                navigateWithSelection(47, "test");

            } else if (!CommonMethods.getActivityValue(this, "do_you_know_doctor").equalsIgnoreCase("Yes") && !CommonMethods.getActivityValue(this, "do_you_know_doctor").equalsIgnoreCase("No")) {


                navigateWithSelection(47, "diagnostics");


            }
        } else if (fragmentName.equals(DobFragment.class.getSimpleName())) {
            String debugStr = CommonMethods.getActivityValue(this, "default_profile") + "====" + CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug"));

            // Goes to the mobile number step 17 only for a default profile with no stored slug
            // whose value under the key "true" is not "true"; every other case continues to
            // gender, step 21.
            if (CommonMethods.getActivityValue(this, "default_profile").equals("true") && !CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug")) && !CommonMethods.getActivityValue(this, "true").equals("true")) {

                navigateToFragment(17);

            } else {

                navigateToFragment(21);

            }


        } else if (fragmentName.equals(SpecialistTypeFragment.class.getSimpleName())) {


            navigateToFragment(4);

        }
        else if (fragmentName.equals(SpecialistFragment.class.getSimpleName())) {


            if (CommonMethods.getActivityValue(this, "go_to_doc_profile").equals("true")) {

                navigateToFragment(15);

            } else {

                navigateToFragment(8);

            }


        }
        else if (fragmentName.equals(SelectTestFragment.class.getSimpleName())) {


            navigateToFragment(8);


        } else if (fragmentName.equals(PreviewTestsFragment.class.getSimpleName())) {

            navigateToFragment(13);
        }
        else if (fragmentName.equals(EddFormFragment.class.getSimpleName())) {


            navigateToFragment(13);


        } else if (fragmentName.equals(PurposeOfVisitFragment.class.getSimpleName())) {

            if (this.flowValues.get("purpose_of_visit").equalsIgnoreCase("Pregnancy")) {

                navigateToFragment(42);

            } else {
                navigateToFragment(13);

            }

        } else if (fragmentName.equals(AppointmentSlotFragment.class.getSimpleName())) {


            if (CommonMethods.parseBooleanString(CommonMethods.getActivityValue(this, "appointment_follow_up"))) {


                if (CommonMethods.isGynaecologist(this, this.flowValues.get("specialist_type_slug"))) {
                    navigateToFragment(23);


                } else {

                    navigateToFragment(13);
                }


            } else if (CommonMethods.getActivityValue(this, "go_to_doc_profile").equals("true")) {

                navigateToFragment(15);

            } else {

                navigateToFragment(8);

            }


        } else if (fragmentName.equals(GenderFragment.class.getSimpleName())) {


            if (!CommonMethods.getActivityValue(this, "true").equals("true") && CommonMethods.getActivityValue(this, "default_profile").equals("false") && !CommonMethods.isValidString(CommonMethods.getActivityValue(this, "patient_slug"))) {

                // dob_age must hold an integer; 18 or older leads to the mobile number step 17,
                // younger to guardian details 41, which then continues to step 17 itself.
                if (Integer.parseInt(CommonMethods.getActivityValue(this, "dob_age")) >= 18) {

                    navigateToFragment(17);

                } else {


                    navigateToFragment(41);

                }


            } else {


                if (CommonMethods.isGynaecologist(this, this.flowValues.get("specialist_type_slug"))) {
                    navigateToFragment(23);


                } else {

                    navigateToFragment(13);
                }


            }

        } else if (fragmentName.equals(HospitalVisitFragment.class.getSimpleName())) {


            if (CommonMethods.getActivityValue(this, "true").equals("true")) {

                navigateToFragment(17);

            } else {

                navigateToFragment(19);
            }


        } else if (fragmentName.equals(FullNameFragment.class.getSimpleName())) {


            if (CommonMethods.getActivityValue(this, "true").equals("true")) {

                navigateToFragment(20);

            } else {

                navigateToFragment(20);
            }

        } else if (fragmentName.equals(MobileNumberFragment.class.getSimpleName())) {


            navigateToFragment(18);


        } else if (fragmentName.equals(DoctorSearchFragment.class.getSimpleName())) {


            navigateToFragment(15);


        } else if (fragmentName.equals(BranchSelectionFragment.class.getSimpleName())) {


            navigateToFragment(3);


        } else if (fragmentName.equals(CitySelectFragment.class.getSimpleName())) {


            navigateToFragment(1);


        } else if (fragmentName.equals(AppointmentConfirmFragment.class.getSimpleName())) {


            navigateToFragment(26);


        } else if (fragmentName.equals(NationalityFragment.class.getSimpleName())) {

            // A skipped nationality jumps straight to the emergency contact step 32; otherwise
            // "India" (exact case) goes to the address step 25 and any other nationality to the
            // country search 33.
            if (CommonMethods.parseBooleanString(this.flowValues.get("skip_current_flow"))) {

                navigateToFragment(32);
            } else {

                CommonMethods.getActivityValue(this, "patient_nationality");

                if (CommonMethods.getActivityValue(this, "patient_nationality").equals("India")) {

                    navigateToFragment(25);
                } else {

                    CommonMethods.getActivityValue(this, "patient_nationality");

                    navigateToFragment(33);
                }

            }


        } else if (fragmentName.equals(PhotoPickerFragment.class.getSimpleName())) {


            // Nationality decides where the photo step leads: Indian nationals still have the ID
            // proof steps ahead (28), others have already passed through them via the visa path
            // and go to emergency contact 32.
            if (CommonMethods.getActivityValue(ScreenDiagnosticsActivity.instance, "patient_nationality").equals("India")) {

                navigateToFragment(28);
            } else {

                navigateToFragment(32);
            }
        } else if (fragmentName.equals(AddressFragment.class.getSimpleName())) {


            if (skipCurrentStep) {

                navigateToFragment(27);

            } else {

                navigateToFragment(27);
            }

        } else if (fragmentName.equals(EmergencyContactFragment.class.getSimpleName())) {


            if (skipCurrentStep) {

                navigateToFragment(43);

            } else {

                navigateToFragment(43);
            }

        } else if (fragmentName.equals(IdProofFragment.class.getSimpleName())) {


            // Skipping the ID type or ID number hands a new PatientIdProofFragment back to this
            // method, so routing continues as if the upload step had also been finished, driven by
            // nationality.
            if (skipCurrentStep) {

                this.goToNextStep(new PatientIdProofFragment(), "false");

            } else {

                navigateToFragment(29);
            }
        } else if (fragmentName.equals(IdNumberFragment.class.getSimpleName())) {


            if (skipCurrentStep) {
                this.goToNextStep(new PatientIdProofFragment(), "false");

            } else {

                navigateToFragment(30);
            }
        } else if (fragmentName.equals(PatientIdProofFragment.class.getSimpleName())) {

            // Mirrors the photo-step split: Indian nationals have already given their address and
            // go to emergency contact 32, while others go to the address step 25 next.
            if (CommonMethods.getActivityValue(ScreenDiagnosticsActivity.instance, "patient_nationality").equals("India")) {


                navigateToFragment(32);

            } else {


                navigateToFragment(25);


            }
        } else if (fragmentName.equals(PartnerOrgSelectorFragment.class.getSimpleName())) {


            if (skipCurrentStep) {

                navigateToFragment(43);

            } else {

                navigateToFragment(43);
            }

        } else if (fragmentName.equals(CountrySearchFragment.class.getSimpleName())) {

            CommonMethods.getActivityValue(this, "patient_nationality");
            navigateToFragment(34);


        } else if (fragmentName.equals(VisaDetailsFragment.class.getSimpleName())) {


            // Skipping visa details records "Passport" as the ID type before going to the ID
            // number step 29, so the later upload and registration request carry an ID type.
            if (skipCurrentStep) {

                CommonMethods.putActivityValue(this, "id_type", "Passport");

                navigateToFragment(29);

            } else {

                navigateToFragment(35);
            }
        } else if (fragmentName.equals(VisaDatesFragment.class.getSimpleName())) {


            navigateToFragment(29);

        } else if (fragmentName.equals(RegistrationCompleteFragment.class.getSimpleName())) {

            // Marks the patient fully registered in the local patient table, keyed on
            // patient_slug, before submitting; without a valid slug the local row is left as is
            // but submitRegistration still runs.
            HashMap<String, String> fieldToBeUpdate = new HashMap<String, String>();
            if(CommonMethods.isValidString(this.flowValues.get("patient_slug"))) {

                fieldToBeUpdate.put("full_registation_complete", "true");
                fieldToBeUpdate.put("patient_slug", this.flowValues.get("patient_slug"));

                LocalDbHelper dbHelper = Constants.getDbHelper(this);

                dbHelper.upsertRow("patient", "patient_slug", fieldToBeUpdate);
            }

            submitRegistration();

        }


    }

    /**
     * Variant of goToNextStep for the two steps that hand on a hospital department list: after
     * hospital search it opens date selection (3), after doctor type the specialist type step
     * (50), both through navigateWithDepartments. The skip flag is always reset to "false", and
     * any other fragment opens nothing.
     */
    public void goToNextStepWithDepartments(Fragment fragment, ArrayList<HospitalDepartmentModel> hospitalDepartments) {
        this.flowValues.put("skip_current_flow", "false");
        Boolean skipCurrentStep = CommonMethods.parseBooleanString("false");
        fragment.getClass().getSimpleName();
        String fragmentName = fragment.getClass().getSimpleName();
        if (fragmentName.equals(HospitalSearchFragment.class.getSimpleName())) {

            navigateWithDepartments(3, hospitalDepartments);

        }

        if (fragmentName.equals(DoctorTypeFragment.class.getSimpleName())) {

            navigateWithDepartments(50, hospitalDepartments);

        }
    }

    /**
     * Looks up one address for the position with the platform Geocoder and stores status "true",
     * the first address line and the coordinates as app preferences, then refreshes the icon and
     * opens the doctor/hospital search step. If the lookup returns no address, the inner catch
     * leaves the address fields as "", and the preferences are still written.
     */
    public String reverseGeocode(double lat, double lng) {
        String addressString = "";
        Geocoder gcd = new Geocoder(getApplicationContext(),  Locale.getDefault());

        List<Address> addresses;
        String addressLine = "";
        String locality = "";
        String state = "";
        String country = "";
        String postalCode = "";
        String featureName = "";

        try {
            // The last argument limits the lookup to one result, so only index 0 is read below.
            addresses = gcd.getFromLocation(lat, lng, 1);

            try
            {
                addressLine = addresses.get(0).getAddressLine(0);
                locality = addresses.get(0).getLocality();
                state = addresses.get(0).getAdminArea();
                country = addresses.get(0).getCountryName();
                postalCode = addresses.get(0).getPostalCode();
                featureName = addresses.get(0).getFeatureName();
            }catch (Exception e) {
                e.printStackTrace();
            }

            // updateGpsIcon reads USER_LOCATION_STATUS back, so writing "true" here switches the
            // icon to on before the search step opens.
            AppUtils.saveAppPref("USER_LOCATION_STATUS","true");
            AppUtils.saveAppPref("USER_LOCATION_ADDRESS",addressLine);
            AppUtils.saveAppPref("USER_LOCATION_LAT",String.valueOf(lat));
            AppUtils.saveAppPref("USER_LOCATION_LONG",String.valueOf(lng));

            updateGpsIcon();
            // Each successful geocode pushes the search step again; addFragment removes the older
            // fragment with the same tag, so only one search fragment stays attached while both
            // tracking lists grow by one entry.
            addFragment(new SearchDoctorHospitalFragment());

            screenName = "Diagnostics";
            CommonMethods.setToolbar(this,"Diagnostics",true);

        }
        catch (Exception e) {
            // Any failure in the lookup, preference writes or navigation above is logged here and
            // the method returns normally, so callers such as useLastKnownLocation never see the
            // exception.
            CommonUtils.logAndPrintException("===", e);
        }

        return addressString;
    }

    /**
     * Builds a high-accuracy location request and a callback that copies each non-null location
     * into latitude and longitude and reverse-geocodes it, which also reopens the search step.
     */
    public final void startLocationUpdates() {
        locationRequest =  LocationRequest.create();

        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The interval is in milliseconds, so 20000 asks for an update about every 20 seconds.
        locationRequest.setInterval(20000);

        // the callback is built but not registered for updates
        LocationCallback locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }

                // A result may carry several locations; each is geocoded in turn, so the last one
                // in the list decides the stored address and the final latitude and longitude.
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {

                        double lat = location.getLatitude();
                        double lng = location.getLongitude();
                        latitude = lat;
                        longitude = lng;

                        String addressLine =  reverseGeocode(latitude,longitude);
                    }
                }
            }
        };
    }

}
