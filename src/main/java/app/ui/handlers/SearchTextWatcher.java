/*
 * Re-filters the search list on every change to the search field; the activity passed in is not
 * used.
 */
package app.ui.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.profile.SearchAdapter;

import com.peltezo.vidalhealth.Common.Activity.CommonSearchActivity;

/**
 * Watches for changes in the search EditText and filters the adapter.
 */
public class SearchTextWatcher implements TextWatcher {
    private final SearchAdapter adapter;

    public SearchTextWatcher(CommonSearchActivity activity, SearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filter.filter runs asynchronously and drops earlier requests that have not run yet, so
        // fast typing filters only on the latest text.
        adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // No-op
    }
}
