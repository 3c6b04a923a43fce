/*
 * Shows a yes-or-no physical-activity question as a radio group and pre-selects an earlier answer
 * from the launching intent. Cancel, skip, next and previous are wired to listener classes that
 * receive this activity and can reach its public fields. The inner save task runs a request off
 * the main thread. When the reply reports success with a message, it shows the message, opens
 * TobaccoUseActivity and closes this screen.
 */
package com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.lifestyle2.PhysicalPopupOpenListener;
import app.lifestyle2.PhysicalToTobaccoListener;
import app.lifestyle2.PhysicalRadioListener;
import app.lifestyle2.PhysicalSubmitListener;
import app.lifestyle2.PhysicalToAlcoholListener;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PhysicalActivity extends AppCompatActivity {
    public LatoRegularText cancelButton;
    public LatoBoldText skipButton;
    public JSONObject requestBody;
    public RadioGroup physicalRadioGroup;
    public ImageView nextButton, previousButton;
    public PopupWindow popupWindow;
    public String saveUrl;
    /**
     * Starts as empty text rather than null, so string methods can be called on it before any
     * answer is picked.
     */
    public String physicalActivityAnswer = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physical);
        cancelButton = (LatoRegularText) findViewById(R.id.tv_cancel);
        skipButton = (LatoBoldText) findViewById(R.id.tv_skip);
        nextButton = findViewById(R.id.imgNext);
        previousButton = findViewById(R.id.imgPrevious);
        physicalRadioGroup = findViewById(R.id.physicalRadioGroup);
        cancelButton.setOnClickListener(new PhysicalPopupOpenListener(this));
        skipButton.setOnClickListener(new PhysicalToTobaccoListener(this));
        // Attached before the saved answer is restored below, so a restored check reaches
        // PhysicalRadioListener like a tap.
        physicalRadioGroup.setOnCheckedChangeListener(new PhysicalRadioListener(this));
        nextButton.setOnClickListener(new PhysicalSubmitListener(this));
        previousButton.setOnClickListener(new PhysicalToAlcoholListener(this));

        // The extra is compared case-insensitively, so "YES" also checks radio_yesPhysical. Any
        // value other than yes or no leaves nothing checked. A missing extra is null, throws on
        // the comparison, and is caught.
        if (getIntent() != null) {
            try {
                String depQuestion1 = getIntent().getStringExtra("physicalActivity");
                if (depQuestion1.equalsIgnoreCase("yes")) {
                    RadioButton yesButton = physicalRadioGroup.findViewById(R.id.radio_yesPhysical);
                    yesButton.setChecked(true);
                } else if (depQuestion1.equalsIgnoreCase("no")) {
                    RadioButton noButton = physicalRadioGroup.findViewById(R.id.radio_noPhysical);
                    noButton.setChecked(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is an inner class so it can use PhysicalActivity.this for messages and navigation. The
     * activity argument serves only the request helper and the dialog theme.
     */
    public class PhysicalSaveTask extends AsyncTask<Void, Void, String> {
        public String response = null;
        /**
         * UPDATES THE USER ON THE PROGRESS
         */
        public ProgressDialog progressDialog;
        /**
         * CALLING ACTIVITY
         */
        public Activity activity;

        public String apiUrl;

        public JSONObject requestJson;

        public PhysicalSaveTask(Activity activity, String apiUrl, JSONObject requestJson) {
            this.activity = activity;
            this.apiUrl = apiUrl;
            this.requestJson = requestJson;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... arg0) {
            // Runs on a worker thread, passing an empty builder, the JSON body, the activity and
            // the URL to CommonUtils. The string result is stored in the response field and
            // returned.
            response = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), requestJson, activity, apiUrl), "");
            return response;
        }

        /**
         * Checks if the response is not null or empty and
         * converts the string into a JSON object.
         */
        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);

            // The dialog is dismissed before the reply is examined, so even a parse failure leaves
            // it closed.
            try {
                if (progressDialog != null)
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (response != null && !response.equalsIgnoreCase("")) {

                /**
                 * CONVERT THE RESPONSE STRING INTO JSON FORMAT
                 */
                try {
                    JSONObject jsonObjRecv = new JSONObject(response);
                    // Only SUCCESS true with a message advances. SUCCESS false with a message
                    // shows it and stays on this question. A missing key, a true flag without a
                    // message, or null or empty text does nothing more.
                    if (jsonObjRecv.has("SUCCESS")) {
                        if (jsonObjRecv.getBoolean("SUCCESS")) {
                            if (jsonObjRecv.has("message")) {
                                CommonMethods.profileCompleteness(PhysicalActivity.this, "", (jsonObjRecv.getString("message")));

                                // Finishing after startActivity means back from TobaccoUseActivity
                                // does not return here.
                                Intent intent = new Intent(PhysicalActivity.this, TobaccoUseActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            /*
                             * Else display the error message
                             */
                            if (jsonObjRecv.has("message")) {
                                CommonMethods.profileCompleteness(PhysicalActivity.this, "", (jsonObjRecv.getString("message")));
                            }
                        }
                    }

                } catch (JSONException e) {
                    // A reply that is not a JSON object, or a SUCCESS value that is not boolean,
                    // throws here and is only printed.
                    e.printStackTrace();
                }
            }
            // Guarded by isShowing, so it has no effect once the first dismiss has run.
            try {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs on the main thread before the request starts, and the dialog cannot be cancelled
         * with back until onPostExecute closes it.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

    }
}
