/*
 * Shows a BMR figure passed in the launching intent, with a tip card below it that is built in
 * code rather than taken from the layout. onCreate inflates the screen into the base activity's
 * content frame and reads the "BMR" string extra. It then turns each entry of symptomList into a
 * bold heading and a lighter body text, stacked in a vertical LinearLayout. Clicks on the OK
 * button go to a TotalBMRNavigator built with this activity.
 */
package com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calorie.listeners.TotalBMRNavigator;

import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.model.SelectedSymptomModel;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import java.util.ArrayList;

public class TotalBMRActivity extends TPABaseActivity {
    public Button okButton;
    public LinearLayout contentLayout;
    public TextView bmrText;
    public ArrayList<SelectedSymptomModel> symptomList;
    public String bmrValue;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_total_bmr, contentFrame);
        iconsLayout.setVisibility(View.GONE);
        titleText.setText("Calorie Counter");
        clearAllText.setVisibility(View.GONE);
        contentLayout = findViewById(R.id.linear_content);
        bmrText = findViewById(R.id.txt_bmr);
        okButton = findViewById(R.id.btn_ok);
        // A missing extras bundle throws here, and the catch keeps the screen running with
        // bmrValue left null.
        try {
            if (null != getIntent())
                bmrValue = getIntent().getExtras().getString("BMR");
        } catch (Exception e) {
            e.printStackTrace();
        }
        bmrText.setText(bmrValue + " cal/day");
        // The list holds one fixed entry, so the loop below builds exactly one heading-and-body
        // pair; each added entry would add another pair, in list order.
        symptomList = new ArrayList<>();
        SelectedSymptomModel model=new SelectedSymptomModel("TIP","You seem to be Slightly O/W or U/W. According to " +
                "\n your inputs,  We recommended you 10w carls deit or");
        symptomList.add(model);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT
                , LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < symptomList.size(); i++) {
            LinearLayout linearlayout=new LinearLayout(this);
            linearlayout.setOrientation(LinearLayout.VERTICAL);
            TextView qtnTextView = new TextView(this);
            // Colour strings are in #AARRGGBB form, and the body colour below has a partial alpha,
            // so the body draws lighter than this heading.
            qtnTextView.setTextColor(Color.parseColor("#ff2f3948"));
            qtnTextView.setTextSize(14);
            linearParams.setMargins(0, 10, 0, 0);
            qtnTextView.setTypeface(qtnTextView.getTypeface(), Typeface.BOLD);
            qtnTextView.setLayoutParams(linearParams);
            qtnTextView.setText(symptomList.get(i).getQtn());
            linearlayout.addView(qtnTextView);
            TextView ansTextView = new TextView(this);
            ansTextView.setTextColor(Color.parseColor("#b34a4a4a"));
            ansTextView.setTextSize(14);
            linearParams.setMargins(0, 20, 0, 0);
            ansTextView.setLayoutParams(linearParams);
            ansTextView.setText(symptomList.get(i).getAns());
            linearlayout.addView(ansTextView);
            contentLayout.addView(linearlayout);
        }
        okButton.setOnClickListener(new TotalBMRNavigator(this));
    }
}
