/*
 * Shows one symptom question with four radio options, taken from lists built in code. Each list is
 * copied into the views by a loop, so the last entry of each list is what appears. The add button
 * leads to the general questions through ToGeneralQuestionsListener, and changes in the radio
 * group go to a RadioCheckedListener that holds this activity.
 */
package com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.renbetor.listeners.RadioCheckedListener;
import app.renbetor.listeners.ToGeneralQuestionsListener;

import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.model.OptionsModel;
import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.model.ParentQuestionModel;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import java.util.ArrayList;

public class SymptomQuestionsActivity extends TPABaseActivity {
    public TextView parentQuestionText;
    public RadioGroup optionsGroup;
    public RadioButton option1Button, option2Button, option3Button, option4Button;
    public ArrayList<ParentQuestionModel> parentQuestions;
    public ArrayList<OptionsModel> options;
    public Button addButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_symptom_questions, contentFrame);
        iconsLayout.setVisibility(View.GONE);
        // The title is a fixed string set here, not taken from the question list.
        titleText.setText("Fever");
        clearAllText.setVisibility(View.GONE);
        optionsGroup = findViewById(R.id.radio_grp_ans);
        option1Button = findViewById(R.id.radio_option1);
        option2Button = findViewById(R.id.radio_option2);
        option3Button = findViewById(R.id.radio_option3);
        option4Button = findViewById(R.id.radio_option4);
        Button skipButton = findViewById(R.id.btn_skip);
        addButton = findViewById(R.id.btn_add);
        parentQuestionText = findViewById(R.id.txt_parent_qtn);
        parentQuestions = new ArrayList<>();
        options = new ArrayList<>();
        parentQuestions.add(new ParentQuestionModel("What kind of Typhoid Fever??"));
        options.add(new OptionsModel("option1", "option2", "option3", "option4"));
        // Each pass overwrites the same TextView, so only the last question stays on screen. With
        // the one entry here, that is the single question added above.
        for (int i = 0; i < parentQuestions.size(); i++) {
            parentQuestionText.setText(parentQuestions.get(i).getQtn());
        }
        // Each OptionsModel fills all four buttons, so later entries overwrite earlier ones. With
        // one entry, the buttons read option1 to option4.
        for (int i = 0; i < options.size(); i++) {
            option1Button.setText(options.get(i).getOption1());
            option2Button.setText(options.get(i).getOption2());
            option3Button.setText(options.get(i).getOption3());
            option4Button.setText(options.get(i).getOption4());

        }
        addButton.setOnClickListener(new ToGeneralQuestionsListener(SymptomQuestionsActivity.this));
        // The listener receives the activity and handles every checked change in the group.
        optionsGroup.setOnCheckedChangeListener(new RadioCheckedListener(SymptomQuestionsActivity.this));

    }

}
