/*
 * Pager adapter that serves fragments from a public list filled by its owner, alongside a titles
 * list; the page count is the size of the fragment list.
 */
package app.ui.profile;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class ProfilePagerAdapter extends FragmentPagerAdapter {

    /**
     * Callers add pages directly to this list; after changing it they must call
     * notifyDataSetChanged so the pager sees the new count, and getItem throws for an index past
     * the end.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public ProfilePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    // -2: no page keeps its position, so all pages are recreated on refresh
    @Override
    public int getItemPosition(Object object)
    {
        return -2;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
