/*
 * Shows five depression questions one at a time in an AdapterViewFlipper. DepressionQuizAdapter
 * supplies the questions and is given five prompt strings, an icon for each, the flipper, this
 * activity and any earlier answers from the launching intent. Because the fields are public, the
 * adapter and listeners holding this activity can read and set the answers, URL and popup. The
 * inner save task runs a request off the main thread. On a successful reply with a message, it
 * shows the message and closes the screen without opening another.
 */
package com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import app.lifestyle2.DepressionEraseDataListener;
import app.lifestyle2.DepressionQuizAdapter;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DepressionActivity extends AppCompatActivity {
    public LatoRegularText cancelButton;
    public AdapterViewFlipper questionFlipper;
    public PopupWindow popupWindow;
    public String question1Answer, question2Answer, question3Answer, question4Answer, question5Answer;
    public String saveUrl;
    public JSONObject requestBody;

    /**
     * Finishes after the default back handling, so back leaves the whole quiz rather than moving
     * the flipper to an earlier question.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depression);
        questionFlipper = (AdapterViewFlipper) findViewById(R.id.adapterViewFlipper);
        cancelButton = (LatoRegularText) findViewById(R.id.tv_cancel);
        ImageView previousButton = findViewById(R.id.imgPrevious);
        ImageView nextButton = findViewById(R.id.imgNext);

        // Five entries, one per prompt below, all using the same drawable.
        int[] myImageList = new int[]{R.drawable.ic_depression_icon,
                R.drawable.ic_depression_icon,
                R.drawable.ic_depression_icon,
                R.drawable.ic_depression_icon,
                R.drawable.ic_depression_icon
        };

        String[] depQuestionOptions = new String[]{getResources().getString(R.string.depression_first_txt), getResources().getString(R.string.depression_second_txt),
                getResources().getString(R.string.depression_third_txt), getResources().getString(R.string.depression_fourth_txt),
                getResources().getString(R.string.depression_fifth_txt)};

        // Extras depQuestion1 to depQuestion5 carry earlier answers. getStringExtra returns null
        // for any that are absent, so those fields stay null and reach the adapter as null.
        if (getIntent() != null) {
            try {
                question1Answer = getIntent().getStringExtra("depQuestion1");
                question2Answer = getIntent().getStringExtra("depQuestion2");
                question3Answer = getIntent().getStringExtra("depQuestion3");
                question4Answer = getIntent().getStringExtra("depQuestion4");
                question5Answer = getIntent().getStringExtra("depQuestion5");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The activity is passed in two argument positions, and the answers follow in question
        // order, one to five.
        DepressionQuizAdapter adapter = new DepressionQuizAdapter(this, depQuestionOptions, myImageList, questionFlipper, this, question1Answer, question2Answer, question3Answer, question4Answer, question5Answer);
        questionFlipper.setAdapter(adapter);

        // Cancel is wired to DepressionEraseDataListener, which receives this activity and so can
        // reach its public fields.
        cancelButton.setOnClickListener(new DepressionEraseDataListener(this));
    }

    /**
     * This is an inner class so it can refer to DepressionActivity.this. The activity argument
     * serves only the request helper and the dialog theme.
     */
    public class DepressionSaveTask extends AsyncTask<Void, Void, String> {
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

        public DepressionSaveTask(Activity activity, String apiUrl, JSONObject requestJson) {
            this.activity = activity;
            this.apiUrl = apiUrl;
            this.requestJson = requestJson;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... arg0) {
            // Runs on a worker thread, passing the JSON body, activity and URL to CommonUtils with
            // an empty builder. The string that comes back is stored in the response field as well
            // as returned.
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
            // The dialog is closed first, so an error reply or a parse failure never leaves it on
            // screen.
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
                    // Only SUCCESS true with a message ends the quiz. SUCCESS false with a message
                    // shows it and keeps the user on the questions. A missing key, or true without
                    // a message, changes nothing.
                    if (jsonObjRecv.has("SUCCESS")) {
                        if (jsonObjRecv.getBoolean("SUCCESS")) {
                            if (jsonObjRecv.has("message")) {
                                CommonMethods.profileCompleteness(DepressionActivity.this, "", (jsonObjRecv.getString("message")));
                                // finish() without starting another activity returns to the screen
                                // beneath this one.
                                finish();
                            }
                        } else {
                            /*
                             * Else display the error message
                             */
                            if (jsonObjRecv.has("message")) {
                                CommonMethods.profileCompleteness(DepressionActivity.this, "", (jsonObjRecv.getString("message")));
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Guarded by isShowing, so this is a no-op after the first dismiss has closed the
            // dialog.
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
         * Runs on the main thread before doInBackground. The dialog cannot be cancelled by back
         * while the request runs.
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
