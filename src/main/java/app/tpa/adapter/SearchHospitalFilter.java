/*
 * Filters SearchHospitalAdapter's full items list by pin code and hands the result back to the
 * adapter.
 */
package app.tpa.adapter;

import android.widget.Filter;

import hospital.search.HospitalFormData;

import java.util.ArrayList;

public class SearchHospitalFilter extends Filter {

    public final SearchHospitalAdapter adapter;

    public SearchHospitalFilter(SearchHospitalAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        String filterPattern = constraint.toString();
        FilterResults filterResults = new FilterResults();
        if (filterPattern.isEmpty()) {
            filterResults.values = adapter.items;
        } else {
            ArrayList<HospitalFormData> filteredList = new ArrayList<>();
            for (HospitalFormData item : adapter.items) {
                if (item.pinCode.toLowerCase().contains(filterPattern.toLowerCase())) {
                    filteredList.add(item);
                }
            }
            filterResults.values = filteredList;
        }
        return filterResults;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // Filter calls this on the main thread, so it can swap filteredItems and redraw all rows.
        adapter.filteredItems = (ArrayList<HospitalFormData>) results.values;
        adapter.notifyDataSetChanged();
    }
}
