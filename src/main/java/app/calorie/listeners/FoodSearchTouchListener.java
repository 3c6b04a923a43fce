/*
 * Touch handler for the food search field. It does not filter by action, so it starts a search
 * with the field's current text on every touch event; a tap that reports a down and an up starts
 * two searches.
 */
package app.calorie.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.FoodItemsActivity;

/**
 * Runs the food search with the search field's text on every touch of the field.
 */
public class FoodSearchTouchListener implements View.OnTouchListener {
    public final FoodItemsActivity activity;

    public FoodSearchTouchListener(FoodItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        String searchKey = "";
        // A failure while reading the text is printed, and the search goes ahead with an empty
        // key.
        try {
            searchKey = activity.searchEdit.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FoodItemsActivity.startSearch(activity, searchKey);
        // Returning false leaves the event to the field's own touch handling.
        return false;
    }
}
