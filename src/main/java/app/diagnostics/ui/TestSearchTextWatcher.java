package app.diagnostics.ui;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

import org.json.JSONArray;

public class TestSearchTextWatcher implements TextWatcher {
    public final SelectTestFragment fragment;
    private AsyncTask<?, ?, ?> searchTask;

    public TestSearchTextWatcher(SelectTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * A search starts when the text is cleared (length 0) or has at least 3 characters. One or two
     * characters only update the icon. Each search resets results, page 1 and size 100 and starts
     * a task on the parallel thread pool. The previous task, if any, is cancelled first.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() >= 3 || s.length() == 0) {
            // Reset the results before starting a new search
            fragment.branchFilters = new JSONArray();
            fragment.page = 1;
            fragment.recordsPerPage = 100;
            if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
                if (searchTask != null) {
                    searchTask.cancel(true);
                }
                searchTask = fragment.new SearchTestsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                CommonMethods.showAlertDialog(fragment.getActivity(), "No Internet Connection Detected",
                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
        // This reads the field rather than s. An empty field hides the keyboard, and INVISIBLE
        // keeps the icon's space in the layout.
        if (CommonMethods.isValidString(fragment.searchField.getText().toString())) {
            fragment.clearSearchIcon.setVisibility(View.VISIBLE);
        } else {
            CommonMethods.hideKeyboard(fragment.getActivity());
            fragment.clearSearchIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
