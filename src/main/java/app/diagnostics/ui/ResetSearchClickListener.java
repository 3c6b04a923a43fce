/*
 * Resets the test search filters and reloads the results. It clears the selected type slugs,
 * toggles the filter drawer, goes back to page 1, drops the type-filter flag and deselects every
 * diagnostic type. It then refreshes the type list and starts a new SearchTestsTask if the device
 * is online.
 */
package app.diagnostics.ui;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

import java.util.ArrayList;
import java.util.Objects;

public class ResetSearchClickListener implements View.OnClickListener {
    public final SelectTestFragment fragment;

    public ResetSearchClickListener(SelectTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        fragment.selectedTypeSlugs = new ArrayList<>();
        fragment.toggleFilterDrawer();
        fragment.page = 1;
        fragment.hasTypeFilter = false;
        for (int i = 0; i < fragment.diagnosticTypes.size(); i++) {
            fragment.diagnosticTypes.get(i).selected = false;
        }
        // Deselection changes the model objects in place, so the adapter has to be told to redraw
        // them.
        fragment.branchAdapter.notifyDataSetChanged();
        Objects.requireNonNull(fragment);
        if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
            // The fields above are reset before this task starts; when offline they stay reset,
            // but no reload happens.
            fragment.new SearchTestsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            CommonMethods.showAlertDialog(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
