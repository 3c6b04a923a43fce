/*
 * Reloads the hospital list from page one when the search text changes: a "Search" load once the
 * field holds three or more characters, and a "First" load when it is emptied. It reads and writes
 * the fragment's paging fields (offset, currentPage, loading, reachedEnd, pendingSearch) and its
 * adapter directly, so it shares that state with the fragment's loading code.
 */
package app.consult.specialist;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher implements TextWatcher {

    public final HospitalGridFragment controller;

    public SearchTextWatcher(HospitalGridFragment hospGridFragmentController) {
        controller = hospGridFragmentController;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (charSequence.length() != 0) {
            // The empty default means a failed read just skips the search, because length 0 fails
            // the three-character check.
            String string = "";
            try {
                string = controller.searchEditText.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // One or two characters, such as "ab", leave the current list untouched.
            if (string.length() >= 3) {
                // Restart paging from the first page for the new query
                controller.offset = 0;
                controller.currentPage = 1;
                // While a page is loading the search is left pending; ClinicsFetchTask issues it
                // when that page ends.
                if (!controller.loading) {
                    if (!controller.adapter.isEmpty()) {
                        controller.adapter.clear();
                    }
                    controller.loadPage(controller.currentPage, "Search");
                } else {
                    controller.pendingSearch = true;
                }
            }
        } else {
            // If the text is cleared while a page is loading, nothing happens and no pending flag
            // is set.
            if (!controller.loading) {
                controller.offset = 0;
                controller.currentPage = 1;
                controller.reachedEnd = false;
                if (!controller.adapter.isEmpty()) {
                    controller.adapter.clear();
                }
                controller.loadPage(controller.currentPage, "First");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) { }
}
