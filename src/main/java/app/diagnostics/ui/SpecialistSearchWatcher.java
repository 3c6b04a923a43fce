package app.diagnostics.ui;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;

import com.peltezo.vidalhealth.Common.CommonMethods;

import org.json.JSONArray;

/**
 * TextWatcher that triggers specialist search after 3+ characters.
 * Checks cache first; if miss, cancels ongoing task and starts a new one.
 */
public class SpecialistSearchWatcher implements TextWatcher {


    private final DoctorSearchFragment fragment;

    public SpecialistSearchWatcher(DoctorSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // this method is triggered when there is text change
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

        // this method is triggered before text change

    }

    /**
     * Below 3 characters nothing happens and earlier results stay. The length check uses the raw
     * text while the query is trimmed and lower-cased, so "  Ca" searches "ca".
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

        // this method is triggered when there is text change

        if (s.length() >= 3) {
            String query = this.fragment.searchEditText.getText().toString().trim().toLowerCase();

            if (CommonMethods.isValidString(query)) {

                // Cache keys are lower-cased and trimmed, so "Cardio" and "cardio " hit the same
                // entry; a hit leaves any running task untouched.
                if (this.fragment.specialistCache.containsKey(query)) {
                    JSONArray ja = this.fragment.specialistCache.get(query);
                    this.fragment.loadSpecialists(query, ja);
                } else {
                    // Only one request is kept in searchTask: the old one is cancelled before a
                    // new one replaces it. Offline, the old one is still cancelled and none
                    // starts.
                    try {
                        if (this.fragment.searchTask != null)
                            this.fragment.searchTask.cancel(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
                        this.fragment.searchTask = this.fragment.new SpecialistSearchTask
                                (fragment.getActivity(), "https://api.example:7744//api/hospital-app/search_specialists/", query);

                        this.fragment.searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else
                        CommonMethods.profileCompleteness(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            }
        }
    }

}
