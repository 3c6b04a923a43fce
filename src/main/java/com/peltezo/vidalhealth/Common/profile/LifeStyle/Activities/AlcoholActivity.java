/*
 * Shows the alcohol-use question as a radio group and pre-selects an earlier answer passed in the
 * launching intent. Each control is handed to a listener class that receives this activity, and
 * the public fields let those listeners reach the views, request body, URL and popup. The inner
 * save task runs a request off the main thread. When the reply reports success with a message, it
 * shows the message, opens PhysicalActivity and closes this screen.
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

import app.lifestyle2.AlcoholPopupOpenListener;
import app.lifestyle2.AlcoholRadioListener;
import app.lifestyle2.AlcoholSubmitListener;
import app.lifestyle2.AlcoholToEatingHabitsListener;
import app.lifestyle2.AlcoholToPhysicalListener;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AlcoholActivity extends AppCompatActivity {
    public LatoRegularText cancelButton;
    public LatoBoldText skipButton;
    public ImageView nextButton, previousButton;
    public RadioGroup alcoholRadioGroup;
    public JSONObject requestBody;
    public PopupWindow popupWindow;
    public String saveUrl;
    public int checkedIndex = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alcohol);

        cancelButton = (LatoRegularText) findViewById(R.id.tv_cancel);
        skipButton = (LatoBoldText) findViewById(R.id.tv_skip);
        nextButton = findViewById(R.id.imgNext);
        previousButton = findViewById(R.id.imgPrevious);
        alcoholRadioGroup = findViewById(R.id.alcoholRadioGroup);

        cancelButton.setOnClickListener(new AlcoholPopupOpenListener(this));
        skipButton.setOnClickListener(new AlcoholToPhysicalListener(this));
        // Listeners are attached before the saved answer is restored below, so a programmatic
        // check reaches AlcoholRadioListener just as a tap would.
        alcoholRadioGroup.setOnCheckedChangeListener(new AlcoholRadioListener(this));
        nextButton.setOnClickListener(new AlcoholSubmitListener(this));

        previousButton.setOnClickListener(new AlcoholToEatingHabitsListener(this));
        // The extra maps "1", "2" and "3" to the no, medium and high buttons, and any other value
        // leaves the group unchecked. A missing extra gives null, the comparison throws, and the
        // catch swallows it, so the screen opens with nothing selected.
        if (getIntent() != null) {
            try {
                String depQuestion1 = getIntent().getStringExtra("alcohol");
                if (depQuestion1.equalsIgnoreCase("1")) {
                    RadioButton lowLevel = alcoholRadioGroup.findViewById(R.id.radio_noAlcohol);
                    lowLevel.setChecked(true);
                } else if (depQuestion1.equalsIgnoreCase("2")) {
                    RadioButton mediumLevel = alcoholRadioGroup.findViewById(R.id.radio_mediumAlcohol);
                    mediumLevel.setChecked(true);
                } else if (depQuestion1.equalsIgnoreCase("3")) {
                    RadioButton highLevel = alcoholRadioGroup.findViewById(R.id.radio_highAlcohol);
                    highLevel.setChecked(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * This is a non-static inner task, so it uses AlcoholActivity.this for messages and
     * navigation. The passed-in activity serves only the request helper and the dialog.
     */
    public class AlcoholSaveTask extends AsyncTask<Void, Void, String> {
        public String response = null;
        public ProgressDialog progressDialog;
        public String apiUrl;
        public Activity activity;
        public JSONObject requestJson;

        public AlcoholSaveTask(Activity activity, String apiUrl, JSONObject requestJson) {
            this.activity = activity;
            this.apiUrl = apiUrl;
            this.requestJson = requestJson;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        /**
         * Runs on a worker thread and passes a fresh builder, the JSON body, the activity and the
         * URL to CommonUtils. The result is joined with an empty string and also kept in the
         * response field.
         */
        @Override
        public String doInBackground(Void... arg0) {
            response = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), requestJson, activity, apiUrl), "");
            return response;
        }

        /**
         * Runs on the main thread with the background result. Only a JSON object with SUCCESS true
         * and a message advances to the next screen. SUCCESS false with a message shows it and
         * stays. A missing key, a true flag without a message, or null or empty text only closes
         * the dialog.
         */
        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                if (progressDialog != null)
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (response != null && !response.equalsIgnoreCase("")) {

                try {
                    // Text that is not a JSON object, or a SUCCESS value that is not boolean,
                    // throws JSONException, which is only printed.
                    JSONObject jsonObjRecv = new JSONObject(response);
                    if (jsonObjRecv.has("SUCCESS")) {
                        if (jsonObjRecv.getBoolean("SUCCESS")) {
                            if (jsonObjRecv.has("message")) {
                                CommonMethods.profileCompleteness(AlcoholActivity.this, "", (jsonObjRecv.getString("message")));
                                // Finishing after startActivity takes this screen off the back
                                // stack.
                                Intent intent = new Intent(AlcoholActivity.this, PhysicalActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            /*
                             * Else display the error message
                             */
                            if (jsonObjRecv.has("message")) {
                                CommonMethods.profileCompleteness(AlcoholActivity.this, "", (jsonObjRecv.getString("message")));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Checks isShowing first, so this does nothing once the earlier dismiss has run.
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
         * A non-cancelable dialog stops the back key from hiding it while the request is pending.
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
