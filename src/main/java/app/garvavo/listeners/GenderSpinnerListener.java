/*
 * Maps the gender spinner's selection onto the profile add activity's gender field, and adjusts
 * the hint and the selected item's text to match. Position 0 is the empty choice; positions 1 and
 * 2 store "M" and "F".
 */
package app.garvavo.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationProfileAddGarvavo;

public class GenderSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final NewConsultationProfileAddGarvavo profileAddActivity;

    public GenderSpinnerListener(NewConsultationProfileAddGarvavo profileAddActivity) {
        this.profileAddActivity = profileAddActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The keyboard is hidden on every selection, before the gender is stored.
        profileAddActivity.hideKeyboard();

        if (position != 0) {
            profileAddActivity.genderHint.setVisibility(View.VISIBLE);
            LatoRegularText spinnerText = view.findViewById(R.id.gender_spinnertext);
            spinnerText.setPadding(0, 4, 10, 10);
            if (position == 1) {
                profileAddActivity.gender = "M";
            } else if (position == 2) {
                profileAddActivity.gender = "F";
            } else {
                profileAddActivity.gender = "O";
            }
        } else {
            // Position 0 clears gender to an empty string, hides the hint and sets the selected
            // text to secondary_text_color.
            profileAddActivity.gender = "";
            profileAddActivity.genderHint.setVisibility(View.GONE);
            LatoRegularText spinnerText = view.findViewById(R.id.gender_spinnertext);
            spinnerText.setTextColor(profileAddActivity.getResources().getColor(R.color.secondary_text_color));
            spinnerText.setPadding(0, 4, 10, 10);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
