package app.profile.details;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.profile.EditProfileDetails;

/**
 * Blood group spinner: save reads the selection itself, so a pick only has to be accepted.
 */
public class ProfileSecondSpinnerListener implements AdapterView.OnItemSelectedListener {
    private final EditProfileDetails activity;

    public ProfileSecondSpinnerListener(EditProfileDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
