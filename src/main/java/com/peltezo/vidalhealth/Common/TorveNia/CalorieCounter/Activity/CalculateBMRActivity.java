/*
 * Collects the inputs of a daily calorie estimate and turns them into a saved result. onCreate
 * attaches one FormFieldsWatcher to all six fields and starts with Calculate disabled. In edit
 * mode with a saved "bmr" it refills every field from the "calorie" preferences; otherwise it
 * prefills only the name from the active profile. Static fields and
 * CoverageDashboardHelper.selectedAge hold state shared with the screen's listeners, and the
 * calculation reads the age from selectedAge, not from the date of birth text. applyActivityLevel
 * picks a multiplier, and calculateAndSave parses, computes, saves, opens TotalBMRActivity and
 * finishes this screen.
 */
package com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.calorie.listeners.ActivityLevelTouchListener;
import app.calorie.listeners.CalculateBMREnrollListener;
import app.calorie.listeners.CalculateBMREnrollTouchListener;
import app.calorie.listeners.CalculateBMRTouchListener;
import app.calorie.listeners.CalorieCalculateListener;
import app.calorie.listeners.FormFieldsWatcher;
import app.calorie.listeners.HeightDialogOpener;
import app.calorie.listeners.WeightDialogOpener;
import app.claims.upload.CoverageDashboardHelper;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import java.util.StringTokenizer;

/**
 * Calorie need form: name, gender, date of birth, height, weight and activity level. Calculate
 * (CalorieCalculateListener) computes the daily calories with the Harris-Benedict equation times
 * the activity multiplier, keeps the inputs and the result in the "calorie" preferences and shows
 * them on TotalBMRActivity. Opened with "from" = "editbmr", the form starts from the kept inputs.
 */
public class CalculateBMRActivity extends TPABaseActivity {
    /** Set while an activity level dialog is open, so a touch gesture opens only one. */
    public static Boolean activityDialogOpen = false;
    /** Height as feet.inches, e.g. 5.7 for 5'7"; the height dialog starts from it. */
    public static float heightFeetInches = 5.5f;

    public LayoutInflater inflater;
    public EditText nameInput, genderInput, dobInput, heightInput, weightInput, activityInput;
    public Button calculateButton;
    public android.widget.NumberPicker heightFeetPicker, heightInchesPicker, kiloPicker, gramsPicker;
    /**
     * The feet and inches texts both start at "5", in step with the 5.5f default of
     * heightFeetInches.
     */
    public String feetUnit = "5", inchesUnit = "5", heightFeet, heightInches;
    /**
     * Centimetres fed to the equation; it stays 0 until set, and a height of 0 drops the height
     * term from the result.
     */
    public double heightCm;
    /**
     * Saved under weight_kg and restored in edit mode; the calculation itself parses weightInput's
     * text instead of using this value.
     */
    public float defaultWeightKg = 60.0f;

    // Harris-Benedict: base + weight factor x kg + height factor x cm - age factor x years
    public final double femaleBaseConstant = 655.1, femaleWeightFactor = 9.563, femaleHeightFactor = 1.850, femaleAgeFactor = 4.676;
    public final double maleBaseConstant = 66.5, maleWeightFactor = 13.75, maleHeightFactor = 5.003, maleAgeFactor = 6.755;
    public final double sedentaryMultiplier = 1.2, lightActivityMultiplier = 1.375, moderateActivityMultiplier = 1.55,
            veryActiveMultiplier = 1.725, extremeActivityMultiplier = 1.9;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_calculate_bmr, contentFrame);
        inflater = getLayoutInflater();
        iconsLayout.setVisibility(View.GONE);
        clearAllText.setVisibility(View.GONE);
        // Calling equals on the literal keeps a missing "from" extra from throwing; a missing
        // extra simply means a fresh form.
        boolean editing = "editbmr".equals(getIntent().getStringExtra("from"));
        titleText.setText(editing ? "Edit BMR" : "Calculate BMR");
        nameInput = findViewById(R.id.ed_name);
        genderInput = findViewById(R.id.ed_gender);
        dobInput = findViewById(R.id.ed_dob);
        heightInput = findViewById(R.id.ed_height);
        weightInput = findViewById(R.id.ed_weight);
        activityInput = findViewById(R.id.ed_activity_level);
        calculateButton = findViewById(R.id.btn_calculate);

        // A single watcher instance is shared by all six fields, so each text change goes to the
        // same object, which was given every field and the button.
        FormFieldsWatcher watcher = new FormFieldsWatcher(this, nameInput, genderInput, dobInput, heightInput,
                weightInput, activityInput, calculateButton);
        for (EditText input : new EditText[]{nameInput, genderInput, dobInput, heightInput, weightInput, activityInput}) {
            input.addTextChangedListener(watcher);
        }
        // The button is disabled before any text is set; the setText calls below fire the watcher,
        // so in edit mode it reacts to the refilled fields.
        calculateButton.setEnabled(false);
        SharedPreferences kept = getSharedPreferences("calorie", Context.MODE_PRIVATE);
        // Refilling happens only when a result was saved earlier; an edit request with no saved
        // "bmr" starts from a fresh form.
        if (editing && kept.contains("bmr")) {
            nameInput.setText(kept.getString("name", ""));
            genderInput.setText(kept.getString("gender", ""));
            dobInput.setText(kept.getString("dob", ""));
            // The saved age string is restored into selectedAge (null if absent), because
            // calculateAndSave receives its age from there.
            CoverageDashboardHelper.selectedAge = kept.getString("age", null);
            // calculateAndSave saves this as a string; the default "0" gives 0.0 when the key is
            // absent.
            heightCm = Double.parseDouble(kept.getString("height_cm", "0"));
            // The stored float takes precedence; the current static value is only the fallback.
            heightFeetInches = kept.getFloat("height_feet", heightFeetInches);
            heightInput.setText(kept.getString("height", ""));
            defaultWeightKg = kept.getFloat("weight_kg", defaultWeightKg);
            weightInput.setText(kept.getString("weight", ""));
            activityInput.setText(kept.getString("activity", ""));
        } else {
            // Fresh form: only the name is prefilled, and only when the active profile record has
            // a full name.
            PatientModel patient = new PatientModel();
            patient.addCriteria(patient.CRITERIA_ACTIVE_PROFILE);
            patient.load();
            if (patient.full_name != null) {
                nameInput.setText(patient.full_name);
            }
        }
        // Each field opens its own input through its listener; the date of birth field gets both a
        // click and a touch listener.
        genderInput.setOnTouchListener(new CalculateBMRTouchListener(this));
        dobInput.setOnClickListener(new CalculateBMREnrollListener(this));
        dobInput.setOnTouchListener(new CalculateBMREnrollTouchListener(this));
        heightInput.setOnTouchListener(new HeightDialogOpener(this));
        weightInput.setOnTouchListener(new WeightDialogOpener(this));
        activityInput.setOnTouchListener(new ActivityLevelTouchListener(this));
        calculateButton.setOnClickListener(new CalorieCalculateListener(this));
    }

    /**
     * The male equation (and the one for any other gender) with the multiplier of the activity
     * level; a level that is not one of the five computes nothing, as for women.
     */
    public static void applyActivityLevel(CalculateBMRActivity activity, String activityLevel) {
        double multiplier;
        // Labels must match exactly, case included; for example "Moderately Active" selects 1.55,
        // and any other text returns before anything is computed or saved.
        switch (activityLevel) {
            case "Sedentary":
                multiplier = activity.sedentaryMultiplier;
                break;
            case "Less Active":
                multiplier = activity.lightActivityMultiplier;
                break;
            case "Moderately Active":
                multiplier = activity.moderateActivityMultiplier;
                break;
            case "Very Active":
                multiplier = activity.veryActiveMultiplier;
                break;
            case "Extremely Active":
                multiplier = activity.extremeActivityMultiplier;
                break;
            default:
                return;
        }
        // Weight comes from the field's text, height from heightCm and age from selectedAge, with
        // the male constants.
        activity.calculateAndSave(activity.maleBaseConstant, activity.maleWeightFactor,
                CommonUtils.trimmedText(activity.weightInput), activity.maleHeightFactor, activity.heightCm,
                activity.maleAgeFactor, CoverageDashboardHelper.selectedAge, multiplier);
    }

    /**
     * Daily calories = (base + weightFactor x kg + heightFactor x cm - ageFactor x years) x
     * multiplier, rounded. The weight text is the picker's label, e.g. "62.5 kg".
     */
    public void calculateAndSave(double base, double weightFactor, String weightText, double heightFactor,
                                 double heightInCm, double ageFactor, String age, double multiplier) {
        double weightKg;
        int years;
        try {
            // Takes the first space-separated token of the weight text, so "62.5 kg" gives 62.5.
            // An empty weight makes nextToken throw, and a null or non-integer age makes parseInt
            // throw; both end in the alert and nothing is saved.
            weightKg = Double.parseDouble(new StringTokenizer(weightText, " ").nextToken());
            years = Integer.parseInt(age);
        } catch (Exception e) {
            CommonMethods.showAlertDialog(this, "", "Please enter your date of birth and weight");
            return;
        }
        // For example, a 70 kg, 175 cm, 30-year-old on the male constants: 66.5 + 13.75×70 +
        // 5.003×175 − 6.755×30 = 1701.875, and ×1.55 (Moderately Active) = 2637.9, rounded to
        // 2638.
        long calories = Math.round((base + weightFactor * weightKg + heightFactor * heightInCm - ageFactor * years) * multiplier);
        String bmr = String.valueOf(calories);
        // The keys written here are the same keys the edit-mode refill in onCreate reads. apply
        // updates the in-memory preferences at once and writes them to disk later, so the next
        // screen already sees the new values.
        getSharedPreferences("calorie", Context.MODE_PRIVATE).edit()
                .putString("bmr", bmr)
                .putString("name", nameInput.getText().toString())
                .putString("gender", genderInput.getText().toString())
                .putString("dob", dobInput.getText().toString())
                .putString("age", age)
                .putString("height", heightInput.getText().toString())
                .putString("height_cm", String.valueOf(heightInCm))
                .putFloat("height_feet", heightFeetInches)
                .putString("weight", weightText)
                .putFloat("weight_kg", defaultWeightKg)
                .putString("activity", activityInput.getText().toString())
                .apply();
        // The result also goes along as the "BMR" extra. finish removes the form from the back
        // stack, so Back from the result screen does not return here.
        Intent intent = new Intent(this, TotalBMRActivity.class);
        intent.putExtra("BMR", bmr);
        startActivity(intent);
        finish();
    }
}
