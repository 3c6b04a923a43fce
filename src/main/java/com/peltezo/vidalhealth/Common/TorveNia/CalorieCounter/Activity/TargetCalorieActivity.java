/*
 * Shows the saved daily calories and the number of food items passed in, and hosts the meal tabs
 * fragment. onCreate reads "bmr" from the "calorie" preferences (defaulting to "0") and takes the
 * food list from the intent extra, or an empty list. Add Food starts the add screen, and Edit Food
 * starts the edit screen with the current list under the same "arraylist" extra.
 */
package com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.calorie.meal.MealTabsFragment;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Model.FoodItemModel;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import java.util.ArrayList;

/**
 * The day's target: the calories kept by CalculateBMRActivity, the food items handed over under
 * "arraylist" (by EditFoodActivity) and the meal tabs (MealTabsFragment), whose add button opens
 * the food search. Add Food and Edit Food open their screens.
 */
public class TargetCalorieActivity extends TPABaseActivity {
    public TextView targetText, itemsText;
    public ArrayList<FoodItemModel> foodItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_target_calorie, contentFrame);
        iconsLayout.setVisibility(View.GONE);
        clearAllText.setVisibility(View.GONE);
        titleText.setText("Target Calorie");
        targetText = findViewById(R.id.txt_target);
        itemsText = findViewById(R.id.txt_food_items);
        String bmr = getSharedPreferences("calorie", Context.MODE_PRIVATE).getString("bmr", "0");
        targetText.setText(bmr + " cal/day");
        // This is an unchecked cast from Serializable; the element type of the list is not
        // verified when it is read.
        foodItems = (ArrayList<FoodItemModel>) getIntent().getSerializableExtra("arraylist");
        if (foodItems == null) {
            foodItems = new ArrayList<>();
        }
        itemsText.setText(foodItems.size() + " food items");
        findViewById(R.id.btn_add_food).setOnClickListener(v -> startActivity(new Intent(this, AddFoodActivity.class)));
        findViewById(R.id.btn_edit_food).setOnClickListener(v -> {
            Intent intent = new Intent(this, EditFoodActivity.class);
            // The list goes back under the same key that the edit screen reads, and as an
            // ArrayList it is Serializable and can travel in the intent.
            intent.putExtra("arraylist", foodItems);
            startActivity(intent);
        });
        // The fragment is added only on first creation; after a configuration change the fragment
        // manager restores the existing fragment, and adding it again would stack a second copy in
        // meal_frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.meal_frame, new MealTabsFragment()).commit();
        }
    }
}
