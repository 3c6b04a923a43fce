/*
 * On click, closes or opens the host's filter drawer, sets hasTypeFilter to true and page to 1,
 * and then starts SearchTestsTask when the network is connected; otherwise it shows the
 * no-internet alert.
 */
package app.diagnostics.ui;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

public class FetchDataClickListener implements View.OnClickListener {

    public final SelectTestFragment host;

    public FetchDataClickListener(SelectTestFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {

        host.toggleFilterDrawer();
        host.hasTypeFilter = true;
        host.page = 1;
        if (CommonMethods.isNetworkConnected(host.getActivity())) {

            // SearchTestsTask is an inner class of SelectTestFragment, so it is created through
            // the host instance.
            host.new SearchTestsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        } else {
            CommonMethods.showAlertDialog(host.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
