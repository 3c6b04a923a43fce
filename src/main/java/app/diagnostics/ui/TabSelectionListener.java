/*
 * Tab listener for the doctor appointment screen. Only selection has an effect, and it drives the
 * fragment's profile image and its tab state.
 */
package app.diagnostics.ui;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * Shows the profile icon only when the tab's position is 1, then passes that value to selectTab.
 */
public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
        public final DoctorAppointmentFragment pager;

        public TabSelectionListener(DoctorAppointmentFragment doctorAppointmentFragment)
        {
            this.pager = doctorAppointmentFragment;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Visibility is set before selectTab, so it already matches the new tab when selectTab
            // runs.
            if(tab.getPosition()==1)
                pager.doctorProfileIv.setVisibility(View.VISIBLE);
            else
                pager.doctorProfileIv.setVisibility(View.GONE);

            pager.selectTab(tab.getPosition());
        }

        /**
         * Reselecting or leaving a tab does nothing, so tapping the current tab again does not
         * call selectTab.
         */
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }
    }
