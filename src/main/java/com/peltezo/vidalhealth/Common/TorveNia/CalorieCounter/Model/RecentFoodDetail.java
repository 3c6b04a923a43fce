/*
 * One Gson-mapped entry of a recent food search: the patient, food slug and food name strings.
 */
package com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Model;

import com.google.gson.annotations.SerializedName;

public class RecentFoodDetail {
    @SerializedName("patient")
    public String patient;

    @SerializedName("food_slug")
    public String food_slug;

    @SerializedName("food_name")
    public String food_name;
}
