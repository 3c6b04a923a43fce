/*
 * Touch handler that shows CoverageDashboardHelper's gender popup when a finger lifts over the
 * field. The popup is built with the activity's inflater and fills genderInput.
 */
package app.calorie.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.claims.upload.CoverageDashboardHelper;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalculateBMRActivity;

/**
 * Opens the gender picker when the gender field receives a pointer-up touch.
 */
public class CalculateBMRTouchListener implements View.OnTouchListener {
    public final CalculateBMRActivity activity;

    public CalculateBMRTouchListener(CalculateBMRActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP triggers the popup, so one tap opens it once and not once per event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            CoverageDashboardHelper.showGenderPopup(
                    activity,
                    activity.inflater,
                    activity.genderInput);
        }
        // Returns false so the field's default touch handling still runs.
        return false;
    }
}
