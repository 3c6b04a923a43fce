/*
 * Forwards each newly selected tab position to BumpTrackerFragment.selectTab, so the pager and the
 * title colours follow the tab; unselect and reselect do nothing.
 */
package app.pregnancy.bump;

import com.google.android.material.tabs.TabLayout;

public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final BumpTrackerFragment fragment;

    public TabSelectedListener(BumpTrackerFragment bumpTrackerFragment) {
        this.fragment = bumpTrackerFragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions here are 0 or 1, the two tabs created from the pager adapter.
        fragment.selectTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Not used
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Not used
    }
}
