package app.ui.appointment;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

public class FetchClickListener implements View.OnClickListener {

    public final DoctorSearchFragment fragment;

    public FetchClickListener(DoctorSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Closes the drawer, marks the search as checked-filtered, clears the branch filter and
        // resets paging before fetching, so the filtered results start at page 1.
        fragment.toggleDrawer();
        fragment.filterByChecked = true;
        fragment.hospitalBranchSlug = "";
        fragment.page = 1;
            // When offline these flags stay set but no fetch runs; a dialog explains instead.
            if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
                fragment.new SearchSpecialistsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                CommonMethods.profileCompleteness(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

            }

    }
}
