/*
 * Click handler that shows a FoodItemsActivity's food list and hides its empty-state layout.
 */
package app.calorie.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.FoodItemsActivity;

/**
 * Switches FoodItemsActivity from the empty state back to the food list.
 */
public class FoodItemsShowListener implements View.OnClickListener {
    public final FoodItemsActivity activity;

    public FoodItemsShowListener(FoodItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.foodList.setVisibility(View.VISIBLE);
        // GONE, unlike INVISIBLE, drops the empty layout from layout passes, so it takes no space
        // while the list is shown.
        activity.emptyLayout.setVisibility(View.GONE);
    }
}
