package app.diagnostics.ui;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

public class SubmitFilterClickListener implements View.OnClickListener {
    public final SelectDoctorFragment fragment;

    public SubmitFilterClickListener(SelectDoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // The drawer toggle, filterActive, the cleared hospitalBranchSlug and the paging reset to
        // page 1 are applied before the network check. They stay changed even when the device is
        // offline.
        fragment.toggleFilterDrawer();
        fragment.filterActive=true;
        fragment.hospitalBranchSlug = "";
        fragment.page = 1;

        if (CommonMethods.isNetworkConnected(fragment.getActivity()) == true) {
            // The load runs on the thread pool executor, so it does not queue behind other
            // AsyncTasks.
            fragment.new SearchSpecialistsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.profileCompleteness(fragment.getActivity(), "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }


    }
}
