/*
 * Shows a list of HomeItems in a RecyclerView as cards, each with a label and an icon.
 * onCreateViewHolder inflates one card layout and wraps it in the inner HealthItemViewHolder.
 * onBindViewHolder fills that holder from the item at its position and attaches a
 * HealthItemClickListener. The listener carries the holder, the list, the position and the
 * dashboard callback. The list is held by reference, so the adapter shows later changes to it only
 * after it is notified.
 */
package app.torvenia.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.Common.Home.HomeItems;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

public class HealthItemAdapter extends RecyclerView.Adapter {
    public Context context;

    public final DashboardCallback callback;

    //List of categories of health topics
    public ArrayList<HomeItems> items;

    public HealthItemAdapter(Context context, ArrayList<HomeItems> htCategories, DashboardCallback callback) {
        this.items = htCategories;
        this.context = context;
        this.callback = callback;

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only place holders are made, and it
        // always returns a HealthItemViewHolder.
        HealthItemViewHolder itemHolder = (HealthItemViewHolder) holder;
        itemHolder.titleText.setText(items.get(position).label);
        itemHolder.iconView.setImageResource(items.get(position).iconResId);
        // A fresh listener is made on every bind, so a recycled view always carries the position
        // it was last bound to.
        itemHolder.itemView.setOnClickListener(new HealthItemClickListener(itemHolder, items, position, callback));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching to RecyclerView, while the parent still supplies the
        // layout parameters.
        View view = LayoutInflater.from(this.context).inflate(R.layout.health_item_adapter, parent, false);
        return new HealthItemViewHolder(view);
    }



    public class HealthItemViewHolder extends RecyclerView.ViewHolder {

        public LatoRegularText titleText;
        public CardView cardView;
        public ImageView iconView;

        // Enclosing adapter, read by the click listener for its context
        final HealthItemAdapter adapter = HealthItemAdapter.this;

        public HealthItemViewHolder(View itemView) {
            super(itemView);
            this.titleText = (LatoRegularText) itemView.findViewById(R.id.tv_home_icon);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_home_icon);
            this.cardView = itemView.findViewById(R.id.cv_ht_home);
        }
    }
}
