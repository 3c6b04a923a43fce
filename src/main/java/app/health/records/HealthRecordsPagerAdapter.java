/*
 * Supplies the two pages of the record screen: position 0 is the logs list and position 1 is the
 * report graph. Both get the same record data under "RecordType". FragmentPagerAdapter keeps
 * created fragments in the fragment manager, so getItem runs only when no fragment exists yet for
 * a position.
 */
package app.health.records;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.Model.HealthRecordData;

import java.util.ArrayList;

public class HealthRecordsPagerAdapter extends FragmentPagerAdapter {
    public Activity activity;
    public ArrayList<String> tabTitles;
    public HealthRecordData recordData;

    public HealthRecordsPagerAdapter(Resources resources, FragmentManager fragmentManager, Activity activity, ArrayList<String> tabTitles, HealthRecordData recordData) {
        super(fragmentManager);
        new SparseArray<>();
        this.activity = activity;
        this.tabTitles = tabTitles;
        this.recordData = recordData;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            // HealthLogsFragment reads this key back in onCreate.
            Bundle data = new Bundle();
            data.putParcelable("RecordType", this.recordData);
            HealthLogsFragment feed = new HealthLogsFragment();
            feed.setArguments(data);
            return feed;
        } else if (position != 1) {
            // Positions past 1 give no fragment; getCount keeps the pager from asking for them.
            return null;
        } else {
            Bundle data = new Bundle();
            data.putParcelable("RecordType", this.recordData);
            HealthReportGraphFragment report = new HealthReportGraphFragment();
            report.setArguments(data);
            return report;
        }
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the two titles returned by getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        if (position == 0) {
            title = "LOGS";
        }
        return position == 1 ? "REPORTS" : title;
    }
}
