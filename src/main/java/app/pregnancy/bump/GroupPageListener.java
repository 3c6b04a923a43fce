/*
 * Keeps BumpTrackerFragment.currentPage in step with the pager by storing the current item
 * whenever a scroll callback reports a zero pixel offset, that is, a page fully in place; the
 * other two callbacks do nothing.
 */
package app.pregnancy.bump;

import androidx.viewpager.widget.ViewPager;

public class GroupPageListener implements ViewPager.OnPageChangeListener {

    public final BumpTrackerFragment fragment;

    public GroupPageListener(BumpTrackerFragment bumpTrackerFragment) {
        this.fragment = bumpTrackerFragment;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // A zero pixel offset means the page sits exactly in place, so the current item is
        // settled.
        if (offsetPixels == 0) {
            int currentItem = fragment.viewPager.getCurrentItem();
            if (currentItem != 0 || fragment.currentPage != 0) {
                if (currentItem == 1) {
                    int previousPage = fragment.currentPage;
                }
            }
            // Stored on every settled callback; this assignment is the listener's only effect.
            fragment.currentPage = currentItem;
        }
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
