/*
 * Records on the owning fragment which page the pager last came to rest on, and ignores the
 * selection and scroll-state callbacks.
 */
package app.profile.details;

import androidx.viewpager.widget.ViewPager;

/**
 * Remembers the page the profile tabs' pager has settled on.
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private final ProfileTabsFragment fragment;

    public TabPageChangeListener(ProfileTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A zero pixel offset means no page is partly shown, so mid-swipe frames never overwrite
        // selectedPosition.
        if (positionOffsetPixels == 0) {
            fragment.selectedPosition = fragment.viewPager.getCurrentItem();
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
