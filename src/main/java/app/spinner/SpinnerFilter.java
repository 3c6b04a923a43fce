/*
 * Narrows a SpinnerSearchAdapter's rows to those containing the typed text, ignoring case.
 * performFiltering builds the result from the adapter's allItems, and publishResults swaps it into
 * filteredItems and redraws.
 */
package app.spinner;

import android.widget.Filter;

import com.peltezo.vidalhealth.SearchableSpinner.SpinnerData;

import java.util.ArrayList;

public class SpinnerFilter extends Filter {
    public final SpinnerSearchAdapter adapter;


    public SpinnerFilter(SpinnerSearchAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        // Android runs this step on a worker thread and publishResults on the main thread, so the
        // adapter's list changes only there.
        String filterPattern = charSequence.toString();
        final FilterResults filterResults = new FilterResults();
        // An empty pattern hands back allItems itself, restoring the full list.
        if (filterPattern.isEmpty()) {
            filterResults.values = adapter.allItems;
        } else {
            ArrayList<SpinnerData> filteredList = new ArrayList<>();
            for (SpinnerData item : adapter.allItems) {
                // with a keyword set, match on the subtitle; otherwise on the title
                if (adapter.keyword != null && !adapter.keyword.equalsIgnoreCase("")) {
                    if (item.getSubtitle().toLowerCase().contains(filterPattern.toLowerCase())) {
                        filteredList.add(item);
                    }
                } else {
                    // For example, typing "CiTy" matches a title "Central City" because both sides
                    // are lowercased.
                    if (item.getTitleData().toLowerCase().contains(filterPattern.toLowerCase())) {
                        filteredList.add(item);
                    }
                }
            }
            filterResults.values = filteredList;
        }
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        adapter.filteredItems = (ArrayList<SpinnerData>) filterResults.values;
        adapter.notifyDataSetChanged();
    }

}
