/*
 * Shows a specialist's profile screen and starts booking a consultation with that specialist.
 * onCreate binds the layout's views and reads the launch extras. When a specialist slug is present
 * it runs DetailsTask, which fetches the profile, stores it in the active consultation model and
 * then calls bindSpecialist and bindListeners in that order before revealing the hidden header and
 * frame. When the user picks a consultation type, startConsultation records the type and fee in
 * the active consultation. Phone and video then run SlotsTask to fetch date schedules before
 * navigating, while other types navigate directly.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.RequestCreator;
import app.core.BaseScreenActivity;
import app.garvavo.listeners.SpecialistExpandClickListener;
import app.garvavo.listeners.SpecialistVideoTabListener;
import app.garvavo.listeners.SpecialistPhoneTabListener;
import app.garvavo.listeners.SpecialistTextTypeListener;
import app.garvavo.listeners.VideoConsultClickListener;
import app.garvavo.listeners.PhoneConsultClickListener;
import app.garvavo.listeners.SpecialistTouchListener;
import app.garvavo.listeners.SpecialistScrollListener;
import app.garvavo.listeners.SpecialistLayoutListener;
import app.garvavo.listeners.ShowDialogClickListener;
import app.garvavo.listeners.VideoConsultClickListener2;
import app.garvavo.listeners.PhoneConsultClickListener2;
import app.call.session.ConsultationFlow;
import app.call.session.SpecialistUtils;
import app.call.net.ApiClient;
import app.database.LocalDbHelper;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.BorderedCircleImageView;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.SpecialistModel;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModel_Consultation_extras;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialistGarvavo extends BaseScreenActivity {
    public static final int defaultFlag = 0;
    public String className = getClass().getName();
    public LatoBoldText scheduleBlock;
    public LatoBoldText doctorName;
    public LinearLayout outpatientLayout;
    public LatoRegularText clinicText;
    public RelativeLayout parentLayout;
    public LinearLayout laterLayout, nowLayout, videoCallLayout;
    public LinearLayout scheduleBlockParent;
    public TextView bookAppointmentText;
    public Dialog fullImageDialog;
    public LinearLayout outpatientMessage;
    /**
     * Read from the "specialist_slug" extra in onCreate; a null or empty value makes onCreate
     * finish the screen before any request is made.
     */
    public String specialistSlug = null;
    /**
     * Stays null when the launch intent has no extras, but that case also leaves the slug null, so
     * onCreate finishes before bindSpecialist unboxes this value; with extras present,
     * getBoolean's false default always yields a non-null value.
     */
    public Boolean isBookAppointment = null;
    public LatoBoldText languagesHeadText;
    public LatoRegularText languagesText;
    public LatoRegularText descriptionText, hospitalText;
    public LinearLayout specialistBookParent;
    public LatoRegularText detailsText;
    public BorderedCircleImageView profilePicView;
    public LatoRegularText experienceText;
    public LatoBoldText experienceHeadText;
    public LatoRegularText specialisationText;
    public LatoBoldText specialisationHeadText;
    public LinearLayout detailsBlock;
    public FrameLayout frameLayout;
    public LinearLayout consultTextLayout;
    public LatoBoldText locationHeadText;
    public LatoRegularText qualificationText;
    public Context context;
    public Activity activity;
    public LinearLayout videoConsultLayout, phoneConsultLayout, talknowLayout, headerWrapper;
    public LatoBoldText talk_head_text;
    public LatoRegularText labeltxt_video1, labeltxt_video2, labeltxt_phone1, labeltxt_phone2, labeltxt_txt;
    /**
     * Filled by bindSpecialist only for specialists that are neither listed nor booked as
     * appointments, one entry per slug in the patient_profile_slugs array.
     */
    public ArrayList<String> patientSlugs = new ArrayList<>();
    /**
     * Maps a patient slug to the full_name of the matching local "patient" row; slugs with no
     * local row are left out, so this map can be smaller than patientSlugs.
     */
    public HashMap<String, String> patientNames = new HashMap<>();
    /**
     * urlForHospitalDetails is written by the DetailsTask constructor and read by its
     * doInBackground; viewType defaults to "VIEW_TYPE_DEFAULT" when the extra is missing, and
     * "VIEW_TYPE_NOACTIONS" hides the booking UI and skips the scroll listeners.
     */
    public String urlForHospitalDetails = "", viewType;
    public static int defaultViewType = 0;
    public Drawable phoneIcon;
    public LatoBoldText qualiHeadText2;
    public LatoRegularText qualiHeadtext2;
    public Drawable videoIcon, phoneDrawable;
    public LinearLayout consultVideoLayout, consultPhonesLayout;
    /**
     * Built only in DetailsTask.onPostExecute after a successful response; bindSpecialist,
     * trackScreen, startConsultation and SlotsTask all read it, so they must not run before the
     * details load.
     */
    public SpecialistModel specialist;
    public LocalDbHelper dbHelper;
    public ScrollView scrollView;
    public ImageView flashIcon, callIcon, bookCallIcon, textIcon, textOutpatientIcon;
    public LinearLayout doctorAvailableBlock;
    public LinearLayout footerStart;
    public LinearLayout dividerLayout;
    public LinearLayout footerFrameParent, footerScheduled;

    public SpecialistGarvavo() {
        // Unused scratch rectangle
        new Rect();
    }

    /**
     * Async Task for specialist details
     */
    public class DetailsTask extends AsyncTask {

        /**
         * Created from the outer activity field when the task is constructed, so onCreate has to
         * assign activity before it creates the task.
         */
        public ProgressDialog progressDialog = new ProgressDialog(activity, R.style.MyTheme);

        /**
         * Stores the request URL in the outer activity's field rather than in the task, so the
         * most recently constructed DetailsTask decides the URL that doInBackground reads.
         */
        public DetailsTask(String specialistSlug) {
            urlForHospitalDetails = "https://portal.clinic.example:7744//api/hospital-app/specialist/"
                    + specialistSlug;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Posts an empty body; the result is either the response text or one of the two fixed
            // error sentences that onPostExecute compares against.
            return ApiClient.postJsonNoLogout(context, urlForHospitalDetails, "");

        }

        @Override
        public void onPostExecute(Object o) {
            // Dismisses the loading dialog before any branch, because several later branches
            // finish the activity or open other screens.
            super.onPostExecute((String) o);
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // A null result ends the screen, because there is nothing to show.
            if ((String) o != null) {
                String result = (String) o;
                // These exact strings are compared by value; they must stay identical to the text
                // ApiClient returns, or the errors fall through to JSON parsing and end in
                // finish().
                if (result.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    CommonMethods.showErrorAlert(SpecialistGarvavo.this,
                            " Oops!!! Something went wrong. Please try again later.");
                } else if (result.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    CommonMethods.openBadConnectivityScreen(
                            SpecialistGarvavo.this,
                            "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                } else {
                    try {
                        //parse the json here ....
                        JSONObject json = new JSONObject(result);
                        // getBoolean throws when "SUCCESS" is absent, which reaches the
                        // JSONException handler below and closes the screen.
                        if (json.getBoolean("SUCCESS")) {
                            JSONObject specialistdetails = json.getJSONObject("specialist_details");

                            // Most fields use opt* readers, so a missing key gives an empty
                            // string, false or 0 instead of failing.
                            specialist = new SpecialistModel();
                            specialist.profile_pic_thumbnail = specialistdetails.optString("profile_pic_thumbnail");
                            specialist.profile_pic = specialistdetails.optString("profile_pic");
                            specialist.specialist_type = specialistdetails.optString("specialist_type");
                            specialist.specialist_availability_status = specialistdetails.optString("specialist_availability_status");
                            specialist.user_slug_id = specialistdetails.optString("user_slug_id");
                            specialist.full_name = specialistdetails.optString("full_name");
                            specialist.title = specialistdetails.optString("title");
                            specialist.qualifications = specialistdetails.optString("qualifications");
                            specialist.experience = specialistdetails.optString("experience");
                            specialist.areas_of_specialization = specialistdetails.optString("areas_of_specialization");
                            specialist.hospital = specialistdetails.optString("hospital");
                            specialist.is_text = specialistdetails.optBoolean("is_text");
                            specialist.is_video = specialistdetails.optBoolean("is_video");
                            specialist.is_call = specialistdetails.optBoolean("is_call");
                            specialist.long_description = specialistdetails.optString("long_description");
                            // Unlike its neighbours, is_doctor is read with getBoolean; a missing
                            // key aborts the whole parse and finishes the activity.
                            specialist.is_doctor = specialistdetails.getBoolean("is_doctor");
                            // The duration comes from the "consultation_call_duration" key.
                            specialist.consultation_video_duration = specialistdetails.optInt("consultation_call_duration");
                            specialist.languages = specialistdetails.optString("languages");
                            specialist.specialist_permalink = specialistdetails.optString("specialist_permalink");
                            specialist.listed_specialist = specialistdetails.optBoolean("listed_specialist");
                            // The clinic name, address and phone are read with getString, so any
                            // of these missing also lands in the outer JSONException handler and
                            // closes the screen.
                            specialist.clinic = specialistdetails.getString("clinic_name");
                            specialist.clinic_name = specialistdetails.optString("clinic_name");
                            specialist.clinic_address = specialistdetails.getString("clinic_address");
                            specialist.clinic_phone_number = specialistdetails.getString("clinic_phone_number");
                            // Read from the top-level response, not from specialist_details;
                            // bindSpecialist later parses this string as a JSON array.
                            specialist.patient_profile_slugs = json.optString("patient_profile_slugs");
                            // Fees are parsed in their own try, so a missing consultation_rule
                            // does not abort the screen; fields are filled in order text, video,
                            // audio, and parsing stops at the first missing object. For example,
                            // without "video" only the text fee is set.
                            try {
                                JSONObject consultRules = json.getJSONObject("consultation_rule");
                                JSONObject rules = consultRules.getJSONObject("rule");
                                JSONObject text = rules.getJSONObject("text");
                                specialist.consultation_fee_text = text.optString("rate");
                                JSONObject video = rules.getJSONObject("video");
                                specialist.consultation_fee_video = video.optString("rate");
                                JSONObject audio = rules.getJSONObject("audio");
                                specialist.consultation_fee_phone = audio.optString("rate");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Attaches the fetched specialist to the stored active consultation so
                            // later screens and startConsultation work from the same model;
                            // bindSpecialist reads the thumbnail back from this saved copy.
                            ConsultationModelCreateConsultation cc = AppUtils.getActiveConsultation();
                            cc.specialist_type = specialist.specialist_type;
                            cc.specialist = specialist;
                            AppUtils.saveActiveConsultation(cc);
                            // set the values to the fields
                            bindSpecialist();
                            // Bind on Click Handlers for tabs
                            bindListeners();

                            // The header and frame were hidden in onCreate and are revealed only
                            // after binding, so a failed load never shows empty views.
                            headerWrapper.setVisibility(View.VISIBLE);
                            frameLayout.setVisibility(View.VISIBLE);


                            // Runs after binding because trackScreen reads
                            // specialist.user_slug_id.
                            trackScreen();
                        } else {
                            // A server-side failure shows the server message and closes the
                            // screen.
                            CommonMethods.showErrorAlert(SpecialistGarvavo.this, json.getString("message"));
                            finish();
                        }
                    } catch (JSONException e) {
                        // Parse errors, including a missing required key, close the screen without
                        // a user-facing alert.
                        CommonUtils.logJsonException("exx", e);
                        finish();
                    }
                }
            } else {
                // A null result leaves the screen, because there is nothing to display.
                finish();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Async Task for Slots handling
     */
    public class SlotsTask extends AsyncTask {

        /**
         * Built from the activity passed to the constructor, so it belongs to whichever activity
         * starts the task.
         */
        public ProgressDialog progressDialog;
        public String url = null;
        public Activity activity;

        public SlotsTask(Activity activity, String url) {
            this.activity = activity;
            this.url = url;
            progressDialog = new ProgressDialog(this.activity, R.style.MyTheme);
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Uses the outer activity as the context for the request, not the activity stored in
            // this task.
            return ApiClient.postJsonNoLogout(SpecialistGarvavo.this, url, "");
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The raw response is kept and passed on unchanged as the "slot_list" extra, so the
            // next screen parses the same JSON.
            String slot_list = (String) o;
            // A null response skips all handling; the dialog is still dismissed below.
            if (slot_list != null) {
                if (slot_list.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    CommonMethods.showErrorAlert(SpecialistGarvavo.this,
                            " Oops!!! Something went wrong. Please try again later.");
                } else if (slot_list.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    CommonMethods.openBadConnectivityScreen(SpecialistGarvavo.this,
                            "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                } else {
                    try {
                        JSONObject json = new JSONObject(slot_list);
                        if (json.getBoolean("SUCCESS")) {
                            // getJSONArray throws when "date_schedules" is absent, and that is
                            // caught below without a message; an empty array instead shows the "No
                            // Slots" snackbar.
                            int date_schedule_length = json.getJSONArray("date_schedules").length();
                            if (date_schedule_length > 0) {
                                Intent intent1 = new Intent();
                                // The schedule JSON and the specialist slug travel as extras;
                                // ConsultationFlow chooses the destination screen.
                                intent1.putExtra("slot_list", slot_list);
                                intent1.putExtra("slugid", specialist.user_slug_id);
                                ConsultationFlow.navigateFromActivity(SpecialistGarvavo.this, intent1);
                            } else {
                                Snackbar.make(findViewById(android.R.id.content),
                                        "No Slots are available.", Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            // The server's "message" text is shown when SUCCESS is false.
                            CommonMethods.showErrorAlert(SpecialistGarvavo.this, json.getString("message"));
                        }
                    } catch (JSONException e1) {
                        // Malformed JSON is only logged and the user stays on this screen.
                        e1.printStackTrace();
                    }
                }
            }
            // Dismissal sits after all branches, so the dialog closes even when parsing failed or
            // the result was null.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so the user cannot start a second booking while this request is
            // running.
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Both fields point to this activity and must be set before DetailsTask is constructed,
        // because its dialog is built from activity.
        context = this;
        activity = this;

        setContentView(R.layout.activity_details);

        parentLayout = (RelativeLayout) findViewById(R.id.parent);
        // The header and the frame stay hidden until DetailsTask has bound the specialist data.
        headerWrapper = (LinearLayout) findViewById(R.id.headerWrapper_parent);
        headerWrapper.setVisibility(View.GONE);

        frameLayout = (FrameLayout) findViewById(R.id.frame_lay);
        frameLayout.setVisibility(View.GONE);
        // These drawable objects are tinted and reused by bindSpecialist, so tinting one of them
        // changes every view that shows it.
        videoIcon = getResources().getDrawable(R.drawable.video_icon);
        phoneDrawable = getResources().getDrawable(R.drawable.phone);
        phoneIcon = getResources().getDrawable(R.drawable.phone);
        // phoneIcon is tinted white for the icons on coloured backgrounds, while phoneDrawable is
        // tinted later in bindSpecialist.
        phoneIcon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        labeltxt_video1 = (LatoRegularText) findViewById(R.id.labeltxt_video1);
        labeltxt_video2 = (LatoRegularText) findViewById(R.id.labeltxt_video2);
        labeltxt_phone1 = (LatoRegularText) findViewById(R.id.labeltxt_phone1);
        labeltxt_phone2 = (LatoRegularText) findViewById(R.id.labeltxt_phone2);
        labeltxt_txt = (LatoRegularText) findViewById(R.id.labeltxt_txt);
        clinicText = (LatoRegularText) findViewById(R.id.doc_hospital);
        consultTextLayout = (LinearLayout) findViewById(R.id.consult_text);
        qualificationText = (LatoRegularText) findViewById(R.id.doc_qualification);
        descriptionText = (LatoRegularText) findViewById(R.id.doc_description);
        consultPhonesLayout = (LinearLayout) findViewById(R.id.consult_phones);
        scheduleBlock = (LatoBoldText) findViewById(R.id.schedule_block);
        locationHeadText = (LatoBoldText) findViewById(R.id.text_location_head);
        languagesHeadText = (LatoBoldText) findViewById(R.id.text_lang_head);
        videoConsultLayout = (LinearLayout) findViewById(R.id.consult_video1);
        phoneConsultLayout = (LinearLayout) findViewById(R.id.consult_phone1);
        LinearLayout talknowVisible = (LinearLayout) findViewById(R.id.talknow_isvisible);
        LinearLayout laterVisible = (LinearLayout) findViewById(R.id.schedulelater_isvisible);
        qualiHeadText2 = (LatoBoldText) findViewById(R.id.qualification_2_title);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        footerFrameParent = (LinearLayout) findViewById(R.id.footer_frame_parent);
        footerScheduled = (LinearLayout) findViewById(R.id.footer_frame_scheduled);
        LinearLayout verygoodParentLayout = (LinearLayout) findViewById(R.id.availablenow_parent);
        LinearLayout footerEnd = (LinearLayout) findViewById(R.id.footer_end);
        footerStart = (LinearLayout) findViewById(R.id.footer_start);
        specialistBookParent = (LinearLayout)
                findViewById(R.id.specialist_book_parentlayout);
        // phone icon
        callIcon = (ImageView) findViewById(R.id.callic_outpatinent);

        textIcon = (ImageView) findViewById(R.id.text_icon_blue);
        textIcon.setImageDrawable(getResources().getDrawable(R.drawable.text_icon));
        textIcon.setColorFilter(getResources().getColor(R.color.light_blue_video), PorterDuff.Mode.SRC_ATOP);
        doctorAvailableBlock = (LinearLayout) findViewById(R.id.doc_availableblock);
        doctorAvailableBlock.setVisibility(View.GONE);
        nowLayout = (LinearLayout) findViewById(R.id.now);
        talk_head_text = (LatoBoldText) findViewById(R.id.talk_head_text);
        experienceHeadText = (LatoBoldText) findViewById(R.id.Experience_head);
        specialisationHeadText = (LatoBoldText) findViewById(R.id.Specialisation_head);
        flashIcon = (ImageView) findViewById(R.id.flash);
        dividerLayout = (LinearLayout) findViewById(R.id.divider3);
        talknowLayout = (LinearLayout) findViewById(R.id.talknow);
        doctorAvailableBlock = (LinearLayout) findViewById(R.id.doc_availableblock);
        videoCallLayout = (LinearLayout) findViewById(R.id.linearLayout11);
        laterLayout = (LinearLayout) findViewById(R.id.later);
        LatoBoldText availablilty_text = (LatoBoldText) findViewById(R.id.availablilty_text);
        ImageView availablilty_image = (ImageView) findViewById(R.id.imageView5);
        laterLayout.setVisibility(View.GONE);
        scheduleBlockParent = (LinearLayout) findViewById(R.id.schedule_block_parent);
        outpatientLayout = (LinearLayout) findViewById(R.id.outpatient_layout);
        // The field is declared further down the class but is assigned here, before any listener
        // or binding code uses it.
        textParentBlock = (LinearLayout) findViewById(R.id.text_parent_block);
        LinearLayout outpatientBookPhone = (LinearLayout)
                findViewById(R.id.outpatient_bookphone);

        outpatientMessage = (LinearLayout) findViewById(R.id.outpatient_message);
        LinearLayout outpatientCallClinic = (LinearLayout)
                findViewById(R.id.outpatient_callclinic);
        bookCallIcon = (ImageView) findViewById(R.id.bookcallic_outpatinent);
        bookCallIcon.setImageDrawable(phoneIcon);
        bookCallIcon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        textOutpatientIcon = (ImageView) findViewById(R.id.textic_outpatinent);
        textOutpatientIcon.setColorFilter(getResources().getColor(R.color.light_blue_video), PorterDuff.Mode.SRC_ATOP);

        bookAppointmentText = (TextView) findViewById(R.id.book_appointment);
        detailsBlock = (LinearLayout) findViewById(R.id.details_block);
        doctorName = (LatoBoldText) findViewById(R.id.doc_name);
        LatoRegularText clinicName = (LatoRegularText) findViewById(R.id.clinic_name);
        profilePicView = (BorderedCircleImageView) findViewById(R.id.docProfilePic);
        qualiHeadtext2 = (LatoRegularText) findViewById(R.id.qualification_2);
        languagesText = (LatoRegularText) findViewById(R.id.text_lang);
        experienceText = (LatoRegularText) findViewById(R.id.text_experience);
        specialisationText = (LatoRegularText) findViewById(R.id.text_specialisation);

        hospitalText = (LatoRegularText) findViewById(R.id.text_location);
        detailsText = (LatoRegularText) findViewById(R.id.text_details);
        consultVideoLayout = (LinearLayout) findViewById(R.id.consult_video);

        // extras can be null; each read below sits in its own try, so one failure does not block
        // the others.
        Bundle extras = getIntent().getExtras();
        String hospitalSlug = null;


        try {
            // The CTYPE value read here is not kept.
            viewType = extras.getString("VIEW_TYPE");
            String c_type = getIntent().getStringExtra("CTYPE");


        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            hospitalSlug = extras.getString("hospital_branch_slug");
            String hospital_slug = extras.getString("clinic");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Defaults to false when the key is absent; this decides the "Book Appointment" layout
            // in bindSpecialist.
            isBookAppointment = extras.getBoolean("is_book_appointment", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Default view type.
        if (viewType == null) {
            // Keeps viewType non-null, because bindListeners and bindSpecialist call equals on it
            // without a null check.
            viewType = "VIEW_TYPE_DEFAULT";
        }

        try {
            specialistSlug = extras.getString("specialist_slug");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // An absent key gives null, and the resulting exception is caught, so the custom
            // transition runs only for the exact string "true".
            String key = extras.getString("fromistantFailure");
            if (key.equals("true")) {
                overridePendingTransition(
                        R.anim.activityentering_onfinish,
                        R.anim.activityleaving_onfinish);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        //If no slug, then close the activity and get out.

        if (specialistSlug == null || specialistSlug.equalsIgnoreCase("")) {
            // Finishes early, so no request is made and none of the binding methods run.
            finish();
            return;
        } else {
            if (CommonMethods.isNetworkConnected(this)) {
                // Runs on the thread pool executor, so it can proceed in parallel with other
                // AsyncTasks instead of queueing behind them.
                new DetailsTask(specialistSlug).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                // With no network the screen stays open, but the header and frame remain hidden
                // because nothing has been loaded.
                CommonMethods.profileCompleteness(this,
                        "No Internet Connection Detected",
                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
    }

    /**
     * Holds the text-consultation block; bindSpecialist hides it for appointment bookings, for
     * specialists without text consultation and for the unlisted patient flow.
     */
    public LinearLayout textParentBlock;

    /**
     * Wires click, touch, scroll and layout listeners that each receive this activity, so they can
     * reach its public views and methods. It is called only after bindSpecialist, once specialist
     * is set.
     */
    private void bindListeners() {


        final SpecialistGarvavo reference = this;
        //Book calls Tab Listeners
        consultVideoLayout.setOnClickListener(new VideoConsultClickListener2(reference));
        // Two sets of video and phone layouts get separate listener classes, one set inside the
        // scrollable content and one in the footer.
        consultPhonesLayout.setOnClickListener(new PhoneConsultClickListener2(reference));
        footerScheduled.setOnClickListener(new SpecialistExpandClickListener(reference));
        scheduleBlock.setOnClickListener(new SpecialistVideoTabListener(reference));
        talknowLayout.setOnClickListener(new SpecialistPhoneTabListener(reference));
        consultTextLayout.setOnClickListener(new SpecialistTextTypeListener(reference));
        videoConsultLayout.setOnClickListener(new VideoConsultClickListener(reference));
        phoneConsultLayout.setOnClickListener(new PhoneConsultClickListener(reference));


        // Made visible here, but bindSpecialist may already have hidden its parent
        // footerFrameParent, in which case it still does not appear.
        footerScheduled.setVisibility(View.VISIBLE);


        // In "VIEW_TYPE_NOACTIONS" mode the booking footer is hidden, so the scroll-driven footer
        // listeners are not attached.
        if (!viewType.equals("VIEW_TYPE_NOACTIONS")) {
            scrollView.setOnTouchListener(new SpecialistTouchListener(reference));
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new SpecialistScrollListener(reference));
            footerScheduled.getViewTreeObserver().addOnGlobalLayoutListener(
                    new SpecialistLayoutListener(reference));
        }
    }

    /**
     * Method that binds the fields to the specialist details that have been fetched
     */

    private void bindSpecialist() {

        /**
         * Set values to text fields of a doctor
         */

        dbHelper = SpecialistUtils.getDatabase(this);
        String phoneCall = specialist.consultation_fee_video;


        // The same two drawables are given a colour filter again later in this method, and the
        // last filter applied is what every view holding them displays.
        videoIcon.setColorFilter(getResources().getColor(R.color.light_green_text),
                PorterDuff.Mode.SRC_ATOP);
        phoneDrawable.setColorFilter(getResources().getColor(R.color.light_green_text),
                PorterDuff.Mode.SRC_ATOP);
        ImageView videoIconView = (ImageView) findViewById(R.id.video_icon_green);

        videoIconView.setImageDrawable(videoIcon);
        ImageView videoIconView1 = (ImageView) findViewById(R.id.phone_icon_green);

        videoIconView1.setImageDrawable(phoneDrawable);
        ImageView videoIconView4 = (ImageView) findViewById(R.id.video_icon_green1);

        videoIconView4.setImageDrawable(videoIcon);
        ImageView videoView2 = (ImageView)
                findViewById(R.id.phone_icon_green1);
        videoView2.setImageDrawable(phoneDrawable);

        // The availability block stays hidden whatever the specialist's availability status.
        doctorAvailableBlock.setVisibility(View.GONE);

        // Each label joins the rupee sign with the fee string; a fee of "500" gives "Video ( ₹500
        // )". A missing rule leaves the fee as it was in the model.
        labeltxt_video1.setText("Video ( \u20B9" + specialist.consultation_fee_video + " )");
        labeltxt_video2.setText("Video ( \u20B9" + specialist.consultation_fee_video + " )");
        labeltxt_phone1.setText("Phone ( \u20B9" + specialist.consultation_fee_phone + " )");
        labeltxt_phone2.setText("Phone ( \u20B9" + specialist.consultation_fee_phone + " )");
        labeltxt_txt.setText("Text ( \u20B9" + specialist.consultation_fee_text + " )");


        // Hides both the inline booking section and the floating footer; later branches may also
        // hide these for other reasons.
        if (viewType.equals("VIEW_TYPE_NOACTIONS")) {
            specialistBookParent.setVisibility(View.GONE);
            footerFrameParent.setVisibility(View.GONE);
        }


        videoIcon.setColorFilter(getResources().getColor(R.color.light_blue_video),
                PorterDuff.Mode.SRC_ATOP);
        phoneDrawable.setColorFilter(getResources().getColor(R.color.light_blue_video),
                PorterDuff.Mode.SRC_ATOP);
        callIcon.setImageDrawable(phoneDrawable);
        videoCallLayout.setVisibility(View.GONE);

        footerScheduled.setBackgroundResource(R.drawable.blue_rectange_header);
        laterLayout.setVisibility(View.VISIBLE);
        nowLayout.setVisibility(View.GONE);
        // The dialog is built once per binding and shown from the header click listener attached
        // below.
        fullImageDialog = new Dialog(SpecialistGarvavo.this);
        fullImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fullImageDialog.setContentView(R.layout.custom_fullimage_dialog);

        ImageView dialogImage = (ImageView) fullImageDialog.findViewById(R.id.fullimage);
        outpatientMessage.setVisibility(View.GONE);
        String msbookAppointmentText = "=" + isBookAppointment;
        // Appointment mode hides every consultation entry point and shows only the
        // book-appointment text.
        if (isBookAppointment) {
            bookAppointmentText.setVisibility(View.VISIBLE);
            outpatientMessage.setVisibility(View.GONE);
            specialistBookParent.setVisibility(View.GONE);
            footerFrameParent.setVisibility(View.GONE);
            scheduleBlockParent.setVisibility(View.GONE);
            textParentBlock.setVisibility(View.GONE);
        }

        // Sizes the dialog image as a square of 80% of the screen width; a 1080-pixel screen gives
        // 864 × 864.
        int size = (int) (CommonMethods.getScreenWidth() * 0.8);
        ViewGroup.LayoutParams lp = dialogImage.getLayoutParams();
        lp.height = size;
        lp.width = size;
        dialogImage.setLayoutParams(lp);

        String docpic_path = "";
        try {

            // The relative picture path from the response is appended to the fixed server base
            // URL.
            docpic_path = "https://portal.clinic.example:7744/" + specialist.profile_pic;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the avatar drawable as the placeholder for the full-size picture.
        RequestCreator docpicImageRequest = CommonUtils.createImageRequest(docpic_path, R.drawable.avatar);
        docpicImageRequest.fit();
        docpicImageRequest.centerInside();
        docpicImageRequest.into(dialogImage, null);
        fullImageDialog.setCancelable(true);

        // Tapping the header opens the full-image dialog through a separate listener that holds
        // this activity.
        headerWrapper.setOnClickListener(new ShowDialogClickListener(this));

        dividerLayout.getBottom();
        videoIcon.setColorFilter(getResources().getColor(R.color.light_blue_video),
                PorterDuff.Mode.SRC_ATOP);
        phoneDrawable.setColorFilter(getResources().getColor(R.color.light_blue_video),
                PorterDuff.Mode.SRC_ATOP);
        // Each consultation channel the specialist does not offer has its entry points hidden,
        // independently of the others.
        if (!specialist.is_text) {
            textParentBlock.setVisibility(View.GONE);
        }

        // With neither video nor call available, the whole scheduled-call area is removed.
        if (!specialist.is_video && !specialist.is_call) {
            videoCallLayout.setVisibility(View.GONE);
            laterLayout.setVisibility(View.GONE);
            scheduleBlock.setVisibility(View.GONE);
        }

        // Both the footer and the inline phone layouts are hidden, because either one would
        // otherwise let the user book a call.
        if (!specialist.is_call) {
            consultPhonesLayout.setVisibility(View.GONE);
            phoneConsultLayout.setVisibility(View.GONE);
        }
        if (!specialist.is_video) {
            consultVideoLayout.setVisibility(View.GONE);
            videoConsultLayout.setVisibility(View.GONE);
        }
        // The toolbar always gets the "Dr. " prefix, while the name view below adds it only when
        // is_doctor is true.
        String doctorTitle = "Dr. " + specialist.full_name;
        CommonMethods.setToolbarWithTitle(this, doctorTitle);


        // The heading is chosen in priority order: appointment booking first, then listed
        // specialists, then the unlisted phone-call flow.
        if (isBookAppointment) {

            outpatientLayout.setVisibility(View.GONE);
            flashIcon.setVisibility(View.GONE);
            talk_head_text.setText("Book Appointment");

        } else if (specialist.listed_specialist) {
            outpatientLayout.setVisibility(View.GONE);
            flashIcon.setVisibility(View.GONE);
            talk_head_text.setText("Schedule a call");

        } else {
            String slugData;
            try {
                // The slugs string comes from the top-level response; if it is not a JSON array,
                // parsing stops here and neither collection grows.
                JSONArray patientProfiles = new JSONArray(specialist.patient_profile_slugs);

                for (int i = 0; i < patientProfiles.length(); i++) {

                    slugData = patientProfiles.getString(i);
                    patientSlugs.add(slugData);
                    // Each slug is looked up in the local "patient" table, and the first matching
                    // row supplies the display name.
                    Cursor data = dbHelper.queryWhere("patient", "patient_slug", slugData);
                    if (data.moveToFirst()) {
                        patientNames.put(slugData, data.getString(data.getColumnIndex("full_name")));
                    }
                    // Closes each cursor inside the loop, so one array with many slugs does not
                    // leave cursors open.
                    data.close();
                }
                int iq = patientNames.size();
                int ib = patientSlugs.size();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The unlisted flow offers only a phone call, so the schedule and text blocks are
            // hidden and the heading shows the white phone icon.
            scheduleBlockParent.setVisibility(View.GONE);
            textParentBlock.setVisibility(View.GONE);
            talk_head_text.setText("Book phone call");
            flashIcon.setImageDrawable(phoneIcon);
            flashIcon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            flashIcon.setVisibility(View.VISIBLE);
        }


        parentLayout.setVisibility(View.VISIBLE);
        if (specialist.is_doctor) {
            doctorName.setText("Dr. " + specialist.full_name);
        } else {
            doctorName.setText(specialist.full_name);
        }
        // Qualifications longer than 24 characters after trimming also appear on a second, wider
        // line. For example, "MBBS, MD (General Medicine)" has 27 characters, so the extra line is
        // shown.
        int qualiLen = specialist.qualifications.trim().length();
        int maxSize = 24;
        if (qualiLen > maxSize) {
            qualiHeadtext2.setVisibility(View.VISIBLE);
            qualiHeadText2.setVisibility(View.VISIBLE);

            qualiHeadtext2.setText(specialist.qualifications);
        }

        try {

            // Wrapped in try so that a problem setting these texts does not stop the rest of the
            // binding.
            qualificationText.setText(specialist.qualifications);

            descriptionText.setText(specialist.specialist_type);
            clinicText.setText(specialist.clinic_name);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // An experience of exactly "0" hides both the heading and the value; "5" shows "5
            // years of experience".
            if (!specialist.experience.equals("0")) {
                experienceText.setText(specialist.experience + " years of experience");
            } else {
                experienceHeadText.setVisibility(View.GONE);
                experienceText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Empty values and the placeholders "n/a" and "na" (any case, surrounding spaces
            // ignored) hide the section rather than show filler text; " N/A " is hidden.
            if (!specialist.areas_of_specialization.trim().equals("") && !specialist.areas_of_specialization.trim().equalsIgnoreCase("n/a") && !specialist.areas_of_specialization.trim().equalsIgnoreCase("na")) {
                specialisationText.setText(specialist.areas_of_specialization);
            } else {
                specialisationHeadText.setVisibility(View.GONE);
                specialisationText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The languages, hospital and description sections use the same placeholder rule and also
        // hide themselves when the value is null.
        if (specialist.languages != null) {

            if (!specialist.languages.trim().equals("") && !specialist.languages.trim().equalsIgnoreCase("n/a") && !specialist.languages.trim().equalsIgnoreCase("na")) {
                languagesText.setText(specialist.languages);

            } else {
                languagesText.setVisibility(View.GONE);
                languagesHeadText.setVisibility(View.GONE);
            }
        } else {
            languagesText.setVisibility(View.GONE);
            languagesHeadText.setVisibility(View.GONE);
        }

        if (specialist.hospital != null) {
            if (!specialist.hospital.trim().equals("") && !specialist.hospital.trim().equalsIgnoreCase("n/a") && !specialist.hospital.trim().equalsIgnoreCase("na")) {
                hospitalText.setText(specialist.hospital);
            } else {
                hospitalText.setVisibility(View.GONE);
                locationHeadText.setVisibility(View.GONE);
            }
        } else {
            hospitalText.setVisibility(View.GONE);
            locationHeadText.setVisibility(View.GONE);
        }
        if (specialist.long_description != null) {
            if (!specialist.long_description.trim().equals("") && !specialist.long_description.trim().equalsIgnoreCase("n/a") && !specialist.long_description.trim().equalsIgnoreCase("na")) {
                detailsText.setText(specialist.long_description);
            } else {
                detailsBlock.setVisibility(View.GONE);
            }
        } else {
            detailsBlock.setVisibility(View.GONE);
        }


        String profilePicThumbnail = "";
        try {
            // The thumbnail path is read back from the saved active consultation, which
            // DetailsTask updated just before calling this method.
            profilePicThumbnail = "https://portal.clinic.example:7744/"
                    + AppUtils.getActiveConsultation().specialist.profile_pic_thumbnail;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The thumbnail request and the full-picture request below both target profilePicView;
        // Picasso keeps only the latest request for a target view.
        RequestCreator imageRequest2 = CommonUtils.createImageRequest(profilePicThumbnail, R.drawable.avatar);
        imageRequest2.fit();
        imageRequest2.centerInside();
        imageRequest2.into(profilePicView, null);
        String profilePic = "";
        try {
            profilePic = "https://portal.clinic.example:7744/" + specialist.profile_pic;
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestCreator imageRequest3 = CommonUtils.createImageRequest(profilePic, R.drawable.avatar);
        imageRequest3.fit();
        imageRequest3.centerInside();
        imageRequest3.into(profilePicView, null);


    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's home button behaves like the system back button; the item is then still
        // passed to the superclass.
        if (id == android.R.id.home) {

            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends one Analytics event whose action is the specialist slug and whose label is the
     * user-profile preference value; any failure is only logged.
     */
    public void trackScreen() {
        try {
            String screenName = "Specialist";
            // Depends on the Application being App, which supplies the tracker.
            Tracker t = ((App) this.getApplication()).getTracker();
            t.setScreenName(screenName);
            // The screen name is set on the tracker before the event is built, so the event is
            // recorded under "Specialist".
            t.send(new HitBuilders.EventBuilder()
                    .setCategory("Doctor's profile")
                    .setAction(specialist.user_slug_id)
                    .setLabel(AppUtils.getUserProfilePrefs())
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    // Shows the floating footer only while the inline footer is scrolled out of view.
    public Boolean updateFooterVisibility() {
        // getLocalVisibleRect replaces the rectangle's contents with footerStart's visible area
        // and returns true when any part of it is on screen.
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        // While the inline footer is visible the floating copy is hidden; once it scrolls out of
        // view the floating footer and its scheduled button are shown.
        if (footerStart.getLocalVisibleRect(scrollBounds)) {
            footerFrameParent.setVisibility(View.GONE);
        } else {
            footerFrameParent.setVisibility(View.VISIBLE);
            footerScheduled.setVisibility(View.VISIBLE);
        }
        // Always returns false, whichever branch ran.
        return false;
    }

    /**
     * Completes the active consultation for the chosen type, then either navigates directly or
     * fetches slots first. It requires specialist to be loaded and the active consultation to have
     * a payment object.
     */
    public final void startConsultation(String CTYPE) {
        //complete the consultation model
        ConsultationModelCreateConsultation cm = AppUtils.getActiveConsultation();

        // Marks the consultation as scheduled rather than immediate, whatever the type.
        cm.consultation_talknow = false;
        cm.consultation_type = CTYPE;
        // The fee string is copied from the loaded specialist by type; phone and video also reset
        // consultation_extras, while text keeps the extras it already has.
        if (CTYPE.equals(getString(R.string.consult_type_phone))) {
            cm.payment.payment_amount = specialist.consultation_fee_phone;
            cm.consultation_extras = new ConsultationModel_Consultation_extras();
        } else if (cm.consultation_type.equals(getString(R.string.consult_type_video))) {
            cm.payment.payment_amount = specialist.consultation_fee_video;
            cm.consultation_extras = new ConsultationModel_Consultation_extras();
        } else if (cm.consultation_type.equals(getString(R.string.consult_type_text))) {
            // A type that matches none of the three strings is saved with its payment amount left
            // as it was.
            cm.payment.payment_amount = specialist.consultation_fee_text;
        }
        AppUtils.saveActiveConsultation(cm);
        // Any type other than phone or video goes straight into the consultation flow with no
        // intent extras.
        if (!(CTYPE.equals(getString(R.string.consult_type_phone)) ||
                CTYPE.equals(getString(R.string.consult_type_video)))) {
            ConsultationFlow.navigateFromActivity(SpecialistGarvavo.this, null);
        } else {

            Gson gson = new Gson();
            gson.toJson(specialist);
            String slot_schedule = "https://portal.clinic.example:7744//api/hospital-app/specialist/";
            String slugid = specialist.user_slug_id;
            // The schedule URL is the specialist URL followed by the slug and "/date_schedule/".
            String url = slot_schedule + slugid + "/date_schedule/";
            // Without network a message is shown and no request is made; the consultation model
            // was already saved above.
            if (CommonMethods.isNetworkConnected(SpecialistGarvavo.this)) {
                new SlotsTask(this, url).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                CommonMethods.profileCompleteness(this,
                        "No Internet Connection Detected",
                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is a one-shot signal: the snackbar appears on the first resume after it
        // is set, and the flag is then cleared so it does not repeat.
        if (SpecialistUtils.enabled.booleanValue()) {
            SpecialistUtils.enabled = false;
            Snackbar.make(findViewById(android.R.id.content),
                    "Consultations are not available on next " + SpecialistUtils.maxRetries + " day for this Doctor.",
                    Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


}
