/*
 * On release of a touch on the enrolment date-of-birth field, hides the keyboard from that view
 * and opens the screen's date picker, handing it the date-of-birth and age fields.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.EnrollActivityTPA;

public class EnrollDobTouchListener implements View.OnTouchListener {
    public final EnrollActivityTPA enrollActivity;
    public final LayoutInflater layoutInflater;

    public EnrollDobTouchListener(EnrollActivityTPA activityTPA, LayoutInflater layoutInflater) {
        this.enrollActivity = activityTPA;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The picker opens once per tap, on release.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        this.enrollActivity.hideKeyboard(view);
        EnrollActivityTPA enrollActivityTPA = this.enrollActivity;
        enrollActivityTPA.showDatePicker("enroll", enrollActivityTPA, enrollActivityTPA.dobField, enrollActivityTPA.ageField);
        // Returning false leaves the touch unconsumed, so the field still gets its own handling of
        // the release.
        return false;
    }
}
