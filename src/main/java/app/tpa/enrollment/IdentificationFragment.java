package app.tpa.enrollment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.text.CommonUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Main identification page that hosts the three identification tabs
 * (enrollment ID, employee ID, policy number) in a ViewPager.
 * Each tab gets a custom header view; when a tab is selected the pager
 * moves to its page and the header title colours are updated.
 * The pager adapter keeps the list of tab fragments and their titles.
 */
public class IdentificationFragment extends Fragment {

    public View rootView, tabViewEnrollment, tabViewEmployee, tabViewPolicy;
    public LayoutInflater inflater;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public IdentificationPagerAdapter pagerAdapter;
    /**
     * Both colours are read from App.appContext when the class loads, so appContext must be set
     * before IdentificationFragment is first used.
     */
    public static final int tabTextColorNormal = App.appContext.getResources().getColor(R.color.white);
    public static final int tabTextColorSelected = App.appContext.getResources().getColor(R.color.white);
    /**
     * -1 until PageChangeListener records the first settled page.
     */
    public int currentPage = -1;

    public IdentificationFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tpa_fragment_identification_main, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = rootView.findViewById(R.id.sliding_tabs);
        viewPager = rootView.findViewById(R.id.viewpager);
        viewPager.setCurrentItem(0);
        inflater = LayoutInflater.from(getActivity());
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // The child fragment manager makes the three tab pages belong to this fragment.
        pagerAdapter = new IdentificationPagerAdapter(getChildFragmentManager());
        // This will add the fragment replacing in viewpager
        pagerAdapter.fragments.add(new EnrollmentIdFragment());
        // Pages and titles are added in pairs and in the same order. Indexes 0, 1 and 2 here must
        // match the tab positions TabSelectionListener handles and the header views attached below.
        pagerAdapter.titles.add("ENROLLMENT ID ");
        pagerAdapter.fragments.add(new EmployeeIdFragment());
        pagerAdapter.titles.add("EMPLOYEE ID");
        pagerAdapter.fragments.add(new PolicyNumberFragment());
        pagerAdapter.titles.add("POLICY NO");
        // Set after all three pages are added, so the pager starts with three pages.
        viewPager.setAdapter(pagerAdapter);
        // Tabs are built from the pager, so this must follow setAdapter. The header views below
        // need these tabs to exist.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));
        // Each tab gets its own inflation so that each has its own tab_title view. With a null
        // parent, the root's layout params from the xml are dropped.
        tabViewEnrollment = inflater.inflate(R.layout.tablayout_head_one_tpa, null);
        tabViewEmployee = inflater.inflate(R.layout.tablayout_head_one_tpa, null);
        tabViewPolicy = inflater.inflate(R.layout.tablayout_head_one_tpa, null);
        // Any failure is only logged. The header views already exist, so the title lookups below
        // still work.
        try{
            TabLayout.Tab tabOne = tabLayout.getTabAt(0);
            tabOne.setCustomView(tabViewEnrollment);
            TabLayout.Tab tabTwo = tabLayout.getTabAt(1);
            tabTwo.setCustomView(tabViewEmployee);
            TabLayout.Tab tabThree = tabLayout.getTabAt(2);
            tabThree.setCustomView(tabViewPolicy);
        } catch(Exception e){
            e.printStackTrace();
        }

        // With the three pages added above the count is 3, so MODE_FIXED is used. A fourth page
        // would switch to scrolling tabs.
        if (tabLayout.getTabCount() > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        TextView txtEnrollmentId = tabViewEnrollment.findViewById(R.id.tab_title);
        TextView txtEmployeeId = tabViewEmployee.findViewById(R.id.tab_title);
        TextView txtPolicyNo = tabViewPolicy.findViewById(R.id.tab_title);
        CommonUtils.setTextViewColorAndTexts(txtEnrollmentId, tabTextColorSelected, "ENROLLMENT ID", txtEmployeeId, "EMPLOYEE ID");
        txtPolicyNo.setText("POLICY NO");
        // Registered last because the listener reads the three header views, which must already be
        // inflated.
        tabLayout.setOnTabSelectedListener(new TabSelectionListener(this));
    }
    //View pager Adatper class
    public static class IdentificationPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();
        /**
         * Constructor for viewPager
         * @param fm Object of the FragmentManager that hosts the pages
         */
        public IdentificationPagerAdapter(FragmentManager fm) {
            // The fragment fills both lists before setAdapter. A position indexes both lists.
            super(fm);
        }
        // required methods
        @Override
        public int getCount() {
            // The count comes from fragments alone. titles is never checked against it.
            return fragments.size();
        }
        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to size minus 1 throws IndexOutOfBoundsException.
            return fragments.get(position);
        }
        // required to force update for object
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
