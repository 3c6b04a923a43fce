/*
 * Supplies the reimbursement screen's tabs to a ViewPager and builds a new fragment for each page
 * from the claim type code, the sub-type code and the flag. The title list sets the page count, so
 * its size must match the number of cases that the chosen getItem branch covers. instantiateItem
 * and destroyItem keep fragmentCache in step with the fragments currently attached, keyed by
 * position.
 */
package app.reimburse.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class ReimbursePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    public Activity activity;
    public ArrayList<String> titles;
    public String claimTypeCode = "", claimSubTypeCode = "", flagCode = "";

    /**
     * The resources, the boolean, claimTypeId and claimSubType are not stored. Only the three
     * codes steer getItem, and a null code throws there.
     */
    public ReimbursePagerAdapter(Resources resources, FragmentManager fragmentManager, Activity activity, ArrayList<String> tabTitle, boolean b, String claimTypeId, String claimSubType, String claimTypeCode, String claimSubTypeCode, String subTypeFlagCheck) {
        super(fragmentManager);
        this.activity = activity;
        this.titles = tabTitle;
        this.claimTypeCode = claimTypeCode;
        this.claimSubTypeCode = claimSubTypeCode;
        this.flagCode = subTypeFlagCheck;
    }

    public SparseArray<Fragment> fragmentCache = new SparseArray<>();

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    /**
     * All comparisons ignore case. Claim type "IAA" with sub-type "IAA" and flag "N" gives four
     * tabs: IAA, intimation, ongoing and history. Another claim type with sub-type "IAA" and flag
     * "n" gives three: intimation, ongoing and history. When the sub-type and flag do not match,
     * only ongoing and history remain, with IAA added in front for an IAA claim type.
     */
    @Override
    public Fragment getItem(int position) {

        if(claimTypeCode.equalsIgnoreCase("IAA")) {
            if (claimSubTypeCode.equalsIgnoreCase("IAA") && flagCode.equalsIgnoreCase("N")) {
                switch (position) {
                    case 0:
                        return new IaaTabFragment();
                    case 1:
                        return new IntimationFragment();
                    case 2:
                        return new ReimburseOngoingFragment();
                    case 3:
                        return new ReimburseHistoryFragment();
                }
            } else {
                switch (position) {
                    case 0:
                        return new IaaTabFragment();
                    case 1:
                        return new ReimburseOngoingFragment();
                    case 2:
                        return new ReimburseHistoryFragment();
                }
            }
        } else {
            if (claimSubTypeCode.equalsIgnoreCase("IAA") && flagCode.equalsIgnoreCase("N")) {
                switch (position) {
                    case 0:
                        return new IntimationFragment();
                    case 1:
                        return new ReimburseOngoingFragment();
                    case 2:
                        return new ReimburseHistoryFragment();
                }
            } else {
                switch (position) {
                    case 0:
                        return new ReimburseOngoingFragment();
                    case 1:
                        return new ReimburseHistoryFragment();
                }
            }
        }
        // Reached when the position is past the branch's cases, for example position 2 when there
        // are only two tabs. The pager then receives null.
        return null;
    }
}
