/*
 * Runs one upload-and-download round on a background thread. doInBackground reads three local
 * tables into a JSON body, adds the sync window and policy fields, posts it and hands the reply to
 * parseResponse. On a SUCCESS reply it then records the server time and marks patients synced.
 * parseResponse maps each add_edit_ key of the reply to a local table and upserts its rows, also
 * saving diagnostic appointments and home banners to preferences. onPostExecute then runs the
 * follow-up calls on the main thread.
 */
package app.sync;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;

import app.claims.upload.EcardHelper;
import app.database.LocalDbHelper;
import app.call.net.ApiClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.Activity.EditProfileActivity;
import com.peltezo.vidalhealth.Common.Activity.ProfileActivity;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.model.HomeBannerModel;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.DiagnosticAptModel;
import com.peltezo.vidalhealth.VcOne.ConfigModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects local rows flagged unsynced (patients, feedback, feedback answers), posts them in one
 * JSON body, and writes the server's returned rows into local tables. The static syncing flag is
 * shared by every instance. It is cleared in onPostExecute when a non-empty result arrives, in
 * doInBackground when the run that set it ends with an empty result, and in both onCancelled
 * overloads.
 */
public class SyncTask extends AsyncTask<String, Void, String> {

    public Context context;
    public LocalDbHelper db;
    /**
     * Set for each row parsed in parseResponse, so after a run it holds the last row's
     * appointment_type or null.
     */
    public String appointmentType;

    public static Boolean syncing = false;
    /**
     * When true, onPostExecute calls CommonMethods.isLoggedIn after a non-empty result.
     */
    public Boolean forceRefresh = true;
    /**
     * Gates the CommonMethods.checkNearbyHospitals call in onPostExecute.
     */
    public Boolean showDialog = true;
    /**
     * Replaced with a new list at each parseResponse call, so the stored preference lists only
     * this reply's diagnostic rows.
     */
    public ArrayList <DiagnosticAptModel> diagnostics;
    public ArrayList <HomeBannerModel> homeBanners;

    /**
     * forceRefresh keeps its default of true here.
     */
    public SyncTask(Context context,Boolean showDialog) {
        this.context = context;
        this.db = Constants.getDbHelper(context);
        this.showDialog = showDialog;

    }

    public SyncTask(Context context,Boolean showDialog,Boolean force_refresh) {
        this.context = context;
        this.db = Constants.getDbHelper(context);
        this.showDialog = showDialog;
        this.forceRefresh = force_refresh;

    }


    /**
     * Both showDialog and forceRefresh keep their defaults of true.
     */
    public SyncTask(Context context) {

        this.context = context;
        this.db = Constants.getDbHelper(context);

    }


    public void onPreExecute() {
        super.onPreExecute();
    }

    public String doInBackground(String... params) {
        String result = "";
        // A task started while another run holds the flag skips straight past the upload, keeps
        // result empty and returns it.
        if (!syncing) {
            syncing = true;

            try {
                JSONObject jsonOutput = CommonMethods.getHospitalPermalinkJson();

                JSONArray consultations = new JSONArray();

                JSONArray patients = new JSONArray();


                // Feedback
               JSONArray feedback = new JSONArray();

                // Cursor over feedback rows whose sync_complete column the helper matches against
                // "false".
                Cursor c = db.queryWhereOrDefault("patient_feedback","sync_complete","false");

                // The try encloses the whole loop, so the first failing row ends the scan; rows
                // already added are still sent, and the cursor is closed after the catch.
                try {
                    while (c.moveToNext()) {
                        JSONObject feedbackObj = new JSONObject();

                        feedbackObj.put("patient_feedback_slug", c.getString(c.getColumnIndex("patient_feedback_slug")));
                        feedbackObj.put("patient_slug", c.getString(c.getColumnIndex("patient_slug")));
                        feedbackObj.put("specialist_slug", c.getString(c.getColumnIndex("specialist_slug")));


                        String appointmentSlug = c.getString(c.getColumnIndex("appointment_slug"));
                        // Optional slugs are sent only when they hold a valid string, so the
                        // server sees the key absent rather than empty.
                        if (CommonMethods.isValidString(appointmentSlug)) {
                            feedbackObj.put("appointment_slug", appointmentSlug);
                        }
                        String appointmentOtp = c.getString(c.getColumnIndex("appointment_otp"));
                        if (CommonMethods.isValidString(appointmentOtp)) {
                            feedbackObj.put("appointment_otp", appointmentOtp);
                        }

                        String consultationSlug = c.getString(c.getColumnIndex("consultation_slug"));
                        if (CommonMethods.isValidString(consultationSlug)) {
                            feedbackObj.put("consultation_slug", consultationSlug);
                        }


                        feedbackObj.put("hospital_branch_slug", c.getString(c.getColumnIndex("hospital_branch_slug")));


                        feedback.put(feedbackObj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                c.close();

                // Feedback Answers
                 c = db.queryWhereOrDefault("patient_feedback_answer","sync_complete","false");
                JSONArray feedbackAnswers = new JSONArray();

                // As with feedback, one failure ends this scan but keeps the answers gathered
                // before it.
                try {
                    while (c.moveToNext()) {
                        JSONObject feedbackAnswerObj = new JSONObject();

                        feedbackAnswerObj.put("patient_feedback_answer_slug", c.getString(c.getColumnIndex("patient_feedback_answer_slug")));
                        feedbackAnswerObj.put("patient_feedback_slug", c.getString(c.getColumnIndex("patient_feedback_slug")));
                        feedbackAnswerObj.put("hospital_feedback_slug", c.getString(c.getColumnIndex("hospital_feedback_slug")));

                        String answer = c.getString(c.getColumnIndex("answer"));
                        // Exactly one of the two answer keys is sent: for example a row with an
                        // empty answer and a stored multiple_answers value sends only
                        // multiple_answers.
                        if (CommonMethods.isValidString(answer)) {
                            feedbackAnswerObj.put("answer", answer);
                        } else {
                            feedbackAnswerObj.put("multiple_answers", c.getString(c.getColumnIndex("multiple_answers")));
                        }


                        feedbackAnswers.put(feedbackAnswerObj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                c.close();





                // Patients
                c = db.queryWhereOrDefault("patient","sync_complete","false");

                // Here the try sits inside the loop and catches only JSONException, so a failing
                // put skips just that row; any other exception reaches the outer catch, which
                // skips the post and leaves result empty.
                while (c.moveToNext()) {
                    try {
                        JSONObject patientObj = new JSONObject();

                        patientObj.put("patient_slug", c.getString(c.getColumnIndex("patient_slug")));


                        if (CommonMethods.isValidString(c.getString(c.getColumnIndex("full_name")))) {
                            patientObj.put("full_name", c.getString(c.getColumnIndex("full_name")));
                        }

                        if (CommonMethods.isValidString(c.getString(c.getColumnIndex("gender")))) {
                            patientObj.put("gender", c.getString(c.getColumnIndex("gender")));
                        }
                        if (CommonMethods.isValidString(c.getString(c.getColumnIndex("dob")))) {
                            patientObj.put("dob", c.getString(c.getColumnIndex("dob")));
                        }
                        // Age is a fallback: a row with both a valid dob and an age sends only
                        // dob.
                        if (!patientObj.has("dob") && CommonMethods.isValidString(c.getString(c.getColumnIndex("age")))) {
                            patientObj.put("age", c.getString(c.getColumnIndex("age")));
                        }
                        if (CommonMethods.isValidString(c.getString(c.getColumnIndex("mothers_name")))) {
                            patientObj.put("mothers_name", c.getString(c.getColumnIndex("mothers_name")));
                        }

                        patients.put(patientObj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                c.close();

                // Only non-empty sections are added, so a run with nothing unsynced sends the body
                // with none of these keys.
                if (patients.length() > 0) {
                    jsonOutput.put("add_edit_patient", patients);
                }

                if (consultations.length() > 0) {
                    jsonOutput.put("add_edit_consultation", consultations);

                }

                if (feedback.length() > 0) {
                    jsonOutput.put("add_edit_patient_feedback", feedback);
                }
                if (feedbackAnswers.length() > 0) {
                    jsonOutput.put("add_edit_patient_feedback_answer", feedbackAnswers);
                }


                // Get Last sync time
                ConfigModel config = db.getConfig();

                if (config != null && CommonMethods.isValidString(config.consultation_data_last_sync_time)) {

                    // Request data from one day before the last sync time
                    Calendar calender = Calendar.getInstance();
                    // A value that does not parse as a long throws here, is caught by the outer
                    // handler, and the post is skipped.
                    calender.setTimeInMillis(Long.parseLong(CommonMethods.parseDateTimeMillis(config.consultation_data_last_sync_time)));
                    // Calendar.add carries into larger fields, so the first day of a year steps
                    // back to the last day of the previous year.
                    calender.add(Calendar.DAY_OF_YEAR, -1);
                     String last_sync_time = CommonMethods.formatMillis(Constants.dateTimeFormat, calender.getTimeInMillis());

                    jsonOutput.put("last_sync_time", "" + last_sync_time);
                }
               String tpaUrl = "https://tpa.example/mobilerest/PortalServices/homeScreenShortfallDetails";
                jsonOutput.put("tpa_api",tpaUrl);
                // Stays empty when the preference read throws, and is sent as an empty string
                // then.
                String polGroupSeqid = "";
                try {
                     polGroupSeqid = EcardHelper.getPrefString(context,
                        "home", "policygrpseqid");
                }catch (Exception e){e.printStackTrace();}

                jsonOutput.put("polGroupSeqId",polGroupSeqid);


                String url = "https://backend.example:7744//api/hospital-app/sync_consultation/v5/";
                result = ApiClient.postJson(context, url, jsonOutput.toString());


                // Parsing failures are swallowed so that the SUCCESS handling below still runs on
                // the same reply.
                try {
                   parseResponse(result);
                } catch (Exception e) {
                }


            } catch (Exception e) {

            }
            // A non-empty reply leaves the flag set; onPostExecute or onCancelled clears it later.
            if (result == null || result.equals("")) {
                syncing = false;
            }
        }

        // Runs after parseResponse has already upserted the returned rows.
        if (result != null && !result.equals("")) {
            try {
                JSONObject objResponse = new JSONObject(result);
                // optString turns a JSON boolean into text, so both true and "true" in the reply
                // pass the check below.
                String success = objResponse.optString("SUCCESS");
                if (success.equals("true")) {
                    String serverTime = objResponse.optString("server_time");
                    HashMap<String, String> insertValues = new HashMap<>();
                    insertValues.put("consultation_data_last_sync_time", serverTime);
                    // The config table is kept as a single row with id 1, upserted on each
                    // successful sync.
                    insertValues.put("id", "1");
                    db.upsertRow("config", "id", insertValues);

                    db.markPatientsSynced();

                    // When EditProfileActivity.profileUpdated is set, this opens ProfileActivity
                    // from the background method.
                    if(EditProfileActivity.profileUpdated){
                        Intent intent = new Intent(context, ProfileActivity.class);
                        context.startActivity(intent);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Walks every top-level key of the reply; each key containing add_edit_ names a local table
     * after the prefix is removed, and keys without an existing table are ignored. The database
     * calls at the end run whether or not the reply was valid or parsed.
     */
    public void parseResponse(String result){
        if(CommonMethods.isValidString(result)) {

            try {
                JSONObject objResponse = new JSONObject(result);
                diagnostics = new ArrayList<DiagnosticAptModel>();
                String success = objResponse.optString("SUCCESS");

                if (success.equals("true")) {

                    JSONArray jsonMainNode = objResponse.names();

                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        String table_name = jsonMainNode.getString(i);

                        if (table_name.contains("add_edit_")) {

                            // replace removes every occurrence, for example
                            // add_edit_patient_feedback becomes patient_feedback.
                            table_name = table_name.replace("add_edit_", "");
                            Boolean tableExists = db.tableExists(table_name);

                            if (tableExists) {

                                // Upsert the consultations returned by the server
                                try {
                                    // Reads add_edit_consultation whatever the current key is, so
                                    // this block repeats once per matching key; upserting by
                                    // consultation_slug keeps one row per slug. A reply without
                                    // that key throws here and the catch moves on to the next
                                    // block.
                                    JSONArray consultations = objResponse.getJSONArray("add_edit_consultation");

                                    for (int je = 0; je < consultations.length(); je++) {
                                        JSONObject consult = consultations.getJSONObject(je);

                                        HashMap<String, String> values = new HashMap<String, String>();

                                        Iterator<String> iter = consult.keys();
                                        while (iter.hasNext()) {
                                            String key = iter.next();
                                            String value = consult.optString(key);

                                            values.put(key, value);
                                        }

                                        // Rows from the server are stored as already synced, with
                                        // the local receipt time in milliseconds.
                                        values.put("sync_complete", "true");
                                        values.put("last_sync_time", System.currentTimeMillis() + "");

                                        db.upsertRow("consultation", "consultation_slug", values);
                                    }

                                }
                                catch (JSONException je) {
                                    je.printStackTrace();
                                }

                                // Store diagnostic appointments, upsert other rows into their table
                                try {
                                    JSONArray users = objResponse.getJSONArray(jsonMainNode.getString(i));

                                    for (int j = 0; j < users.length(); j++) {
                                        JSONObject user = users.getJSONObject(j);

                                        if ( user.has("appointment_type")){
                                            appointmentType = user.getString("appointment_type");
                                        } else {
                                            appointmentType = null;
                                        }

                                        HashMap<String, String> values = new HashMap<String, String>();

                                        Iterator<String> iter = user.keys();
                                        while (iter.hasNext()) {
                                            String key = iter.next();
                                            String value = user.optString(key);

                                            if (key.equals("date")) {
                                                // Date fields are stored as milliseconds parsed with
                                                // Constants.DATE_FORMAT instead of the server's
                                                // text.
                                                value = CommonMethods.parseMillis(Constants.DATE_FORMAT, value);
                                            }

                                            values.put(key, value);

                                        }

                                        values.put("sync_complete", "true");
                                        values.put("last_sync_time", System.currentTimeMillis() + "");

                                        // Rows are upserted only when they carry the table's slug,
                                        // for example patient_feedback_slug for the
                                        // patient_feedback table; rows without it are not written
                                        // to the database, though diagnostic rows still reach
                                        // preferences.
                                        String slugKey = table_name + "_slug";
                                        // Diagnostic rows go to preferences as well as to the table.
                                        // The whole list is serialized again after each addition,
                                        // so the stored value always holds every row added so far.
                                        if (appointmentType != null && appointmentType.equalsIgnoreCase("diagnostic")) {
                                            DiagnosticAptModel diagnosticAptModel = new GsonBuilder().serializeNulls().create()
                                                    .fromJson(user.toString(), DiagnosticAptModel.class);
                                            diagnostics.add(diagnosticAptModel);
                                            String diagnosticListValue = new Gson().toJson(diagnostics);
                                            EcardHelper.putPrefString(context, "login", CommonMethods.diagnosticAptListKey, diagnosticListValue);
                                        }
                                        if (values.containsKey(slugKey)) {
                                            db.upsertRow(table_name, slugKey, values);
                                        }
                                    }
                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }

                                // Home banners
                                try {
                                    // This block reads add_edit_image_view inside the row loop of
                                    // the current key, so banners are rebuilt and saved once per
                                    // row of that key and not at all when its array is empty.
                                    JSONArray users = objResponse.getJSONArray(jsonMainNode.getString(i));

                                    for (int j = 0; j < users.length(); j++) {
                                        JSONObject user = users.getJSONObject(j);
                                        String jsonString = null;

                                        if (user.has("url")) {
                                           jsonString = user.getString("url");
                                        }
                                        HashMap<String, String> values = new HashMap<String, String>();

                                        Iterator<String> iter = user.keys();
                                        while (iter.hasNext()) {
                                            String key = iter.next();
                                            String value = user.optString(key);

                                            if (key.equals("date")) {
                                                value = CommonMethods.parseMillis(Constants.DATE_FORMAT, value);
                                            }

                                            values.put(key, value);

                                        }

                                    Gson gson;


                                    // A reply without add_edit_image_view throws here, and the
                                    // catch leaves the stored banners unchanged.
                                    JSONArray homeBannersListKey = objResponse.getJSONArray("add_edit_image_view");
                                        homeBanners = new ArrayList<>();

                                        gson = new GsonBuilder().serializeNulls().create();

                                        if (homeBannersListKey != null && homeBannersListKey.length() != 0) {
                                            for (int ii = 0; ii < homeBannersListKey.length(); ii++) {
                                                JSONObject jsonObj = homeBannersListKey.getJSONObject(ii);

                                                HomeBannerModel homeBannerModel =
                                                        gson.fromJson(homeBannersListKey.get(ii).toString(), HomeBannerModel.class);

                                                homeBanners.add(homeBannerModel);
                                            }


                                        }



                                    // An empty banner array still writes an empty JSON list,
                                    // replacing any banners stored before.
                                    String homeBannerListValueKey = new Gson().toJson(homeBanners);
                                    EcardHelper.putPrefString(context, "login", CommonMethods.homeBannerListKey, homeBannerListValueKey);



                                    }
                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Reached even when the reply is invalid or parsing threw.
        db.getAllHospitalBranches();
        db.getPatientsDefaultFirst(false);
    }

    public void onPostExecute(String result) {
        super.onPostExecute(result);

        // A null or empty result skips everything here; doInBackground has cleared syncing then.
        if (result != null && !result.equalsIgnoreCase("")) {
            // Runs only for a non-empty result, after the background work has finished.
            if (showDialog) {
                CommonMethods.checkNearbyHospitals(context);

            }



            syncing = false;
            // The result is already known to be non-empty here, so only forceRefresh decides the
            // call.
            if (!result.equals("") && forceRefresh) {

                CommonMethods.isLoggedIn();
            }


        }

    }

    /**
     * AsyncTask skips onPostExecute for a cancelled task, so these overloads are where the flag is
     * cleared in that case.
     */
    public void onCancelled(String result) {
        super.onCancelled(result);

        syncing = false;
    }

    /**
     * AsyncTask's one-argument onCancelled calls this one by default, so after a cancel both
     * overloads may clear the flag.
     */
    public void onCancelled() {
        super.onCancelled();

        syncing = false;
    }

}
