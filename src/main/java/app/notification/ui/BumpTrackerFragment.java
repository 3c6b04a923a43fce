/*
 * Hosts a ViewPager under a TabLayout whose headers are custom views, and marks the active tab by
 * title colour. onViewCreated fills a TabPagerAdapter, links the tabs to the pager, attaches the
 * two inflated headers, registers TabPageChangeListener and TabSelectedListener, and then selects
 * the tab named by the "frag_position" argument. selectTab is the one place that moves the pager
 * and recolours both titles, and it serves both the initial selection and tab clicks. The page
 * listener writes currentPosition.
 */
package app.notification.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.text.CommonUtils;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains the ViewPager with its tab headers.
 */
public class BumpTrackerFragment extends Fragment {

    // Constants
    private static final int colorDeselected = App.appContext.getResources().getColor(R.color.tab_color_deselected);
    /**
     * Both colours are static, so they are resolved once when the class loads, and App.appContext
     * must already be set by then.
     */
    private static final int colorSelected = App.appContext.getResources().getColor(R.color.colorPrimary);


    private View rootView;
    TabLayout tabLayout;
    ViewPager viewPager;
    TabPagerAdapter pagerAdapter;
    LayoutInflater layoutInflater;
    View firstTab;
    View secondTab;
    String tag = getClass().getName();
    /**
     * Holds -1 until the page listener records the first page the pager settles on.
     */
    int currentPosition = -1;

    public BumpTrackerFragment() {
    }

    /**
     * Expects firstTab and secondTab to be inflated already, which onViewCreated does before it
     * registers any caller. Position 0 or 1 shows that page and colours its title as selected. Any
     * other value, such as -1 from an odd argument, falls back to the first page and title.
     */
    void selectTab(int position) {


        if (position == 0) {
            viewPager.setCurrentItem(0);

            ((TextView) firstTab.findViewById(R.id.tab_title)).setTextColor(colorSelected);

            ((TextView) secondTab.findViewById(R.id.tab_title)).setTextColor(colorDeselected);
        } else if (position == 1) {
            viewPager.setCurrentItem(1);

            ((TextView) firstTab.findViewById(R.id.tab_title)).setTextColor(colorDeselected);

            ((TextView) secondTab.findViewById(R.id.tab_title)).setTextColor(colorSelected);

        } else {
            viewPager.setCurrentItem(0);
            ((TextView) firstTab.findViewById(R.id.tab_title)).setTextColor(colorSelected);

            ((TextView) secondTab.findViewById(R.id.tab_title)).setTextColor(colorDeselected);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frament_main_bump_tracker, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout patientBlockLayout = rootView.findViewById(R.id.patient_block_ly);
        LinearLayout changePatientLayout = rootView.findViewById(R.id.changepatient_ly);
        tabLayout = rootView.findViewById(R.id.sliding_tabs);
        // The header strip is hidden but still fully set up, so the page changes only by swiping
        // or through selectTab.
        tabLayout.setVisibility(View.GONE);
        viewPager = rootView.findViewById(R.id.viewpager);
        LinearLayout notLoggedInLayout = rootView.findViewById(R.id.notloggedin_ly);
        LinearLayout loggedInLayout = rootView.findViewById(R.id.loggedin_ly);
        LinearLayout proceedLoginLayout = rootView.findViewById(R.id.proceedlogin_ly);

        layoutInflater = LayoutInflater.from(getActivity());
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        // The child fragment manager ties the lifetime of the pages to this fragment rather than
        // to the activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());


        // Only one page is added here, so the pager and the tab strip built from it each hold one
        // entry.
        pagerAdapter.fragmentList.add(new HospitalIdFragment());
        pagerAdapter.fragmentTitleList.add("Online");
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Both headers are inflated from the same layout with no parent, and setCustomView below
        // attaches them to their tabs.
        firstTab = layoutInflater.inflate(R.layout.tablayout_head_one, null);
        secondTab = layoutInflater.inflate(R.layout.tablayout_head_one, null);

        // Any exception while the headers are attached is printed and setup carries on, so the
        // titles below are still set on the inflated views.
        try {
            TabLayout.Tab firstTabItem = tabLayout.getTabAt(0);
            firstTabItem.setCustomView(firstTab);
            TabLayout.Tab secondTabItem = tabLayout.getTabAt(1);
            secondTabItem.setCustomView(secondTab);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // More than three tabs make the strip scroll; three or fewer share the width equally.
        if (tabLayout.getTabCount() > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        TextView firstTabTitle = firstTab.findViewById(R.id.tab_title);
        TextView secondTabTitle = secondTab.findViewById(R.id.tab_title);
        CommonUtils.setTextViewColorAndTexts(firstTabTitle, colorSelected, "OPD",
                secondTabTitle, "Online");

        // Registered after the headers exist, because each selection calls selectTab, which
        // recolours them.
        tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));

        // Missing arguments or a non-numeric "frag_position" throw inside this block and are only
        // printed, which leaves the pager on its first page. For example, "1" leads to
        // selectTab(1).
        try {
            Bundle args = getArguments();
            String fragPo = args.getString("frag_position");
            int current_pos = Integer.parseInt(fragPo);
            selectTab(current_pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * getItemPosition returns POSITION_NONE, so after notifyDataSetChanged the pager treats every
     * page as removed and rebuilds it instead of keeping it.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> fragmentTitleList = new ArrayList<>();

        TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Position must be below fragmentList.size(), which getCount reports to the pager.
         */
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public int getItemPosition(Object _object) {
            return POSITION_NONE;
        }
    }
}
