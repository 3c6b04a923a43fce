/*
 * Clears the hospital filters of a HospitalSearchFragment. It toggles the drawer, marks the
 * filters as not applied, unselects the hospital branch of every visible item and refreshes the
 * drawer list. It then fetches hospitals when online, or shows the no-connection message
 * otherwise.
 */
package app.diagnostics.ui;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

public class ResetAndFetchClickListener implements View.OnClickListener {
    public final HospitalSearchFragment fragment;

    public ResetAndFetchClickListener(HospitalSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleDrawer();
        fragment.filtersApplied = false;
        // Only entries in visibleItems are unselected, and currentPage is left as it was.
        for (int i = 0; i < fragment.visibleItems.size(); i++) {
            fragment.visibleItems.get(i).hospitalBranch.selected = false;
        }
        fragment.drawerAdapter.notifyDataSetChanged();
        if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
            fragment.new FetchHospitalsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.profileCompleteness(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
