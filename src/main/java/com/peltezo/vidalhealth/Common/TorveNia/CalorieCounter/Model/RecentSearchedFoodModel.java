/*
 * Gson-mapped reply with a SUCCESS flag and a list of RecentFoodDetail entries, which starts
 * empty.
 */
package com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecentSearchedFoodModel {
    @SerializedName("SUCCESS")
    public boolean SUCCESS;

    @SerializedName("search_data")
    public ArrayList<RecentFoodDetail> searchDataList = new ArrayList<>();
}
