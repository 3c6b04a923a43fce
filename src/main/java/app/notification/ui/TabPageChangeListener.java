package app.notification.ui;

import androidx.viewpager.widget.ViewPager;

/**
 * Remembers the page the view pager has settled on.
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private final BumpTrackerFragment fragment;

    TabPageChangeListener(BumpTrackerFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public void onPageScrolled(int position, float v, int pixels) {
        // only act once the page has fully settled
        if (pixels == 0) {
            // The pager's current item is read instead of the callback position, so
            // currentPosition tracks the settled page, for example 1 after swiping to the second
            // tab.
            int newFragmentNum = fragment.viewPager.getCurrentItem();
            if (newFragmentNum == 0 && fragment.currentPosition == 0) {
                //stays on first item
            } else if (newFragmentNum == 1) {
                int oldFragmentNum = fragment.currentPosition;
            }
            //reset current position for next iteration
            fragment.currentPosition = newFragmentNum;
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
