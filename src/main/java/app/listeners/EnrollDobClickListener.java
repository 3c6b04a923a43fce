/*
 * Click handler for the enrolment date-of-birth field that keeps no state beyond the activity
 * reference.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.EnrollActivityTPA;

public class EnrollDobClickListener implements View.OnClickListener {
    public final EnrollActivityTPA enrollActivity;
    public final LayoutInflater layoutInflater;

    public EnrollDobClickListener(EnrollActivityTPA activityTPA, LayoutInflater layoutInflater) {
        this.enrollActivity = activityTPA;
        this.layoutInflater = layoutInflater;
    }

    /**
     * Hides the keyboard, then opens the "enroll" date picker, which fills dobField and ageField.
     */
    @Override
    public void onClick(View view) {
        this.enrollActivity.hideKeyboard(view);
        EnrollActivityTPA enrollActivityTPA = this.enrollActivity;
        // dobField and ageField are read from the activity at click time, so the picker always
        // targets the fields the activity holds right now.
        enrollActivityTPA.showDatePicker("enroll", enrollActivityTPA, enrollActivityTPA.dobField, enrollActivityTPA.ageField);
    }
}
