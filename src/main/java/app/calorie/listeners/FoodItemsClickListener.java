/*
 * Starts FoodItemsActivity from CalorieOptionsActivity on click, using a plain intent that carries
 * no extras and only needs the activity as context and launcher.
 */
package app.calorie.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalorieOptionsActivity;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.FoodItemsActivity;

public class FoodItemsClickListener implements View.OnClickListener {
    public final CalorieOptionsActivity activity;

    public FoodItemsClickListener(CalorieOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent foodIntent = new Intent(this.activity, FoodItemsActivity.class);
        this.activity.startActivity(foodIntent);
    }
}
