package app.ui.appointment;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * Reacts only in b; a and c are left empty. Keeps the header icon and the tab colouring in step
 * with the selected tab.
 */
public class AppointmentTabListener implements TabLayout.d_2 {

    public final DoctorSlotsFragment2 owner;


    public AppointmentTabListener(DoctorSlotsFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void a(TabLayout.g_2 tab) {}

    @Override
    public void b(TabLayout.g_2 tab) {
        // the header profile icon is only shown on the second tab
        if (tab.d == 1) {
            owner.profileHeaderIcon.setVisibility(View.VISIBLE);
        } else {
            owner.profileHeaderIcon.setVisibility(View.GONE);
        }
        // tab.d is used both for the index check above and as the pager position passed to
        // selectTab.
        owner.selectTab(tab.d);
    }

    @Override
    public void c(TabLayout.g_2 tab) {}
}
