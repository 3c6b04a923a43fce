/*
 * Shows title and value pairs from PremiumCalcModel items as rows of premium_clc_display_adapter
 * in a RecyclerView, setting both texts directly in onBindViewHolder.
 */
package app.tpa.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.PremiumCalcModel;

import java.util.List;

public class PremiumCalcAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read on every bind, so replacing or changing items needs a RecyclerView notify call before
     * the rows change.
     */
    public List<PremiumCalcModel> items;
    public Activity activity;

    public PremiumCalcAdapter(Activity activity, List<PremiumCalcModel> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called and items.get is never
        // reached while the list is null.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateWithTouchFilter(activity, R.layout.premium_clc_display_adapter, parent, false, true);
        return new PremiumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PremiumViewHolder premiumViewHolder = (PremiumViewHolder) holder;
        premiumViewHolder.titleView.setText(items.get(position).getTitle());
        premiumViewHolder.valueView.setText(items.get(position).getValue());
    }

    public class PremiumViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView, valueView;

        /**
         * Both views are looked up once per holder and reused on every rebind.
         */
        public PremiumViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_title);
            valueView = itemView.findViewById(R.id.txt_value);
        }
    }
}
