package app.ui.handlers;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Common.Activity.EditProfileActivity;

/**
 * Custom TabSelectedListener for EditProfileActivity.
 */
public class ProfileTabSelectedListener implements TabLayout.d_2 {
    private final EditProfileActivity activity;

    public ProfileTabSelectedListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        activity.selectTab(tab.d);
    }

    @Override
    public void c(TabLayout.g_2 tab) {
    }
}
