/*
 * Hides the soft keyboard and sets the enrollment form's name, dobField, age, gender, relationship
 * and sum insured fields to empty text. It changes nothing else on the activity.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.EnrollActivityTPA;

public class EnrollClearClickListener implements View.OnClickListener {
    public final EnrollActivityTPA enrollActivity;

    public EnrollClearClickListener(EnrollActivityTPA activityTPA) {
        this.enrollActivity = activityTPA;
    }

    @Override
    public void onClick(View view) {
        this.enrollActivity.hideKeyboard(view);
        this.enrollActivity.nameField.setText("");
        this.enrollActivity.dobField.setText("");
        this.enrollActivity.ageField.setText("");
        this.enrollActivity.genderField.setText("");
        this.enrollActivity.relationshipField.setText("");
        this.enrollActivity.sumInsuredField.setText("");
    }
}
