/*
 * Shows a list of Foods in a RecyclerView, where the last row can be replaced by a progress
 * spinner while loading is true. getItemViewType picks code 0 (progress) or 1 (food),
 * onCreateViewHolder inflates the layout for that code, and onBindViewHolder fills it, so all
 * three must agree on the same two codes. The foods list and the loading flag are public and set
 * from outside, and callers must notify the adapter after changing them, as removeLoadingItem does
 * for the last row. Tapping a food row starts CircularProgressActivity through the activity held
 * by the listener.
 */
package app.calorie.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.calorie.scroll.ActivityHandle;
import app.calorie.listeners.FoodItemsHolder;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CircularProgressActivity;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Model.Foods;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

public class FoodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Cast to FoodItemsHolder when a food row is tapped, so it must be of that type whenever food
     * rows can be clicked.
     */
    public final ActivityHandle listener;
    /**
     * When true, the last position is drawn as the progress row instead of a food.
     */
    public boolean loading = false;
    /**
     * Backs every row, including the loading row, so the entry under that row is part of the count
     * and may be null.
     */
    public ArrayList<Foods> foods;

    public FoodListAdapter(Activity activity, ActivityHandle listener) {
        this.listener = listener;
        foods = new ArrayList<>();
    }


    /**
     * Needs a non-empty list; with none, get(-1) throws. A non-null last entry is redrawn as a food,
     * as it is no longer the loading row.
     */
    public void removeLoadingItem() {
        loading = false;
        int position = foods.size() - 1;
        Foods item = foods.get(position);
        if (item != null) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return foods.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 entries and loading true, position 9 gets 0 and positions 0 to 8 get 1; with
        // loading false, all ten get 1.
        return position == foods.size() - 1 && loading ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read before the switch; for the progress row this may be null, and only the food case
        // uses it.
        Foods foods = this.foods.get(position);
        switch (getItemViewType(position)) {
            case 0:
                // The cast holds because onCreateViewHolder builds a ProgressViewHolder for code
                // 0.
                ProgressViewHolder progressHolder = (ProgressViewHolder) holder;
                progressHolder.progressBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                FoodViewHolder foodHolder = (FoodViewHolder) holder;
                foodHolder.nameText.setText(foods.lowercaseDescription);

                // Calories from fat (9 per gram), carbohydrate and protein (4 per gram)
                double f_calories = 0.0;
                double c_calories = 0.0;
                double p_calories = 0.0;
                // Cleared first because holders are reused; without this, a recycled row would
                // keep the previous food's calorie text.
                foodHolder.calorieText.setText("");

                // Each matching nutrient overwrites the earlier value for its part, and the total
                // is rebuilt after every entry, so the label ends with the sum of the last
                // matches.
                for (int i = 0; i < foods.foodNutrientsArrayList.size(); i++) {

                    String nutrientName = foods.foodNutrientsArrayList.get(i).nutrientName;

                    // Substring matches, so any nutrient name that contains these words counts.
                    if (nutrientName.contains("Total lipid (fat)")) {
                        f_calories = foods.foodNutrientsArrayList.get(i).value * 9.0;
                    }
                    if (nutrientName.contains("Carbohydrate")) {
                        c_calories = foods.foodNutrientsArrayList.get(i).value * 4.0;
                    }
                    if (nutrientName.contains("Protein")) {
                        p_calories = foods.foodNutrientsArrayList.get(i).value * 4.0;
                    }
                    // The label is set only once all three parts are non-zero; a food with zero or
                    // no value for any of them keeps the empty label set before the loop.
                    if (f_calories != 0.0 && c_calories != 0.0 && p_calories != 0.0) {
                        // Each part is truncated before adding: fat 10.5 g, carbohydrate 20.2 g
                        // and protein 5.1 g give 94.5, 80.8 and 20.4, so 94 + 80 + 20 = 194 Cal
                        // rather than 195.
                        int c_calories_int = (int) c_calories;
                        int f_calories_int = (int) f_calories;
                        int p_calories_int = (int) p_calories;

                        int t_calories = c_calories_int + f_calories_int + p_calories_int;

                        String number = t_calories + " Cal";
                        foodHolder.calorieText.setText(number);
                    }
                }

                // A new listener is set on each bind and replaces the one from the holder's
                // earlier use.
                foodHolder.itemView.setOnClickListener(
                        view -> {
                            FoodItemsHolder handle = (FoodItemsHolder) listener;
                            Intent intent = new Intent(handle.activity, CircularProgressActivity.class);
                            handle.activity.startActivity(intent);
                        }
                );
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                View item_progress = inflater.inflate(R.layout.item_progress, parent, false);
                holder = new ProgressViewHolder(item_progress);
                break;
            case 1:
                View food_adapter = inflater.inflate(R.layout.food_item_adapter, parent, false);
                holder = new FoodViewHolder(food_adapter);
                break;
            default:
                // Only reached for a code other than 0 or 1, which getItemViewType never returns.
                holder = null;
                break;
        }
        return holder;
    }

    /**
     * Looks up the row's views once per inflated layout, so binding only sets text.
     */
    public class FoodViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView calorieText;

        public FoodViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.txt_name);
            TextView gramsText = (TextView) itemView.findViewById(R.id.txt_grams);
            calorieText = (TextView) itemView.findViewById(R.id.txt_calorie);
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
        }
    }

}
