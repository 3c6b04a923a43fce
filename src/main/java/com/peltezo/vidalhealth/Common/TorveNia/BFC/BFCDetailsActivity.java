/*
 * Collects body measurements for a body fat estimate and opens BFCResultActivity with the results.
 * onCreate makes this activity the click and focus listener for the gender tiles, the
 * circumference fields and the Calculate button, and gives every field a ProgressWatcher and a
 * BfcInputWatcher. Picking a gender through setGender clears all fields, resets the shared
 * progress value and shows either two or five inputs. Calculate runs validateMeasurement, checks
 * required fields in order, converts kilograms to pounds, applies a gender-specific lean mass
 * formula, and rejects a body fat percentage outside a gender-specific range before launching the
 * results screen.
 */
package com.peltezo.vidalhealth.Common.TorveNia.BFC;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.claims.upload.EcardHelper;
import app.torvenia.dashboard.bfc.BfcInputWatcher;
import app.torvenia.dashboard.bfc.WeightDialogTouchListener;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.EditTextLatoRegular;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class BFCDetailsActivity extends TPABaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    public Button proceedButton;
    public EditTextLatoRegular weightField, waistField,wristField,hipField,forearmField;
    public RelativeLayout maleLayout,femaleLayout,weightLayout,wristLayout,hipLayout,forearmLayout;
    /**
     * isMale picks the formula, the required fields and the ProgressWatcher step; hasError is
     * written only by validateMeasurement and, while true, makes Calculate stop before any
     * required-field check.
     */
    public boolean isMale = false, hasError = false;
    public ImageView maleIcon,femaleIcon;
    public TextView femaleLabel,maleLabel,headerText;
    public Context context;
    public Activity activity;
    public NumberPicker valuePicker,unitPicker;
    /**
     * Foot-and-inch labels appended by populateHeights; each call adds another 36 entries.
     */
    public ArrayList<String> heightOptions = new ArrayList<>();
    public ProgressBar progressBar;
    /**
     * One flag per field, so ProgressWatcher adds or removes its step only when a field changes
     * between empty and non-empty, not on every keystroke.
     */
    public boolean weightFilled= false,waistFilled=false,wristFilled=false,hipFilled =false,forearmFilled=false;
    public boolean genderSelected = false;
    /**
     * Mirrors the progress bar value; setGender and every ProgressWatcher read and change it, so
     * they must stay in step.
     */
    public int progress = 0;
    /**
     * Results kept as String.valueOf of the computed doubles and passed to the results screen as
     * extras.
     */
    public String BodyFatMass ="",BodyFatPercentage="",leanBMI ="" ;
    public float initialValue = 50.0f;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        // The layout goes into the base activity's contentFrame; iconsLayout, searchLayout and
        // titleText also come from TPABaseActivity.
        getLayoutInflater().inflate(R.layout.activity_bfcdetails, contentFrame);



        iconsLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
        titleText.setText("Body Fat Calculator");

        proceedButton = findViewById(R.id.btn_proceed);
        proceedButton.setAllCaps(true);
        proceedButton.setText("Calculate");
        proceedButton.setOnClickListener(this);

        maleLayout = findViewById(R.id.rel_male);
        maleLayout.setOnClickListener(this);

        femaleLayout = findViewById(R.id.rel_female);
        femaleLayout.setOnClickListener(this);

        maleIcon = findViewById(R.id.male_iv);
        femaleIcon = findViewById(R.id.female_iv);

        femaleLabel = findViewById(R.id.tv_female);
        maleLabel = findViewById(R.id.tv_male);

        weightField = findViewById(R.id.ltr_weight);
        // The weight field gets no focus listener, so validateMeasurement never range-checks
        // weight.
        weightField.addTextChangedListener(new ProgressWatcher(weightField));
        waistField = findViewById(R.id.ed_waist_c);
        waistField.addTextChangedListener(new ProgressWatcher(waistField));
        waistField.setOnFocusChangeListener(this);

        wristField = findViewById(R.id.ed_wrist_c);
        wristField.addTextChangedListener(new ProgressWatcher(wristField));
        wristField.setOnFocusChangeListener(this);

        hipField = findViewById(R.id.ed_hip_c);
        hipField.addTextChangedListener(new ProgressWatcher(hipField));
        hipField.setOnFocusChangeListener(this);

        forearmField = findViewById(R.id.ed_forearm);
        forearmField.addTextChangedListener(new ProgressWatcher(forearmField));
        forearmField.setOnFocusChangeListener(this);


        progressBar = findViewById(R.id.progress_view);

        wristLayout = findViewById(R.id.relative_wrist);
        hipLayout = findViewById(R.id.relative_hip);
        forearmLayout= findViewById(R.id.relative_forearm);

        weightLayout = findViewById(R.id.rel_weight);
        weightLayout.setOnClickListener(this);


        LinearLayout ll = findViewById(R.id.parent_lay);

        // A single BfcInputWatcher is shared by all five fields, so each field ends up with two
        // text watchers, its ProgressWatcher being registered first.
        BfcInputWatcher inputWatcher = new BfcInputWatcher(BFCDetailsActivity.this, weightField,
                waistField, wristField, hipField, forearmField);
        weightField.addTextChangedListener(inputWatcher);
        waistField.addTextChangedListener(inputWatcher);
        wristField.addTextChangedListener(inputWatcher);
        hipField.addTextChangedListener(inputWatcher);
        forearmField.addTextChangedListener(inputWatcher);

        // Touches on the weight field go to WeightDialogTouchListener instead of only to normal
        // text entry.
        weightField.setOnTouchListener(new WeightDialogTouchListener(BFCDetailsActivity.this));

        populateHeights();



    }


    /**
     * Resets the form for the chosen gender and sets the starting progress so that filling every
     * required field reaches 100.
     */
    public final void setGender(boolean isMaleSelection)
    {

        progress = 0;
        progressBar.setProgress(progress);

        genderSelected = false;

        // Clearing fires each field's ProgressWatcher, which resets the filled flags and subtracts
        // its step for fields that held text, so later counting starts from an empty form.
        weightField.setText("");
        waistField.setText("");
        wristField.setText("");
        hipField.setText("");
        forearmField.setText("");

        if (!genderSelected) {
            int increment, newProgress;
            if (isMaleSelection) {

                // Men start at 34 and gain 33 for each of weight and waist: 34 + 2 × 33 = 100.
                increment = 34;

                // Men only need weight and waist
                wristLayout.setVisibility(View.GONE);
                hipLayout.setVisibility(View.GONE);
                forearmLayout.setVisibility(View.GONE);

                genderSelected = true;
                maleIcon.setColorFilter(ContextCompat.getColor(context, R.color.white));
                femaleIcon.setColorFilter(ContextCompat.getColor(context, R.color.icon_color));
                femaleLabel.setTextColor(getResources().getColor(R.color.black_grey));
                maleLabel.setTextColor(getResources().getColor(R.color.white));
                maleLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));
                femaleLayout.setBackground(getResources().getDrawable(R.drawable.selected_rounded_corner));

            } else {
                // Women start at 20 and gain 16 for each of five fields: 20 + 5 × 16 = 100.
                increment = 20;
                wristLayout.setVisibility(View.VISIBLE);
                hipLayout.setVisibility(View.VISIBLE);
                forearmLayout.setVisibility(View.VISIBLE);

                genderSelected = true;
                maleIcon.setColorFilter(ContextCompat.getColor(context, R.color.icon_color));
                femaleIcon.setColorFilter(ContextCompat.getColor(context, R.color.white));
                femaleLabel.setTextColor(getResources().getColor(R.color.white));
                maleLabel.setTextColor(getResources().getColor(R.color.black_grey));
                maleLayout.setBackground(getResources().getDrawable(R.drawable.selected_rounded_corner));
                femaleLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));

            }
            // Builds on the bar's own value rather than the progress field; ProgressBar keeps its
            // value within its range, so a negative total left by the clearing above reads back as
            // 0.
            newProgress = progressBar.getProgress() + increment;
            progress = newProgress;
            progressBar.setProgress(newProgress);

        }

        // Calculate text turns green only when every field required for the chosen gender has
        // text, and grey otherwise.
        if(genderSelected) {
            if (isMaleSelection)
            {
                if ((weightField.getText().length() > 0) && (waistField.getText().length() > 0)) {
                    CommonUtils.setButtonTextColor(activity, R.color.light_green_tpa, proceedButton);
                } else {
                    CommonUtils.setButtonTextColor(activity, R.color.light_grey, proceedButton);
                }

            }
            else
                {

                if ((weightField.getText().length() > 0) &&
                        (waistField.getText().length() > 0) &&
                        (wristField.getText().length() > 0)
                        && (hipField.getText().length() > 0) && (forearmField.getText().length() > 0)) {
                    CommonUtils.setButtonTextColor(activity, R.color.light_green_tpa, proceedButton);
                } else {
                    CommonUtils.setButtonTextColor(activity, R.color.light_grey, proceedButton);
                }
            }

        }

    }

    @Override
    public void onClick(View view)
    {
        boolean allFieldsFilled = false;
        String weightText = "";

        // Routes taps: the gender tiles reset the form, the weight row rebuilds the height labels,
        // and the button runs the calculation.
        switch (view.getId()) {
            case R.id.rel_male:
                isMale = true;
                setGender(isMale);
                break;

            case R.id.rel_female:
                isMale = false;
                setGender(isMale);
                break;

            case R.id.rel_weight:
                populateHeights();

                break;

            case R.id.btn_proceed:

                // An empty name skips no field, so all four circumference fields are
                // range-checked; the first out-of-range one is cleared and sets hasError.
                validateMeasurement("");

                if(!hasError) {
                    if (genderSelected) {
                        if (!isMale) {
                            // Required fields are checked in screen order, and only the first
                            // empty one raises an alert.
                            if (weightField.getText().length() <= 0) {
                                CommonMethods.showErrorAlert(activity,"Alert","Please enter your Weight (in Kilograms)");
                            } else if (waistField.getText().length() <= 0) {
                                CommonMethods.showErrorAlert(activity,"Alert","Please enter your Waist circumference (in inches )");
                            } else if (wristField.getText().length() <= 0) {
                                CommonMethods.showErrorAlert(activity,"Alert","Please enter your Wrist circumference (in inches)");
                            } else if (hipField.getText().length() <= 0) {
                                CommonMethods.showErrorAlert(activity,"Alert","Please enter your Hip circumference (in inches)");
                            } else if (forearmField.getText().length() <= 0) {
                                CommonMethods.showErrorAlert(activity,"Alert","Please enter your Forearm circumference (in inches)");
                            } else {
                                allFieldsFilled = true;
                            }
                        } else {
                            if (weightField.getText().length() <= 0) {
                                CommonMethods.showErrorAlert(activity,"Alert","Please enter your Weight (in Kilograms)");
                            } else if (waistField.getText().length() <= 0) {
                                CommonMethods.showErrorAlert(activity,"Alert","Please enter your Waist circumference (in inches )");
                            } else {
                                allFieldsFilled = true;
                            }
                        }
                    } else {
                        CommonMethods.showErrorAlert(activity,"Alert","Please select  your Gender");
                    }


                    if (allFieldsFilled) {

                        if(isMale)
                        {

                            try {
                                weightText = weightField.getText().toString();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                            // Converts kilograms to pounds: 80 kg × 2.20462 = 176.37 lb.
                            double weightInLbs = Double.parseDouble(weightText) * 2.20462;
                            String.valueOf(weightInLbs);
                            // Men: lean mass = 1.082 × lb + 94.42 − 4.15 × waist. For 80 kg and a
                            // 34 inch waist: 190.83 + 94.42 − 141.10 = 144.15 lb lean, 32.22 lb
                            // fat, 18.27 %.
                            double leanBodyMassValue = (1.082 * weightInLbs) + 94.42 - (4.15 * Double.parseDouble(waistField.getText().toString()));
                            leanBMI = String.valueOf(leanBodyMassValue);
                            double bodyFatMassValue = weightInLbs - leanBodyMassValue;
                            BodyFatMass = String.valueOf(bodyFatMassValue);
                            double bodyFatPercentageValue = (bodyFatMassValue * 100) / weightInLbs;
                            BodyFatPercentage = String.valueOf(bodyFatPercentageValue);
                        }
                        else
                            {
                            double weightInLbs = Double.parseDouble(weightField.getText().toString()) * 2.20462;
                            String.valueOf(weightInLbs);
                            // Women: lean mass = 0.732 × lb + 8.987 + wrist / 3.14 − 0.157 × waist
                            // − 0.249 × hip + 0.434 × forearm. For 60 kg (132.28 lb) with wrist 6,
                            // waist 30, hip 38 and forearm 10, this gives 97.89 lb lean, 34.38 lb
                            // fat and 25.99 %.
                            double leanBodyMassValue = (0.732 * weightInLbs) + 8.987 + ((Double.parseDouble(wristField.getText().toString()) / 3.14)) - (0.157 * Double.parseDouble(waistField.getText().toString())) - (0.249 * Double.parseDouble(hipField.getText().toString())) + (0.434 * Double.parseDouble(forearmField.getText().toString()));
                            leanBMI = String.valueOf(leanBodyMassValue);
                            double bodyFatMassValue = weightInLbs - leanBodyMassValue;
                            BodyFatMass = String.valueOf(bodyFatMassValue);
                            double bodyFatPercentageValue = (bodyFatMassValue * 100) / weightInLbs;
                            BodyFatPercentage = String.valueOf(bodyFatPercentageValue);
                        }

                        // The percentage is read back from its string form for the range check
                        // that follows.
                        double bfcDoubleValue = Double.parseDouble(BodyFatPercentage);
                        if (isMale) {

                            // Men are accepted from 2 to 40 % inclusive, so 18.27 passes; break
                            // leaves the switch without opening the results.
                            if(bfcDoubleValue < 2 || bfcDoubleValue > 40)
                            {
                                EcardHelper.showOkDialog(activity,"Alert","Please check if the data entered is correct.");
                                break;
                            }


                        }
                        else
                            {

                            // Women are accepted from 10 to 40 % inclusive, so 25.99 passes.
                            if(bfcDoubleValue < 10 || bfcDoubleValue > 40)
                            {
                                EcardHelper.showOkDialog(activity,"Alert","Please check if the data entered is correct.");
                                break;
                            }
                        }

                        if(!hasError) {
                            // Passes lean mass, fat mass and percentage as strings under LeanBF,
                            // BodyFatWeight and BodyFatPercentage, and Gender as a boolean that is
                            // true for male.
                            Intent bfcIntent = new Intent(activity, BFCResultActivity.class);
                            bfcIntent.putExtra("LeanBF", leanBMI);
                            bfcIntent.putExtra("BodyFatWeight", BodyFatMass);
                            bfcIntent.putExtra("BodyFatPercentage", BodyFatPercentage);
                            bfcIntent.putExtra("Gender", isMale);
                            startActivity(bfcIntent);
                        }
                    }
                }
                break;
        }
    }


    public final void populateHeights()
    {
        // Builds labels from 4'0" to 6'11": 3 feet values × 12 inch values = 36 per call.
        for (int i = 4; i <= 6; i++) {
            for (int j = 0; j < 12; j++) {
                heightOptions.add(i + "'" + j + "\"");
            }
        }
    }


    // Updates the progress bar as the measurement fields get filled or emptied
    public class ProgressWatcher implements TextWatcher {

        /**
         * The view argument is not kept; every watcher rescans all five fields, so any single
         * change recomputes the whole filled state.
         */
        public ProgressWatcher(View view) {
        }

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        /**
         * Step size is read from isMale on each change, so it follows the currently selected
         * gender.
         */
        public int step;
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

            if(isMale)
            {
                // 33 per field for men, matching the 34 base set in setGender.
                step = 33;
            }
            else
                {
                    // 16 per field for women, matching the 20 base set in setGender.
                    step = 16;

            }


            // Adds the step only on the change from empty to filled and subtracts it only on the
            // change back, so typing more digits does not move the bar again.
            if (weightField.getText().length() > 0) {
                if(!weightFilled) {
                    weightFilled = true;
                    progress = progress + step;
                }
            }
            else
                {
                if(weightFilled){
                    weightFilled = false;
                    progress = progress - step;
                }

            }


            if (waistField.getText().length() > 0) {
                if(!waistFilled) {
                    waistFilled = true;
                    progress = progress + step;
                }
            }
            else
                {
                if(waistFilled){
                    waistFilled = false;
                    progress = progress - step;
                }

            }

            if (wristField.getText().length() > 0) {
                if(!wristFilled) {
                    wristFilled = true;
                    progress = progress + step;
                }
            }
            else
                {
                if(wristFilled){
                    wristFilled = false;
                    progress = progress - step;
                }

            }

            if (hipField.getText().length() > 0) {
                if(!hipFilled) {
                    hipFilled = true;
                    progress = progress + step;
                }
            }
            else
                {
                if(hipFilled){
                    hipFilled = false;
                    progress = progress - step;
                }

            }

            if (forearmField.getText().length() > 0) {
                if(!forearmFilled) {
                    forearmFilled = true;
                    progress = progress + step;
                }
            }
            else
                {
                if(forearmFilled){
                    forearmFilled = false;
                    progress = progress - step;
                }

            }
            // Pushes the running total to the bar once, after all five fields have been checked.
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the keyboard and drops focus from the waist field each time the screen returns.
        CommonMethods.hideKeyboard(activity);
        waistField.clearFocus();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // When a circumference field gains focus, the other filled fields are checked, and the
        // newly focused one is left out while it is being edited.
        switch (view.getId()) {
            case R.id.ed_waist_c:
                if (hasFocus) {
                    validateMeasurement("Waist");
                }

                break;

            case R.id.ed_wrist_c:
                if (hasFocus) {
                    validateMeasurement("Wrist");
                }

                break;

            case R.id.ed_hip_c:
                if (hasFocus) {
                    validateMeasurement("Hip");
                }
                break;

            case R.id.ed_forearm:
                if (hasFocus) {
                    validateMeasurement("ForeArm");
                }
                break;

        }

    }

    // Checks every filled measurement except the one named, clearing an out-of-range value
    public void validateMeasurement(String resource)
    {
        // Names are compared ignoring case and must match Waist, Wrist, Hip and ForeArm as passed
        // from onFocusChange.
        if(!resource.equalsIgnoreCase("Waist")) {
            if (waistField.getText().length() > 0) {
                double waistValue = 0;

                // Rounds to one decimal with "#.#" and US symbols so the formatted text always
                // uses a period and Double.valueOf can read it back; 9.96 rounds to 10.0 and
                // passes.
                try
                {
                    waistValue = Double.parseDouble(waistField.getText().toString());
                    DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
                    waistValue = Double.valueOf(df.format(waistValue));
                }
                catch (Exception e)
                {
                    // If parsing fails the value stays 0, which is below every minimum, so the
                    // field is cleared and the alert shown.
                    e.printStackTrace();
                }


                // Limits are inclusive: 10 and 50 pass, 9.9 and 50.1 fail.
                if(waistValue >50 || waistValue < 10)
                {
                    hasError = true;
                    // Clearing fires the field's ProgressWatcher, which lowers the progress by one
                    // step.
                    waistField.setText("");
                    CommonMethods.showErrorAlert(activity,"Alert","Waist circumference values should be in between 10-50 inches");
                    // Returns at the first bad field, so one call shows at most one alert and
                    // later fields are not checked.
                    return;
                }
                else
                    {
                    // Each passing field resets hasError, so its final value comes from the last
                    // field checked.
                    hasError =false;
                }
            }
        }

        if(!resource.equalsIgnoreCase("Wrist")) {
            if (wristField.getText().length() > 0) {
                double wristValue = 0;

                try
                {
                    wristValue = Double.parseDouble(wristField.getText().toString());
                    DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
                    wristValue = Double.valueOf(df.format(wristValue));

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Wrist must be between 2 and 15 inches inclusive.
                if(wristValue >15 || wristValue < 2)
                {
                    wristField.setText("");
                    hasError= true;
                    CommonMethods.showErrorAlert(activity,"Alert","Wrist circumference values should be in between 2-15 inches");
                    return;
                }
                else
                    {
                    hasError = false;
                }
            }
        }

        if(!resource.equalsIgnoreCase("Hip")) {
            if (hipField.getText().length() > 0) {
                double hipValue = 0;
                try
                {
                    hipValue = Double.parseDouble(hipField.getText().toString());
                    DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
                    hipValue = Double.valueOf(df.format(hipValue));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Hip must be between 15 and 70 inches inclusive.
                if(hipValue >70 || hipValue < 15)
                {
                    hipField.setText("");
                    hasError = true;
                    CommonMethods.showErrorAlert(activity,"Alert","Hip circumference values should be in between 15-70 inches");
                    return;

                }
                else
                    {
                    hasError = false;
                }
            }
        }


        if(!resource.equalsIgnoreCase("ForeArm")) {
            if (forearmField.getText().length() > 0) {
                double forearmValue = 0;
                try
                {
                    forearmValue = Double.parseDouble(forearmField.getText().toString());
                    DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
                    forearmValue = Double.valueOf(df.format(forearmValue));

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Forearm must be between 4 and 30 inches inclusive.
                if(forearmValue >30 ||forearmValue < 4)
                {
                    forearmField.setText("");
                    hasError = true;
                    CommonMethods.showErrorAlert(activity,"Alert","Forearm circumference values should be in between 4-30 inches");
                    return;
                }
                else
                    {
                    hasError = false;
                }
            }
        }

    }


}
