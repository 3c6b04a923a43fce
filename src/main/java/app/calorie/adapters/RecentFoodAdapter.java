/*
 * Lists recent foods by name in a RecyclerView, with a close icon on each row that removes that
 * entry. The adapter holds the list its caller passes in and binds each RecentFoodDetail to a
 * RecentFoodViewHolder. The close icon's RemoveFoodClickListener reaches the list again through
 * the holder's adapter field, removes the entry and refreshes the list.
 */
package app.calorie.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.renbetor.SymptomRemoveListener;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Model.RecentFoodDetail;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

public class RecentFoodAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public ArrayList<RecentFoodDetail> recentFoods;
    public final SymptomRemoveListener listener;

    public RecentFoodAdapter(Activity activity, ArrayList<RecentFoodDetail> recentFoods,
                             SymptomRemoveListener listener) {
        this.activity = activity;
        this.recentFoods = recentFoods;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return recentFoods != null ? recentFoods.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecentFoodViewHolder viewHolder = (RecentFoodViewHolder) holder;
        RecentFoodDetail recentFoodDetail = this.recentFoods.get(position);
        viewHolder.symptomText.setText(recentFoodDetail.food_name);
        // The holder is passed rather than the position, so the listener reads the row's position
        // at click time; a position captured here would be stale after earlier removals.
        viewHolder.closeIcon.setOnClickListener(
                new RemoveFoodClickListener(viewHolder, viewHolder)
        );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.flex_box_adapter, parent, false);

        RecentFoodViewHolder recentFoodViewHolder = new RecentFoodViewHolder(view);
        return recentFoodViewHolder;
    }

    /**
     * Keeps its adapter so a click handler that holds only the holder can reach the list.
     */
    public class RecentFoodViewHolder extends RecyclerView.ViewHolder {
        // The adapter that created this holder
        final RecentFoodAdapter adapter = RecentFoodAdapter.this;
        public ImageView closeIcon;
        public TextView symptomText;

        public RecentFoodViewHolder(View itemView) {
            super(itemView);
            closeIcon = (ImageView) itemView.findViewById(R.id.img_close);
            symptomText = (TextView) itemView.findViewById(R.id.txt_symptom);
        }
    }
}
