/*
 * Click handler that makes an AddFoodActivity's food list visible; further clicks leave it
 * visible, since nothing here hides it.
 */
package app.calorie.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.AddFoodActivity;

/**
 * Reveals the add-food item list.
 */
public class AddFoodShowListener implements View.OnClickListener {
    public final AddFoodActivity activity;

    public AddFoodShowListener(AddFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.foodList.setVisibility(View.VISIBLE);
    }
}
