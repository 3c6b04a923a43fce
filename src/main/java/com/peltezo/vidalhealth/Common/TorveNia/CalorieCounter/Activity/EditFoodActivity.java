/*
 * Receives the day's food list as a serializable extra, shows how many items it holds and gives
 * Done to a listener that receives this activity. A missing extra is replaced by an empty list, so
 * the count reads "0 food items".
 */
package com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.calorie.listeners.EditFoodToTargetListener;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Model.FoodItemModel;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import java.util.ArrayList;

/**
 * The day's food items handed over under "arraylist"; Done (EditFoodToTargetListener) carries
 * them back to TargetCalorieActivity.
 */
public class EditFoodActivity extends TPABaseActivity {
    public ArrayList<FoodItemModel> foodItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_edit_food, contentFrame);
        iconsLayout.setVisibility(View.GONE);
        clearAllText.setVisibility(View.GONE);
        titleText.setText("Edit Food");
        // The cast is unchecked: getSerializableExtra returns a Serializable, and the element type
        // of the list is not verified at run time.
        foodItems = (ArrayList<FoodItemModel>) getIntent().getSerializableExtra("arraylist");
        if (foodItems == null) {
            foodItems = new ArrayList<>();
        }
        ((TextView) findViewById(R.id.txt_food_items)).setText(foodItems.size() + " food items");
        findViewById(R.id.btn_done).setOnClickListener(new EditFoodToTargetListener(this));
    }
}
