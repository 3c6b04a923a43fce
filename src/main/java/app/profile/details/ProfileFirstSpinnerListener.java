package app.profile.details;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.profile.EditProfileDetails;

/**
 * Gender spinner: save reads the selection itself, so a pick only has to be accepted.
 */
public class ProfileFirstSpinnerListener implements AdapterView.OnItemSelectedListener {
    private final EditProfileDetails activity;

    public ProfileFirstSpinnerListener(EditProfileDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
