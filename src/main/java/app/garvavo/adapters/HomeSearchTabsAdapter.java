package app.garvavo.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.consult.specialist.HospitalGridFragment;
import app.consult.specialist.HospitalSearchFragment;
import app.consult.specialist.SpecialistSearchFragment;

/**
 * A {@link Fragment} pager adapter that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class HomeSearchTabsAdapter extends FragmentStatePagerAdapter {
    public HomeSearchTabsAdapter(FragmentManager fm) {
        super(fm);

    }
    /**
     * Creates a new fragment on every call. Positions outside 0–2 give null.
     */
    @Override
    public Fragment getItem(int position) {
        // Order must match the titles in getPageTitle: 0 Speciality, 1 Hospital, 2 Symptom.
        if(position == 0) {
            return new HospitalGridFragment();
        }
        else if(position == 1)
        {
            return new HospitalSearchFragment();
        }
        else if(position == 2)
        {
            return new SpecialistSearchFragment();
        }
        return null;
    }

    /**
     * Must stay equal to the number of positions handled by getItem and getPageTitle.
     */
    @Override
    public int getCount() {
        // Show 3 total pages.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if(position == 0) {
            return "Speciality";
        }
        else if(position == 1)
        {
            return "Hospital";
        }
        else if(position == 2)
        {
            return "Symptom";
        }

        return null;
    }
}
