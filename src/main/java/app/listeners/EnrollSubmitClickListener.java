/*
 * Validates the enrollment form and then adds a member. The name, dobField, age, gender and
 * relationship fields are checked in that order, and only the first blank one gets a toast. When
 * all are filled, it looks up the relationship code in the activity's relationshipList and maps
 * the gender text to a code. It then calls openTopUp for member type "PNF" or submitNewMember for
 * any other type.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.TPA.Activities.EnrollActivityTPA;

import java.util.HashMap;

public class EnrollSubmitClickListener implements View.OnClickListener {
    public final EnrollActivityTPA activity;
    public EnrollSubmitClickListener(EnrollActivityTPA activity){ this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard(view);
        // The validation stops at the first empty field, so later fields are not checked until
        // that one is filled.
        if (CommonUtils.isTextBlank(activity.nameField) || CommonUtils.trimmedTextEqualsIgnoreCase(activity.nameField, "")) { Toast.makeText(activity, "Please enter name", Toast.LENGTH_LONG).show(); }
        else if (CommonUtils.isTextBlank(activity.dobField) || CommonUtils.trimmedTextEqualsIgnoreCase(activity.dobField, "")) { Toast.makeText(activity, "Please enter dob", Toast.LENGTH_LONG).show(); }
        else if (CommonUtils.isTextBlank(activity.ageField) || CommonUtils.trimmedTextEqualsIgnoreCase(activity.ageField, "")) { Toast.makeText(activity, "Please enter Age", Toast.LENGTH_LONG).show(); }
        else if (CommonUtils.isTextBlank(activity.genderField) || CommonUtils.trimmedTextEqualsIgnoreCase(activity.genderField, "")) { Toast.makeText(activity, "Please select gender", Toast.LENGTH_LONG).show(); }
        else if (CommonUtils.isTextBlank(activity.relationshipField) || CommonUtils.trimmedTextEqualsIgnoreCase(activity.relationshipField, "")) { Toast.makeText(activity, "Please select relationship", Toast.LENGTH_LONG).show(); }
        else {
            String relationship = "";
            String gender = "";
            // A new map on every valid submit, so parameters from an earlier attempt do not carry
            // over.
            activity.requestParams = new HashMap<>();
            try {
                String checkRel = activity.relationshipField.getText().toString().trim();
                String relationshipId = "";
                // The relationship is matched by description, ignoring case. If several entries
                // match, the last one wins. With no match the id stays "".
                for (int i = 0; i < activity.relationshipList.size(); i++){ if (checkRel.equalsIgnoreCase(activity.relationshipList.get(i).getCacheDesc())){ relationshipId = activity.relationshipList.get(i).getCacheId(); } }
                // Keeps the part before the first "#". An id of "ABC#1" gives "ABC", and an empty
                // id gives "".
                String[] relCode = relationshipId.split("#"); relationship = relCode[0];
                String check = activity.genderField.getText().toString().trim(); gender = activity.mapGenderCode(check);
            } catch (Exception e) { e.printStackTrace(); }
            // With a null memberTypeId the click does nothing after validation.
            if (activity.memberTypeId != null){
                if (activity.memberTypeId.equalsIgnoreCase("PNF")) { activity.openTopUp(gender, relationship); } else { activity.submitNewMember(gender, relationship); }
            }
        }
    }
}
