/*
 * Shows a checklist of hospital branch filters in a RecyclerView, where the last item can be drawn
 * as a progress spinner while loading is true. Callers fill the public items list and set loading
 * directly. removeLoadingItem clears the flag and refreshes the last position so it binds as a
 * normal row. Tapping a row flips that filter's selected flag, updates its checkbox and rebuilds
 * filterArray on the ClinicGarvavoActivity passed in as the listener.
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

import app.call.session.FlowListener;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ClinicGarvavoActivity;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.FilterResponse.HospitalFilter;

import java.util.ArrayList;

import org.json.JSONArray;

public class HospitalBranchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Used only by the click handler, which casts it to ClinicGarvavoActivity.
     */
    public FlowListener listener;
    /**
     * While true, the last item is drawn as a progress row instead of its clinic.
     */
    public boolean loading=false;
    public ArrayList<HospitalFilter> items = new ArrayList<>();

    public HospitalBranchAdapter(Context context, FlowListener pListener)
    {
        this.listener = pListener;
    }

    /**
     * items must not be empty: with an empty list Position is -1 and get throws
     * IndexOutOfBoundsException.
     */
    public void removeLoadingItem()
    {
        this.loading = false;
        int Position = items.size()-1;
        HospitalFilter item = items.get(Position);
        // A null entry at the end is not refreshed.
        if(item != null)
        {
            // The rebind sees loading false, so the view type changes from 0 to 1 and RecyclerView
            // binds a HospitalViewHolder there.
            notifyItemChanged(Position);
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Example: with 5 items and loading true, position 4 is type 0 (progress) and positions 0
        // to 3 are type 1.
        if(position == items.size()-1 && loading)
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Fetched for every position, including the progress row, which does not use it.
        final HospitalFilter filter = items.get(position);
        // The type is recomputed from the current state to pick the holder cast, so it must match
        // the type that onCreateViewHolder used.
        int type = getItemViewType(position);
        switch (type)
        {
            case 0:
                ((ProgressViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                final HospitalViewHolder viewHolder = (HospitalViewHolder) holder;
                viewHolder.titleView.setText(filter.getClinicName());
                viewHolder.distanceView.setVisibility(View.GONE);

                // The checkbox is set from the model on every bind, because a recycled holder
                // keeps the checked state of its previous row.
                if(filter.isSelected())
                {
                    viewHolder.selectedCheckBox.setChecked(true);
                }
                else
                {
                    viewHolder.selectedCheckBox.setChecked(false);
                }
                // The handler captures the position and filter from this bind.
                viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // The click toggles this item and then rebuilds
                        // activity.filterArray from every item. The array therefore always
                        // mirrors the checked set, in list order.
                        items.get(position).setSelected(!filter.isSelected());
                        viewHolder.selectedCheckBox.setChecked(items.get(position).isSelected());
                        ArrayList<HospitalFilter> filters = items;
                        // The listener must be a ClinicGarvavoActivity, or this cast throws
                        // ClassCastException.
                        ClinicGarvavoActivity activity = (ClinicGarvavoActivity) listener;
                        if (filters != null) {
                            try {
                                // With an empty list, filterArray keeps its previous
                                // value.
                                if (filters.size() != 0) {
                                    // Collect the names of all selected clinics
                                    activity.filterArray = new JSONArray();
                                    for (int i = 0; i < filters.size(); i++) {
                                        if (filters.get(i).isSelected()) {
                                            activity.filterArray.put(filters.get(i).getClinicName());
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // getItemViewType yields only 0 and 1, and both are handled below.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType)
        {
            case 0:
                View v1 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new ProgressViewHolder(v1);
                break;
            case 1:
                View v2 = inflater.inflate(R.layout.drawer_item_hospital_branch, parent, false);
                viewHolder = new HospitalViewHolder(v2);
                break;
        }
        return viewHolder;
    }

    /**
     * Holds the views of one clinic row, looked up once when the holder is created.
     */
    public class HospitalViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout parentLayout;
        public TextView titleView,distanceView;
        public CheckBox selectedCheckBox;

        public HospitalViewHolder(View view)
        {
            super(view);
            parentLayout = view.findViewById(R.id.parent_ly);
            titleView = view.findViewById(R.id.title_tv);
            distanceView = view.findViewById(R.id.distance_tv);
            selectedCheckBox = view.findViewById(R.id.selected_cb);
        }
    }

    /**
     * Holder for the trailing loading row shown while loading is true.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder
    {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v)
        {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.loadmore_progress);
        }
    }
}
