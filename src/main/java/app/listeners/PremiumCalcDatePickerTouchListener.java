/*
 * Touch handler for the premium calculator that opens the "premium" date picker on ACTION_UP and
 * returns false for every event.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import app.claims.upload.CoverageDashboardHelper;

import com.peltezo.vidalhealth.TPA.Activities.PremiumCalcActivityTPA;

/**
 * Opens the date picker for the premium calculator's age field when the finger lifts.
 */
public class PremiumCalcDatePickerTouchListener implements View.OnTouchListener {
    public final PremiumCalcActivityTPA activity;
    public final LayoutInflater layoutInflater;

    public PremiumCalcDatePickerTouchListener(PremiumCalcActivityTPA activity, LayoutInflater layoutInflater) {
        this.activity = activity;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // ageEdit is passed for both field arguments, so the picker writes all of its results
            // into that one view.
            CoverageDashboardHelper.showDatePickerDialog("premium", activity, activity.ageEdit, activity.ageEdit);
        }
        // Returning false leaves every event unconsumed, including DOWN and MOVE, so the field's
        // own touch handling still runs.
        return false;
    }
}
