/*
 * Touch handler for the date-of-birth field. When a finger lifts, it opens the same "enroll" date
 * picker as CalculateBMREnrollListener, with dobInput as the target field.
 */
package app.calorie.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.claims.upload.CoverageDashboardHelper;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalculateBMRActivity;

import java.util.Objects;

/**
 * Opens the date picker when the date-of-birth field receives a pointer-up touch.
 */
public class CalculateBMREnrollTouchListener implements View.OnTouchListener {
    public final CalculateBMRActivity activity;

    public CalculateBMREnrollTouchListener(CalculateBMRActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP opens the picker, so down and move events of the same tap do not open
        // extra dialogs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            CoverageDashboardHelper.showDatePickerDialog(
                    "enroll",
                    activity,
                    activity.dobInput,
                    null);
            Objects.requireNonNull(activity);
        }
        // Returning false leaves the event unconsumed, so the field's own touch handling still
        // runs.
        return false;
    }
}
