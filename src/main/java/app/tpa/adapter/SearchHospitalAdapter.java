/*
 * Shows hospital search results as city and pin code rows, keeping the full list in items and the
 * shown subset in filteredItems. updateItems loads or replaces the full list, using DiffUtil once
 * a list is already present. SearchHospitalFilter narrows filteredItems by pin code text. Both
 * write the same field, so a later updateItems resets the view to the unfiltered list.
 */
package app.tpa.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.R;

import hospital.search.HospitalFormData;

import java.util.List;

public class SearchHospitalAdapter extends RecyclerView.Adapter<SearchHospitalAdapter.SearchHospitalViewHolder> implements Filterable {

    public Context context;
    public List<HospitalFormData> items, filteredItems;
    public String query;

    /**
     * Update list
     *
     * @param context the current context
     * @param items   the new list
     */
    public void updateItems(Context context, List<HospitalFormData> items, String query) {
        // The query is stored only on the first load; later calls ignore it.
        this.context = context;

        // The first load has no old list to compare against, so both fields simply take the new
        // list.
        if (this.items == null) {
            this.items = items;
            filteredItems = items;
            this.query = query;
            notifyItemChanged(0, items.size());
            return;
        }

        // The diff must be computed before items is reassigned, because the callback reads
        // SearchHospitalAdapter.this.items as the old list and the parameter items as the new one.
        androidx.recyclerview.widget.DiffUtil.DiffResult result = androidx.recyclerview.widget.DiffUtil.calculateDiff(new androidx.recyclerview.widget.DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return SearchHospitalAdapter.this.items.size();
            }

            @Override
            public int getNewListSize() {
                return items.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                final HospitalFormData oldItem = SearchHospitalAdapter.this.items.get(oldItemPosition);
                final HospitalFormData newItem = items.get(newItemPosition);
                // Rows are matched, and judged unchanged, by the same pinCode comparison.
                return (oldItem.pinCode == newItem.pinCode);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                final HospitalFormData oldItem = SearchHospitalAdapter.this.items.get(oldItemPosition);
                final HospitalFormData newItem = items.get(newItemPosition);
                return oldItem.pinCode == newItem.pinCode;
            }
        });

        this.items = items;
        filteredItems = items;
        result.dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public SearchHospitalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View v = CommonUtils.inflateView(parent, R.layout.search_hospital_adapter_tpa, parent, false);
        return new SearchHospitalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHospitalViewHolder holder, int position) {
        // The pin code goes in the secondary line and the city in the primary line.
        holder.secondaryText.setText(filteredItems.get(position).pinCode);
        holder.primaryText.setText(filteredItems.get(position).city);

        holder.itemView.setOnClickListener(new HospitalSelectClickListener(this, position));
    }


    @Override
    public int getItemCount() {
        // The null check is on items, but the count comes from filteredItems. updateItems sets
        // that field together with items, and the filter later replaces it.
        if (items != null) {
            return filteredItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public Filter getFilter() {
        // A new filter is made on each call; it holds no state beyond the adapter.
        return new SearchHospitalFilter(this);
    }

    public class SearchHospitalViewHolder extends RecyclerView.ViewHolder {

        public TextView primaryText, secondaryText;

        public SearchHospitalViewHolder(View itemView) {
            super(itemView);
            primaryText = itemView.findViewById(R.id.tv);
            secondaryText = itemView.findViewById(R.id.tv2);
        }
    }
}
