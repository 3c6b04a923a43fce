/*
 * Shows a health profile screen for blood group, height, weight and blood donor status, and saves
 * it through an inner background task. onCreate binds the views, loads eight labels into the blood
 * group picker inside a bottom sheet, sets the seek bar ranges, prefills the values from intent
 * extras and passes this activity to each listener. showHeight turns a height number into a
 * feet'inches label, stores the label and displays it. If the save reply reports success,
 * SaveHealthProfileTask opens CholesterolActivity and finishes this screen. That step starts the
 * chain that continues to blood sugar and blood pressure.
 */
package com.peltezo.vidalhealth.Common.profile.Medical.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.medical.profile.listeners.BloodGroupPickerListener;
import app.medical.profile.listeners.CloseHealthProfileListener;
import app.medical.profile.listeners.HealthProfileSaveListener;
import app.medical.profile.listeners.HealthProfileSheetCallback;
import app.medical.profile.listeners.HealthProfileSheetClickListener;
import app.medical.profile.listeners.HeightSeekBarListener;
import app.medical.profile.listeners.HideHealthProfileSheetListener;
import app.medical.profile.listeners.OpenCholesterolFromHealthProfileListener;
import app.medical.profile.listeners.WeightSeekBarListener;

import app.text.CommonUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthProfileActivity extends AppCompatActivity {
    /**
     * Holds the last label built by showHeight, such as 5'10; it stays empty until showHeight
     * runs.
     */
    public String heightFeetInches = "";
    public String bloodGroup = "";
    public JSONObject profileData;
    public String saveUrl;
    public String heightValue = "";
    public float weightValue = 0;
    public SeekBar weightSeekBar;
    public LatoBoldText cancelButton;
    public LatoBoldText skipButton;
    public LatoBoldText weightText;
    public LatoBoldText heightText;
    /**
     * Set from the "weight" extra in onCreate. weightValue is a separate float that this class
     * does not write.
     */
    public double weight;
    /**
     * Set once, at the end of onCreate, from the checkbox's state at that moment.
     */
    public Boolean isBloodDonor = false;
    public CoordinatorLayout coordinatorLayout;
    public BottomSheetBehavior bottomSheetBehavior;
    public RelativeLayout bottomSheetLayout;
    public LatoRegularText resultText;
    public LatoRegularText cancelText;
    public LatoRegularText doneText;
    public LatoBoldText titleText;
    /**
     * These are the labels the picker shows; the picker's value is an index into this array.
     */
    public String[] bloodGroups;
    public SeekBar heightSeekBar;
    public NumberPicker bloodGroupPicker;
    public LatoBoldText bloodGroupText;
    public ImageView nextImage;
    public CheckBox bloodDonorCheckBox;

    /**
     * Description : Help to show height
     */
    public final void showHeight(int height) {
        // Treats height as whole inches: 70 gives 70/12 = 5 feet and 70%12 = 10 inches, so the
        // label is 5'10. The default height of 30 gives 2'6. The result is also printed to
        // standard output.
        int feet = height / 12;
        int inches = height % 12;
        System.out.println(feet + " feet and " + inches + " inches");
        heightFeetInches = String.valueOf(feet).concat("'").concat(String.valueOf(inches));
        heightText.setText(heightFeetInches);
    }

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
        setContentView(R.layout.activity_health_profile);
        coordinatorLayout = findViewById(R.id.bottomLayout);
        bottomSheetLayout = findViewById(R.id.medical_bp_bottom_sheet_layout);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        resultText = findViewById(R.id.txt_show_result);
        // Looks up the id the blood pressure screen uses for its systolic picker, but in this
        // activity's own layout.
        bloodGroupPicker = findViewById(R.id.systoilcNumberPicker);
        titleText = findViewById(R.id.txt_title);
        bloodGroupText = findViewById(R.id.tvSelectbloodGroup);
        cancelText = findViewById(R.id.txt_cancel);
        doneText = findViewById(R.id.txt_done);
        skipButton = findViewById(R.id.tv_skip);
        weightText = findViewById(R.id.et_txt_weight);
        heightText = findViewById(R.id.et_txt_height);
        weightSeekBar = findViewById(R.id.weightSeekBar);
        heightSeekBar = findViewById(R.id.heightSeekBar);
        cancelButton = findViewById(R.id.tv_cancel);
        nextImage = findViewById(R.id.imgNext);
        bloodDonorCheckBox = findViewById(R.id.bloodDonorCheckBox);
        // Picker values 0 to 7 map to these eight labels. The displayed values must cover max
        // minus min plus 1, which is 8 entries, and they do.
        bloodGroups = new String[]{"A+", "A-", "B+", "B-", "O+", "O-", "AB+", "AB-"};
        bloodGroupPicker.setVisibility(View.VISIBLE);
        bloodGroupPicker.setDisplayedValues(bloodGroups);
        bloodGroupPicker.setMinValue(0);
        bloodGroupPicker.setMaxValue(bloodGroups.length - 1);
        bloodGroupPicker.setDisplayedValues(bloodGroups);
        bloodGroupPicker.setWrapSelectorWheel(true);
        // The height bar runs from 30 to 210, which showHeight labels 2'6 to 17'6. The weight bar
        // runs from 0 to 150. SeekBar.setMin needs API level 26 or higher.
        heightSeekBar.setMin(30);
        heightSeekBar.setMax(210);
        weightSeekBar.setMin(0);
        weightSeekBar.setMax(150);


        // Prefill: the blood group extra goes to both the text and the field, and is null if
        // absent. Height and weight fall back to 30 and 0 when their extras are missing. The seek
        // bars get the values truncated, so a weight of 72.8 sets progress 72 while the text shows
        // 72.8. Values outside a bar's range are clamped by the seek bar.
        if (getIntent() != null) {
            try {
                String bloodGroup = getIntent().getStringExtra("blood_group");
                bloodGroupText.setText(bloodGroup);
                this.bloodGroup = bloodGroup;
                double height = getIntent().getDoubleExtra("height", 30);
                heightSeekBar.setProgress((int) height);
                showHeight((int) height);
                double weight = getIntent().getDoubleExtra("weight", 0);
                weightSeekBar.setProgress((int) weight);
                weightText.setText(String.valueOf(weight));
                this.weight = weight;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // On this screen the sheet holds only the blood group picker, so the result and cancel
        // texts are hidden and the title is shown.
        resultText.setVisibility(View.GONE);
        cancelText.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        bloodGroupText.setOnClickListener(new HealthProfileSheetClickListener(this));
        // Register the bottom sheet callback only once
        HealthProfileSheetCallback sheetCallback = new HealthProfileSheetCallback(this);
        bottomSheetBehavior.addBottomSheetCallback(sheetCallback);

        // Every listener is built with this activity and attached after the prefill, so the
        // prefilled values are already in place when the listeners are attached.
        bloodGroupPicker.setOnValueChangedListener(new BloodGroupPickerListener(this));


        doneText.setOnClickListener(new HideHealthProfileSheetListener(this));


        heightSeekBar.setOnSeekBarChangeListener(new HeightSeekBarListener(this));
        weightSeekBar.setOnSeekBarChangeListener(new WeightSeekBarListener(this));

        skipButton.setOnClickListener(new OpenCholesterolFromHealthProfileListener(this));
        cancelButton.setOnClickListener(new CloseHealthProfileListener(this));
        nextImage.setOnClickListener(new HealthProfileSaveListener(this));

        // The checkbox is read only once here, so isBloodDonor holds its initial checked state
        // from the layout.
        if (bloodDonorCheckBox.isChecked()) {
            isBloodDonor = true;

        } else {
            isBloodDonor = false;
        }
    }

    /**
     * This is an inner, non-static class, so it can start CholesterolActivity and finish the
     * enclosing screen. The activity argument is used for the dialog and the request.
     */
    public class SaveHealthProfileTask extends AsyncTask<Void, Void, String> {
        public Activity activity;
        public String requestType;
        public JSONObject requestBody;
        public String result = null;
        /**
         * Final, so each task has exactly one dialog, created in its constructor.
         */
        public final ProgressDialog progressDialog;

        public SaveHealthProfileTask(Activity activity, String requestType, JSONObject requestBody) {
            super();
            this.activity = activity;
            this.requestType = requestType;
            this.requestBody = requestBody;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... voids) {


            // Runs off the main thread. The body, the activity and the request type go to
            // CommonUtils, and the returned text is stored in result and returned to
            // onPostExecute.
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
                    // is caught and printed and nothing else happens. A SUCCESS of "true", in any
                    // letter case, counts as success.
                    JSONObject mainObject = new JSONObject(result);
                    String status = mainObject.getString("SUCCESS");
                    String statusMessage = mainObject.getString("message");
                    if (status.equalsIgnoreCase("true")) {
                        // Cholesterol entry is started before this screen finishes, so it replaces
                        // this screen on the back stack.
                        Intent intent = new Intent(HealthProfileActivity.this, CholesterolActivity.class);
                        startActivity(intent);
                        finish();


                    } else {
                        CommonMethods.showErrorAlert(HealthProfileActivity.this, "", statusMessage);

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
            // Runs on the main thread before doInBackground; the dialog cannot be cancelled, so it
            // blocks input until onPostExecute dismisses it.
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }
    }

}
