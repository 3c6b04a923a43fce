/*
 * Backs the searchable spinner list by keeping the full item list and a filtered view of it,
 * showing rows from the filtered one, and handing out SpinnerFilter instances that replace that
 * view on each search. Each bound row gets an ItemClickListener that reports its item to listener.
 * A non-empty keyword switches rows to subtitle-only display and makes the filter match subtitles
 * instead of titles.
 */
package app.spinner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.SearchableSpinner.SpinnerData;

import java.util.ArrayList;
import java.util.List;

public class SpinnerSearchAdapter extends RecyclerView.Adapter implements Filterable {
    public SpinnerListener listener;
    public String keyword = "";

    public List<SpinnerData> allItems, filteredItems;

    public SpinnerSearchAdapter(ArrayList<SpinnerData> items, SpinnerListener listener, String keyword) {
        this.allItems = items;
        // Both fields start as the same list, so before any search every item is shown.
        this.filteredItems = items;
        this.listener = listener;
        this.keyword = keyword;
    }

    @Override
    public Filter getFilter() {
        // A new filter each call, and all of them write back into this adapter.
        return new SpinnerFilter(this);
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        SpinnerItemViewHolder holder = (SpinnerItemViewHolder) viewHolder;
        final SpinnerData item = filteredItems.get(pos);


        try {
            // A null or empty keyword shows the title; any other keyword blanks it.
            if (keyword != null && !keyword.equalsIgnoreCase("")) {
                holder.titleText.setText("");
            } else {
                holder.titleText.setText(item.getTitleData());
            }
            holder.subtitleText.setText(item.getSubtitle());
            if (item.getHospitalType() != null) {
                // The type code is trimmed and compared ignoring case, so " y " gets the same
                // label as "Y"; any other value clears the label.
                if (item.getHospitalType().trim().equalsIgnoreCase("Y")) {
                    holder.typeText.setText("PPN Network");
                } else if (item.getHospitalType().trim().equalsIgnoreCase("N")) {
                    holder.typeText.setText("Vidal Health Network");
                } else {
                    holder.typeText.setText("");
                }
            } else {
                holder.typeText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.rootLayout.setOnClickListener(new ItemClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int type) {
        View view = CommonUtils.inflateView(parent, R.layout.item_row_spinner_search_layout, parent, false);

        return new SpinnerItemViewHolder(view);
    }

    public class SpinnerItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView subtitleText;
        public TextView typeText;
        public LinearLayout rootLayout;

        public SpinnerItemViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_item_row_search_layout);
            subtitleText= view.findViewById(R.id.tv_item_two_row_search);
            rootLayout= view.findViewById(R.id.ll_item_row_search_layout_main);
            typeText = view.findViewById(R.id.tv_item_hospital_type);
        }
    }
}
