/*
 * Records the index of the newly selected ViewPager page in the fragment's tabIndex. The
 * scroll-progress and scroll-state callbacks do nothing.
 */
package app.reimburse.ui;

import androidx.viewpager.widget.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final ClaimTabsFragment fragment;

    public PageChangeListener(ClaimTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // The index is zero-based, as ViewPager reports it.
        fragment.tabIndex = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
