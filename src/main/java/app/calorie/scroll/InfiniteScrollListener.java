/*
 * Asks for the next page of food results when the last loaded item scrolls into view. On each
 * scroll it reads counts from the stored LinearLayoutManager and reaches the FoodItemsActivity
 * through the FoodItemsScrollListener this object must be. If the activity's loading and
 * lastPageReached flags are both false and at least 10 items are loaded, it sets loading and calls
 * fetchFoods with the next page number and "Next". Nothing here clears loading, so no further page
 * is requested until something else resets it.
 */
package app.calorie.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calorie.listeners.FoodItemsScrollListener;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.FoodItemsActivity;

/** Fetches the next page of food items once the user is near the end of the current RecyclerView results. */
public abstract class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    public LinearLayoutManager layoutManager;

    public InfiniteScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // The cast assumes every instance is a FoodItemsScrollListener; any other subclass throws
        // ClassCastException here.
        FoodItemsActivity activity = ((FoodItemsScrollListener) this).activity;

        if (!activity.loading && !activity.lastPageReached) {

            // With 10 items loaded, first visible position 3 and 7 visible, 3 + 7 = 10 reaches the
            // total, so a fetch starts. A firstVisibleItem of -1 means nothing is visible and is
            // excluded, and a first page of fewer than 10 items never triggers paging.
            if ((visibleItemCount + firstVisibleItem >= totalItemCount)
                    && firstVisibleItem >= 0
                    && totalItemCount >= 10) {

                // loading is set before the call, so scroll events that arrive during the fetch do
                // not request the same page again.
                activity.loading = true;
                // Pre-increment stores and passes the new page, so page 1 becomes 2 and fetchFoods
                // receives 2.
                activity.fetchFoods(++activity.currentPage, "Next");
            }
        }
    }

}
