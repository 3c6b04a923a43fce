/*
 * Forwards each tab selection to BumpTrackerFragment.selectTab with the tab's index, so the pager
 * page and title colours follow the click. Reselection and unselection do nothing.
 */
package app.notification.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * Switches the pager to the tab the user selected.
 */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    private final BumpTrackerFragment fragment;

    TabSelectedListener(BumpTrackerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab _p) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab p) {
        int position = p.getPosition();
        fragment.selectTab(position);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab _p) {

    }

}
