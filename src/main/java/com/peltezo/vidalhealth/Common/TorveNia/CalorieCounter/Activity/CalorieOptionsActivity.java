/*
 * Displays the daily calorie figure and wires the four option rows to their listeners. onCreate
 * inflates into the base contentFrame, hides the base icons and clear-all text, reads "BMR" from
 * the launching intent and shows it with a " cal/day" suffix.
 */
package com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.calorie.listeners.CalorieChartDialogListener;
import app.calorie.listeners.EditBmrClickListener;
import app.calorie.listeners.FoodItemsClickListener;
import app.calorie.listeners.TargetCalorieClickListener;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

/**
 * Shows the daily calories passed under "BMR" and the calorie counter's options: edit the BMR
 * inputs, the food items, the target calories and the calorie chart.
 */
public class CalorieOptionsActivity extends TPABaseActivity {
    public TextView bmrText;
    public String bmrValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_calorie_options, contentFrame);
        iconsLayout.setVisibility(View.GONE);
        clearAllText.setVisibility(View.GONE);
        titleText.setText("Calorie Counter");
        // An intent without "BMR" yields null, and string concatenation then shows "null cal/day".
        bmrValue = getIntent().getStringExtra("BMR");
        bmrText = findViewById(R.id.txt_bmr);
        bmrText.setText(bmrValue + " cal/day");
        // Each listener receives this activity; what each row opens is decided inside the
        // listener.
        findViewById(R.id.lay_edit_bmr).setOnClickListener(new EditBmrClickListener(this));
        findViewById(R.id.lay_food_items).setOnClickListener(new FoodItemsClickListener(this));
        findViewById(R.id.lay_target_calorie).setOnClickListener(new TargetCalorieClickListener(this));
        findViewById(R.id.lay_calorie_chart).setOnClickListener(new CalorieChartDialogListener(this));
    }
}
