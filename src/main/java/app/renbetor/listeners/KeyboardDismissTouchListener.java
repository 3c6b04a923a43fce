/*
 * When the finger lifts off the touched view, calls CoverageDashboardHelper.showGenderPopup with
 * the general questions activity, the given inflater and that activity's genderInput.
 */
package app.renbetor.listeners;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import app.claims.upload.CoverageDashboardHelper;

import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity.GeneralQuestionsActivity;

public class KeyboardDismissTouchListener implements View.OnTouchListener{
    public final GeneralQuestionsActivity activity;
    public final LayoutInflater inflater;

    public KeyboardDismissTouchListener(GeneralQuestionsActivity activity, LayoutInflater inflater){
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            CoverageDashboardHelper.showGenderPopup(activity,inflater,activity.genderInput);
        }
        // Returning false leaves the touch unconsumed, so the view still handles the same event as
        // usual.
        return false;
    }
}
