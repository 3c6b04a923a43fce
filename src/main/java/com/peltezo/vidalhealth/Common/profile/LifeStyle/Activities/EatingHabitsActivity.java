/*
 * Collects two answers, fruit servings and vegetable servings, each as five separate RadioButtons
 * numbered one to five. Every button has its own change listener, and there is no RadioGroup in
 * this class. The launching intent can restore both earlier answers. Cancel, skip and next are
 * wired to EraseDataPopupListener, AlcoholNavigationListener and HealthyEatingSubmitListener, and
 * each listener gets this activity so it can reach the public fields. The inner save task runs the
 * request off the main thread. On a successful reply with a message, it shows the message, opens
 * AlcoholActivity and closes this screen.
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

import androidx.appcompat.app.AppCompatActivity;

import app.lifestyle2.EatingHabitsCheckListener;
import app.lifestyle2.VegServing3Listener;
import app.lifestyle2.VegServing4Listener;
import app.lifestyle2.VegServing5Listener;
import app.lifestyle2.HealthyEatingSubmitListener;
import app.lifestyle2.EraseDataPopupListener;
import app.lifestyle2.AlcoholNavigationListener;
import app.lifestyle2.EatingHabit1Listener;
import app.lifestyle2.EatingHabit2Listener;
import app.lifestyle2.EatingHabit3Listener;
import app.lifestyle2.EatingHabit4Listener;
import app.lifestyle2.EatingHabit5Listener;
import app.lifestyle2.SecondaryHabitListener;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import org.json.JSONException;
import org.json.JSONObject;

public class EatingHabitsActivity extends AppCompatActivity {
    public LatoRegularText cancelButton;
    public LatoBoldText skipButton;
    public ImageView nextButton;
    public PopupWindow popupWindow;
    /**
     * These are the fruit-serving buttons for one to five servings, each wired below to its own
     * listener.
     */
    public RadioButton oneServingRadio, twoServingRadio, threeServingRadio, fourServingRadio, fiveServingRadio;
    /**
     * These are the vegetable-serving buttons for one to five servings, each with its own listener
     * as well.
     */
    public RadioButton oneVegServingRadio, twoVegServingRadio, threeVegServingRadio, fourVegServingRadio, fiveVegServingRadio;
    public String saveUrl;
    public JSONObject requestBody;
    /**
     * Both indexes start at 0, and this class never changes them.
     */
    public int fruitServingIndex = 0, vegServingIndex = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eating_habits);
        cancelButton = (LatoRegularText) findViewById(R.id.tv_cancel);
        skipButton = (LatoBoldText) findViewById(R.id.tv_skip);
        oneServingRadio = (RadioButton) findViewById(R.id.radio_oneServing);
        twoServingRadio = (RadioButton) findViewById(R.id.radio_twoServing);
        threeServingRadio = (RadioButton) findViewById(R.id.radio_threeServing);
        fourServingRadio = (RadioButton) findViewById(R.id.radio_fourServing);
        fiveServingRadio = (RadioButton) findViewById(R.id.radio_fiveServing);
        oneVegServingRadio = (RadioButton) findViewById(R.id.radio_oneVegServing);
        twoVegServingRadio = (RadioButton) findViewById(R.id.radio_twoVegServing);
        threeVegServingRadio = (RadioButton) findViewById(R.id.radio_threeVegServing);
        fourVegServingRadio = (RadioButton) findViewById(R.id.radio_fourVegServing);
        fiveVegServingRadio = (RadioButton) findViewById(R.id.radio_fiveVegServing);

        nextButton = findViewById(R.id.imgNext);
        cancelButton.setOnClickListener(new EraseDataPopupListener(this));
        skipButton.setOnClickListener(new AlcoholNavigationListener(this));

        // Each fruit button has its own listener class, from EatingHabit1Listener for one serving
        // to EatingHabit5Listener for five.
        oneServingRadio.setOnCheckedChangeListener(new EatingHabit1Listener(this));
        twoServingRadio.setOnCheckedChangeListener(new EatingHabit2Listener(this));
        threeServingRadio.setOnCheckedChangeListener(new EatingHabit3Listener(this));
        fourServingRadio.setOnCheckedChangeListener(new EatingHabit4Listener(this));
        fiveServingRadio.setOnCheckedChangeListener(new EatingHabit5Listener(this));


        // The vegetable buttons, one to five in order, use SecondaryHabitListener,
        // EatingHabitsCheckListener, then VegServing3Listener to VegServing5Listener. All are
        // attached before the restore below, so restored checks reach them too.
        oneVegServingRadio.setOnCheckedChangeListener(new SecondaryHabitListener(this));
        twoVegServingRadio.setOnCheckedChangeListener(new EatingHabitsCheckListener(this));
        threeVegServingRadio.setOnCheckedChangeListener(new VegServing3Listener(this));
        fourVegServingRadio.setOnCheckedChangeListener(new VegServing4Listener(this));
        fiveVegServingRadio.setOnCheckedChangeListener(new VegServing5Listener(this));

        // The submit listener receives this activity, so it can read the public buttons,
        // requestBody and saveUrl.
        nextButton.setOnClickListener(new HealthyEatingSubmitListener(this));

        // Both extras hold "1" to "5" and check the matching button. For example, vegServing "4"
        // checks fourVegServingRadio. Any other value leaves that set unchecked.
        if (getIntent() != null) {
            try {
                String depQuestion1 = getIntent().getStringExtra("fruitServing");
                String depQuestion2 = getIntent().getStringExtra("vegServing");
                // A missing fruitServing extra is null and throws here. Because both sets share
                // one try block, the vegetable answer is then not restored either.
                if (depQuestion1.equalsIgnoreCase("1")) {
                    oneServingRadio.setChecked(true);
                } else if (depQuestion1.equalsIgnoreCase("2")) {
                    twoServingRadio.setChecked(true);
                } else if (depQuestion1.equalsIgnoreCase("3")) {
                    threeServingRadio.setChecked(true);
                } else if (depQuestion1.equalsIgnoreCase("4")) {
                    fourServingRadio.setChecked(true);
                } else if (depQuestion1.equalsIgnoreCase("5")) {
                    fiveServingRadio.setChecked(true);
                }


                // Reached only when the fruit value was read without an exception.
                if (depQuestion2.equalsIgnoreCase("1")) {
                    oneVegServingRadio.setChecked(true);
                } else if (depQuestion2.equalsIgnoreCase("2")) {
                    twoVegServingRadio.setChecked(true);
                } else if (depQuestion2.equalsIgnoreCase("3")) {
                    threeVegServingRadio.setChecked(true);
                } else if (depQuestion2.equalsIgnoreCase("4")) {
                    fourVegServingRadio.setChecked(true);
                } else if (depQuestion2.equalsIgnoreCase("5")) {
                    fiveVegServingRadio.setChecked(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is a non-static inner task, so it can use EatingHabitsActivity.this for messages and
     * navigation. The activity argument serves only the request and the dialog theme.
     */
    public class EatingHabitsSaveTask extends AsyncTask<Void, Void, String> {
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

        public EatingHabitsSaveTask(Activity activity, String apiUrl, JSONObject requestJson) {
            this.activity = activity;
            this.apiUrl = apiUrl;
            this.requestJson = requestJson;
            // The dialog is built here but shown only in onPreExecute, so nothing appears until
            // the task is executed.
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... arg0) {
            // Runs on a worker thread. CommonUtils gets an empty builder, the JSON body, the
            // activity and the URL, and the returned string is kept in the response field too.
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

            // Closing the dialog before inspecting the reply means every outcome below, including
            // a parse failure, leaves it closed.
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
                    // Only a reply with SUCCESS true and a message moves on. SUCCESS false with a
                    // message shows the message and stays. A missing SUCCESS key, or true with no
                    // message, does nothing.
                    if (jsonObjRecv.has("SUCCESS")) {
                        if (jsonObjRecv.getBoolean("SUCCESS")) {
                            if (jsonObjRecv.has("message")) {
                                CommonMethods.profileCompleteness(EatingHabitsActivity.this, "", (jsonObjRecv.getString("message")));

                                // Finishing after starting AlcoholActivity removes this screen
                                // from the back stack.
                                Intent intent = new Intent(EatingHabitsActivity.this, AlcoholActivity.class);
                                startActivity(intent);
                                finish();

                            }
                        } else {
                            /*
                             * Else display the error message
                             */
                            if (jsonObjRecv.has("message")) {
                                CommonMethods.profileCompleteness(EatingHabitsActivity.this, "", (jsonObjRecv.getString("message")));
                            }
                        }
                    }

                } catch (JSONException e) {
                    // Text that is not a JSON object, or a SUCCESS value that is not boolean, ends
                    // here and is only printed.
                    e.printStackTrace();
                }
            }
            // Checks isShowing first, so this does nothing when the earlier dismiss already closed
            // the dialog.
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
         * Runs on the main thread before the background work, and the non-cancelable dialog cannot
         * be hidden with back while the request is pending.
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
