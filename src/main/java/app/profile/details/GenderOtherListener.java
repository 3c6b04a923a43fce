/*
 * Other option of the gender popup. It sets the fragment's gender to "O", closes the popup, and
 * saves with that value in the second argument and the stored key last.
 */
package app.profile.details;

import android.view.View;

public class GenderOtherListener implements View.OnClickListener {
    public final ProfileDetailsFragment owner;
    public final String gender;

    public GenderOtherListener(ProfileDetailsFragment owner, String gender) {
        this.owner = owner;
        this.gender = gender;
    }

    @Override
    public void onClick(View v) {
        owner.gender = "O";
        owner.popupWindow.dismiss();
        owner.updateProfileField("",owner.gender,"","" ,"","" , gender);

    }
}
