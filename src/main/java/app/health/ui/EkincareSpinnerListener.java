/*
 * Keeps an EkincareActivity's detail buttons and submit button in step with the member picked in a
 * spinner. Each selection stores the index on the activity, copies five of that member's fields
 * into the buttons as text, and sets the submit state from the activity's from field.
 */
package app.health.ui;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.HomeScreen.EkincareActivity;
import com.peltezo.vidalhealth.R;

public class EkincareSpinnerListener implements AdapterView.OnItemSelectedListener{

    public final EkincareActivity activity;

    public EkincareSpinnerListener(EkincareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int index, long id) {
        // The position comes from the spinner itself and is stored on the activity before the five
        // lookups below use it, so it must be a valid index into members.
        activity.selectedMemberIndex = parent.getSelectedItemPosition();

        activity.nameButton.setText(activity.members.get(activity.selectedMemberIndex).name.toString());
        activity.genderButton.setText(activity.members.get(activity.selectedMemberIndex).gender.toString());
        activity.dobButton.setText(activity.members.get(activity.selectedMemberIndex).dob.toString());
        activity.emailButton.setText(activity.members.get(activity.selectedMemberIndex).email.toString());
        activity.relationButton.setText(activity.members.get(activity.selectedMemberIndex).relation.toString());

        // Only a case-insensitive match on "ekincare" enables submit. For example, "EKINCARE"
        // enables it, while any other value disables it and swaps in the second background.
        if (activity.from.equalsIgnoreCase("ekincare")) {
            activity.submitButton.setEnabled(true);
            activity.submitButton.setBackground(activity.getResources().getDrawable(R.drawable.catbg_login));

        } else {
            activity.submitButton.setEnabled(false);
            activity.submitButton.setBackground(activity.getResources().getDrawable(R.drawable.catbg_login2));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}
    
}
