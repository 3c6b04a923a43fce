/*
 * When a tab is chosen, moves the pager to that page and sets the two custom header titles to the
 * colours held as constants in IdentificationFragment. It relies on the fragment's viewPager,
 * firstTabView and secondTabView being set before any selection happens.
 */
package app.account.update;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.R;

public class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final IdentificationFragment fragment;

    public TabSelectListener(IdentificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions 0 and 1 map to their own pages; any other position falls back to page 0, with
        // the first header given the selected colour.
        if (tab.getPosition() == 0) {
            fragment.viewPager.setCurrentItem(0);
            // The title view is looked up inside the custom header, so it comes from the
            // tablayout_head_one_tpa layout that IdentificationFragment inflated.
            TextView tab_title = fragment.firstTabView.findViewById(R.id.tab_title);
            tab_title.setTextColor(IdentificationFragment.colorSelected);
            TextView tab_title1 = fragment.secondTabView.findViewById(R.id.tab_title);
            tab_title1.setTextColor(IdentificationFragment.colorUnselected);
        } else if (tab.getPosition() == 1) {
            fragment.viewPager.setCurrentItem(1);
            TextView tab_title = fragment.firstTabView.findViewById(R.id.tab_title);
            tab_title.setTextColor(IdentificationFragment.colorUnselected);
            TextView tab_title1 = fragment.secondTabView.findViewById(R.id.tab_title);
            tab_title1.setTextColor(IdentificationFragment.colorSelected);
        } else {
            fragment.viewPager.setCurrentItem(0);
            TextView tab_title = fragment.firstTabView.findViewById(R.id.tab_title);
            tab_title.setTextColor(IdentificationFragment.colorSelected);
            TextView tab_title1 = fragment.secondTabView.findViewById(R.id.tab_title);
            tab_title1.setTextColor(IdentificationFragment.colorUnselected);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
