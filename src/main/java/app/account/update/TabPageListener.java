/*
 * Records the pager's current page into IdentificationFragment.selectedTab whenever a scroll comes
 * to rest, so the fragment keeps track of which page is shown.
 */
package app.account.update;

import androidx.viewpager.widget.ViewPager;

public class TabPageListener implements ViewPager.OnPageChangeListener {
    public final IdentificationFragment fragment;

    public TabPageListener(IdentificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Remember the page once it has settled
        if (positionOffsetPixels == 0) {
            int currentItem = fragment.viewPager.getCurrentItem();

            // Every branch ends with selectedTab equal to currentItem; the nested checks only skip
            // writing a value that is already there.
            if (currentItem == 0) {
                if (fragment.selectedTab != 0)
                    fragment.selectedTab = currentItem;
            } else if (currentItem == 1) {
                if (fragment.selectedTab != 1)
                    fragment.selectedTab = currentItem;
            } else {
                if (currentItem == 2) {
                    int previousTab = fragment.selectedTab;
                }

                fragment.selectedTab = currentItem;
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
