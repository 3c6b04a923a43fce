package app.profile.details;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.profile.EditProfileDetails;

/**
 * Keeps the gender picked in the spinner until save reads it.
 */
public class ProfileFirstSpinnerListener implements AdapterView.OnItemSelectedListener {
    private final EditProfileDetails activity;

    public ProfileFirstSpinnerListener(EditProfileDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.pendingGender = activity.genderOptions.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
