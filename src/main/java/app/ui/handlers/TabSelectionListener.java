/*
 * Forwards each tab selection to SettingsTabsFragment.selectTab with the tapped tab's position,
 * which moves the pager and recolors the label; unselect and reselect events do nothing.
 */
package app.ui.handlers;

import android.app.Activity;

import app.call.session.SpecialistUtils;

import com.google.android.material.tabs.TabLayout;

public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final SettingsTabsFragment fragment;

    public TabSelectionListener(SettingsTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected( TabLayout.Tab tab) {
        int position = tab.getPosition();
        String tag = SpecialistUtils.deviceId;
        Activity activity = SettingsTabsFragment.activity;
        // selectTab maps position 0 to page 0 and any other position to page 1.
        fragment.selectTab(position);
    }

    @Override
    public void onTabUnselected( TabLayout.Tab tab) {}

    @Override
    public void onTabReselected( TabLayout.Tab tab) {}
}
