/*
 * Opening screen of the symptom checker. onCreate runs Constants.init, loads the patient marked as
 * the active profile and sends the start button to the add-symptom flow through
 * ToAddSymptomListener. onResume greets the user by name, or by mobile number when no name is
 * stored.
 */
package com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.renbetor.listeners.ToAddSymptomListener;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

public class StartActivity extends TPABaseActivity {
    public TextView nameText;
    public Button startButton;
    public PatientModel patient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_start, contentFrame);
        iconsLayout.setVisibility(View.GONE);
        titleText.setText("Symptom Checker");
        clearAllText.setVisibility(View.GONE);
        // Runs before the patient model is created and loaded.
        Constants.init(StartActivity.this);
        patient = new PatientModel();
        patient.addCriteria(
                patient.CRITERIA_ACTIVE_PROFILE
        );
        // The patient is loaded once here, so onResume reuses these fields and does not query
        // again.
        patient.load();
        nameText = findViewById(R.id.txt_name);
        startButton = findViewById(R.id.btn_start);
        startButton.setOnClickListener(new ToAddSymptomListener(StartActivity.this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // fall back to the mobile number when no name is set
        if (patient.full_name == null || patient.full_name.equals("")) {
            CommonUtils.appendAndSetText(
                    CommonUtils.newBuilderWithString("Hello "),
                    patient.mobile, nameText);
        } else {
            CommonUtils.appendAndSetText(
                    CommonUtils.newBuilderWithString("Hello "),
                    patient.full_name, nameText
            );
        }
    }
}
