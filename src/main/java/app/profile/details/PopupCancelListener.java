/*
 * Cancel button of the gender popup; it dismisses the popup that GenderClickListener last stored
 * in the fragment.
 */
package app.profile.details;

import android.view.View;

public class PopupCancelListener implements View.OnClickListener {
    public final ProfileDetailsFragment fragment;

    public PopupCancelListener(ProfileDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popupWindow.dismiss();
    }
}
