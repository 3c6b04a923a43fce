/*
 * Keeps the fragment's record of the current tab in step with swipes of a ViewPager. The field
 * changes when the ViewPager reports a new selected page, which can happen before its scroll
 * animation ends.
 */
package app.cashless.listeners;

import androidx.viewpager.widget.ViewPager;

/**
 * Stores the selected page position in the fragment's selectedTabIndex. Scroll callbacks are
 * ignored.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final CashlessFragment pager;

    public PageChangeListener(CashlessFragment cashlessFragment)
    {
        pager = cashlessFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pager.selectedTabIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
