/*
 * Hosts the profile screen's Details, Medical and Lifestyle tabs over a ViewPager. onCreate reads
 * the source tag and the profile data from the arguments. onViewCreated builds the pager adapter
 * with the three page fragments, passes the profile data and source on to the details page, and
 * links the TabLayout to the pager. It then swaps in custom tab views and highlights the first
 * tab. highlightTab styles the tab backgrounds, titles and icons for a position and moves the
 * pager to match, and the page and tab listeners are both given this fragment.
 */
package app.profile.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.profile.ProfileResponse;
import com.peltezo.vidalhealth.R;

import app.lifestyle.LifestyleTabFragment;
import app.medical.MedicalProfileFragment;
import app.text.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileTabsFragment extends Fragment {
    /**
     * Resolved once, when the class loads, from App.appContext, which must already be set by then;
     * these two colours are fixed for the life of the process.
     */
    public static final int greyColor = App.appContext.getResources().getColor(R.color.profile_grey);
    public static final int whiteColor = App.appContext.getResources().getColor(R.color.white);
    public View rootView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public LayoutInflater layoutInflater;
    public View detailTab, medicalTab, lifestyleTab;
    /**
     * -1 is not a tab position; highlightTab falls back to the first tab for any value outside 0
     * to 2.
     */
    public int selectedPosition = -1;
    public ProfileResponse profileResponse;
    public ProfilePagerAdapter adapter;
    /**
     * Stays empty when the arguments cannot be read, and is passed to the details page under
     * "FROM".
     */
    public String source = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments throw here and are only printed, which leaves source empty.
        try {
            source = getArguments().getString("ProfileActivity");
            getArguments().getString("from");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The empty ProfileResponse is replaced at once by the "ProfileData" parcelable, which is
        // null when that key is absent. This read is outside the try, so arguments must be set.
        profileResponse = new ProfileResponse();
        profileResponse = getArguments().getParcelable("ProfileData");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_profile_tab, container, false);
        // Touches are dropped while another visible window covers this view.
        rootView.setFilterTouchesWhenObscured(true);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = rootView.findViewById(R.id.sliding_tabs);
        viewPager = rootView.findViewById(R.id.viewpager);
        viewPager.setNestedScrollingEnabled(false);
        viewPager.setCurrentItem(0);
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs never rebuilds a page.
        viewPager.setOffscreenPageLimit(2);
        layoutInflater = LayoutInflater.from(getActivity());
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

        // Initialize and set up ViewPager adapter
        adapter = new ProfilePagerAdapter(getChildFragmentManager());
        Fragment detailsFragment = new ProfileDetailsFragment();
        Bundle detailsArguments = new Bundle();
        detailsArguments.putParcelable("ProfileData", profileResponse);
        detailsArguments.putString("FROM", source);
        detailsFragment.setArguments(detailsArguments);
        // fragments and titles are filled in the same order, so indices 0, 1 and 2 are Details,
        // Medical and Lifestyle in both lists.
        adapter.fragments.add(detailsFragment);
        adapter.titles.add("DETAILS ");
        Fragment medicalFragment = new MedicalProfileFragment();
        // Medical gets an empty bundle, and Lifestyle gets no arguments.
        medicalFragment.setArguments(new Bundle());
        adapter.fragments.add(medicalFragment);
        adapter.titles.add("MEDICAL");
        adapter.fragments.add(new LifestyleTabFragment());
        adapter.titles.add("LIFESTYLE");
        // The adapter is set before setupWithViewPager, so the TabLayout builds one tab per page,
        // three in all.
        viewPager.setAdapter(adapter);
        viewPager.setOnTouchListener(new ParentTouchListener(this));

        // Initialize and set up TabLayout
        tabLayout.setupWithViewPager(viewPager);

        // Inflated without a parent, so the tabs they are set on supply their layout parameters.
        detailTab = layoutInflater.inflate(R.layout.profile_detail_tab, null);
        medicalTab = layoutInflater.inflate(R.layout.profile_medical_tab, null);
        lifestyleTab = layoutInflater.inflate(R.layout.profile_lifestyle_tab, null);
        // getTabAt returns null past the last tab; the resulting exception is caught and printed,
        // and any remaining tabs keep their default views.
        try {
            tabLayout.getTabAt(0).setCustomView(detailTab);
            tabLayout.getTabAt(1).setCustomView(medicalTab);
            tabLayout.getTabAt(2).setCustomView(lifestyleTab);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        // Selecting tab 0 and calling highlightTab(0) sets the starting look; position 0 does not
        // move the pager, which is already on page 0.
        firstTab.select();
        highlightTab(firstTab.getPosition());

        // Check tab modes
        if (tabLayout.getTabCount() > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        // Find TextViews for each tab
        final TextView textView1 = detailTab.findViewById(R.id.tab_title);
        final TextView textView2 = medicalTab.findViewById(R.id.tab_title);
        final TextView textView3 = lifestyleTab.findViewById(R.id.tab_title);

        CommonUtils.setTextViewColorAndTexts(textView1, whiteColor, "Details", textView2, "Medical");
        textView3.setText("Lifestyle");
        // Tab selection listener
        tabLayout.setOnTabSelectedListener(new TabSelectionListener(this));
    }

    /**
     * Styles the three tabs for a position: the chosen tab gets the selected background and a
     * white title, the others get the unselected background and grey titles, and the icons switch
     * to that position's set. Positions 1 and 2 also move the pager and 0 does not. Any other
     * value, such as -1, is treated as 0 and moves the pager to page 0. Example: highlightTab(2)
     * selects Lifestyle and shows page 2.
     */
    public final void highlightTab(int position) {
        // The TabLayout's first child is the strip that holds the tab views in order, so its
        // children 0 to 2 are the three tabs.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        View firstTabView = tabStrip.getChildAt(0);
        View secondTabView = tabStrip.getChildAt(1);
        View thirdTabView = tabStrip.getChildAt(2);
        ImageView imageViewSelected1 = detailTab.findViewById(R.id.tab_image_selected);
        ImageView imageViewSelected2 = medicalTab.findViewById(R.id.tab_image_selected);
        ImageView imageViewSelected3 = lifestyleTab.findViewById(R.id.tab_image_selected);
        if (position == 0) {
            firstTabView.setBackgroundResource(R.drawable.profile_tab_selected);
            secondTabView.setBackgroundResource(R.drawable.profile_tab_unselected);
            thirdTabView.setBackgroundResource(R.drawable.profile_tab_unselected);
            ((TextView) detailTab.findViewById(R.id.tab_title)).setTextColor(whiteColor);
            ((TextView) medicalTab.findViewById(R.id.tab_title)).setTextColor(greyColor);
            ((TextView) lifestyleTab.findViewById(R.id.tab_title)).setTextColor(greyColor);
            imageViewSelected1.setImageResource(R.drawable.ic_profile_icon);
            imageViewSelected2.setImageResource(R.drawable.ic_medical_icon);
            imageViewSelected3.setImageResource(R.drawable.ic_lifestyle_icon);
        } else if (position == 1) {
            thirdTabView.setBackgroundResource(R.drawable.profile_tab_unselected);
            secondTabView.setBackgroundResource(R.drawable.profile_tab_selected);
            firstTabView.setBackgroundResource(R.drawable.profile_tab_unselected);
            // Moving the pager here keeps it in step with a tab selection; if the pager already
            // shows this page, nothing changes.
            viewPager.setCurrentItem(1);
            ((TextView) detailTab.findViewById(R.id.tab_title)).setTextColor(greyColor);
            ((TextView) medicalTab.findViewById(R.id.tab_title)).setTextColor(whiteColor);
            ((TextView) lifestyleTab.findViewById(R.id.tab_title)).setTextColor(greyColor);
            imageViewSelected1.setImageResource(R.drawable.ic_profile_icon_grey);
            imageViewSelected2.setImageResource(R.drawable.ic_medical_icon_white);
            imageViewSelected3.setImageResource(R.drawable.ic_lifestyle_icon);

        } else if (position == 2) {
            thirdTabView.setBackgroundResource(R.drawable.profile_tab_selected);
            secondTabView.setBackgroundResource(R.drawable.profile_tab_unselected);
            firstTabView.setBackgroundResource(R.drawable.profile_tab_unselected);
            viewPager.setCurrentItem(2);
            ((TextView) detailTab.findViewById(R.id.tab_title)).setTextColor(greyColor);
            ((TextView) medicalTab.findViewById(R.id.tab_title)).setTextColor(greyColor);
            ((TextView) lifestyleTab.findViewById(R.id.tab_title)).setTextColor(whiteColor);
            imageViewSelected1.setImageResource(R.drawable.ic_profile_icon_grey);
            imageViewSelected2.setImageResource(R.drawable.ic_medical_icon);
            imageViewSelected3.setImageResource(R.drawable.ic_lifestyle_icon_white);

        } else {
            viewPager.setCurrentItem(0);
            firstTabView.setBackgroundResource(R.drawable.profile_tab_selected);
            secondTabView.setBackgroundResource(R.drawable.profile_tab_unselected);
            thirdTabView.setBackgroundResource(R.drawable.profile_tab_unselected);
            ((TextView) detailTab.findViewById(R.id.tab_title)).setTextColor(whiteColor);
            ((TextView) medicalTab.findViewById(R.id.tab_title)).setTextColor(greyColor);
            ((TextView) lifestyleTab.findViewById(R.id.tab_title)).setTextColor(greyColor);
            imageViewSelected1.setImageResource(R.drawable.ic_profile_icon);
            imageViewSelected2.setImageResource(R.drawable.ic_medical_icon);
            imageViewSelected3.setImageResource(R.drawable.ic_lifestyle_icon);
        }
    }


    /**
     * Pager adapter over two lists that the fragment fills before setting it; getItem returns the
     * stored page instances.
     */
    public static class ProfilePagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public ProfilePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for positions from 0 to getCount() - 1, and
            // only when that page's fragment is not already in the manager.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every notifyDataSetChanged treat all pages as changed, so the
            // pager drops them and adds them again.
            return POSITION_NONE;
        }
    }
}
