/*
 * Lets the user choose which patient profile a new consultation is for, but only once the stored
 * "is_optverified" preference says the account is verified. When it does not, VerifyAccountTask
 * asks the server for the account status and then either relaunches this screen with the same
 * intent or replaces it with the OTP screen. Otherwise FetchProfilesTask fills the list. A tap
 * copies the chosen profile into this activity's fields and into the shared
 * SpecialistUtils.deviceId. startConsultation then writes them onto the active consultation and
 * hands control to ConsultationFlow.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.core.BaseScreenActivity;
import app.call.session.ConsultationFlow;
import app.call.session.SpecialistUtils;
import app.call.net.ApiClient;
import app.garvavo.adapters.ConsultSelectionAdapter;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.android.material.snackbar.Snackbar;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModel_Patient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewConsultationProfileSelectGarvavo extends BaseScreenActivity {
    public String className = this.getClass().getName();
    public ListView profileList;
    /**
     * Rows shown in the list, in display order. When addMember is true, the last entry is the
     * synthetic "add someone else" object, which carries only a full_name key. Only
     * FetchProfilesTask assigns it, so it stays null until the first successful load.
     */
    public JSONArray profiles;
    public Boolean defaultProfile = true;

    /**
     * Details of the selected profile, filled from the fetched JSON or from a tapped row and read
     * by startConsultation. They keep their earlier values when no fetched row matches
     * SpecialistUtils.deviceId.
     */
    public String gender, dob, height, weight, fullName;


    public Boolean hasConsultedBefore = false;
    public LinearLayout availableNowParent;
    public ConsultSelectionAdapter profileAdapter = null;
    /**
     * Static reference to the most recently created instance of this screen, set in onCreate.
     */
    public static Activity currentActivity;
    /**
     * Copied from the server's add_member flag. It decides whether the extra last row is appended
     * and how a tap on the last position is handled.
     */
    public boolean addMember = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            currentActivity =this;
        }
        catch(Exception e){
            e.printStackTrace();
        }
        // Clearing the shared selection makes the first profile load fall back to the row flagged
        // default_profile. onResume does not clear it, so a later reload keeps the earlier choice
        // highlighted.
        SpecialistUtils.deviceId = null;
        // A missing preference counts as "false", so an account never marked verified goes through
        // the verification request below.
        String opt_status = (AppUtils.getPreference("is_optverified") != null)? AppUtils.getPreference("is_optverified") : "false";
        if(opt_status.equalsIgnoreCase("true")) {
            setContentView(R.layout.activity_consult_selection);
            try {
                // The flag comes from the "is_patinetadded" extra and defaults to false. When
                // true, the screen enters with the on-finish animation pair.
                SpecialistUtils.isRejected = getIntent().getBooleanExtra("is_patinetadded", false);
            } catch (Exception e) {
                SpecialistUtils.isRejected = false;
            }
            if (SpecialistUtils.isRejected) {
                overridePendingTransition(R.anim.activityentering_onfinish, R.anim.activityleaving_onfinish);
            }

            profileList = (ListView) findViewById(R.id.chooseProfileList);

            // The specialist header is bound when the consultation is not talk-now, or when its
            // type is the text type. In every other case the whole header wrapper is hidden.
            if (!AppUtils.getActiveConsultation().consultation_talknow || (AppUtils.getActiveConsultation().consultation_type.equals(getString(R.string.consult_type_text)))) {
                availableNowParent = (LinearLayout) findViewById(R.id.availablenow_parent);
                try {
                    // The available-now section is hidden unless the status is "available" in any
                    // letter case. If the specialist or its status is null, the exception is
                    // caught and the section stays visible.
                    if (!AppUtils.getActiveConsultation().specialist.specialist_availability_status.equalsIgnoreCase("available")) {
                        availableNowParent.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CommonMethods.bindSpecialistHeader((ViewGroup) findViewById(R.id.DocdetailsWrapper));
            } else {
                findViewById(R.id.DocdetailsWrapper).setVisibility(View.GONE);
            }


            CommonMethods.setToolbarWithTitle(this, "Who is the consultation for?");

            profileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (addMember) {
                        // The last row is the "add someone else" entry
                        if (profiles.length() - 1 == position) {
                            // With three real profiles the array holds four entries, so only a tap
                            // on position 3 starts the new-profile flow. The activity fields still
                            // hold the last loaded or tapped profile and are written to the
                            // consultation as they are.
                            Intent myIntent = new Intent();
                            myIntent.putExtra("is_newprofile", true);
                            startConsultation(NewConsultationProfileSelectGarvavo.this, myIntent);
                        } else {
                            try {
                                // getString throws when user_slug_id, gender, dob or height is
                                // missing, and getBoolean throws when default_profile is missing.
                                // In those cases the tap is only logged and no consultation
                                // starts. Missing weight and full_name become empty strings, and a
                                // missing has_consulted_before becomes false.
                                JSONObject profile = ((JSONObject) profiles.get(position));
                                SpecialistUtils.deviceId = profile.getString("user_slug_id");
                                gender = profile.getString("gender");
                                dob = profile.getString("dob");
                                height = profile.getString("height");
                                weight = profile.optString("weight");
                                hasConsultedBefore = profile.optBoolean("has_consulted_before");
                                defaultProfile = profile.getBoolean("default_profile");
                                fullName = profile.optString("full_name");
                                Intent myIntent = new Intent();
                                myIntent.putExtra("is_newprofile", false);
                                startConsultation(NewConsultationProfileSelectGarvavo.this, myIntent);
                            } catch (JSONException ex) {
                                CommonUtils.logJsonException("ex :", ex);
                            }

                        }
                    } else {
                        // Without the add entry every row is a real profile, so any tap copies
                        // that profile and starts with is_newprofile set to false.
                        try {
                            JSONObject profile = ((JSONObject) profiles.get(position));
                            SpecialistUtils.deviceId = profile.getString("user_slug_id");
                            gender = profile.getString("gender");
                            dob = profile.getString("dob");
                            height = profile.getString("height");
                            weight = profile.optString("weight");
                            hasConsultedBefore = profile.optBoolean("has_consulted_before");
                            defaultProfile = profile.getBoolean("default_profile");
                            fullName = profile.optString("full_name");
                            Intent myIntent = new Intent();
                            myIntent.putExtra("is_newprofile", false);
                            startConsultation(NewConsultationProfileSelectGarvavo.this, myIntent);
                        } catch (JSONException ex) {
                            CommonUtils.logJsonException("ex :", ex);
                        }
                    }
                }
            });

            // onResume starts the same fetch and runs right after onCreate, so a fresh launch
            // sends two profile requests.
            if (CommonMethods.isNetworkConnected(this)) {
                new FetchProfilesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                CommonMethods.showAlertDialog(NewConsultationProfileSelectGarvavo.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
        else
        {
            // An unverified account skips the list setup entirely; the verification reply decides
            // whether this screen is relaunched or replaced.
            if (CommonMethods.isNetworkConnected(this)) {
                new VerifyAccountTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                CommonMethods.showAlertDialog(NewConsultationProfileSelectGarvavo.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts an empty body to the profile-list endpoint. From the reply it rebuilds profiles,
     * addMember, the selected-profile fields and the list adapter.
     */
    public class FetchProfilesTask extends AsyncTask<Void, Void, String> {
        /**
         * The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
         * dismisses it.
         */
        public ProgressDialog progressDialog = new ProgressDialog(NewConsultationProfileSelectGarvavo.this, R.style.MyTheme);

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... params) {
            return ApiClient.postJsonNoLogout(NewConsultationProfileSelectGarvavo.this, "https://portal.example:7744//api/hospital-app/patient/profile/get_list/", "");
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result changes nothing except dismissing the dialog. Two exact message texts
            // are shown as errors, and any other text is parsed as JSON.
            if (result != null) {
                if (result.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    showErrorDialog(NewConsultationProfileSelectGarvavo.this, " Oops!!! Something went wrong. Please try again later.");
                } else if (result.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    CommonMethods.openBadConnectivityScreen(NewConsultationProfileSelectGarvavo.this, "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                } else {
                    try {
                        JSONObject resultJSON = new JSONObject(result);
                        // A missing SUCCESS key, or any row lacking a key read with a get method,
                        // throws into the catch below. That leaves the previous list and adapter
                        // untouched.
                        if (resultJSON.getBoolean("SUCCESS")) {

                            addMember = resultJSON.getBoolean("add_member");
                            profiles = new JSONArray();
                            JSONArray profilesRaw = resultJSON.getJSONArray("patient_profile_details");
                            int selectedPosition = 0;
                            // Trace: with deviceId null and rows A (default_profile false) and B
                            // (true), A is skipped. B sets deviceId to its own slug and then
                            // matches it, so the fields come from B and selectedPosition is 1. If
                            // several rows share a slug, the last one wins; if none matches,
                            // selectedPosition stays 0.
                            for (int itx = 0; itx < profilesRaw.length(); itx++) {
                                JSONObject profile = profilesRaw.getJSONObject(itx);
                                profiles.put(profile);
                                // Fall back to the default profile when none is selected yet
                                if (SpecialistUtils.deviceId == null && profile.getBoolean("default_profile")) {
                                    SpecialistUtils.deviceId = profile.getString("user_slug_id");

                                }
                                if (profile.getString("user_slug_id").equals(SpecialistUtils.deviceId)) {
                                    gender = profile.getString("gender");
                                    dob = profile.getString("dob");
                                    height = profile.getString("height");
                                    weight = profile.optString("weight");
                                    hasConsultedBefore = profile.optBoolean("has_consulted_before");
                                    defaultProfile = profile.getBoolean("default_profile");
                                    fullName = profile.optString("full_name");
                                    selectedPosition = itx;
                                }
                            }
                            JSONObject addNewPerson = new JSONObject();
                            try {
                                addNewPerson.put("full_name", getString(R.string.add_someone_else));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Appending the entry after all real rows keeps it last, which is the
                            // position the click handler tests for.
                            if (addMember) {
                                profiles.put(addNewPerson);
                            }
                            // Each successful load installs a fresh adapter and scrolls the list
                            // to the selected profile.
                            profileAdapter = new ConsultSelectionAdapter(profiles, NewConsultationProfileSelectGarvavo.this);
                            profileList.setAdapter(profileAdapter);
                            profileList.setSelection(selectedPosition);
                        } else {
                            showErrorDialog(NewConsultationProfileSelectGarvavo.this, resultJSON.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            // Runs after every outcome, including a null result and a JSON parse failure, so the
            // blocking dialog is always closed.
            try {
                if (null != this.progressDialog && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    @Override
    public void onResume() {
        super.onResume();
        String opt_status = (AppUtils.getPreference("is_optverified") != null)? AppUtils.getPreference("is_optverified") : "false";
        if(opt_status.equalsIgnoreCase("true")) {
            if (CommonMethods.isNetworkConnected(this)) {
                new FetchProfilesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                CommonMethods.showAlertDialog(NewConsultationProfileSelectGarvavo.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
    }

    /**
     * Replaces the patient on the stored active consultation with a new object built from
     * pFragment's fields and the shared SpecialistUtils.deviceId. It saves the consultation and
     * only then calls ConsultationFlow with the given intent. The intent's is_newprofile extra
     * separates the add-someone-else case from a chosen profile.
     */
    public static void startConsultation(NewConsultationProfileSelectGarvavo pFragment, Intent pMyIntent) {
        ConsultationModelCreateConsultation consultation = AppUtils.getActiveConsultation();
        ConsultationModel_Patient p = new ConsultationModel_Patient();
        consultation.patient = p;
        p.slug = SpecialistUtils.deviceId;
        p.default_profile = pFragment.defaultProfile;
        p.has_consultedbefore = pFragment.hasConsultedBefore;
        p.gender = pFragment.gender;
        p.dob = pFragment.dob;
        p.height = pFragment.height;
        p.weight = pFragment.weight;
        p.name = pFragment.fullName;
        AppUtils.saveActiveConsultation(consultation);

        ConsultationFlow.navigateFromActivity(pFragment, pMyIntent);
    }

    /**
     * The dialog is built on the caller's thread but shown through runOnUiThread, so this can be
     * called from a background thread. The "Ok" button has no listener and only closes the dialog.
     */
    public static void showErrorDialog(final Activity pActivity, final String pErrorMessage) {
        AlertDialog.Builder dialogBuilder = CommonUtils.buildAlertDialog(pActivity, "Error", android.R.drawable.ic_dialog_alert, pErrorMessage);
        dialogBuilder.setPositiveButton("Ok", null);
        final AlertDialog dialog = dialogBuilder.create();
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();

            }
        });
    }

    /**
     * Asks the server for the account's verification status and routes the user by the SUCCESS
     * flag in the reply.
     */
    public class VerifyAccountTask extends AsyncTask<Void, Void, String> {
        public ProgressDialog progressDialog = new ProgressDialog(NewConsultationProfileSelectGarvavo.this, R.style.MyTheme);

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... params) {
            String url = "https://portal.example:7744//api/hospital-app/patient/user_account_verification_status";
            return ApiClient.getTrimmed(NewConsultationProfileSelectGarvavo.this, url);

        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null) {

                if (result.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    CommonMethods.showErrorAlert(NewConsultationProfileSelectGarvavo.this, " Oops!!! Something went wrong. Please try again later.");
                } else if (result.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    Snackbar.make(NewConsultationProfileSelectGarvavo.this.findViewById(android.R.id.content), "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!", Snackbar.LENGTH_LONG).show();

                } else {

                    try {
                        JSONObject resultJSON = new JSONObject(result);
                        // A missing SUCCESS key throws and is only printed, leaving the user on
                        // this screen with nothing loaded.
                        Boolean success = resultJSON.getBoolean("SUCCESS");
                        if (success) {

                            // The preference is saved before the relaunch, so the new instance
                            // takes the verified branch of onCreate. Reusing getIntent() carries
                            // over the original extras.
                            AppUtils.savePreference("is_optverified", "true");
                            AppUtils.savePreference("OTP_PHONE","success");
                            // Restart this screen now that the account is verified
                            Intent intent = getIntent();
                            finish();
                            startActivity(intent);

                        } else {
                            // An unverified user goes to the OTP screen, flagged as coming from
                            // consultation creation, and this screen closes.
                            Intent intent = new Intent(NewConsultationProfileSelectGarvavo.this, SignUpVerifyOTPMobileGarvavo.class);
                            intent.putExtra("isfromcreateconsultation", true);
                            startActivity(intent);
                            finish();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            // The dialog is dismissed on every path, and any failure while dismissing is ignored.
            try {
                if (null != this.progressDialog && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
            }

        }


    }
}
