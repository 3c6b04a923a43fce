/*
 * Female option of the gender popup. It sets the fragment's gender to "F", closes the popup, and
 * saves with that value in the second argument and the stored key last.
 */
package app.profile.details;

import android.view.View;

public class GenderFemaleListener implements View.OnClickListener {
    public final ProfileDetailsFragment owner;
    public final String gender;
    public GenderFemaleListener(ProfileDetailsFragment owner, String gender) {
        this.owner = owner;
        this.gender = gender;
    }

    @Override
    public void onClick(View v) {
        owner.gender = "F";
        owner.popupWindow.dismiss();
        owner.updateProfileField("",owner.gender,"","" ,"","" , gender);

    }
}
