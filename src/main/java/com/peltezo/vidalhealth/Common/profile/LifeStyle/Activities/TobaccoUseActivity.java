/*
 * Asks one yes/no tobacco question with a RadioGroup and sends the answer to a server. onCreate
 * binds the views and hands this activity to a separate listener for cancel, skip, radio change,
 * next and previous. It then restores an earlier answer from the intent's "tobacco" extra.
 * SubmitTobaccoUseTask posts a JSON body to an endpoint on a worker thread behind a non-cancelable
 * progress dialog. When the reply's SUCCESS is true and it carries a message, the message is
 * shown, StressActivity opens and this screen finishes.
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

import app.lifestyle2.TobaccoEraseDataListener;
import app.lifestyle2.OpenStressListener;
import app.lifestyle2.TobaccoSmokingChangeListener;
import app.lifestyle2.TobaccoUseSubmitListener;
import app.lifestyle2.OpenPhysicalListener;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TobaccoUseActivity extends AppCompatActivity {

    /**
     * saveUrl starts as an empty string rather than null. popupWindow, requestBody and
     * selectedAnswer are not assigned in this class and start null.
     */
    public String  saveUrl = "";

    public LatoRegularText     cancelText;
    public LatoBoldText        skipText;
    public ImageView           nextImage, previousImage;
    public RadioGroup          tobaccoRadioGroup;

    public PopupWindow popupWindow;
    public JSONObject requestBody;
    public String selectedAnswer;

    @Override
    public void onCreate(Bundle savedInstanceState) {                //  Initialization functionalities
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tobacco_use);

        cancelText          = (LatoRegularText)findViewById(R.id.tv_cancel);
        skipText            = (LatoBoldText)findViewById(R.id.tv_skip);
        nextImage           = (ImageView)findViewById(R.id.imgNext);
        previousImage       = (ImageView)findViewById(R.id.imgPrevious);
        tobaccoRadioGroup   = (RadioGroup)findViewById(R.id.tobaccoRadioGroup);

        //  Button click listeners
        cancelText.setOnClickListener(new TobaccoEraseDataListener(this));
        skipText.setOnClickListener(new OpenStressListener(this));
        // The change listener is registered before the answer is restored below, so the restoring
        // setChecked call fires it just as a user tap would.
        tobaccoRadioGroup.setOnCheckedChangeListener(new TobaccoSmokingChangeListener(this));
        nextImage.setOnClickListener(new TobaccoUseSubmitListener(this));
        previousImage.setOnClickListener(new OpenPhysicalListener(this));

        //  Restoring the previous answer passed in the intent
        if(getIntent() != null){
            // Matching is case-insensitive: "YES" checks the yes button, "No" checks the no
            // button, and any other text leaves both unchecked. A missing extra gives null, so
            // equalsIgnoreCase throws NullPointerException and the catch leaves the group
            // unchecked.
            try {
                String tobaccoValue = getIntent().getStringExtra("tobacco");
                if (tobaccoValue.equalsIgnoreCase("yes")) {
                    // The button is looked up inside the group; a RadioGroup allows one checked
                    // button, so checking one clears the other.
                    RadioButton radioButton = tobaccoRadioGroup.findViewById(R.id.radio_yesSmoking);
                    radioButton.setChecked(true);
                } else if (tobaccoValue.equalsIgnoreCase("no")) {
                    RadioButton radioButton = tobaccoRadioGroup.findViewById(R.id.radio_noSmoking);
                    radioButton.setChecked(true);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public class SubmitTobaccoUseTask extends AsyncTask<Void, String, Object> {

        public Activity context;
        public ProgressDialog progressDialog;
        public String endpoint;
        public JSONObject requestJson;
        public String responseBody = null;

        public SubmitTobaccoUseTask(Activity context, String endpoint, JSONObject requestJson) {
            this.context = context;
            this.endpoint = endpoint;
            this.requestJson = requestJson;
            this.progressDialog = new ProgressDialog(context, R.style.MyTheme);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Void... params) {
            // On the worker thread, the empty builder, request JSON, context and endpoint go to
            // appendJsonAndTranslate. Its reply, after concatTwoStrings, is kept in responseBody
            // and returned to onPostExecute.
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

            if (result != null && !result.toString().equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // A reply without SUCCESS, or with SUCCESS true and no message, is ignored.
                    // SUCCESS false with a message shows feedback without leaving.
                    if (jsonObject.has("SUCCESS")) {
                        if (jsonObject.getBoolean("SUCCESS")) {
                            if (jsonObject.has("message")) {
                                CommonMethods.profileCompleteness(TobaccoUseActivity.this, "", jsonObject.getString("message"));
                                // StressActivity opens without question extras, so its five
                                // answers arrive as null.
                                Intent intent = new Intent(TobaccoUseActivity.this, StressActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            if (jsonObject.has("message")) {
                                CommonMethods.profileCompleteness(TobaccoUseActivity.this, "", jsonObject.getString("message"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // This is reached when the reply is not a JSON object or SUCCESS cannot be
                    // read as a boolean; the error is only logged.
                    e.printStackTrace();
                }
            }
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
