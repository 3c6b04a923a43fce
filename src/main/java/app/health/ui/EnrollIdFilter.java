/*
 * Narrows the adapter's member list to names that contain the query, ignoring case, and installs
 * the result as the adapter's visible rows. Each run reads the unfiltered models list, so a query
 * never narrows the results of an earlier one.
 */
package app.health.ui;

import android.widget.Filter;

import com.peltezo.vidalhealth.TPA.model.EnrollIdListModel;

import java.util.ArrayList;

public class EnrollIdFilter extends Filter {
    public final EnrollIdAdapter adapter;

    public EnrollIdFilter(EnrollIdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        String searchText = constraint.toString();
        FilterResults filterResults = new FilterResults();
        // An empty query yields the models list object itself, which restores the full list;
        // otherwise "RA" and "ra" both match "Ravi".
        if (searchText.isEmpty()) {
            filterResults.values = adapter.models;
        } else {
            ArrayList<EnrollIdListModel> filteredList = new ArrayList<>();
            for (EnrollIdListModel model : adapter.models) {
                if (model.getName().toLowerCase().contains(searchText.toLowerCase())) {
                    filteredList.add(model);
                }
            }
            filterResults.values = filteredList;
        }

        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // Assigned on the UI thread before the list is redrawn.
        adapter.filteredModels = (ArrayList<EnrollIdListModel>) results.values;
        adapter.notifyDataSetChanged();
    }
}
