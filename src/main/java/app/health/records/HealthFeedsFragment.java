/*
 * Builds a two-tab pager screen, LOGS and REPORTS, for one health record type taken from the
 * fragment arguments. onCreate reads the record data and onCreateView hands it to
 * HealthRecordsPagerAdapter, which creates the page fragments. onCreateView then links the tab
 * strip to the pager and swaps in custom tab views. FeedPageChangeListener writes the selected
 * page back into currentPage, and onCreateView restores that page when the view is created again.
 */
package app.health.records;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.Model.HealthRecordData;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

public class HealthFeedsFragment extends Fragment {


    public HealthFeedsListener mListener;
    public HealthRecordData recordData;
    public static TabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList<String> tabTitles;
    /**
     * Index of the selected page; it is a field of the fragment rather than the view, so it
     * survives the view being destroyed and rebuilt.
     */
    public int currentPage = 0;
    public HealthRecordsPagerAdapter pagerAdapter;
    public TabLayout.Tab tab;


    public interface HealthFeedsListener {
    }

    public HealthFeedsFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.recordData = new HealthRecordData();
        // The arguments must hold a Parcelable under "RecordType"; it replaces the fresh instance
        // made on the line above.
        this.recordData = getArguments().getParcelable("RecordType");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_feeds, container, false);
        tabLayout = view.findViewById(R.id.tabstop);
        viewPager = view.findViewById(R.id.viewpager1);
        tabTitles = new ArrayList<String>();
        tabTitles.add("LOGS");
        tabTitles.add("REPORTS");
        pagerAdapter = new HealthRecordsPagerAdapter(getResources(), getChildFragmentManager(), getActivity(),
                tabTitles, this.recordData);
        // With only two pages, a limit of one keeps both page fragments alive while the user
        // switches between them.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);
        // Must run before the loop below, because it creates one tab per adapter page; after it,
        // tabLayout.getTabCount() is 2.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // ViewPager keeps this single listener apart from the added list, so both it and the tab
        // listener receive each page event.
        viewPager.setOnPageChangeListener(new FeedPageChangeListener(this));
        // Give every tab the custom tab layout with its title
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tab = tabLayout.getTabAt(i);
            HealthRecordsPagerAdapter adapter = this.pagerAdapter;
            // tabTitles needs an entry for every tab index; with two tabs, index 0 gives LOGS and
            // index 1 gives REPORTS.
            View customTab = LayoutInflater.from(adapter.activity).inflate(R.layout.custom_tab, null);
            ((TextView) customTab.findViewById(R.id.custom_text)).setText(adapter.tabTitles.get(i));
            this.tab.setCustomView(customTab);
        }
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement HealthFeedsListener; otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof HealthFeedsListener) {
            this.mListener = (HealthFeedsListener) context;
            return;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
