/*
 * Supplies the pages of a tabbed health-check screen: position 0 is a new BookNowFragment and
 * position 1 a new MyBookingsFragment, with the page count taken from the constructor.
 */
package app.healthchecks.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;


import healthcheck.booking.ui.BookNowFragment;
import healthcheck.booking.ui.MyBookingsFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
public class HealthCheckPagerAdapter extends FragmentPagerAdapter {
    public int tabCount;

    public HealthCheckPagerAdapter(Context context, FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                // FragmentPagerAdapter calls getItem only when it holds no fragment for that
                // position yet, so each tab's fragment is normally built once.
                return new BookNowFragment();
            case 1:
                return new MyBookingsFragment();
            default:
                return null;
        }
    }


    @Override
    public int getCount() {
        // Reports tabCount as given. Keep it at 2 or below, because getItem makes pages only for
        // positions 0 and 1.
        return tabCount;
    }
}
