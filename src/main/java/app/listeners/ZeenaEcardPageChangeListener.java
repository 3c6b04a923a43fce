/*
 * Copies the pager's current item into the activity's selectedTabIndex whenever a scroll report
 * shows no pixel offset. The other two callbacks do nothing, so scroll reports alone drive it.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.peltezo.vidalhealth.TPA.Activities.ZeenaEcardActivity;

/**
 * Records the page of the privilege/benefit pager once scrolling has settled.
 */
public class ZeenaEcardPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ZeenaEcardActivity activity;

    public ZeenaEcardPageChangeListener(ZeenaEcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A zero pixel offset means the pager sits exactly on a page. Reports from mid-swipe have
        // a nonzero offset and change nothing.
        if (positionOffsetPixels == 0) {
            activity.selectedTabIndex = activity.viewPager.getCurrentItem();
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
