/*
 * Clears the search screen on click by hiding the suggestion list and emptying the search input.
 */
package app.garvavo.listeners;

import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.SearchGarvavo;

/**
 * Listener for clear search button
 */
public class SearchClearListener implements View.OnClickListener {
    public final SearchGarvavo garvavo;

    public SearchClearListener(SearchGarvavo garvavo) {
        this.garvavo = garvavo;
    }

    @Override
    public void onClick(View v) {
        garvavo.suggestionList.setVisibility(View.GONE);
        garvavo.searchInput.setText("");
    }
}
