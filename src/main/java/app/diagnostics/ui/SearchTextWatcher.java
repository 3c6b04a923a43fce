/*
 * Reruns the hospital search as the user types in the search field. Only an empty query or one of
 * three or more characters starts a search. It first resets the fragment's branch filters and
 * paging, then runs FetchHospitalsTask when online. Each change also shows the clear icon while
 * the field holds valid text, and hides it and the keyboard otherwise.
 */
package app.diagnostics.ui;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

import org.json.JSONArray;

public class SearchTextWatcher implements TextWatcher {

    public final HospitalSearchFragment searchFragment;

    /**
     * The latest search task started here, kept so the next qualifying change can cancel it.
     */
    private AsyncTask<?, ?, ?> fetchTask;

    public SearchTextWatcher(HospitalSearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: typing "a" and then "ab" searches nothing, "abc" searches, and clearing the
        // field to zero characters searches again.
        if (s.length() >= 3 || s.length() == 0) {
            searchFragment.branchFilters = new JSONArray();
            searchFragment.currentPage = 1;
            searchFragment.totalBranchRecords = 0;
            searchFragment.recordsPerPage = 100;
            if (CommonMethods.isNetworkConnected(searchFragment.getActivity())) {
                // A new task is started on every qualifying change. Any earlier task still running
                // is cancelled first, so only the newest result reaches the fragment.
                if (fetchTask != null) {
                    fetchTask.cancel(true);
                }
                fetchTask = searchFragment.new FetchHospitalsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                CommonMethods.profileCompleteness(searchFragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }

        String business = searchFragment.searchEditText.getText().toString();
        // Based on the field's full text, not only the changed part.
        if (CommonMethods.isValidString(business)) {
            searchFragment.clearSearchImage.setVisibility(View.VISIBLE);
        } else {
            CommonMethods.hideKeyboard(searchFragment.getActivity());
            searchFragment.clearSearchImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
