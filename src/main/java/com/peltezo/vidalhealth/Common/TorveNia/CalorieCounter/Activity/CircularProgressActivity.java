/*
 * Sets up a servings counter whose value lives in a one-element int array shared by the plus and
 * minus listeners. onCreate shows the starting count of 1, passes this activity and the same array
 * to both listeners, and gives Done its own listener.
 */
package com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.calorie.listeners.CircularProgressNavigator;
import app.calorie.listeners.DecrementClickListener;
import app.calorie.listeners.IncrementClickListener;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

/**
 * Servings of the food picked on FoodItemsActivity, shown in a ring: plus and minus change the
 * count (never below 1), and Done opens TargetCalorieActivity (CircularProgressNavigator).
 */
public class CircularProgressActivity extends TPABaseActivity {
    public TextView countText;
    public ImageView incrementImage, decrementImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_circular_progress, contentFrame);
        iconsLayout.setVisibility(View.GONE);
        clearAllText.setVisibility(View.GONE);
        titleText.setText("Servings");
        countText = findViewById(R.id.txt_count);
        incrementImage = findViewById(R.id.img_increment);
        decrementImage = findViewById(R.id.img_decrement);
        // one count shared by both buttons
        int[] counts = {1};
        // The text matches counts[0] only at this point; later changes to the array do not update
        // it by themselves.
        countText.setText(Integer.toString(counts[0]));
        incrementImage.setOnClickListener(new IncrementClickListener(this, counts));
        decrementImage.setOnClickListener(new DecrementClickListener(this, counts));
        findViewById(R.id.btn_done).setOnClickListener(new CircularProgressNavigator(this));
    }
}
