package app.notification.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * Switches the pager to the tab the user selected.
 */
public class TabSelectedListener implements TabLayout.d_2 {

    private final BumpTrackerFragment fragment;

    TabSelectedListener(BumpTrackerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void a(TabLayout.g_2 _p) {
    }

    @Override
    public void b(TabLayout.g_2 p) {
        // The tab's index drives selectTab; any index other than 0 or 1 falls back to the first
        // page.
        int position = p.d;
        fragment.selectTab(position);
    }

    @Override
    public void c(TabLayout.g_2 _p) {

    }

}
