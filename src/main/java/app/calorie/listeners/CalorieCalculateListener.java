/*
 * Picks how to compute calories from the gender field and the activity-level text of a
 * CalculateBMRActivity. A "male" gender, a null gender view, or any gender matching neither check
 * goes to CalculateBMRActivity.applyActivityLevel with the level string. A "Female" gender calls
 * the activity's calculateAndSave with the female base constant and factors, the weight text,
 * heightCm, the shared CoverageDashboardHelper.selectedAge and the multiplier that matches the
 * level.
 */
package app.calorie.listeners;

import android.view.View;
import android.widget.EditText;

import app.claims.upload.CoverageDashboardHelper;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalculateBMRActivity;

import java.util.Objects;

/**
 * Computes the calorie need for the current gender and activity level selection.
 */
public class CalorieCalculateListener implements View.OnClickListener {
    public final CalculateBMRActivity activity;

    public CalorieCalculateListener(CalculateBMRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The switch below compares this string exactly and case-sensitively, so only the five
        // spellings listed there compute a female result.
        String activityLevel = CommonUtils.trimmedText(activity.activityInput);
        EditText genderView = activity.genderInput;
        // The male branch returns right after applyActivityLevel, so a male selection never
        // reaches the female formula below.
        if (genderView != null && CommonUtils.trimmedTextEqualsIgnoreCase(genderView, "male")) {
            CalculateBMRActivity.applyActivityLevel(activity, activityLevel);
            return;
        }
        // Reached only when the gender is not "male"; a match here never falls through to the
        // applyActivityLevel call at the end.
        if (genderView != null && CommonUtils.trimmedTextEqualsIgnoreCase(genderView, "Female")) {
            Objects.requireNonNull(activity);
            // Female constants with the multiplier for the chosen activity level.
            switch (activityLevel) {
                // The five cases pass the same seven inputs and differ only in the last argument.
                // "Less Active" maps to lightActivityMultiplier and "Sedentary" to
                // sedentaryMultiplier.
                case "Very Active":
                    // Weight goes in as text, while height is the numeric heightCm set when the
                    // height dialog is confirmed. Age comes from the static selectedAge, so the
                    // result depends on height and age having been picked beforehand.
                    activity.calculateAndSave(
                            activity.femaleBaseConstant,
                            activity.femaleWeightFactor,
                            CommonUtils.trimmedText(activity.weightInput),
                            activity.femaleHeightFactor,
                            activity.heightCm,
                            activity.femaleAgeFactor,
                            CoverageDashboardHelper.selectedAge,
                            activity.veryActiveMultiplier);
                    return;
                case "Less Active":
                    activity.calculateAndSave(
                            activity.femaleBaseConstant,
                            activity.femaleWeightFactor,
                            CommonUtils.trimmedText(activity.weightInput),
                            activity.femaleHeightFactor,
                            activity.heightCm,
                            activity.femaleAgeFactor,
                            CoverageDashboardHelper.selectedAge,
                            activity.lightActivityMultiplier);
                    return;
                case "Moderately Active":
                    activity.calculateAndSave(
                            activity.femaleBaseConstant,
                            activity.femaleWeightFactor,
                            CommonUtils.trimmedText(activity.weightInput),
                            activity.femaleHeightFactor,
                            activity.heightCm,
                            activity.femaleAgeFactor,
                            CoverageDashboardHelper.selectedAge,
                            activity.moderateActivityMultiplier);
                    return;
                case "Extremely Active":
                    activity.calculateAndSave(
                            activity.femaleBaseConstant,
                            activity.femaleWeightFactor,
                            CommonUtils.trimmedText(activity.weightInput),
                            activity.femaleHeightFactor,
                            activity.heightCm,
                            activity.femaleAgeFactor,
                            CoverageDashboardHelper.selectedAge,
                            activity.extremeActivityMultiplier);
                    return;
                case "Sedentary":
                    activity.calculateAndSave(
                            activity.femaleBaseConstant,
                            activity.femaleWeightFactor,
                            CommonUtils.trimmedText(activity.weightInput),
                            activity.femaleHeightFactor,
                            activity.heightCm,
                            activity.femaleAgeFactor,
                            CoverageDashboardHelper.selectedAge,
                            activity.sedentaryMultiplier);
                    return;
                // A level outside the five spellings (for example an empty field) returns without
                // calculating anything, and it is not passed to applyActivityLevel either.
                default:
                    return;
            }
        }
        // Reached when genderView is null or holds neither "male" nor "Female"; these cases also
        // go through applyActivityLevel.
        CalculateBMRActivity.applyActivityLevel(activity, activityLevel);
    }
}
