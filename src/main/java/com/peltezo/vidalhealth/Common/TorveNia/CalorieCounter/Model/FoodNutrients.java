/*
 * One nutrient reading of a food, mapped by Gson: its name, unit name and numeric value.
 */
package com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Model;

import com.google.gson.annotations.SerializedName;

public class FoodNutrients {
    @SerializedName("nutrientName")
    public String nutrientName;

    @SerializedName("unitName")
    public String unitName;

    @SerializedName("value")
    public double value;
}
