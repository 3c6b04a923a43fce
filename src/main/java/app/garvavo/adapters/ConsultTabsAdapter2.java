package app.garvavo.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import b.o.c.g0;

import app.consult.specialist.HospitalGridFragment;
import app.consult.specialist.HospitalSearchFragment;
import app.consult.specialist.SpecialistSearchFragment;

/**
 * A {@link Fragment} pager adapter that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class ConsultTabsAdapter2 extends g0 {
    public ConsultTabsAdapter2(FragmentManager fm) {
        super(fm);

    }
    /**
     * Creates a new fragment on every call. Positions outside 0–2 give null.
     */
    @Override
    public Fragment q(int position) {
        // Order must match the titles in e: 0 Speciality, 1 Hospital, 2 Symptom.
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
     * Must stay equal to the number of positions handled by q and e.
     */
    @Override
    public int c() {
        // Show 3 total pages.
        return 3;
    }

    @Override
    public CharSequence e(int position) {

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
