/*
 * Click handler that starts TargetCalorieActivity and hands it the EditFoodActivity's foodItems
 * under the "arraylist" extra key.
 */
package app.calorie.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.EditFoodActivity;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.TargetCalorieActivity;

/**
 * Carries edited food items to TargetCalorieActivity.
 */
public class EditFoodToTargetListener implements View.OnClickListener {
    public final EditFoodActivity activity;

    public EditFoodToTargetListener(EditFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TargetCalorieActivity.class);
        // The receiving activity has to read the list back with the same "arraylist" key, or it
        // gets no items.
        intent.putExtra("arraylist", activity.foodItems);
        activity.startActivity(intent);
    }
}
