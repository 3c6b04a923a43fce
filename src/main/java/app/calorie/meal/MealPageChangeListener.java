/*
 * Records which page of the meal pager was last at rest, writing it into the owning
 * MealTabsFragment's lastPage field. Only onPageScrolled does work; the selected and scroll-state
 * callbacks are empty.
 */
package app.calorie.meal;

import androidx.viewpager.widget.ViewPager;

public class MealPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MealTabsFragment fragment;
    public MealPageChangeListener(MealTabsFragment mealTabsFragment) { fragment = mealTabsFragment; }
    // Called while the pages scroll; records the page once scrolling has settled.
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A zero pixel offset means the pager sits exactly on a page, so the current item read
        // next is the page at rest.
        if (positionOffsetPixels == 0) {
            int currentItem = this.fragment.viewPager.getCurrentItem();
            if ((currentItem != 0 || this.fragment.lastPage != 0) && (currentItem != 1 || this.fragment.lastPage != 1) && currentItem == 2) {
            }
            // Because lastPage starts at -1, it stays -1 until the first scroll event that lands
            // exactly on a page.
            this.fragment.lastPage = currentItem;
        }
    }
    @Override
    public void onPageSelected(int i) {
    }
    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
