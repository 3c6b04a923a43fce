/*
 * Click handler that opens the profile details fragment's field editor, passing it the key
 * "address".
 */
package app.profile.details;

import android.view.View;

public class AddressEditListener implements View.OnClickListener {
    public final ProfileDetailsFragment fragment;

    public AddressEditListener(ProfileDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showFieldEditor("address");
    }
}
