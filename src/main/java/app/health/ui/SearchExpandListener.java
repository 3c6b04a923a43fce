/*
 * Opens the given SearchView's search field, as if its action view were expanded, whenever the
 * view carrying this listener is clicked.
 */
package app.health.ui;

import android.view.View;
import android.widget.SearchView;

public class SearchExpandListener implements View.OnClickListener {

    public final SearchView searchView;

    public SearchExpandListener(EnrollIdDialog enrollIdDialog, SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        searchView.onActionViewExpanded();
    }

}
