/*
 * Shows a list of possible conditions from a fixed in-code list in a vertical RecyclerView. A
 * with-data layout or a no-data layout is shown depending on whether the list has entries. Rows
 * are bound by ConditionsAdapter, and a ConditionSelectionHandler built around this activity
 * handles row selection.
 */
package com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.renbetor.adapters.ConditionsAdapter;
import app.renbetor.listeners.ConditionSelectionHandler;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.model.PossibleConditionsModel;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import java.util.ArrayList;

public class PossibleConditionsActivity extends TPABaseActivity {
    public RecyclerView conditionsRecycler;
    public ConditionsAdapter conditionsAdapter;
    public RelativeLayout withDataLayout, noDataLayout;
    public ArrayList<PossibleConditionsModel> conditions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_possible_conditions, contentFrame);
        iconsLayout.setVisibility(View.GONE);
        titleText.setText("Possible Conditions");
        clearAllText.setVisibility(View.GONE);
        conditionsRecycler = findViewById(R.id.recycler_possible_conditions);

        withDataLayout = findViewById(R.id.rel_with_data);
        noDataLayout = findViewById(R.id.rel_no_data);
        conditions = new ArrayList<>();
        // CommonUtils builds the manager from the recycler, a flag and the vertical orientation,
        // and the result is then set on the same recycler.
        LinearLayoutManager lm = CommonUtils.createLinearLayoutManager(conditionsRecycler, true, RecyclerView.VERTICAL, false);
        conditionsRecycler.setLayoutManager(lm);
        // The second argument is passed as a string, such as "60", not as a number.
        conditions.add(new PossibleConditionsModel("Influenza (FLU) Adult", "60"));
        conditions.add(new PossibleConditionsModel("Common Cold", "30"));
        conditions.add(new PossibleConditionsModel("Asthma (Teens’s Adult)", "90"));
        conditions.add(new PossibleConditionsModel("Acne Sinusitis", "20"));

        // The four entries above make this branch show the list and hide the no-data layout. The
        // else branch covers an empty list, showing the no-data layout instead.
        if (conditions != null && conditions.size() != 0) {
            noDataLayout.setVisibility(View.GONE);
            withDataLayout.setVisibility(View.VISIBLE);
            // The handler gets the activity so that it can act on a selection in this screen's
            // context.
            conditionsAdapter = new ConditionsAdapter(PossibleConditionsActivity.this, conditions, new ConditionSelectionHandler(PossibleConditionsActivity.this));
            conditionsRecycler.setAdapter(conditionsAdapter);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            withDataLayout.setVisibility(View.GONE);
        }

    }
}
