/*
 * Page-change listener that keeps the profile fragment's selectedTabIndex in step with its
 * ViewPager. Only onPageScrolled acts: when a scroll rests on a whole page, it copies the pager's
 * current item into the host. The selection and state callbacks are empty.
 */
package app.ui.appointment;

import androidx.viewpager.widget.ViewPager;

public class PagerSelectionListener implements ViewPager.OnPageChangeListener {
    public final DoctorProfileFragment host;

    /**
     * Creates a PagerSelectionListener.
     *
     * @param host reference to the host
     */
    public PagerSelectionListener(DoctorProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A zero pixel offset means the pager sits exactly on a page, so mid-swipe calls leave the
        // index alone.
        if (positionOffsetPixels == 0) {
            position = host.viewPager.getCurrentItem();
            if ((position != 0) || (host.selectedTabIndex != 0)) {
                if (position == 1) {
                    int i = host.selectedTabIndex;
                }
            }
            host.selectedTabIndex = position;
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
