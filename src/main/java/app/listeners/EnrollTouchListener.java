/*
 * Turns a finger lift on the attached view into a gender picker: it hides the keyboard, then has
 * CoverageDashboardHelper show a popup built with the stored inflater for the activity's
 * genderField.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import app.claims.upload.CoverageDashboardHelper;

import com.peltezo.vidalhealth.TPA.Activities.EnrollActivityTPA;

public class EnrollTouchListener implements View.OnTouchListener {
    public final EnrollActivityTPA enrollActivity;
    public final LayoutInflater layoutInflater;

    public EnrollTouchListener(EnrollActivityTPA enrollActivity, LayoutInflater layoutInflater) {
        this.enrollActivity = enrollActivity;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP acts, so a tap opens the popup once rather than on each down and move
        // event.
        if(event.getAction()==MotionEvent.ACTION_UP){
            enrollActivity.hideKeyboard(v);
            CoverageDashboardHelper.showGenderPopup(enrollActivity , layoutInflater , enrollActivity.genderField);
        }
        // Returning false leaves the event to the view's own handling as well.
        return false;
    }
}
