package app.notification.ui;

import com.google.android.material.tabs.TabLayout;

public class TabSelectedListener2 implements TabLayout.d_2 {
    public final BumpTrackerFragment2 fragment;

    public TabSelectedListener2(BumpTrackerFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * Routes tab selection through selectTab, so the page and the title colours stay in step.
     */
    @Override
    public void b(TabLayout.g_2 tab) {
        fragment.selectTab(tab.d);
    }

    @Override
    public void a(TabLayout.g_2 tab) {

    }

    @Override
    public void c(TabLayout.g_2 tab) {

    }
}
