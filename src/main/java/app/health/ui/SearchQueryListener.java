/*
 * Re-filters the host dialog's adapter with the typed text on every change to the SearchView
 * query.
 */
package app.health.ui;

import android.widget.SearchView;

public class SearchQueryListener implements SearchView.OnQueryTextListener{

    public final EnrollIdDialog host;

    public SearchQueryListener(EnrollIdDialog host) {
        this.host = host;
    }

    @Override
    public boolean onQueryTextSubmit(String msg) {
        // Returning false leaves submit handling to the SearchView's default action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String ch) {
        EnrollIdFilter filter = new EnrollIdFilter(host.adapter);
        filter.filter(ch);
        return false;
    }

}
