/*
 * Forwards each newly selected tab's position to the host fragment's highlightTab. Unselecting or
 * reselecting a tab does nothing, so tapping the current tab again triggers no highlight.
 */
package app.profile.details;

import com.google.android.material.tabs.TabLayout;

public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final ProfileTabsFragment host;

    public TabSelectionListener(ProfileTabsFragment fragment) {
        host = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        host.highlightTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
