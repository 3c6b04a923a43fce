package app.pregnancy.bump;

import com.google.android.material.tabs.TabLayout;

public class TabSelectedListener implements TabLayout.d_2 {

    public final BumpTrackerFragment fragment;

    public TabSelectedListener(BumpTrackerFragment bumpTrackerFragment) {
        this.fragment = bumpTrackerFragment;
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        // selectTab treats only 1 as the preview page; any other value selects page 0.
        fragment.selectTab(tab.d);
    }

    @Override
    public void a(TabLayout.g_2 tab) {
        // Not used
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        // Not used
    }
}
