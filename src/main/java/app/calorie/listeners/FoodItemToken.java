/*
 * Gson TypeToken subclass that fixes the captured type to FoodItemModel, so its getType() can be
 * handed to Gson to parse that model.
 */
package app.calorie.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.FoodItemsActivity;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Model.FoodItemModel;

/**
 * Gson type token for FoodItemModel.
 */
public class FoodItemToken extends TypeToken<FoodItemModel> {
    public FoodItemToken(FoodItemsActivity activity) {
    }
}
