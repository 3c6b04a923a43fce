/*
 * Wraps a FoodItemsActivity as an ActivityHandle. The interface declares no methods, so the holder
 * carries only the activity reference.
 */
package app.calorie.listeners;

import app.calorie.scroll.ActivityHandle;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.FoodItemsActivity;

/**
 * Binds FoodItemsActivity to the ActivityHandle contract.
 */
public class FoodItemsHolder implements ActivityHandle {
    public final FoodItemsActivity activity;

    public FoodItemsHolder(FoodItemsActivity activity) {
        this.activity = activity;
    }
}
