/*
 * Renders specialist-type filters as checkable rows, with the same last-slot progress footer as
 * the list adapters when loadingMore is set. The host fills the public filters list. Tapping a row
 * flips that filter's selected flag and syncs the checkbox, then rebuilds the activity's
 * filterArray from the list. The array is assigned straight to a ClinicGarvavoActivity field, so
 * the activity reads the current selection whenever it next uses that field, rather than being
 * called.
 */
package app.garvavo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ClinicGarvavoActivity;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.FilterResponse.SpecialistTypeFilter;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;

import app.call.session.FlowListener;

/**
 * Checkbox list of specialist types. Selection lives in each SpecialistTypeFilter's flag, and
 * every toggle republishes the selected slugs to the hosting ClinicGarvavoActivity.
 */
public class SpecialistTypeFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Selection state lives on these objects, not in the views, so rebinding a recycled row
     * restores its checkbox from isSelected.
     */
    public ArrayList<SpecialistTypeFilter> filters;
    public boolean loadingMore = false;
    /**
     * Typed as FlowListener but used only through a cast to ClinicGarvavoActivity in the click
     * handler.
     */
    public FlowListener callback;
    private final int LOAD_MORE = 0;
    private final int FILTER = 1;

    public SpecialistTypeFilterAdapter(Context context, FlowListener callback) {
        this.filters = new ArrayList<>();
        this.callback = callback;
    }

    /**
     * Needs at least one filter, because on an empty list filters.get(-1) throws
     * IndexOutOfBoundsException. Clearing loadingMore first lets the rebind of the last slot take
     * the FILTER type.
     */
    public void removeLoadingFooter() {

        loadingMore = false;

        int position = filters.size() - 1;
        SpecialistTypeFilter item = filters.get(position);

        if (item != null) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: three filters with loadingMore true draw rows 0 and 1 as checkbox rows and row
        // 2 as the spinner.
        if (position == filters.size() - 1 && loadingMore) {
            return LOAD_MORE;
        }
        return FILTER;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final SpecialistTypeFilter filter = filters.get(position);
        int type = getItemViewType(position);

        switch (type) {

            case LOAD_MORE:
                LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
                loadMoreViewHolder.progressBar.setVisibility(View.VISIBLE);
                break;

            case FILTER:
                FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
                filterViewHolder.titleText.setText(filter.getSpecialistTypeSpecialistTypeName());
                // The shared row layout has a distance label that this list does not fill, so it
                // is hidden on every bind.
                filterViewHolder.distanceText.setVisibility(View.GONE);
                // Both branches set the checkbox explicitly because a recycled holder may still
                // show the previous item's state.
                if(filter.isSelected()) {
                    filterViewHolder.selectedCheckBox.setChecked(true);
                }else{
                    filterViewHolder.selectedCheckBox.setChecked(false);
                }
                filterViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the flag on the element at the bound position, reading its current
                        // value from filter, which is that same element as long as the list has
                        // not changed since binding.
                        filters.get(position).setSelected(!filter.isSelected());
                        filterViewHolder.selectedCheckBox.setChecked(filters.get(position).isSelected());

                        // collect the slugs of all selected specialist types into the activity
                        ArrayList<SpecialistTypeFilter> filterList = filters;
                        // callback must be the ClinicGarvavoActivity host; any other FlowListener
                        // fails this cast, and a null one fails requireNonNull.
                        ClinicGarvavoActivity activity = (ClinicGarvavoActivity) callback;
                        Objects.requireNonNull(activity);
                        if (filterList != null) {
                            try {
                                // An empty list leaves filterArray as it was. Otherwise the array
                                // is replaced, so it holds exactly the selected slugs in list
                                // order. Example: filters A, B and C with A and C selected give a
                                // two-element array holding A's slug, then C's slug.
                                if (filterList.size() != 0) {
                                    activity.filterArray = new JSONArray();
                                    for (int i = 0; i < filterList.size(); i++) {
                                        if (filterList.get(i).isSelected()) {
                                            activity.filterArray.put(filterList.get(i).getSpecialistTypeSpecialistTypeSlug());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for an unrecognised view type; only LOAD_MORE and FILTER are produced by
        // getItemViewType.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case LOAD_MORE:
                View loadMoreView = inflater.inflate(R.layout.item_progress, viewGroup, false);
                viewHolder = new LoadMoreViewHolder(loadMoreView);
                break;

            case FILTER:
                // Filter rows use the drawer_item_hospital_branch layout, which supplies the
                // parent_ly click target, title, distance label and checkbox.
                View view = inflater.inflate(R.layout.drawer_item_hospital_branch, viewGroup, false);
                viewHolder = new FilterViewHolder(view);
                break;

        }

        return viewHolder;
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadMoreViewHolder(View view) {
            super(view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.loadmore_progress);
        }
    }

    /**
     * Holder for a filter row; taps are handled on parentLayout, and the checkbox is set from the
     * model's flag.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout parentLayout;
        public TextView titleText;
        public TextView distanceText;
        public CheckBox selectedCheckBox;

        public FilterViewHolder(View view) {
            super(view);
            this.parentLayout = (LinearLayout) view.findViewById(R.id.parent_ly);
            this.titleText = (TextView) view.findViewById(R.id.title_tv);
            this.distanceText = (TextView) view.findViewById(R.id.distance_tv);
            this.selectedCheckBox = (CheckBox) view.findViewById(R.id.selected_cb);
        }
    }
}
