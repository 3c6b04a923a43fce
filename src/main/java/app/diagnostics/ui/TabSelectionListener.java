package app.diagnostics.ui;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * Shows the profile icon only when the tab's d value is 1, then passes that value to selectTab.
 */
public class TabSelectionListener implements TabLayout.d_2 {
        public final DoctorAppointmentFragment pager;

        public TabSelectionListener(DoctorAppointmentFragment doctorAppointmentFragment)
        {
            this.pager = doctorAppointmentFragment;
        }

        @Override
        public void b(TabLayout.g_2 tab) {
            if(tab.d==1)
                pager.headerProfileIv.setVisibility(View.VISIBLE);
            else
                pager.headerProfileIv.setVisibility(View.GONE);

            // The icon is updated before the fragment switches to the chosen tab.
            pager.selectTab(tab.d);
        }

        @Override
        public void a(TabLayout.g_2 tab) {

        }

        @Override
        public void c(TabLayout.g_2 tab) {

        }
    }
