/*
 * Shows a calculated premium as a sideways-scrolling list of instalment rows. onCreate sets a
 * heading, fills a list of PremiumCalcModel label and amount pairs and gives that list to
 * PremiumCalcAdapter on a horizontal RecyclerView. All values are fixed in code; nothing is read
 * from the intent or from a calculation.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text.CommonUtils;
import app.tpa.adapter.PremiumCalcAdapter;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.PremiumCalcModel;

import java.util.ArrayList;

public class PremiumCalcDisplyActivityTPA extends TPABaseActivity {

    public RecyclerView recyclerView;
    public ArrayList<PremiumCalcModel> emiList;
    public PremiumCalcAdapter adapter;
    public TextView premiumText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_premium_calc_disply_tp, contentFrame);
        titleText.setText("Premium Calculator");

        premiumText = (TextView)findViewById(R.id.txt_premium);
        // The heading is a fixed literal, not built from any passed-in data.
        premiumText.setText("Your calculated premium for Arun Mehra is below:");

        emiList = new ArrayList<>();

        recyclerView = (RecyclerView)findViewById(R.id.recyle_view_premium_calc);
        // CommonUtils builds the layout manager; the HORIZONTAL orientation makes the instalment
        // cards scroll sideways.
        LinearLayoutManager linearLayoutManager = CommonUtils.createLinearLayoutManager(recyclerView, true, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        emiList.add(new PremiumCalcModel("EMI 1", "\u20B9 26,000"));
        emiList.add(new PremiumCalcModel("EMI 2", "\u20B9 26,000"));
        emiList.add(new PremiumCalcModel("EMI 3", "\u20B9 26,000"));
        emiList.add(new PremiumCalcModel("EMI 4", "\u20B9 26,000"));
        emiList.add(new PremiumCalcModel("EMI 5", "\u20B9 26,000"));
        emiList.add(new PremiumCalcModel("EMI 6", "\u20B9 26,000"));
        emiList.add(new PremiumCalcModel("EMI 7", "\u20B9 26,000"));

        // The adapter keeps this same list instance, so rows added to emiList later appear only
        // after the adapter is notified.
        adapter = new PremiumCalcAdapter(PremiumCalcDisplyActivityTPA.this, emiList);
        recyclerView.setAdapter(adapter);


    }
}
