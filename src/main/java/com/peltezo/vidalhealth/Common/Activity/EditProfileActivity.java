/*
 * Lets the user edit a patient profile across tabbed pages. onCreate looks up, in the local
 * database, the patient named by the patient_slug extra, that patient's ID proof and two contact
 * records. It copies their fields into key-value entries through CommonMethods.putActivityValue,
 * where code can read them back with getActivityValue. For patients under 18, the patient address
 * keys are then overwritten with the guardian's. Four fragments are wired into a ViewPager with
 * custom tab heads coloured by selectTab. UpdateProfileTask sends a profile JSON, sets the static
 * profileUpdated flag on success and starts a SyncTask; back is refused while SyncTask.syncing is
 * set.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.core.BaseScreenActivity;
import app.database.LocalDbHelper;
import app.patient.basicinfo.BasicInfoFragment;
import app.patient.basicinfo.EmergencyContactFragment;
import app.patient.basicinfo.IdProofFragment;
import app.patient.basicinfo.ResidentialAddressFragment;
import app.sync.SyncTask;
import app.text.CommonUtils;
import app.ui.handlers.ProfilePageChangeListener;
import app.ui.handlers.ProfileSaveClickListener;
import app.ui.handlers.ProfileTabSelectedListener;
import app.ui.profile.ProfilePagerAdapter;
import app.util.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientContactModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientIdProofModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileActivity extends BaseScreenActivity {
    /**
     * Static, so it refers to the most recently created instance; onBackPressed shows its toast on
     * it.
     */
    public static Activity activity;
    /**
     * Set to true by UpdateProfileTask after the server reports SUCCESS; nothing in this class
     * resets it.
     */
    public static boolean profileUpdated;
    public String className = getClass().getName();
    /**
     * Either contact may be null when no matching record exists; their keys are then left as they
     * were.
     */
    public PatientContactModel emergencyContact;
    public PatientContactModel guardianContact;
    public LocalDbHelper constants;
    public PatientModel patient;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ProfilePagerAdapter pagerAdapter;
    public LinearLayout saveButton;
    public LayoutInflater inflater;
    public int deselectedColor;
    public String patientSlug;
    public int selectedColor;
    public PatientIdProofModel idProofModel;
    /**
     * Five tab heads are inflated, but the pager has four pages, so only the first four are
     * attached to tabs. tabTitle5 is only ever given the deselected colour in selectTab.
     */
    public View tabHeadView1, tabHeadView2, tabHeadView3, tabHeadView4, tabHeadView5;
    public TextView tabTitle1, tabTitle2, tabTitle3, tabTitle4, tabTitle5;
    public HashMap<String, String> fragmentTitles = new HashMap<>();

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_profile);
        activity = this;
        // If the extra is absent, patientSlug stays null and the database lookups below receive a
        // null slug.
        try {
            patientSlug = getIntent().getStringExtra("patient_slug");
        } catch (Exception e) {
            onBackPressed();
            e.printStackTrace();
        }
        this.activity = this;
        ImageView proceedIv = (ImageView) findViewById(R.id.proceed_iv);
        this.saveButton = (LinearLayout) findViewById(R.id.profile_save_iv);
        this.saveButton.setFilterTouchesWhenObscured(true);
        this.tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.constants = Constants.getDbHelper(this);
        // All four lookups use the same slug. Only the patient gates the screen; the other three
        // records are optional.
        this.patient = this.constants.getPatient(this.patientSlug);
        // The two calls differ only in the string flag: the "true" result is kept as the emergency
        // contact and the "false" result as the guardian.
        this.emergencyContact = this.constants.getEmergencyContact(this.patientSlug, "true");
        this.guardianContact = this.constants.getEmergencyContact(this.patientSlug, "false");
        this.idProofModel = this.constants.getPatientIdProof(this.patientSlug);
        // Without a patient, onBackPressed closes the screen unless a sync is running, but
        // onCreate still goes on to build the tabs.
        if (this.patient != null) {

            // Keys are plain strings, so any code reading them through getActivityValue must use
            // exactly these names.
            CommonMethods.putActivityValue(this, "patient_slug", this.patient.patient_slug);
            CommonMethods.putActivityValue(this, "patient_full_name", this.patient.full_name);
            CommonMethods.putActivityValue(this, "patient_mobile", this.patient.mobile);
            CommonMethods.putActivityValue(this, "patient_email", this.patient.email);
            CommonMethods.putActivityValue(this, "patient_dob", this.patient.dob);
            CommonMethods.putActivityValue(this, "patient_gender", this.patient.gender);
            CommonMethods.putActivityValue(this, "profile_pic", this.patient.profile_pic);
            CommonMethods.putActivityValue(this, "patient_street_address", this.patient.address_street);
            CommonMethods.putActivityValue(this, "patient_area_or_locality", this.patient.address_area);
            CommonMethods.putActivityValue(this, "patient_city", this.patient.address_city);
            CommonMethods.putActivityValue(this, "patient_state", this.patient.address_state);
            CommonMethods.putActivityValue(this, "patient_pincode", this.patient.address_pincode);
            CommonMethods.putActivityValue(this, "patient_nationality", this.patient.nationality_country);

            CommonMethods.getActivityValue(activity, this.patient.full_name + "==" + "patient_pincode");
            String gender = this.patient.gender;
        } else {
            onBackPressed();
        }
        if (this.idProofModel != null) {
            // These id_* keys are written for every kind of proof; the visa keys below carry the
            // same values but are written only for a Visa proof.
            CommonMethods.putActivityValue(this, "id_type", this.idProofModel.id_proof_type);
            CommonMethods.putActivityValue(this, "id_number", this.idProofModel.id_proof_number);
            CommonMethods.putActivityValue(this, "id_issue_date", this.idProofModel.id_proof_issue_date);
            CommonMethods.putActivityValue(this, "id_expiry_date", this.idProofModel.id_proof_expiry_date);
            CommonMethods.putActivityValue(this, "id_proof_city_of_issue", this.idProofModel.id_proof_city_of_issue);
            CommonMethods.putActivityValue(this, "id_proof_country_of_issue", this.idProofModel.id_proof_country_of_issue);


            // A visa is kept as an ID proof of type "Visa"; only such a proof fills the visa keys.
            if ("Visa".equals(this.idProofModel.id_proof_type)) {
                CommonMethods.putActivityValue(this, "visa_number", this.idProofModel.id_proof_number);
                CommonMethods.putActivityValue(this, "visa_issue_date", this.idProofModel.id_proof_issue_date);
                CommonMethods.putActivityValue(this, "visa_expiry_date", this.idProofModel.id_proof_expiry_date);
                CommonMethods.putActivityValue(this, "visa_type", this.idProofModel.id_proof_type);
                CommonMethods.putActivityValue(this, "visa_issue_place", this.idProofModel.id_proof_city_of_issue);
                CommonMethods.putActivityValue(this, "visa_issue_country", this.idProofModel.id_proof_country_of_issue);
            }
        }
        if (this.emergencyContact != null) {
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
        // Guardian keys are written only when a guardian record exists; otherwise the minor check
        // below copies whatever values those keys already hold.
        if (this.guardianContact != null) {
            CommonMethods.putActivityValue(this, "guardian_full_name", this.guardianContact.full_name);
            CommonMethods.putActivityValue(this, "guardian_relationship_with_patient", this.guardianContact.relationship_with_patient);
            CommonMethods.putActivityValue(this, "guardian_mobile", this.guardianContact.mobile);
            CommonMethods.putActivityValue(this, "guardian_email", this.guardianContact.email);
            CommonMethods.putActivityValue(this, "guardian_street_address", this.guardianContact.address_street);
            CommonMethods.putActivityValue(this, "guardian_area_or_locality", this.guardianContact.address_area);
            CommonMethods.putActivityValue(this, "guardian_city", this.guardianContact.address_city);
            CommonMethods.putActivityValue(this, "guardian_state", this.guardianContact.address_state);
            CommonMethods.putActivityValue(this, "guardian_pincode", this.guardianContact.address_pincode);
        }
        try {
            // For a patient under 18, the residential address used is the guardian's. For example,
            // a date of birth that makes the patient 12 fails isOlderThan18, so patient_city takes
            // guardian_city. If the check throws, the patient's own address is kept.
            if (!CommonMethods.isOlderThan18(CommonMethods.getActivityValue(this, "patient_dob"))) {
                CommonMethods.putActivityValue(this, "patient_street_address", CommonMethods.getActivityValue(this, "guardian_street_address"));
                CommonMethods.putActivityValue(this, "patient_area_or_locality", CommonMethods.getActivityValue(this, "guardian_area_or_locality"));
                CommonMethods.putActivityValue(this, "patient_city", CommonMethods.getActivityValue(this, "guardian_city"));
                CommonMethods.putActivityValue(this, "patient_state", CommonMethods.getActivityValue(this, "guardian_state"));
                CommonMethods.putActivityValue(this, "patient_pincode", CommonMethods.getActivityValue(this, "guardian_pincode"));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.selectedColor = getResources().getColor(R.color.tab_color_selected);
        this.deselectedColor = getResources().getColor(R.color.tab_color_deselected);
        this.inflater = getLayoutInflater();
        CommonMethods.hideKeyboard(this);// to hide keyboard
        // The listener is added before the adapter is set, so it is already in place when the
        // first page is shown.
        this.viewPager.addOnPageChangeListener(new ProfilePageChangeListener(this));
        // With four pages, a limit of 5 keeps every fragment alive, so entries typed on one tab
        // survive swiping to the others.
        this.viewPager.setOffscreenPageLimit(5);
        this.pagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager());
        ProfilePagerAdapter profilePagerAdapter = this.pagerAdapter;
        BasicInfoFragment basicInfoFragment = new BasicInfoFragment();
        String simpleName = BasicInfoFragment.class.getSimpleName();
        // Each fragment is added together with its class simple name as its title. fragments and
        // titles must stay in step, because selectTab maps a position to a title to find which tab
        // head to colour.
        profilePagerAdapter.fragments.add(basicInfoFragment);
        profilePagerAdapter.titles.add(simpleName);
        profilePagerAdapter = this.pagerAdapter;
        ResidentialAddressFragment residentialAddressFragment = new ResidentialAddressFragment();
        String simpleName2 = ResidentialAddressFragment.class.getSimpleName();
        profilePagerAdapter.fragments.add(residentialAddressFragment);
        profilePagerAdapter.titles.add(simpleName2);
        profilePagerAdapter = this.pagerAdapter;
        IdProofFragment idProofFragment = new IdProofFragment();
        String simpleName3 = IdProofFragment.class.getSimpleName();
        profilePagerAdapter.fragments.add(idProofFragment);
        profilePagerAdapter.titles.add(simpleName3);
        profilePagerAdapter = this.pagerAdapter;
        EmergencyContactFragment emergencyContactFragment = new EmergencyContactFragment();
        String simpleName4 = EmergencyContactFragment.class.getSimpleName();
        profilePagerAdapter.fragments.add(emergencyContactFragment);
        profilePagerAdapter.titles.add(simpleName4);
        this.viewPager.setAdapter(this.pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so it must run after setAdapter and
        // before the getTabAt calls below, which would otherwise return null.
        this.tabLayout.setupWithViewPager(this.viewPager);

        // Inflated without a parent, so the layout root's layout parameters are not applied until
        // TabLayout attaches the view as a custom view.
        this.tabHeadView1 = inflater.inflate(R.layout.tablayout_head_one, null);
        this.tabHeadView2 = inflater.inflate(R.layout.tablayout_head_one, null);
        this.tabHeadView3 = inflater.inflate(R.layout.tablayout_head_one, null);
        this.tabHeadView4 = inflater.inflate(R.layout.tablayout_head_one, null);
        this.tabHeadView5 = inflater.inflate(R.layout.tablayout_head_one, null);

        this.tabTitle1 = tabHeadView1.findViewById(R.id.tab_title);
        this.tabTitle2 = tabHeadView2.findViewById(R.id.tab_title);
        this.tabTitle3 = tabHeadView3.findViewById(R.id.tab_title);
        this.tabTitle4 = tabHeadView4.findViewById(R.id.tab_title);
        this.tabTitle5 = tabHeadView5.findViewById(R.id.tab_title);

        this.tabTitle1.setText("BASIC\nINFO");
        this.tabTitle2.setText("RESIDENTIAL\nADDRESS");
        this.tabTitle3.setText("ID\nPROOF");
        this.tabTitle4.setText("EMERGENCY\nCONTACT");
        this.tabTitle5.setText("OTHER\nINFO");

        // Only indices 0 to 3 exist, matching the four pages added above.
        this.tabLayout.getTabAt(0).setCustomView(tabHeadView1);
        this.tabLayout.getTabAt(1).setCustomView(tabHeadView2);
        this.tabLayout.getTabAt(2).setCustomView(tabHeadView3);
        this.tabLayout.getTabAt(3).setCustomView(tabHeadView4);

        // Mode 0 is TabLayout.MODE_SCROLLABLE and 1 is MODE_FIXED. With the four tabs built here
        // the count is 4, so the tabs are fixed and share the width.
        if (this.tabLayout.getTabCount() > 4) {
            this.tabLayout.setTabMode(0);
        } else {
            this.tabLayout.setTabMode(1);
        }
        this.tabLayout.setOnTabSelectedListener(new ProfileTabSelectedListener(this));
        // Colours the first tab head as selected and shows the basic info page at start.
        selectTab(0);
        this.saveButton.setOnClickListener(new ProfileSaveClickListener(this));
    }

    /**
     * Resets all five tab titles to the deselected colour, moves the pager to position i, then
     * colours the one head whose page title matches. For example, selectTab(2) reads
     * titles.get(2), which is IdProofFragment, so tabTitle3 is coloured. i must be a valid page
     * index, since titles.get(i) is read.
     */
    public final void selectTab(int i) {
        this.tabTitle1.setTextColor(this.deselectedColor);
        this.tabTitle2.setTextColor(this.deselectedColor);
        this.tabTitle3.setTextColor(this.deselectedColor);
        this.tabTitle4.setTextColor(this.deselectedColor);
        this.tabTitle5.setTextColor(this.deselectedColor);
        this.viewPager.setCurrentItem(i);
        String str = this.pagerAdapter.titles.get(i);
        if (str.equals(BasicInfoFragment.class.getSimpleName())) {
            this.tabTitle1.setTextColor(this.selectedColor);
        } else if (str.equals(ResidentialAddressFragment.class.getSimpleName())) {
            this.tabTitle2.setTextColor(this.selectedColor);
        } else if (str.equals(IdProofFragment.class.getSimpleName())) {
            this.tabTitle3.setTextColor(this.selectedColor);
        } else if (str.equals(EmergencyContactFragment.class.getSimpleName())) {
            this.tabTitle4.setTextColor(this.selectedColor);
        }
    }

    public void onBackPressed() {
        // While a sync is running, back only shows a toast, so the screen stays open until
        // SyncTask.syncing is cleared. This also applies to the onBackPressed calls made in
        // onCreate.
        if (SyncTask.syncing) {
            AppUtils.showActivityToastWithLength(activity, "Please Wait... ", Boolean.valueOf(false));
        } else {
            super.onBackPressed();
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Sends a profile update built by the caller and, on success, refreshes local data through a
     * SyncTask. The constructor takes the activity for the dialog, a patient slug and the request
     * JSON.
     */
    public class UpdateProfileTask extends AsyncTask<Void, Void, Object> {
        public Activity activity;
        public String patientSlug;
        public JSONObject requestJson;
        public String result = null;
        public ProgressDialog progressDialog;

        public UpdateProfileTask(Activity activity, String str, JSONObject jSONObject) {
            this.patientSlug = str;
            this.activity = activity;
            this.requestJson = jSONObject;
            this.progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("Loading");
            // Not cancelable, so back cannot dismiss the dialog while the update is in flight.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        public Object doInBackground(Void... voidArr) {
            // The request JSON and patientSlug are handed to the CommonUtils helpers; their text
            // is the reply that onPostExecute parses.
            this.result = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), this.requestJson, this.activity, this.patientSlug), "");
            return this.result;
        }

        public void onPostExecute(Object obj) {
            String str = (String) obj;
            super.onPostExecute(str);
            try {
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On a null or empty reply, only the No Data toast is shown and no sync starts.
            if (str == null || str.equals("")) {
                AppUtils.showActivityToastWithLength(this.activity, "No Data", Boolean.valueOf(false));
            } else {
                try {
                    // When SUCCESS is false, nothing happens beyond closing the dialog. A reply
                    // that is not JSON or lacks SUCCESS goes to the catch and shows the error
                    // toast.
                    if (new JSONObject(str).getBoolean("SUCCESS")) {
                        CommonMethods.showAlertDialog(activity, "", "Profile Updated Successfully ");
                        // Set before the sync starts, so the flag is true however the sync later
                        // ends.
                        EditProfileActivity.profileUpdated = true;
                        // Runs on the thread pool so it does not wait behind other AsyncTasks on
                        // the default serial executor. The sync receives the outer activity, not
                        // the task's activity field.
                        SyncTask syncTask = new SyncTask(EditProfileActivity.this);
                        syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    }
                } catch (JSONException e2) {
                    AppUtils.showActivityToastWithLength(this.activity, "Something went wrong.Kindly try after some time.", Boolean.valueOf(false));
                    e2.printStackTrace();
                }
            }
            try {
                // This second dismiss, guarded by isShowing, covers a dialog that is still visible
                // after the first attempt.
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
