/*
 * Keeps ZeenaEcardActivity's pager and its two custom tab titles in step when a tab is selected.
 * It reads the activity's public viewPager and tab views directly, so they must be set before any
 * tab is selected. Unselect and reselect events are ignored.
 */
package app.listeners;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.ZeenaEcardActivity;

/**
 * Moves the pager to the tapped tab and colours the two tab titles: the selected one whiteColor,
 * the other whiteColorAlt.
 */
public class ZeenaEcardTabListener implements TabLayout.OnTabSelectedListener {
    public final ZeenaEcardActivity activity;

    public ZeenaEcardTabListener(ZeenaEcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Any position other than 1 maps to 0, so a third tab would show page 0 with the first
        // title highlighted.
        int position = tab.getPosition() == 1 ? 1 : 0;
        activity.viewPager.setCurrentItem(position);
        TextView firstTitle = activity.firstTabView.findViewById(R.id.tab_title);
        TextView secondTitle = activity.secondTabView.findViewById(R.id.tab_title);
        firstTitle.setTextColor(position == 0 ? ZeenaEcardActivity.whiteColor : ZeenaEcardActivity.whiteColorAlt);
        secondTitle.setTextColor(position == 1 ? ZeenaEcardActivity.whiteColor : ZeenaEcardActivity.whiteColorAlt);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
