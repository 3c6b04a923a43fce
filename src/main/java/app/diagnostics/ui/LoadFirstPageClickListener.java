/*
 * Applies the hospital filters of a HospitalSearchFragment. It toggles the drawer, marks the
 * filters as applied and goes back to page 1. It then fetches hospitals on the thread pool when
 * online, or passes the no-connection message to profileCompleteness otherwise.
 */
package app.diagnostics.ui;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

public class LoadFirstPageClickListener implements View.OnClickListener {
    public final HospitalSearchFragment fragment;

    public LoadFirstPageClickListener(HospitalSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleDrawer();
        fragment.filtersApplied = true;
        // The page is reset before the task starts, so the filtered fetch begins at the first
        // page.
        fragment.currentPage = 1;
        if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
            fragment.new FetchHospitalsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.profileCompleteness(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
