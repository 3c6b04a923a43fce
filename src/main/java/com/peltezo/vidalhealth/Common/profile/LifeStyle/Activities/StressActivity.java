/*
 * Shows a five-question stress quiz and submits it. onCreate reads any earlier answers from the
 * launching intent and hands them to a StressQuizAdapter, along with the localized question texts
 * and icons; the adapter fills an AdapterViewFlipper. The cancel text gets an erase listener bound
 * to this activity. SubmitStressTask sends a JSON body to an endpoint on a worker thread behind a
 * progress dialog. When the reply has SUCCESS true and a message, it shows the message, opens
 * DepressionActivity and finishes this screen.
 */
package com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import app.lifestyle2.StressQuizAdapter;
import app.lifestyle2.StressEraseDataListener;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import org.json.JSONException;
import org.json.JSONObject;

public class StressActivity extends AppCompatActivity {

    public AdapterViewFlipper  questionFlipper;
    public LatoRegularText     cancelText;

    //  Instance variables
    public String question1Answer, question2Answer, question3Answer, question4Answer, question5Answer;

    public PopupWindow popupWindow;
    public JSONObject requestBody;
    public String saveUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stress);

        questionFlipper = (AdapterViewFlipper)findViewById(R.id.adapterViewFlipper);
        cancelText      = (LatoRegularText)findViewById(R.id.tv_cancel);

        ImageView previousImage = (ImageView) findViewById(R.id.imgPrevious);
        ImageView nextImage     = (ImageView) findViewById(R.id.imgNext);

        // Five icon entries pair with the five questions by index, and every entry is the same
        // drawable.
        int imgRes[] = {R.drawable.ic_stress_icon, R.drawable.ic_stress_icon, R.drawable.ic_stress_icon, R.drawable.ic_stress_icon, R.drawable.ic_stress_icon};
        final String questions[] = {getResources().getString(R.string.stress_first_txt),getResources().getString(R.string.stress_second_txt),
                getResources().getString(R.string.stress_third_txt),getResources().getString(R.string.stress_fourth_txt),getResources().getString(R.string.stress_fifth_txt)};

        // getStringExtra returns null for a missing key, so a first visit passes five null answers
        // to the adapter.
        if(getIntent() != null){
            try {
                this.question1Answer = getIntent().getStringExtra("question1");
                this.question2Answer = getIntent().getStringExtra("question2");
                this.question3Answer = getIntent().getStringExtra("question3");
                this.question4Answer = getIntent().getStringExtra("question4");
                this.question5Answer = getIntent().getStringExtra("question5");
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        // The adapter receives this activity twice (as context and as a separate argument), the
        // flipper, and the five answers in question order.
        StressQuizAdapter adapter = new StressQuizAdapter(this, questions, imgRes, questionFlipper, this, question1Answer, question2Answer, question3Answer, question4Answer, question5Answer);
        questionFlipper.setAdapter(adapter);

        cancelText.setOnClickListener(new StressEraseDataListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The task is a non-static inner class so onPostExecute can use StressActivity.this to start
     * the next screen and finish this one. AsyncTask runs doInBackground on a worker thread and
     * the other callbacks on the UI thread.
     */
    public class SubmitStressTask extends AsyncTask<Void, String, Object> {

        public ProgressDialog progressDialog;
        public String responseBody = null;
        public Activity context;
        public String endpoint;
        public JSONObject requestJson;

        public SubmitStressTask(Activity context, String endpoint, JSONObject requestJson) {
            this.context = context;
            this.endpoint = endpoint;
            this.requestJson = requestJson;
            this.progressDialog = new ProgressDialog(context, R.style.MyTheme);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            // Because the dialog is not cancelable, back cannot hide it while the request runs; it
            // closes only in onPostExecute.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Void... params) {
            // Starts from an empty builder and passes it, with the request, context and endpoint,
            // to appendJsonAndTranslate. The reply, after concatTwoStrings, is kept in
            // responseBody and becomes onPostExecute's result.
            StringBuilder builder = CommonUtils.newBuilderWithString("");
            String reply = CommonUtils.appendJsonAndTranslate(builder, requestJson, context, endpoint);
            responseBody = CommonUtils.concatTwoStrings(reply, "");
            return responseBody;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null or empty reply skips parsing, and the user stays on this screen.
            if (result != null && !result.toString().equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // Outcomes: SUCCESS true with a message shows it and moves on; true without a
                    // message does nothing; false with a message shows it and stays; no SUCCESS
                    // key does nothing.
                    if (jsonObject.has("SUCCESS")) {
                        if (jsonObject.getBoolean("SUCCESS")) {
                            if (jsonObject.has("message")) {
                                CommonMethods.profileCompleteness(StressActivity.this, "", jsonObject.getString("message"));
                                // DepressionActivity starts with no extras, then finish() removes
                                // this screen from the back stack.
                                Intent intent = new Intent(StressActivity.this, DepressionActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            if (jsonObject.has("message")) {
                                CommonMethods.profileCompleteness(StressActivity.this, "", jsonObject.getString("message"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                // The second dismissal is guarded by isShowing and covers the case where the first
                // dismiss threw.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
