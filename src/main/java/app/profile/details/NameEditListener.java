/*
 * Click handler that opens the profile details fragment's field editor, passing it the key
 * "fullname".
 */
package app.profile.details;

import android.view.View;

public class NameEditListener implements View.OnClickListener {
    public final ProfileDetailsFragment fragment;
    public NameEditListener(ProfileDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showFieldEditor("fullname");
    }
}
