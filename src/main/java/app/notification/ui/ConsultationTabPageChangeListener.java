/*
 * Keeps the fragment's selectedTab equal to the ViewPager's current page, updating it each time a
 * scroll reports a zero pixel offset, that is, when a page sits exactly in place.
 */
package app.notification.ui;

import androidx.viewpager.widget.ViewPager;

public class ConsultationTabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ConsultationTabsFragment fragment;

    public ConsultationTabPageChangeListener(ConsultationTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A zero offset means the pager has come to rest, so getCurrentItem is the settled page.
        if (positionOffsetPixels == 0) {
            int currentItem = fragment.viewPager.getCurrentItem();

            if ((currentItem != 0 || fragment.selectedTab != 0) && currentItem == 1) {
                int previousTab = fragment.selectedTab;
            }

            fragment.selectedTab = currentItem;
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
