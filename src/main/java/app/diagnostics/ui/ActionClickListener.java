/*
 * Forwards each click on the attached view to the hospital search fragment's toggleDrawer.
 */
package app.diagnostics.ui;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {

    public final HospitalSearchFragment fragment;

    public ActionClickListener(HospitalSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleDrawer();
    }
}
