/*
 * Reads the form fields from the activity on submit and checks the required ones in a fixed order:
 * DOB, first name, last name, gender, emergency contact. Only the first failing check shows a
 * toast, and nothing is returned. When every check passes, the values go back to the caller as
 * intent extras, and the activity finishes.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.peltezo.vidalhealth.Common.Activity.AdditionDataActivity;

public class AdditionDataSubmitListener implements View.OnClickListener {
    public final AdditionDataActivity activity;

    public AdditionDataSubmitListener(AdditionDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each value starts as an empty string, so if reading a field throws, that field and any
        // read after it stay empty, and the checks below treat them as missing.
        String first_name = "";
        String last_name = "";
        String genderValue = "";
        String dob = "";
        String emergency_contact = "";

        try {
            first_name = activity.firstNameEdit.getText().toString();
            last_name = activity.lastNameEdit.getText().toString();
            genderValue = activity.genderText.getText().toString();
            dob = activity.dobText.getText().toString();
            emergency_contact = activity.emergencyContactEdit.getText().toString();
            // The gender label is mapped to a one-letter code without regard to case: "Male" gives
            // "M", "Female" gives "F", any other non-empty text gives "O", and an empty value
            // stays empty.
            if (genderValue != null && genderValue.equalsIgnoreCase("Male")) {
                genderValue = "M";
            } else if (genderValue.equalsIgnoreCase("Female")) {
                genderValue = "F";
            } else if (!genderValue.equalsIgnoreCase("")) {
                genderValue = "O";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A field is required only when the activity's matching setting equals "0"; the
        // empty-string test before it cannot change the outcome, since "0" is never empty. For
        // example, dob "0" with an empty date shows the toast, while dob "1" lets an empty date
        // through.
        if (activity.dob != null && !activity.dob.equalsIgnoreCase("") && activity.dob.equalsIgnoreCase("0") && (dob == null || dob.equalsIgnoreCase(""))) {
            Toast.makeText(activity.context, "Please Enter DOB", Toast.LENGTH_SHORT).show();
        } else {
            if (activity.firstName != null && !activity.firstName.equalsIgnoreCase("") && activity.firstName.equalsIgnoreCase("0") && (first_name == null || first_name.equalsIgnoreCase(""))) {
                Toast.makeText(activity.context, "Please Enter First Name", Toast.LENGTH_SHORT).show();
            } else {
                if (activity.lastName != null && !activity.lastName.equalsIgnoreCase("") && activity.lastName.equalsIgnoreCase("0") && (last_name == null || last_name.equalsIgnoreCase(""))) {
                    Toast.makeText(activity.context, "Please Enter Last Name", Toast.LENGTH_SHORT).show();
                } else {
                    if (activity.gender != null && !activity.gender.equalsIgnoreCase("") && activity.gender.equalsIgnoreCase("0") && (genderValue == null || genderValue.equalsIgnoreCase(""))) {
                        Toast.makeText(activity.context, "Please Enter Gender", Toast.LENGTH_SHORT).show();
                    } else {
                        if (activity.emergencyContact != null && !activity.emergencyContact.equalsIgnoreCase("") && activity.emergencyContact.equalsIgnoreCase("0") && (emergency_contact == null || emergency_contact.equalsIgnoreCase(""))) {
                            Toast.makeText(activity.context, "Please Enter Emergency Contact", Toast.LENGTH_SHORT).show();
                        } else {
                            // The extra keys, including "dateofBirth", are what the caller reads,
                            // so renaming any of them changes what the caller receives.
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("first_name", first_name);
                            returnIntent.putExtra("last_name", last_name);
                            returnIntent.putExtra("gender", genderValue);
                            returnIntent.putExtra("dateofBirth", dob);
                            returnIntent.putExtra("emergency_contact", emergency_contact);
                            // Result code 1, not RESULT_OK (-1), is what the caller gets with this
                            // intent.
                            activity.setResult(1, returnIntent);
                            activity.finish();
                        }
                    }
                }
            }
        }
    }
}
