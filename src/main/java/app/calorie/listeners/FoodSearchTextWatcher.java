/*
 * Text watcher on the food search field. After each change that leaves text in the field, it
 * starts a FoodItemsActivity search keyed by the field's current contents; a change that empties
 * the field starts nothing.
 */
package app.calorie.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.FoodItemsActivity;

/**
 * Runs the food search whenever the search text changes to a non-empty value.
 */
public class FoodSearchTextWatcher implements TextWatcher {
    public final FoodItemsActivity activity;

    public FoodSearchTextWatcher(FoodItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Deleting the last character gives length 0, so clearing the field triggers no search.
        if (s.length() != 0) {
            String searchKey = "";
            // If reading searchEdit throws, the stack trace is printed and the search still runs,
            // with an empty key.
            try {
                searchKey = activity.searchEdit.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            FoodItemsActivity.startSearch(activity, searchKey);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
