/*
 * Hosts the four meal pages in a ViewPager with a TabLayout whose tabs use custom header views.
 * onCreateView inflates the screen and stores it in rootView. onViewCreated then finds the views
 * in it, fills a MealPagerAdapter with the four page fragments, binds the tabs to the pager,
 * attaches and labels one header per tab, and registers the listeners last. MealPageChangeListener
 * and MealTabSelectedListener read and write this fragment's public fields (viewPager, the four
 * header views and lastPage), so those fields must be set before any page or tab event arrives.
 */
package app.calorie.meal;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.text.CommonUtils;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.List;

public class MealTabsFragment extends Fragment {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView emptyMessage;
    public View breakfastTab;
    public View lunchTab;
    public View snacksTab;
    public View dinnerTab;
    public LayoutInflater layoutInflater;
    public MealPagerAdapter pagerAdapter;
    /**
     * Both colours are resolved once, when the class is first loaded, through App.appContext, so
     * that context must already be set by then.
     */
    public static final int selectedTabTextColor = App.appContext.getResources().getColor(R.color.white);
    public static final int unselectedTabTextColor = App.appContext.getResources().getColor(R.color.white);
    public View rootView;
    /**
     * The last page seen at rest, written by MealPageChangeListener; the constructor starts it at
     * -1, meaning no page yet.
     */
    public int lastPage;
    public MealTabsFragment() { this.lastPage = -1; }
    public void onCreate(Bundle bundle) { super.onCreate(bundle); }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tpa_fragment_identification_main, container, false);
        view.setFilterTouchesWhenObscured(true);
        rootView = view;
        return view;
    }
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        tabLayout = rootView.findViewById(R.id.sliding_tabs);
        viewPager = rootView.findViewById(R.id.viewpager);
        emptyMessage = rootView.findViewById(R.id.tv);
        viewPager.setCurrentItem(0);
        layoutInflater = LayoutInflater.from(getActivity());
        // The message is hidden and takes no space.
        emptyMessage.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new MealPageChangeListener(this));
        // Uses the child fragment manager because the page fragments live inside this fragment.
        pagerAdapter = new MealPagerAdapter(getChildFragmentManager());
        // Fragments and titles are added in pairs in the same order, so index i in both lists
        // describes the same page; the tab listener depends on breakfast 0, lunch 1, snacks 2 and
        // dinner 3.
        pagerAdapter.fragments.add(new BreakfastFragment());
        pagerAdapter.titles.add("Breakfast");
        pagerAdapter.fragments.add(new LunchFragment());
        pagerAdapter.titles.add("Lunch");
        pagerAdapter.fragments.add(new SnacksFragment());
        pagerAdapter.titles.add("Snacks");
        pagerAdapter.fragments.add(new DinnerFragment());
        pagerAdapter.titles.add("Dinner");
        // The adapter is filled before it is set, so the pager sees all four pages on its first
        // count.
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so the getTabAt calls below only
        // find tabs after this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));
        // Each header is inflated with no parent and is placed in the view tree only when it is
        // set as a tab's custom view.
        breakfastTab = layoutInflater.inflate(R.layout.tablayout_head_two_tpa, null);
        lunchTab = layoutInflater.inflate(R.layout.tablayout_head_two_tpa, null);
        snacksTab = layoutInflater.inflate(R.layout.tablayout_head_two_tpa, null);
        dinnerTab = layoutInflater.inflate(R.layout.tablayout_head_two_tpa, null);
        try {
            // Attach the custom header views to the four tabs.
            TabLayout.Tab breakfastTabItem = this.tabLayout.getTabAt(0);
            breakfastTabItem.setCustomView(breakfastTab);
            TabLayout.Tab lunchTabItem = this.tabLayout.getTabAt(1);
            lunchTabItem.setCustomView(lunchTab);
            TabLayout.Tab snacksTabItem = this.tabLayout.getTabAt(2);
            snacksTabItem.setCustomView(snacksTab);
            TabLayout.Tab dinnerTabItem = this.tabLayout.getTabAt(3);
            dinnerTabItem.setCustomView(dinnerTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With four tabs, the tab bar uses scrollable mode (0); with three or fewer, it uses fixed
        // mode (1), which spreads the tabs across the full width.
        if (this.tabLayout.getTabCount() > 3) {
            this.tabLayout.setTabMode(0);
        } else {
            this.tabLayout.setTabMode(1);
        }
        TextView breakfastTitle = breakfastTab.findViewById(R.id.tab_title);
        TextView lunchTitle = lunchTab.findViewById(R.id.tab_title);
        TextView snacksTitle = snacksTab.findViewById(R.id.tab_title);
        TextView dinnerTitle = dinnerTab.findViewById(R.id.tab_title);
        CommonUtils.setTextViewColorAndTexts(breakfastTitle, selectedTabTextColor, "BREAKFAST", lunchTitle, "LUNCH");
        // These two titles only get text here; their colours are set later by
        // MealTabSelectedListener when a tab is picked.
        snacksTitle.setText("SNACKS");
        dinnerTitle.setText("DINNER");
        // Registered last, once all four headers exist, because the listener looks up the
        // tab_title view inside each of them.
        tabLayout.setOnTabSelectedListener(new MealTabSelectedListener(this));
    }
    /**
     * The page fragments are kept in a plain list. FragmentStatePagerAdapter saves the state of
     * pages that leave the pager's window and destroys them.
     */
    public static class MealPagerAdapter extends FragmentStatePagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();
        // Number of pages.
        @Override
        public int getCount() {
            // The count follows the fragments list, so all pages have to be added before the
            // adapter is set on the pager.
            return this.fragments.size();
        }
        // Page fragment at the given position.
        @Override
        public Fragment getItem(int i) {
            // Returns the stored instance at index i; any index outside 0 to size minus 1 makes
            // the list throw IndexOutOfBoundsException.
            return this.fragments.get(i);
        }
        // Always report the item as changed so pages are recreated.
        @Override
        public int getItemPosition(Object obj) {
            return -2;
        }
        public MealPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
    }
}
