/*
 * Gson TypeToken subclass that fixes the captured type to RecentSearchedFoodModel, so its
 * getType() can be passed to Gson to parse that model.
 */
package app.calorie.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.FoodItemsActivity;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Model.RecentSearchedFoodModel;

/**
 * Gson type token for RecentSearchedFoodModel.
 */
public class RecentSearchedFoodToken extends TypeToken<RecentSearchedFoodModel> {
    public RecentSearchedFoodToken(FoodItemsActivity activity) {
    }
}
