/*
 * Click handler that asks its BasicInfoFragment to remove photo 3, passing that index to
 * removePhoto as is.
 */
package app.patient.basicinfo;

import android.view.View;

public class TabThreeClickListener implements View.OnClickListener {
    public final BasicInfoFragment fragment;

    public TabThreeClickListener(BasicInfoFragment context) {
        this.fragment = context;
    }

    @Override
    public void onClick(View view) {
        fragment.removePhoto(3);
    }
}
