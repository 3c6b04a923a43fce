/*
 * Hosts the upload and preview pages in a ViewPager linked to a TabLayout whose two tabs use
 * custom title views. Tab clicks go through TabSelectedListener to selectTab, which moves the
 * pager and swaps the title colours; pager scrolls go through GroupPageListener, which stores the
 * settled item in currentPage. The tab to open first comes from the "frag_position" argument
 * string.
 */
package app.pregnancy.bump;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.text.CommonUtils;


import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
public class BumpTrackerFragment extends Fragment {

    public String tag = getClass().getName();

    /**
     * Both colours are read from App.appContext when the class initialises, so that context must
     * be set before this class is first used.
     */
    public static final int deselectedColor = App.appContext.getResources().getColor(R.color.tab_color_deselected);
    public static final int selectedColor = App.appContext.getResources().getColor(R.color.colorPrimary);
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public LayoutInflater inflater;
    public BumpPagerAdapter pagerAdapter;
    public View addPhotosTab;
    public View previewTab;
    /**
     * -1 until GroupPageListener stores the first settled item.
     */
    public int currentPage = -1;
    public View rootView;

    /**
     * Pages and their titles are kept in parallel lists filled in onViewCreated before the adapter
     * is attached; getCount is based only on the pages list.
     */
    public static class BumpPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public BumpPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public int getItemPosition(Object obj) {
            // POSITION_NONE: pages are always rebuilt
            return -2;
        }

        /**
         * Hands back the instances built in onViewCreated, in the order they were added: upload at
         * 0, preview at 1.
         */
        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }
    }

    /**
     * Pages 0 and 1 select themselves; any other value, for example 5 from the arguments, falls
     * back to page 0 with page 0's colours.
     */
    public final void selectTab(int page) {
        int selectedIndex = 0;
        if (page == 0) {
            this.viewPager.setCurrentItem(0);
            ((TextView) this.addPhotosTab.findViewById(R.id.tab_title)).setTextColor(selectedColor);
            ((TextView) this.previewTab.findViewById(R.id.tab_title)).setTextColor(deselectedColor);
        } else if (page == 1) {
            this.viewPager.setCurrentItem(1);
            ((TextView) this.addPhotosTab.findViewById(R.id.tab_title)).setTextColor(deselectedColor);
            ((TextView) this.previewTab.findViewById(R.id.tab_title)).setTextColor(selectedColor);
        } else {
            this.viewPager.setCurrentItem(selectedIndex);
            ((TextView) this.addPhotosTab.findViewById(R.id.tab_title)).setTextColor(selectedColor);
            ((TextView) this.previewTab.findViewById(R.id.tab_title)).setTextColor(deselectedColor);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onViewCreated reads the rootView field set here, not its view parameter.
        View rootView = inflater.inflate(R.layout.frament_main_bump_tracker, container, false);
        rootView.setFilterTouchesWhenObscured(true);
        this.rootView = rootView;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout patientBlock = (LinearLayout) rootView.findViewById(R.id.patient_block_ly);
        LinearLayout changePatientLayout = (LinearLayout) rootView.findViewById(R.id.changepatient_ly);
        this.tabLayout = (TabLayout) rootView.findViewById(R.id.sliding_tabs);
        this.viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        LinearLayout notLoggedIn = (LinearLayout) rootView.findViewById(R.id.notloggedin_ly);
        LinearLayout loggedIn = (LinearLayout) rootView.findViewById(R.id.loggedin_ly);
        LinearLayout loginButton = (LinearLayout) rootView.findViewById(R.id.proceedlogin_ly);
        this.inflater = LayoutInflater.from(getActivity());

        this.viewPager.addOnPageChangeListener(new GroupPageListener(this));
        // Built on the child fragment manager, so both pages are nested under this fragment and go
        // with it.
        this.pagerAdapter = new BumpPagerAdapter(getChildFragmentManager());
        this.pagerAdapter.fragments.add(new BumpPhotoUploadFragment());
        this.pagerAdapter.titles.add("photo upload");
        this.pagerAdapter.fragments.add(new BumpPreviewFragment());
        this.pagerAdapter.titles.add("bump review");
        this.viewPager.setAdapter(this.pagerAdapter);
        // setupWithViewPager creates one tab per page, so tabs 0 and 1 exist for the custom views
        // set below.
        this.tabLayout.setupWithViewPager(this.viewPager);

        // One layout is inflated twice, giving two independent title views that are told apart
        // only by the texts set further down.
        this.addPhotosTab = this.inflater.inflate(R.layout.tablayout_head_one, null);
        this.previewTab = this.inflater.inflate(R.layout.tablayout_head_one, null);
        try {
            this.tabLayout.getTabAt(0).setCustomView(this.addPhotosTab);
            this.tabLayout.getTabAt(1).setCustomView(this.previewTab);
        } catch (Exception e3) {
            e3.printStackTrace();
        }

        // With the two pages added above the count is 2, so MODE_FIXED is used.
        if (this.tabLayout.getTabCount() > 3) {
            this.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            this.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        TextView textView = this.addPhotosTab.findViewById(R.id.tab_title);
        TextView textView2 = this.previewTab.findViewById(R.id.tab_title);
        // Given selectedColor, matching page 0, the page the pager shows first.
        CommonUtils.setTextViewColorAndTexts(textView, selectedColor, "ADD PHOTOS", textView2, "PREVIEW");
        this.tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));
        try {
            // If there are no arguments or the string is not a number, the exception is caught and
            // the pager stays on page 0.
            selectTab(Integer.parseInt(getArguments().getString("frag_position")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
