/*
 * Runs a specialist search as the user types. Once the text reaches three characters, the trimmed,
 * lower-cased search field text is the key: a key already in cachedResults is shown at once,
 * otherwise any running searchTask is cancelled and a new SpecialistSearchTask is started on the
 * thread pool.
 */
package app.ui.appointment;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;

import com.peltezo.vidalhealth.Common.CommonMethods;

import org.json.JSONArray;

public class SpecialistSearchWatcher implements TextWatcher {
    public final KnownDoctorSearchFragment searchFragment;
    public SpecialistSearchWatcher(KnownDoctorSearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length check is on the raw text while the key is trimmed, so "ab " passes here and
        // searches for "ab".
        if (s.length() >= 3) {
            String searchKey = searchFragment.searchEditText.getText().toString().trim().toLowerCase();
            if (CommonMethods.isValidString(searchKey)) {
                if (searchFragment.cachedResults.containsKey(searchKey)) {
                    JSONArray cachedResult = searchFragment.cachedResults.get(searchKey);
                    searchFragment.showSpecialists(searchKey, cachedResult);
                } else {
                    try {
                        // Cancelling the previous task keeps an older, slower request from being
                        // the only one still running; errors while cancelling are printed.
                        if (searchFragment.searchTask != null) {
                            searchFragment.searchTask.cancel(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Offline, no task is started and a dialog asks the user to turn on Wi-Fi or
                    // mobile data.
                    if (CommonMethods.isNetworkConnected(searchFragment.getActivity())) {
                        String url = "https://api.clinic.example:7744//api/hospital-app/search_specialists/";
                        searchFragment.searchTask = searchFragment.new SpecialistSearchTask(searchFragment.getActivity(), url, searchKey);
                        searchFragment.searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    } else {
                        CommonMethods.profileCompleteness(searchFragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                    }
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
