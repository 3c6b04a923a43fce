/*
 * Summarises the symptom being checked before its questions are asked. onCreate uses the
 * "selectedSymptom" extra as both title and heading and builds two rows for the adapter: the
 * symptom itself, and the entries of HealthToolDashBoard.dashboardTitles joined with commas. Back
 * goes to a listener that receives this activity, and Next opens SymptomQuestionsActivity.
 */
package com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.renbetor.adapters.SelectedSymptomAdapter;
import app.renbetor.listeners.SelectedSymptomBackListener;

import com.peltezo.vidalhealth.Common.TorveNia.HealthToolDashBoard;
import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.model.SelectedSymptomModel;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import java.util.ArrayList;

/**
 * The symptom (or condition) passed under "selectedSymptom", with the symptoms picked so far as
 * question and answer rows. Back returns to the previous screen (SelectedSymptomBackListener);
 * Next goes on to the symptom's questions.
 */
public class SelectedSymptomActivity extends TPABaseActivity {
    public String selectedSymptom;
    public RecyclerView symptomRecycler;
    public ArrayList<SelectedSymptomModel> symptoms;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_selected_symptom, contentFrame);
        iconsLayout.setVisibility(View.GONE);
        clearAllText.setVisibility(View.GONE);
        // A missing extra gives null, and both text views then show empty text.
        selectedSymptom = getIntent().getStringExtra("selectedSymptom");
        titleText.setText(selectedSymptom);
        ((TextView) findViewById(R.id.txt_symptom)).setText(selectedSymptom);
        symptoms = new ArrayList<>();
        symptoms.add(new SelectedSymptomModel("Selected symptom", selectedSymptom));
        // TextUtils.join places ", " between entries, so titles "Fever" and "Cough" give "Fever,
        // Cough"; an empty collection gives an empty string.
        symptoms.add(new SelectedSymptomModel("Symptoms added", TextUtils.join(", ", HealthToolDashBoard.dashboardTitles)));
        symptomRecycler = findViewById(R.id.recycler_selected_symptom);
        symptomRecycler.setLayoutManager(new LinearLayoutManager(this));
        symptomRecycler.setAdapter(new SelectedSymptomAdapter(this, symptoms));
        findViewById(R.id.img_back).setOnClickListener(new SelectedSymptomBackListener(this));
        // Next starts the questions screen on top of this one without finishing it, so Back from
        // there returns here.
        findViewById(R.id.btn_next).setOnClickListener(v -> startActivity(new Intent(this, SymptomQuestionsActivity.class)));
    }
}
