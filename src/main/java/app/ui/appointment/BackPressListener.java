/*
 * Forwards a click to the hosting activity's back handling, reaching the activity through the
 * profile fragment's getActivity().
 */
package app.ui.appointment;

import android.view.View;

public class BackPressListener implements View.OnClickListener {
    public final DoctorProfileFragment parent;

    public BackPressListener(DoctorProfileFragment p) {
        parent = p;
    }

    @Override
    public void onClick(View v) {
        this.parent.getActivity().onBackPressed();
    }
}
