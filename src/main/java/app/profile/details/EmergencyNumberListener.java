/*
 * Click handler that opens the profile details fragment's field editor, passing it the key
 * "emergencyNumber".
 */
package app.profile.details;

import android.view.View;

public class EmergencyNumberListener implements View.OnClickListener {
    public final ProfileDetailsFragment fragment;
    public EmergencyNumberListener(ProfileDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showFieldEditor("emergencyNumber");
    }
}
