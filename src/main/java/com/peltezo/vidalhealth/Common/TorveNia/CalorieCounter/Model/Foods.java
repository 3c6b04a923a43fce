/*
 * One Gson-mapped food entry with a score, a lowercase description and a nutrient list, which
 * starts empty so it is non-null until replaced.
 */
package com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Foods {
    @SerializedName("score")
    public double score;

    @SerializedName("lowercaseDescription")
    public String lowercaseDescription;

    @SerializedName("foodNutrients")
    public ArrayList<FoodNutrients> foodNutrientsArrayList = new ArrayList<>();

}
