/*
 * Holds one page of a food list mapped by Gson through @SerializedName: the current page, the
 * total pages and the Foods on that page.
 */
package com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FoodItemModel implements Serializable {
    @SerializedName("currentPage")
    public int currentPage;

    @SerializedName("totalPages")
    public int totalPages;

    @SerializedName("foods")
    public ArrayList<Foods> foodsArrayList = new ArrayList<>();
}
