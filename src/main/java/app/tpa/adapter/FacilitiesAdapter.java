/*
 * Recycler adapter that shows the value text of each facilities filter model in its own row, with
 * one holder per row built from the adapter_facilities_tpa layout.
 */
package app.tpa.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.FacilitiesFilterModel;

import java.util.List;

import app.text.CommonUtils;

public class FacilitiesAdapter extends RecyclerView.Adapter {

    public List<FacilitiesFilterModel> facilities;
    public Activity activity;

    public FacilitiesAdapter(Activity activity, List<FacilitiesFilterModel> facilities) {
        this.facilities = facilities;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound.
        return facilities != null ? facilities.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever builds FacilitiesViewHolder.
        FacilitiesViewHolder holder = (FacilitiesViewHolder) viewHolder;
        holder.valueText.setText(facilities.get(i).getValue());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemLayout = CommonUtils.inflateWithTouchFilter(activity, R.layout.adapter_facilities_tpa, viewGroup, false, true);
        return new FacilitiesViewHolder(itemLayout);
    }

    public class FacilitiesViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder and reused on each bind.
         */
        public TextView valueText;

        public FacilitiesViewHolder(View view) {
            super(view);
            valueText = (TextView) view.findViewById(R.id.txt_value);
         }
    }
}
