/*
 * Click handler that opens the profile details fragment's field editor, passing it the key
 * "emergencyName".
 */
package app.profile.details;

import android.view.View;

public class EmergencyNameListener implements View.OnClickListener {
    public final ProfileDetailsFragment fragment;

    public EmergencyNameListener(ProfileDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showFieldEditor("emergencyName");
    }
}
