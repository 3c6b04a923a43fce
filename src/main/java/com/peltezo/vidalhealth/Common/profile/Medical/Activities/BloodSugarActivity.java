/*
 * Shows a blood sugar entry screen where the value is picked on a ruler widget, prefilled from an
 * intent extra and saved through an inner background task. onCreate binds the views, sets the
 * ruler from the "blood_sugar" extra and passes this activity to each click and ruler listener.
 * SaveBloodSugarTask shows a blocking progress dialog and sends the request on a worker thread. If
 * the JSON reply reports success, it opens BloodPressureActivity and finishes this screen;
 * otherwise it shows the server's message.
 */
package com.peltezo.vidalhealth.Common.profile.Medical.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.medical.profile.listeners.BloodSugarLevelPickerListener;
import app.medical.profile.listeners.BloodSugarSaveListener;
import app.medical.profile.listeners.CloseBloodSugarListener;
import app.medical.profile.listeners.OpenBloodPressureFromBloodSugarButtonListener;
import app.medical.profile.listeners.OpenBloodPressureFromBloodSugarListener;
import app.medical.profile.listeners.OpenCholesterolFromBloodSugarListener;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.R;

import ke.tang.ruler.RulerView;

import org.json.JSONException;
import org.json.JSONObject;

public class BloodSugarActivity extends AppCompatActivity {
    public int bloodSugar;
    public String saveUrl;
    public JSONObject profileData;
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
        setContentView(R.layout.activity_blood_sugar);
        rulerView = findViewById(R.id.ruler_view);
        skipButton = findViewById(R.id.tv_skip);
        cancelButton = findViewById(R.id.tv_cancel);
        doneButton = findViewById(R.id.tv_done);
        nextImage = findViewById(R.id.imgNext);
        previousImage = findViewById(R.id.imgPrevious);


        // The extra is a string parsed as a base-10 int, so "110" sets the ruler to 110. A missing
        // extra passes null to parseInt, and non-numeric text also fails; both throw
        // NumberFormatException. The catch prints it and the ruler keeps its default.
        if (getIntent() != null) {
            try {
                String bloodSugar = getIntent().getStringExtra("blood_sugar");
                rulerView.setValue(Integer.parseInt(bloodSugar));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every listener gets this activity, and they are attached only after the ruler holds its
        // starting value.
        cancelButton.setOnClickListener(new CloseBloodSugarListener(this));
        nextImage.setOnClickListener(new BloodSugarSaveListener(this));
        previousImage.setOnClickListener(new OpenCholesterolFromBloodSugarListener(this));
        doneButton.setOnClickListener(new OpenBloodPressureFromBloodSugarListener(this));
        skipButton.setOnClickListener(new OpenBloodPressureFromBloodSugarButtonListener(this));

        rulerView.setOnRulerValueChangeListener(new BloodSugarLevelPickerListener(this));
    }

    /**
     * This is an inner, non-static class, so it can start the next activity and finish the
     * enclosing one. The activity argument is used for the dialog and the request.
     */
    public class SaveBloodSugarTask extends AsyncTask<Void, Void, String> {
        public Activity activity;
        public String requestType;
        public JSONObject requestBody;
        public String result = null;
        public ProgressDialog progressDialog;

        public SaveBloodSugarTask(Activity activity, String requestType, JSONObject requestBody) {
            super();
            this.activity = activity;
            this.requestType = requestType;
            this.requestBody = requestBody;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... voids) {


            // Runs off the main thread. The body, the activity and the request type go to
            // CommonUtils, and the returned text becomes the reply parsed in onPostExecute.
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
                    // The reply needs both a SUCCESS and a message key. If either is missing, or
                    // the text is not JSON, the JSONException is caught and the user stays here. A
                    // SUCCESS of "true", in any letter case, counts as success.
                    JSONObject mainObject = new JSONObject(result);
                    String status = mainObject.getString("SUCCESS");
                    String statusMessage = mainObject.getString("message");
                    if (status.equalsIgnoreCase("true")) {
                        // The next screen is started before this one finishes, so blood pressure
                        // entry takes this screen's place on the back stack.
                        Intent intent = new Intent(BloodSugarActivity.this, BloodPressureActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        CommonMethods.showErrorAlert(BloodSugarActivity.this, "", statusMessage);

                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

            // This dismissal checks isShowing, so it does nothing after the earlier dismissal has
            // run.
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
            // Runs on the main thread before doInBackground; the dialog cannot be cancelled by the
            // user until onPostExecute dismisses it.
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }
    }

}
