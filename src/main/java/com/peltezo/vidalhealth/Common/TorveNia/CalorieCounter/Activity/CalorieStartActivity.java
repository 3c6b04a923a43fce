/*
 * Entry screen of the calorie counter. onCreate inflates its layout into the base contentFrame,
 * hides the base icons and clear-all text, sets the title and gives the calculate button a
 * listener that receives this activity.
 */
package com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.calorie.listeners.CalculateBmrClickListener;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

/**
 * First screen of the calorie counter: a short introduction and the button that opens the BMR
 * form (CalculateBmrClickListener).
 */
public class CalorieStartActivity extends TPABaseActivity {
    public Button calculateButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_calorie_start, contentFrame);
        iconsLayout.setVisibility(View.GONE);
        clearAllText.setVisibility(View.GONE);
        titleText.setText("Calorie Counter");
        calculateButton = findViewById(R.id.btn_calculate_bmr);
        // The button is also kept in a public field, so code holding this activity can reach it.
        calculateButton.setOnClickListener(new CalculateBmrClickListener(this));
    }
}
