/*
 * Records which pager page is selected into the owning HealthFeedsFragment's currentPage, so the
 * fragment reopens that page when its view is rebuilt; scroll events are ignored.
 */
package app.health.records;

import androidx.viewpager.widget.ViewPager;

public class FeedPageChangeListener implements ViewPager.OnPageChangeListener {
    public final HealthFeedsFragment owner;

    public FeedPageChangeListener(HealthFeedsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
       this.owner.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
