/*
 * Click handler that asks its BasicInfoFragment to remove photo 1, passing that index to
 * removePhoto as is.
 */
package app.patient.basicinfo;

import android.view.View;

public class TabOneClickListener implements View.OnClickListener {
    public final BasicInfoFragment fragment;

    public TabOneClickListener(BasicInfoFragment context) {
        this.fragment = context;
    }

    @Override
    public void onClick(View view) {
        fragment.removePhoto(1);
    }
}
