/*
 * Click handler for a CalculateBMRActivity that opens CoverageDashboardHelper's date-picker dialog
 * with the "enroll" key, the activity as context, dobInput as the field to fill and null as the
 * last argument.
 */
package app.calorie.listeners;

import android.view.View;

import app.claims.upload.CoverageDashboardHelper;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalculateBMRActivity;

import java.util.Objects;

/**
 * Opens the date picker for the date-of-birth field on click.
 */
public class CalculateBMREnrollListener implements View.OnClickListener {
    public final CalculateBMRActivity activity;

    public CalculateBMREnrollListener(CalculateBMRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CoverageDashboardHelper.showDatePickerDialog(
                "enroll",
                activity,
                activity.dobInput,
                null);
        // The dialog call has already read activity.dobInput, so a null activity fails there
        // before this check is reached.
        Objects.requireNonNull(activity);
    }
}
