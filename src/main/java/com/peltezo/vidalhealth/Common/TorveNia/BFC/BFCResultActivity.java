/*
 * Shows the result of a body fat calculation. It reads the percentage and a boolean Gender flag
 * from the launching Intent and rounds the percentage to one decimal. Each gender has its own set
 * of ranges, and the rounded value is placed in one of five bands that pick an image, a label and
 * a description. The OK button sets proceedClicked and then runs the back handler, which returns
 * to HealthToolDashBoard with the back stack cleared instead of just popping this screen.
 */
package com.peltezo.vidalhealth.Common.TorveNia.BFC;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.peltezo.vidalhealth.Common.TorveNia.HealthToolDashBoard;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BFCResultActivity extends TPABaseActivity implements View.OnClickListener
{
    public LatoRegularText bfPercentText, bfTypeText, descriptionText;
    public ImageView bfTypeImage;
    public String bodyFatPercentage = "";
    public Button btnProceed;
    public Activity activity;
    /**
     * proceedClicked is set only by the OK button, and it is read in onBackPressed to choose
     * between the two ways of leaving.
     */
    public boolean gender = false,proceedClicked = false;

    @Override
    public void onBackPressed()
    {
        // A hardware back press before OK leaves proceedClicked false, so the normal back
        // behaviour applies.
        if (proceedClicked){
            Intent finish_activity = new Intent(activity, HealthToolDashBoard.class);
            finish_activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(finish_activity);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_proceed:
                proceedClicked = true;
                onBackPressed();

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_bfcresult,contentFrame);
        iconsLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);

        final Intent intent = getIntent();
        String leanBodyFPercenteg         = intent.getStringExtra("LeanBF");
        String bodyFatWeight              = intent.getStringExtra("BodyFatWeight");
        // Must be a numeric string, because it is parsed below; a missing or non-numeric extra
        // throws while onCreate runs.
        bodyFatPercentage                 = intent.getStringExtra("BodyFatPercentage");
        gender                            = intent.getBooleanExtra("Gender",false);

        bfPercentText   = findViewById(R.id.tv_bf_perct);
        bfTypeText      = findViewById(R.id.tv_bf_type);
        descriptionText = findViewById(R.id.tv_descp);
        bfTypeImage     = findViewById(R.id.iv_bf_type);
        btnProceed      = findViewById(R.id.btn_proceed);

        btnProceed.setAllCaps(true);
        btnProceed.setText("ok");
        btnProceed.setBackgroundColor(getResources().getColor(R.color.master_green));

        btnProceed.setOnClickListener(this);

        double bfPer = Double.parseDouble(bodyFatPercentage);
        // US symbols force '.' as the decimal separator, so the formatted text can be parsed again
        // by Double.parseDouble on any device locale.
        DecimalFormat decimalFormat = new DecimalFormat("##.#", new DecimalFormatSymbols(Locale.US));
        bodyFatPercentage           = decimalFormat.format(bfPer);
        // Parsing the one-decimal text again leaves the ranges below with no gaps between x.9 and
        // x+1. For example, 18.46 formats to "18.5", and with Gender true that falls into level 4.
        bfPer = Double.parseDouble(bodyFatPercentage);
        String bftype ="";
        //  1 --Essential Fat
        //  2 --Athletes
        //  3 --Fitness
        //  4 --Average
        //  5 --Obese

        int image = 0;
        int level = 0;
        // The two genders use different band edges. Values outside 3–40 (Gender true) or 10–40
        // (Gender false) leave image at 0.
        if (gender){
            if (bfPer >= 3 && bfPer <= 5.9){
                image = R.drawable.essemtial_fat;
                level = 1;
            } else if (bfPer >= 6 && bfPer <= 13.9){
                image = R.drawable.fitnes_fat;
                level = 2;
            } else if (bfPer >= 14 && bfPer <= 17.9){
                image = R.drawable.fitnes_fat;
                level = 3;
            } else if (bfPer >= 18 && bfPer <= 24.9){
                image = R.drawable.accept_fat;
                level = 4;
            } else if (bfPer >= 25 && bfPer <= 40){
                image = R.drawable.obese_fat;
                level = 5;
            }
        }
        else {
            if (bfPer >= 10 && bfPer <= 13.9) {
                image = R.drawable.essemtial_fat;
                level = 1;
            } else if (bfPer >= 14 && bfPer <= 20.9) {
                image = R.drawable.fitnes_fat;
                level = 2;
            } else if (bfPer >= 21 && bfPer <= 24.9) {
                image = R.drawable.fitnes_fat;
                level = 3;
            } else if (bfPer >= 25 && bfPer <= 31.9) {
                image = R.drawable.accept_fat;
                level = 4;
            } else if (bfPer >= 32 && bfPer <= 40) {
                image = R.drawable.obese_fat;
                level = 5;
            }
        }

        // When no band matched, the image, label and description keep their layout defaults and
        // only the percentage is shown.
        if (image != 0){
            switch (level){
                case 1 : bftype = "Essential Fat";
                    break;
                case 2 : bftype = "Athletes";
                    break;
                case 3 : bftype = "Fitness";
                    break;
                case 4 : bftype = "Average";
                    break;
                case 5 : bftype = "Obese";
                    break;
            }
            bfTypeImage.setImageDrawable(getResources().getDrawable(image));
            bfTypeText.setText(bftype);
            descriptionText.setText("Body fat Calculator is a tool that will help you to measure percentage of fat in your body, using specific measurements.");
        }
        // Shows the rounded text, so "18.46" appears as "18.5%".
        bfPercentText.setText(bodyFatPercentage+"%");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume rather than onCreate, so the title is applied again each time the screen
        // returns to the foreground.
        titleText.setText("Body Fat Calculator");
    }
}
