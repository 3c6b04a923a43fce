/*
 * Click handler that asks its BasicInfoFragment to remove photo 2, passing that index to
 * removePhoto as is.
 */
package app.patient.basicinfo;

import android.view.View;

public class TabTwoClickListener implements View.OnClickListener {
    public final BasicInfoFragment fragment;

    public TabTwoClickListener(BasicInfoFragment context) {
        this.fragment = context;
    }

    @Override
    public void onClick(View view) {
       fragment.removePhoto(2);
    }
}
