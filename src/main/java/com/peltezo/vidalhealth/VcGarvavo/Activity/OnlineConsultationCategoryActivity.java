/*
 * Lets the user pick a regular doctor consultation or a "talk now" quick consultation, and loads
 * the talk-now details in the background. onCreate starts TalkNowDetailsTask when online, and its
 * onPostExecute fills the four talk-now fields from the response. The consult button and first
 * card clear the static isTalkNow flag and open HomeGarvavoActivity. The talk-now button and
 * second card first ask talkNowDetailsReady, which either lets the tap through or starts another
 * fetch. startTalkNowConsultation then writes the details into the active consultation, saves it
 * and opens the profile selection screen, and each choice logs an analytics event.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;

import app.call.session.ConsultationFlow;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.SpecialistModel;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModel_Payment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineConsultationCategoryActivity extends TPABaseActivity {

    public Button talkNowButton, consultDoctorButton;
    public CardView firstCard, secondCard;
    /**
     * These are set only by TalkNowDetailsTask. They stay null until a successful response is
     * parsed, and a talk-now tap before then fetches again instead of passing them on.
     */
    public String specialistType, specialistPermalink, talkNowPrice, consultationType;
    public Activity activity;
    public FirebaseAnalytics analytics;


    /**
     * Runs on the thread pool and posts an empty JSON object to the talk-now endpoint in
     * doInBackground, then parses the reply on the main thread in onPostExecute. The outer
     * activity's fields are its only output.
     */
    public class TalkNowDetailsTask
            extends AsyncTask {
        public String result = null;
        /**
         * Built when the task object is constructed, which in this class happens in onCreate or a
         * click handler, so on the main thread.
         */
        public ProgressDialog progressDialog = new ProgressDialog(OnlineConsultationCategoryActivity.this, R.style.MyTheme);
        public Boolean showProgress = true;
        public Activity context = OnlineConsultationCategoryActivity.this;
        public JSONObject requestJson;

        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("Loading");
            // The user can dismiss the dialog with back, but the task keeps running and
            // onPostExecute still parses the reply and fills the fields.
            this.progressDialog.setCancelable(true);
            if (this.showProgress) {
                this.progressDialog.show();
            }
        }

        /**
         * Passes the empty builder, requestJson, the activity and the endpoint to
         * CommonUtils.appendJsonAndTranslate, and returns the text the helpers produce for
         * onPostExecute to parse.
         */
        public String fetchTalkNowDetails() {
            Activity localObject = this.context;
            StringBuilder build = CommonUtils.newBuilderWithString("");
            return CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(build, this.requestJson, localObject, "https://portal.example:7744//api/hospital-app/patient/talk_now_details/"), "");
        }

        /**
         * requestJson is set to a new empty object right before the fetch, so the request carries
         * no fields. If the fetch throws, result stays null and onPostExecute parses nothing.
         */
        public Object doInBackground(Object[] params) {
            JSONObject obj = new JSONObject();
            this.requestJson = obj;
            try {
                result = fetchTalkNowDetails();
            }
            catch (Exception ignored) {
            }

            return result;
        }

        public void onPostExecute(Object resultObject) {
            String response = (String) resultObject;
            super.onPostExecute(response);
            try {
                // The dialog is dismissed before parsing and again afterwards only if it is still
                // showing. Each dismissal has its own try, so a failure there does not stop the
                // parsing.
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            // A null or empty reply skips parsing, and fields that were still null stay null.
            if ((response != null)
                    && (!response.equals(""))) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If SUCCESS is missing, getBoolean throws and the catch below handles it. If
                    // it is false, no field changes.
                    if (jsonObject.getBoolean("SUCCESS")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("talk_now_details");
                        int jmax = jsonArray.length();
                        // Each element overwrites the same fields, so after the loop they hold the
                        // last element's values: with two entries, the second entry wins. An empty
                        // array leaves them as they were.
                        for (int j = 0; j < jmax; ++j) {
                            JSONObject talkNowObj = jsonArray.getJSONObject(j);
                            // Fields are set one at a time, so a missing key stops partway. For
                            // example, without talk_now_price, the type and permalink are set but
                            // the price stays null, and talkNowDetailsReady keeps returning false.
                            specialistType = talkNowObj.getString("specialist_type_name");
                            specialistPermalink = talkNowObj.getString("specialist_type_permalink");
                            talkNowPrice = talkNowObj.getString("talk_now_price");
                            consultationType = talkNowObj.getString("consultation_type");
                            boolean talkNow = Boolean.parseBoolean(talkNowObj.getString("talk_now"));
                            // Stored in a static field of CommonMethods, so it can be read outside
                            // this activity.
                            CommonMethods.talkNowCartoon = talkNowObj.getString("talk_now_cartoon");
                        }
                    }
                }
                catch (JSONException jsonException) {
                    String message = "" + jsonException;
                    if (this.context != null) {
                        jsonException.printStackTrace();
                    }
                }
            }
            try {
                if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
                    this.progressDialog.dismiss();
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        public void onCancelled() {
            super.onCancelled();
        }

        public void onCancelled(Object resultObject) {
            super.onCancelled((String) resultObject);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentFrame and titleText come from TPABaseActivity, and this screen's layout is
        // inflated into that frame.
        getLayoutInflater().inflate(R.layout.activity_online_consultation_category, contentFrame);

        titleText.setText("Quick Consultation");
        analytics = FirebaseAnalytics.getInstance(this);

        talkNowButton = findViewById(R.id.clickTalkNow);
        consultDoctorButton = findViewById(R.id.clickConsultDoctor);
        firstCard = findViewById(R.id.card1);
        secondCard = findViewById(R.id.card2);

        activity = this;
        // The fetch runs only when connected. Offline, the alert is shown and the talk-now fields
        // stay null until a talk-now tap fetches again.
        if (CommonMethods.isNetworkConnected(OnlineConsultationCategoryActivity.this)) {
            new TalkNowDetailsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.showAlertDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

        consultDoctorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button and the first card act the same way. Each clears the static isTalkNow
                // flag before opening HomeGarvavoActivity, so the choice outlives this screen.
                CommonMethods.isTalkNow = false;
                Intent consultDoctorIntent = new Intent(OnlineConsultationCategoryActivity.this, HomeGarvavoActivity.class);
                startActivity(consultDoctorIntent);
                Bundle bundle = new Bundle();
                analytics.logEvent("SelectedConsultDoctorSpecialitySymptoAnd", bundle);
            }
        });

        firstCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonMethods.isTalkNow = false;
                Intent consultDoctorIntent = new Intent(OnlineConsultationCategoryActivity.this, HomeGarvavoActivity.class);
                startActivity(consultDoctorIntent);
                Bundle bundle = new Bundle();
                analytics.logEvent("SelectedConsultDoctorSpecialitySymptoAnd", bundle);
            }
        });

        talkNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the details are not loaded yet, this tap only starts a fetch. The user has to
                // tap again after the fetch finishes.
                if (!talkNowDetailsReady()) {
                    return;
                }
                // The static flag is set before the consultation is built, so screens opened from
                // here see talk-now mode.
                CommonMethods.isTalkNow = true;
                startTalkNowConsultation(specialistType, specialistPermalink, talkNowPrice);
                Bundle bundle = new Bundle();
                analytics.logEvent("SelectedOnlineQuickConsultationiAnd", bundle);
            }
        });

        secondCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!talkNowDetailsReady()) {
                    return;
                }
                CommonMethods.isTalkNow = true;
                startTalkNowConsultation(specialistType, specialistPermalink, talkNowPrice);
                Bundle bundle = new Bundle();
                analytics.logEvent("SelectedOnlineQuickConsultationiAnd", bundle);
            }
        });
    }

    /**
     * Takes the active consultation, gives it a new payment object holding the price, sets fixed
     * talk-now values and an empty SpecialistModel, then saves it and navigates. If
     * getActiveConsultation returns null, the first assignment throws, the catch prints it and no
     * screen opens.
     */
    public void startTalkNowConsultation(String specialistType, String specialistPermalink, String talkNowPrice) {
        ConsultationModelCreateConsultation consultation = AppUtils.getActiveConsultation();
        try {
            consultation.payment = new ConsultationModel_Payment();
            consultation.payment.payment_amount = talkNowPrice;
            consultation.consultation_from = "clinic";
            consultation.mFilterString = "";
            consultation.mValuePassed = "general-medicine";
            consultation.consultation_talknow = true;
            consultation.specialist_type = specialistType;
            consultation.specialist_type_permalink = specialistPermalink;
            // Read from the field, not a parameter, so it holds whatever the last successful parse
            // stored.
            consultation.consultation_type = consultationType;
            consultation.specialist = new SpecialistModel();
            // Saved before ConsultationFlow and the next activity start, so the stored
            // consultation already holds the talk-now values when they run.
            AppUtils.saveActiveConsultation(consultation);
            ConsultationFlow.navigateFromActivity(this, null);
            startActivity(new Intent(OnlineConsultationCategoryActivity.this, NewConsultationProfileSelectGarvavo.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when all four fields are non-null. Otherwise it starts a fresh fetch when
     * online or shows the offline alert, and returns false. Repeated taps while a fetch is pending
     * each start another task.
     */
    private boolean talkNowDetailsReady() {
        if (specialistType != null && specialistPermalink != null && talkNowPrice != null && consultationType != null) {
            return true;
        }
        if (CommonMethods.isNetworkConnected(OnlineConsultationCategoryActivity.this)) {
            new TalkNowDetailsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.showAlertDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
        return false;
    }
}
