/*
 * Concrete InfiniteScrollListener for a FoodItemsActivity. It only stores the activity, and the
 * parent's onScrolled casts itself to this class to reach the paging flags and fetchFoods.
 */
package app.calorie.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.calorie.scroll.InfiniteScrollListener;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.FoodItemsActivity;

/**
 * Infinite scroll listener bound to FoodItemsActivity's search results.
 */
public class FoodItemsScrollListener extends InfiniteScrollListener {
    public final FoodItemsActivity activity;

    /**
     * The layout manager goes to the parent, which reads visible and total positions from it.
     */
    public FoodItemsScrollListener(FoodItemsActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }
}
