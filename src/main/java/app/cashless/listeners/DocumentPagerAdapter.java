/*
 * Feeds the cashless screen's view pager. It builds tab fragments by position, keeps each live
 * fragment in a sparse array so callers can reach it, and drops it when the pager destroys the
 * page. The tab count comes from the titles list, while the fragments built depend on the product
 * code, so the titles must match it: three for PCDY and two for any other code.
 */
package app.cashless.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.claims.upload.EcardHelper;

import java.util.ArrayList;

/* Pager adapter for the cashless tabs; keeps the created fragments by position. */
public class DocumentPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    /**
     * Keyed by position. Holds only pages the pager has instantiated and not yet destroyed.
     */
    public SparseArray<Fragment> fragments = new SparseArray<>();
    public String productCode = "";
    public Activity activity;
    public ArrayList<String> titles;

    public DocumentPagerAdapter(Resources resources, androidx.fragment.app.FragmentManager fm, Activity activity, ArrayList<String> titles, String productCode) {
        super(fm);
        this.activity = activity;
        this.titles = titles;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("login", Activity.MODE_PRIVATE);
        sharedPreferences.getBoolean("is_itc", false);
        sharedPreferences.getBoolean("is_itc", false);
        EcardHelper.getLoginValue(activity, "login", "grpid");
        this.productCode = productCode;
    }

    // Drops the cached fragment of a removed page.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the base call, so the array never keeps a fragment the pager has
        // released.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    // Number of tabs.
    @Override
    public int getCount() {
        // Must agree with getItem, which returns null for any position it does not handle.
        return titles.size();
    }

    // Tab title.
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    // Caches the fragment created for a page.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may hand back a fragment restored from saved state without calling
        // getItem. Caching here rather than in getItem covers both cases.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    // Fragment for a tab; "PCDY" has a third tab.
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Compared ignoring case. Any other code gets only the first two pages.
        if(productCode.equalsIgnoreCase("PCDY")){
         switch (position) {
            case 0:
                fragment = new OngoingFragment();
                break;
            case 1:
                fragment = new CashlessHistoryFragment();
                break;
             case 2:
                 fragment = new DischargeSummaryFragment();
                 break;
        } }else{
            switch (position) {
                case 0:
                    fragment = new OngoingFragment();
                    break;
                case 1:
                    fragment = new CashlessHistoryFragment();
                    break;
            }
        }

        return fragment;
    }
}
