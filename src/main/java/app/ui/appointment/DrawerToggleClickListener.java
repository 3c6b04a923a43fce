/*
 * Forwards each click to the owning search fragment's toggleDrawer; the listener keeps no state of
 * its own.
 */
package app.ui.appointment;

import android.view.View;

public class DrawerToggleClickListener implements View.OnClickListener {

    public final DoctorSearchFragment owner;


    public DrawerToggleClickListener(DoctorSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toggleDrawer();
    }
}
