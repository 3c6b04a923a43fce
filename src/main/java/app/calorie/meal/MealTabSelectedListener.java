/*
 * Keeps the meal pager and the custom tab headers in step with the tab the user picks. For
 * positions 0 to 3 it moves the pager to the matching page and gives that tab's title the selected
 * colour and the other three titles the unselected colour. Any other position falls back to the
 * first page, just like position 0. The four header views are read from the owning
 * MealTabsFragment, so they must already be inflated and attached before any tab is selected.
 * Reselecting or leaving a tab changes nothing.
 */
package app.calorie.meal;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.R;

public class MealTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MealTabsFragment fragment;
    public MealTabSelectedListener(MealTabsFragment mealTabsFragment) { fragment = mealTabsFragment; }
    public void onTabReselected(TabLayout.Tab tab) { }
    public void onTabUnselected(TabLayout.Tab tab) { }
    // Selected tab: switch the page and highlight the chosen tab title.
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions map to pages in the order breakfast 0, lunch 1, snacks 2, dinner 3, which is
        // the order the pages were added to the adapter.
        int i = tab.getPosition();
        if (i == 0) {
            // Every branch sets all four titles, so a highlight left over from an earlier
            // selection is always cleared.
            this.fragment.viewPager.setCurrentItem(0);
            ((TextView) this.fragment.breakfastTab.findViewById(R.id.tab_title)).setTextColor(MealTabsFragment.selectedTabTextColor);
            ((TextView) this.fragment.lunchTab.findViewById(R.id.tab_title)).setTextColor(MealTabsFragment.unselectedTabTextColor);
            ((TextView) this.fragment.snacksTab.findViewById(R.id.tab_title)).setTextColor(MealTabsFragment.unselectedTabTextColor);
            ((TextView) this.fragment.dinnerTab.findViewById(R.id.tab_title)).setTextColor(MealTabsFragment.unselectedTabTextColor);
        } else if (i == 1) {
            // Lunch: the pager moves to page 1, and only the lunch title gets the selected colour.
            this.fragment.viewPager.setCurrentItem(1);
            ((TextView) this.fragment.breakfastTab.findViewById(R.id.tab_title)).setTextColor(MealTabsFragment.unselectedTabTextColor);
            ((TextView) this.fragment.lunchTab.findViewById(R.id.tab_title)).setTextColor(MealTabsFragment.selectedTabTextColor);
            ((TextView) this.fragment.snacksTab.findViewById(R.id.tab_title)).setTextColor(MealTabsFragment.unselectedTabTextColor);
            ((TextView) this.fragment.dinnerTab.findViewById(R.id.tab_title)).setTextColor(MealTabsFragment.unselectedTabTextColor);
        } else if (i == 2) {
            // Snacks: the pager moves to page 2, and only the snacks title gets the selected
            // colour.
            this.fragment.viewPager.setCurrentItem(2);
            ((TextView) this.fragment.breakfastTab.findViewById(R.id.tab_title)).setTextColor(MealTabsFragment.unselectedTabTextColor);
            ((TextView) this.fragment.lunchTab.findViewById(R.id.tab_title)).setTextColor(MealTabsFragment.unselectedTabTextColor);
            ((TextView) this.fragment.snacksTab.findViewById(R.id.tab_title)).setTextColor(MealTabsFragment.selectedTabTextColor);
            ((TextView) this.fragment.dinnerTab.findViewById(R.id.tab_title)).setTextColor(MealTabsFragment.unselectedTabTextColor);
        } else if (i == 3) {
            // Dinner: the pager moves to page 3, and only the dinner title gets the selected
            // colour.
            this.fragment.viewPager.setCurrentItem(3);
            ((TextView) this.fragment.breakfastTab.findViewById(R.id.tab_title)).setTextColor(MealTabsFragment.unselectedTabTextColor);
            ((TextView) this.fragment.lunchTab.findViewById(R.id.tab_title)).setTextColor(MealTabsFragment.unselectedTabTextColor);
            ((TextView) this.fragment.snacksTab.findViewById(R.id.tab_title)).setTextColor(MealTabsFragment.unselectedTabTextColor);
            ((TextView) this.fragment.dinnerTab.findViewById(R.id.tab_title)).setTextColor(MealTabsFragment.selectedTabTextColor);
        } else {
            // Reached for a position outside 0 to 3, for example -1 or 4; it behaves exactly like
            // selecting the breakfast tab.
            this.fragment.viewPager.setCurrentItem(0);
            ((TextView) this.fragment.breakfastTab.findViewById(R.id.tab_title)).setTextColor(MealTabsFragment.selectedTabTextColor);
            ((TextView) this.fragment.lunchTab.findViewById(R.id.tab_title)).setTextColor(MealTabsFragment.unselectedTabTextColor);
            ((TextView) this.fragment.snacksTab.findViewById(R.id.tab_title)).setTextColor(MealTabsFragment.unselectedTabTextColor);
            ((TextView) this.fragment.dinnerTab.findViewById(R.id.tab_title)).setTextColor(MealTabsFragment.unselectedTabTextColor);
        }
    }
}
