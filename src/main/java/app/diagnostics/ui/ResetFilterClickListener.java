/*
 * Resets the branch filter on a SelectDoctorFragment: it toggles the filter drawer, clears
 * filterActive, rewinds to page 1, unchecks every branch and refreshes the branch adapter. It then
 * starts a new specialist search when a network is connected, or shows a no-connection message.
 */
package app.diagnostics.ui;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

public class ResetFilterClickListener implements View.OnClickListener {
    public final SelectDoctorFragment fragment;

    public ResetFilterClickListener(final SelectDoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.toggleFilterDrawer();
        fragment.filterActive = false;
        // The page is reset before the task starts so the new search begins at page 1.
        fragment.page = 1;
        for (int idx = 0; idx < fragment.branches.size(); idx++) {
            fragment.branches.get(idx).selected = false;
        }
        fragment.branchAdapter.notifyDataSetChanged();
        if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
            fragment.new SearchSpecialistsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.profileCompleteness(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
