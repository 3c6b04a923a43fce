/*
 * Click handler for the breakfast page's add button; each click starts FoodItemsActivity from the
 * fragment's host activity.
 */
package app.calorie.meal;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.FoodItemsActivity;

public class FoodItemsLauncher implements View.OnClickListener {
    public final BreakfastFragment fragment;
    public FoodItemsLauncher(BreakfastFragment breakfastFragment) { fragment = breakfastFragment; }
    public void onClick(View v) {
        // The fragment's activity is the context here, so the fragment must still be attached when
        // the click arrives.
        Intent intent = new Intent(fragment.getActivity(), FoodItemsActivity.class);
        fragment.startActivity(intent);
    }
}
