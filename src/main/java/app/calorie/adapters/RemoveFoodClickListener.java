/*
 * Removes the tapped recent-food row by reading the holder's current adapter position, deleting
 * that entry from the adapter's list and redrawing the list.
 */
package app.calorie.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RemoveFoodClickListener implements View.OnClickListener {
    public final RecentFoodAdapter.RecentFoodViewHolder holder;
    public final RecentFoodAdapter.RecentFoodViewHolder itemHolder;

    public RemoveFoodClickListener(
            RecentFoodAdapter.RecentFoodViewHolder holder,
            RecentFoodAdapter.RecentFoodViewHolder itemHolder
    ) {
        this.holder = holder;
        this.itemHolder = itemHolder;
    }

    @Override
    public void onClick(View view) {
        int position = itemHolder.getAdapterPosition();
        // The position is unknown until the next layout after a data change
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The list and the adapter's count change together; notifyDataSetChanged redraws every row
        // instead of animating the single removal.
        holder.adapter.recentFoods.remove(position);
        holder.adapter.notifyDataSetChanged();
    }
}
