/*
 * Shows a cholesterol entry screen where the value is picked on a ruler widget, prefilled from an
 * intent extra and saved through an inner background task. onCreate binds the views, sets the
 * ruler from the "cholesterol" extra and passes this activity to each click and ruler listener.
 * SaveCholesterolTask shows a blocking progress dialog and sends the request on a worker thread.
 * If the JSON reply reports success, it opens BloodSugarActivity and finishes this screen;
 * otherwise it shows the server's message in an alert.
 */
package com.peltezo.vidalhealth.Common.profile.Medical.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.medical.profile.listeners.CholesterolLevelPickerListener;
import app.medical.profile.listeners.CholesterolSaveListener;
import app.medical.profile.listeners.CloseCholesterolListener;
import app.medical.profile.listeners.OpenBloodSugarFromCholesterolButtonListener;
import app.medical.profile.listeners.OpenBloodSugarFromCholesterolListener;
import app.medical.profile.listeners.OpenHealthProfileFromCholesterolListener;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.R;

import ke.tang.ruler.RulerView;

import org.json.JSONException;
import org.json.JSONObject;

public class CholesterolActivity extends AppCompatActivity {
    public String saveUrl;
    public JSONObject profileData;
    public int cholesterol;
    public RulerView rulerView;
    public LatoBoldText skipButton;
    public LatoBoldText cancelButton;
    public LatoBoldText doneButton;
    public ImageView nextImage;
    public ImageView previousImage;

    /**
     * Runs the default back handling and then finish(); nothing is saved.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    /**
     * Description : When class is creating help to initialise variables
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cholesterol);
        rulerView = findViewById(R.id.ruler_picker);
        skipButton = findViewById(R.id.tv_skip);
        cancelButton = findViewById(R.id.tv_cancel);
        doneButton = findViewById(R.id.tv_done);
        nextImage = findViewById(R.id.imgNext);
        previousImage = findViewById(R.id.imgPrevious);


        // The extra is parsed as a base-10 int, so "200" sets the ruler to 200. A missing or
        // non-numeric extra makes parseInt throw NumberFormatException. The catch prints it and
        // the ruler keeps its default.
        if (getIntent() != null) {
            try {
                String cholesterol = getIntent().getStringExtra("cholesterol");
                rulerView.setValue(Integer.parseInt(cholesterol));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every listener is built with this activity and attached only after the ruler has its
        // starting value.
        cancelButton.setOnClickListener(new CloseCholesterolListener(this));
        nextImage.setOnClickListener(new CholesterolSaveListener(this));
        previousImage.setOnClickListener(new OpenHealthProfileFromCholesterolListener(this));
        doneButton.setOnClickListener(new OpenBloodSugarFromCholesterolListener(this));
        skipButton.setOnClickListener(new OpenBloodSugarFromCholesterolButtonListener(this));
        rulerView.setOnRulerValueChangeListener(new CholesterolLevelPickerListener(this));


    }


    /**
     * This is an inner, non-static class, so it can start BloodSugarActivity and finish the
     * enclosing screen. The activity argument is used for the dialog and the request.
     */
    public class SaveCholesterolTask extends AsyncTask<Void, Void, String> {
        public Activity activity;
        public String requestType;
        public JSONObject requestBody;
        public String result = null;
        public ProgressDialog progressDialog;

        public SaveCholesterolTask(Activity activity, String requestType, JSONObject requestBody) {
            super();
            this.activity = activity;
            this.requestType = requestType;
            this.requestBody = requestBody;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... voids) {


            // Runs off the main thread. The body, the activity and the request type go to
            // CommonUtils, and the returned text is stored in result and returned.
            StringBuilder builder = CommonUtils.newBuilderWithString("");

            result = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(builder, requestBody, activity, this.requestType), "");

            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the reply is null or empty, parsing is skipped and the screen stays open with no
            // message.
            if (result != null && !result.equalsIgnoreCase("")) {

                try {
                    // The reply must contain SUCCESS and message keys; otherwise a JSONException
                    // is caught and printed and the user stays here. A SUCCESS of "TRUE" counts as
                    // success, because case is ignored.
                    JSONObject mainObject = new JSONObject(result);
                    String status = mainObject.getString("SUCCESS");
                    String statusMessage = mainObject.getString("message");
                    if (status.equalsIgnoreCase("true")) {
                        // The next screen is started before this one finishes, so blood sugar
                        // entry replaces this screen on the back stack.
                        Intent intent = new Intent(CholesterolActivity.this, BloodSugarActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        CommonMethods.showErrorAlert(CholesterolActivity.this, "", statusMessage);

                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

            // This dismissal checks isShowing, so it does nothing once the earlier dismissal has
            // worked.
            try {
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground; the non-cancelable dialog blocks
            // input until onPostExecute dismisses it.
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }
    }

}
