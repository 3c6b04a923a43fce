package app.ui.appointment;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * Reacts only in onTabSelected; the other two are left empty. Keeps the header icon and the tab colouring in step
 * with the selected tab.
 */
public class AppointmentTabListener implements TabLayout.OnTabSelectedListener {

    public final DoctorProfileFragment owner;


    public AppointmentTabListener(DoctorProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // the header profile icon is only shown on the second tab
        if (tab.getPosition() == 1) {
            owner.profileHeaderIcon.setVisibility(View.VISIBLE);
        } else {
            owner.profileHeaderIcon.setVisibility(View.GONE);
        }
        // tab.getPosition() is used both for the index check above and as the pager position passed to
        // selectTab.
        owner.selectTab(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}
}
