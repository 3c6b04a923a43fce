package app.cashless.listeners;

import androidx.viewpager.widget.ViewPager;

/**
 * Stores the position passed to c in the fragment's selectedTabIndex. Scroll callbacks and b are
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
    public void c(int position) {
        pager.selectedTabIndex = position;
    }

    @Override
    public void b(int i) {

    }
}
