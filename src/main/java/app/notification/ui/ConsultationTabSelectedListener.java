/*
 * Routes a tab tap to ConsultationTabsFragment.selectTab with the tab's index, which moves the
 * pager and recolours the three tab titles; reselecting or leaving a tab does nothing.
 */
package app.notification.ui;

import com.google.android.material.tabs.TabLayout;

public class ConsultationTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final ConsultationTabsFragment fragment;

    public ConsultationTabSelectedListener(ConsultationTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.selectTab(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
