package app.diagnostics.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

/**
 * Listener for doctor type selection. If "No" selected, posts a long task to
 * load the list of specialist types. Otherwise stores the choice directly.
 */
public class DoctorTypeClickListener implements AdapterView.OnItemClickListener {


    private final DoctorTypeFragment fragment;

    public DoctorTypeClickListener(DoctorTypeFragment fragment) {
        this.fragment = fragment;
    }

	/**
	 * Position 0 is "Yes" because DoctorTypeFragment adds "Yes" then "No"; reordering the
	 * options changes which branch runs.
	 */
	@Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        /**
         * Call API to fetch data of specialist types on selecting 'No'
         */

        if (arg2 == 0) {
            CommonMethods.putActivityValue(fragment.getActivity(), "doctor_type", fragment.options.get(arg2));
            ((ScreenDiagnosticsActivity) fragment.getActivity()).flowValues.put("do_you_know_doctor", "Yes");
            ((ScreenDiagnosticsActivity) fragment.getActivity()).goToNextStep(fragment, "false");
        } else {
            if (CommonMethods.isNetworkConnected(this.fragment.getActivity()))
                fragment.new SpecialistTypeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                CommonMethods.profileCompleteness(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

            // Stored whatever the network state, and before the task's onPostExecute can run,
            // because that callback runs on the main thread after this handler returns.
            CommonMethods.putActivityValue(fragment.getActivity(), "doctor_type", fragment.options.get(arg2));
        }
    }

}
