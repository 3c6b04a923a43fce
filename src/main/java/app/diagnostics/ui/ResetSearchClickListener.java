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
        SelectTestFragment fragment = this.fragment;
        // All type filters are cleared, page reset to 1 and every type deselected before the
        // reload. The new request therefore starts unfiltered from the first page.
        fragment.selectedTypeSlugs = new ArrayList<>();
        fragment.toggleFilterDrawer();
        SelectTestFragment fragment2 = this.fragment;
        fragment2.page = 1;
        fragment2.hasTypeFilter = false;
        for (int i = 0; i < fragment2.diagnosticTypes.size(); i++) {
            fragment2.diagnosticTypes.get(i).selected = false;
        }
        fragment2.branchAdapter.notifyDataSetChanged();
        Objects.requireNonNull(fragment2);
        if (CommonMethods.isNetworkConnected(fragment2.getActivity())) {
            // A fresh task is created on each click, since an AsyncTask runs only once.
            fragment2.new SearchTestsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            CommonMethods.showAlertDialog(fragment2.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
