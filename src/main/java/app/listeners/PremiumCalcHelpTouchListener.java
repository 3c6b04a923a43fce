/*
 * Touch handler that shows the gender popup for genderEdit with the stored inflater and never
 * consumes the event.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import app.claims.upload.CoverageDashboardHelper;

import com.peltezo.vidalhealth.TPA.Activities.PremiumCalcActivityTPA;

/**
 * Opens the gender popup for the premium calculator's gender field when the finger lifts.
 */
public class PremiumCalcHelpTouchListener implements View.OnTouchListener {
    public final PremiumCalcActivityTPA activity;
    public final LayoutInflater layoutInflater;

    public PremiumCalcHelpTouchListener(PremiumCalcActivityTPA activity, LayoutInflater layoutInflater) {
        this.activity = activity;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_UP acts, so one tap opens one popup rather than one per down or move event.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            CoverageDashboardHelper.showGenderPopup(activity, layoutInflater, activity.genderEdit);
        }
        // Returning false lets the field's own touch handling run as well.
        return false;
    }
}
