/*
 * Hosts the identification screen: a ViewPager with an email-update page and a mobile-update page,
 * tied to a TabLayout whose tabs get custom header views. onViewCreated wires the parts in order.
 * It finds the views, attaches TabPageListener, fills the adapter and binds the pager to the tabs.
 * It then replaces each tab's view, sets the titles and finally adds TabSelectListener. That
 * listener reads viewPager, firstTabView and secondTabView from this fragment to recolour the
 * titles, so these must exist before it is registered.
 */
package app.account.update;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.text.CommonUtils;

import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.List;

public class IdentificationFragment extends Fragment {

    public View rootView;
    /**
     * Both colours are read once from the application context when the class loads, so
     * App.appContext must be set before this class is first used.
     */
    public static final int colorUnselected = App.appContext.getResources().getColor(R.color.white);
    public static final int colorSelected = App.appContext.getResources().getColor(R.color.white);
    public ViewPager viewPager;
    public IdentificationPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public android.view.View firstTabView, secondTabView;
    public LayoutInflater inflater;
    public TextView statusText;
    /**
     * -1 means no page has been recorded yet; TabPageListener updates it as pages settle.
     */
    public int selectedTab = -1;

    public IdentificationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.tpa_fragment_identification_main, container, false);
        // Discards touches delivered while another window covers this view.
        rootView.setFilterTouchesWhenObscured(true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabLayout.Tab tab;
        android.view.View root = this.rootView;
        tabLayout =  root.findViewById(R.id.sliding_tabs);

        viewPager = root.findViewById(R.id.viewpager);
        viewPager.setCurrentItem(0);

        inflater = LayoutInflater.from(getActivity());
        statusText = root.findViewById(R.id.tv);
        statusText.setVisibility(View.GONE);

        viewPager.addOnPageChangeListener(new TabPageListener(this));

        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        pagerAdapter = new IdentificationPagerAdapter(getChildFragmentManager());
        // Order matters: index 0 is email and index 1 is mobile, matching the positions
        // TabSelectListener handles. The titles list is filled alongside, but the tab labels shown
        // come from the custom views set below.
        pagerAdapter.fragments.add(new UpdateEmailFragment());
        pagerAdapter.titles.add("UPDATE EMAIL");
        pagerAdapter.fragments.add(new UpdatePhoneFragment());
        pagerAdapter.titles.add("UPDATE MOBILE NUMBER");

        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so custom views have to be
        // attached after this call, as they are below.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));
        firstTabView = inflater.inflate(R.layout.tablayout_head_one_tpa, null);
        secondTabView = inflater.inflate(R.layout.tablayout_head_one_tpa, null);

        try {
            // getTabAt returns null for a missing position; the catch keeps a shorter adapter from
            // crashing view setup.
            tab = tabLayout.getTabAt(0);
            tab.setCustomView(firstTabView);
            tab = tabLayout.getTabAt(1);
            tab.setCustomView(secondTabView);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // With two tabs this picks MODE_FIXED; scrolling mode is used only at four or more tabs.
        if (tabLayout.getTabCount() > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        TextView tv = firstTabView.findViewById(R.id.tab_title);
        TextView tv1 = secondTabView.findViewById(R.id.tab_title);

        String tab1 = "UPDATE EMAIL", tab2 = "UPDATE MOBILE NUMBER";
        CommonUtils.setTextViewColorAndTexts(tv, colorSelected, tab1, tv1, tab2);
        // Registered last, after the custom views exist, because the listener looks up tab_title
        // inside them.
        tabLayout.setOnTabSelectedListener(new TabSelectListener(this));
    }

    public static class IdentificationPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments;
        public final List<String> titles;

        public IdentificationPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
        }

        @Override
        public int getCount() {
            // The page count follows the fragments list, so pages must be appended before
            // setAdapter is called.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE: pages are always recreated
            return -2;
        }
    }
}
