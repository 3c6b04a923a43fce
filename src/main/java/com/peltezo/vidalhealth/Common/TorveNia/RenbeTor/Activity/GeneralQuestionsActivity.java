/*
 * Builds a short general-questions form inside the base activity's frame, with age and gender
 * fields, three radio groups and a next button. The next button goes to
 * ToPossibleConditionsListener, and touches on the gender field go to
 * KeyboardDismissTouchListener, which also receives the layout inflater. A single
 * SymptomFormWatcher gets every input and the button.
 */
package com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import app.renbetor.listeners.KeyboardDismissTouchListener;
import app.renbetor.listeners.SymptomFormWatcher;
import app.renbetor.listeners.ToPossibleConditionsListener;

import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

public class GeneralQuestionsActivity extends TPABaseActivity {
    public RadioGroup answerGroupOne, answerGroupTwo, answerGroupThree;
    public EditText ageInput, genderInput;
    public Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_general_questions, contentFrame);
        iconsLayout.setVisibility(View.GONE);
        titleText.setText("Questions");
        clearAllText.setVisibility(View.GONE);
        // These ids must exist in activity_general_questions, which was inflated just above, or
        // findViewById returns null.
        nextButton = findViewById(R.id.btn_next);
        genderInput = findViewById(R.id.ed_gender);
        TextInputLayout genderLayout = findViewById(R.id.lay_gender);
        answerGroupOne = findViewById(R.id.radio_grp_ans);
        answerGroupTwo = findViewById(R.id.radio_grp_ans2);
        answerGroupThree = findViewById(R.id.radio_grp_ans3);
        ageInput = findViewById(R.id.ed_age);
        TextInputLayout ageLayout = findViewById(R.id.lay_age);
        LayoutInflater inflater = getLayoutInflater();
        nextButton.setOnClickListener(new ToPossibleConditionsListener(GeneralQuestionsActivity.this));
        genderInput.setOnTouchListener(new KeyboardDismissTouchListener(GeneralQuestionsActivity.this, inflater));

        // One watcher instance is added to both text fields, so edits in either field reach the
        // same object, and that object holds the radio groups and the button too.
        SymptomFormWatcher watcher = new SymptomFormWatcher(GeneralQuestionsActivity.this, ageInput, genderInput, answerGroupOne, answerGroupTwo, answerGroupThree, nextButton);
        ageInput.addTextChangedListener(watcher);
        genderInput.addTextChangedListener(watcher);


    }


}
