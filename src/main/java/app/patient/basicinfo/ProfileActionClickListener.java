/*
 * Delegates a click to the static BasicInfoFragment.showHeightDialog, passing the owning fragment.
 */
package app.patient.basicinfo;

import android.view.View;

public class ProfileActionClickListener implements View.OnClickListener {
    public final BasicInfoFragment owner;

    public ProfileActionClickListener(BasicInfoFragment obj) {
        this.owner = obj;
    }

    @Override
    public void onClick(View view) {
        BasicInfoFragment.showHeightDialog(this.owner);
    }
}
