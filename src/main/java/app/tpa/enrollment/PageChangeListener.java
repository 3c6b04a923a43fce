/*
 * Records in IdentificationFragment.currentPage which pager page is on screen. The value is
 * updated only when a scroll callback reports a zero pixel offset, that is, when a page sits fully
 * aligned.
 */
package app.tpa.enrollment;

import androidx.viewpager.widget.ViewPager;

//Page ChnageListener - Listening to the page change
class PageChangeListener implements ViewPager.OnPageChangeListener {

    private final IdentificationFragment pager;

    PageChangeListener(IdentificationFragment pager) { this.pager = pager; }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pixel offset is non-zero while a swipe is in progress, so those frames leave
        // currentPage unchanged.
        if (positionOffsetPixels == 0) {
            // Read from the pager rather than from the position argument.
            int page = pager.viewPager.getCurrentItem();
            if (page == 0 && pager.currentPage == 0) {
            } else if (page == 1 && pager.currentPage == 1) {
            } else if (page == 2) {
                if (pager.currentPage == 2) {
                }
            }
            // Page thats currently being viewed.
            pager.currentPage = page;
        }
    }
    @Override
    public void onPageSelected(int position) {}
    @Override
    public void onPageScrollStateChanged(int state) {}
}
