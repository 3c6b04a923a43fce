/*
 * Switches the edit-profile screen to the tab the user picks by passing the tab's position to the
 * activity.
 */
package app.ui.handlers;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Common.Activity.EditProfileActivity;

/**
 * Custom TabSelectedListener for EditProfileActivity.
 */
public class ProfileTabSelectedListener implements TabLayout.OnTabSelectedListener {
    private final EditProfileActivity activity;

    public ProfileTabSelectedListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * Reselecting or leaving a tab is ignored, so tapping the current tab does nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.selectTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
