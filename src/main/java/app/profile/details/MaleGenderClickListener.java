/*
 * Handles picking male in the gender popup: it stores the code "M" in the fragment's gender field,
 * closes whichever popup window the fragment currently holds, and sends gender through
 * updateProfileField under fieldKey.
 */
package app.profile.details;

import android.view.View;

public class MaleGenderClickListener implements View.OnClickListener {
    public final String fieldKey;
    public final ProfileDetailsFragment fragment;

    public MaleGenderClickListener(ProfileDetailsFragment fragment, String fieldKey) {
        this.fragment = fragment;
        this.fieldKey = fieldKey;
    }

    @Override
    public void onClick(View v) {
        fragment.gender = "M";
        fragment.popupWindow.dismiss();
        fragment.updateProfileField("", fragment.gender, "", "", "", "", fieldKey);
    }
}
