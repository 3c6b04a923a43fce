/*
 * Shows the height predicted by HPDetailsActivity in feet and inches, with a label for a son or a
 * daughter. onCreate reads the ChildHeight text (in centimetres) and the Gender flag from the
 * launching intent before it builds the views. The OK button sets proceedPressed and goes through
 * onBackPressed. That then opens HealthToolDashBoard with task-clearing flags instead of returning
 * to the input screen, while a plain back press returns normally.
 */
package com.peltezo.vidalhealth.Common.TorveNia.VelriRel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.peltezo.vidalhealth.Common.TorveNia.HealthToolDashBoard;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

public class HPResultActivity extends TPABaseActivity implements View.OnClickListener {
    public LatoRegularText heightText, descriptionText, predictedLabel;
    public Button proceedButton;
    public Activity activity;
    public String childHeight = "";
    public boolean isMale = false;
    /**
     * Tells a press of the OK button apart from the back key inside onBackPressed.
     */
    public boolean proceedPressed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        Intent intent = getIntent();
        if(intent != null) {
            childHeight = intent.getStringExtra("ChildHeight");
            // If the extra is absent, Gender falls back to false and the screen shows the daughter
            // label.
            isMale = intent.getBooleanExtra("Gender", false);
        }

        getLayoutInflater().inflate(R.layout.activity_hpresult, contentFrame);

        iconsLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
        proceedButton = (Button) findViewById(R.id.btn_proceed);
        proceedButton.setAllCaps(true);
        proceedButton.setText("ok");
        proceedButton.setBackgroundColor(getResources().getColor(R.color.master_green));
        proceedButton.setOnClickListener(this);
        predictedLabel = (LatoRegularText) findViewById(R.id.tv_bf_label);
        heightText = (LatoRegularText) findViewById(R.id.tv_bf_perct);
        LatoRegularText labelHead = (LatoRegularText) findViewById(R.id.tv_hp_sub_label);
        descriptionText = (LatoRegularText) findViewById(R.id.tv_desc);

        // Convert the predicted height from centimetres to feet and inches
        Double inputMetric = Double.parseDouble(childHeight);
        // 176.68 cm / 30.48 ≈ 5.80, cut to 5 feet. 176.68 / 2.54 ≈ 69.56 total inches, minus 60
        // gives 9 inches. Both casts truncate, so part inches are dropped rather than rounded.
        int childFeet = (int) (inputMetric / 30.48);
        int childInches = (int) ((inputMetric / 2.54) - (childFeet) * 12);
        heightText.setText(new StringBuilder().append(childFeet).append(" feet ").append(childInches).append(" inches").toString());
        descriptionText.setText("Height predictor is a fun tool that will help you predict the probable height of your fully grown child.");

        if (isMale) {
            predictedLabel.setText("Predicted height of your son");
        } else {
            predictedLabel.setText("Predicted height of your daughter");
        }

    }

    @Override
    public void onBackPressed() {
        if(proceedPressed) {
            Intent intent = new Intent(activity, HealthToolDashBoard.class);
            // Only reached from the OK button. The dashboard is started with top- and
            // task-clearing flags, and this screen is then finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set again on every resume instead of only once in onCreate.
        titleText.setText("Height Predictor");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_proceed:
                proceedPressed = true;
                onBackPressed();
                break;
        }
    }
}
