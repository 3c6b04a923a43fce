/*
 * Opens the relationship picker when the user lifts a finger on the field. It hides the keyboard
 * first, then passes the activity, the inflater, the relationship field, the activity's
 * relationshipList and the gender field to CoverageDashboardHelper.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import app.claims.upload.CoverageDashboardHelper;

import com.peltezo.vidalhealth.TPA.Activities.EnrollActivityTPA;

public class EnrollRelationshipTouchListener implements View.OnTouchListener {
    public final EnrollActivityTPA enrollActivity;
    public final LayoutInflater layoutInflater;

    public EnrollRelationshipTouchListener(EnrollActivityTPA activityTPA, LayoutInflater layoutInflater) {
        this.enrollActivity = activityTPA;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Acts only on ACTION_UP, so the popup opens once per tap.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        this.enrollActivity.hideKeyboard(view);
        EnrollActivityTPA enrollActivityTPA = this.enrollActivity;
        CoverageDashboardHelper.showRelationshipPopup(enrollActivityTPA, this.layoutInflater, enrollActivityTPA.relationshipField, enrollActivityTPA.relationshipList, enrollActivityTPA.genderField);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
