package app.ui.appointment;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

public class ResetFilterClickListener implements View.OnClickListener {
    public final DoctorSearchFragment fragment;

    public ResetFilterClickListener(DoctorSearchFragment doctorSearchFragment) {
        this.fragment = doctorSearchFragment;
    }

    /**
     * Resets the branch filter: closes the drawer, clears filterByChecked and every branch's
     * selection and goes back to page 1. After redrawing the list, it reruns the specialist search
     * when online, or shows a no-connection message otherwise.
     */
    @Override
    public void onClick(View v) {
        this.fragment.toggleDrawer();
        this.fragment.filterByChecked = false;
        this.fragment.page = 1;

        int i = 0;
        while (i < this.fragment.hospitalBranches.size()) {
            this.fragment.hospitalBranches.get(i).selected = false;
            i++;
        }
        this.fragment.hospitalBranchAdapter.notifyDataSetChanged();

        if (CommonMethods.isNetworkConnected(this.fragment.getActivity())) {
            // Runs on the thread pool rather than the serial executor, so it does not queue behind
            // other AsyncTasks.
            this.fragment.new SearchSpecialistsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            CommonMethods.profileCompleteness(this.fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
