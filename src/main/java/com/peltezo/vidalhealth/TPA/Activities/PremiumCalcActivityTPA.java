/*
 * Builds the premium-calculator input form inside the content frame set up by TPABaseActivity,
 * then hands the age, gender and relationship fields and the two buttons to separate listener
 * classes that hold all the behaviour. The activity keeps no state beyond its public view fields,
 * and each listener receives this activity, so it can reach those fields. super.onCreate must run
 * first because contentFrame and titleText are only assigned there.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners.PremiumCalcClickListener;
import app.listeners.PremiumCalcDatePickerTouchListener;
import app.listeners.PremiumCalcHelpTouchListener;
import app.listeners.PremiumCalcInfoTouchListener;
import app.listeners.PremiumCalcNoOpClickListener;

import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.vidalhealth.R;

public class PremiumCalcActivityTPA extends TPABaseActivity {

    public EditText ageEdit, genderEdit, relationshipEdit;
    public Button calculateButton;
    public TextView resetView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with contentFrame as parent places the form below the shared toolbar; before
        // super.onCreate that field is still null.
        getLayoutInflater().inflate(R.layout.activity_premium_calc_tp, contentFrame);
        titleText.setText("Premium Calculator");

        RelativeLayout ageRelative = (RelativeLayout)findViewById(R.id.relative_age);
        RelativeLayout genRelative = (RelativeLayout)findViewById(R.id.relative_gender);
        RelativeLayout dependRelative = (RelativeLayout)findViewById(R.id.relative_dependent);
        RelativeLayout relativeRelative = (RelativeLayout)findViewById(R.id.relative_relationship);
        RelativeLayout designRelative = (RelativeLayout)findViewById(R.id.relative_designation);
        RelativeLayout sumRelative = (RelativeLayout)findViewById(R.id.relative_suminsured);

        TextInputLayout ageLayout = (TextInputLayout)findViewById(R.id.lay__premium_age);
        TextInputLayout genLayout = (TextInputLayout)findViewById(R.id.lay_premium_gender);
        TextInputLayout dependentLayout = (TextInputLayout)findViewById(R.id.lay_premium_dependent);
        TextInputLayout relationshipLayout = (TextInputLayout)findViewById(R.id.lay_premium_relationship);
        TextInputLayout designationLayout = (TextInputLayout)findViewById(R.id.lay_premium_designation);
        TextInputLayout sumLayout = (TextInputLayout)findViewById(R.id.lay_premium_suminsured);

        final EditText suminsuredEdit = (EditText) findViewById(R.id.ed_premium_suminsured);
        final EditText designationEdit = (EditText) findViewById(R.id.ed_premium_designation);
        relationshipEdit = (EditText) findViewById(R.id.ed_premium_relationship);
        final EditText dependentEdit = (EditText) findViewById(R.id.ed_premium_dependent);
        genderEdit = (EditText) findViewById(R.id.ed_premium_gender);
        ageEdit = (EditText) findViewById(R.id.ed_premium_age);
        resetView = (TextView)findViewById(R.id.btn_reset);
        calculateButton = (Button)findViewById(R.id.btn_calculate);
        final LayoutInflater layoutInflater = getLayoutInflater();

        // TYPE_NULL keeps the soft keyboard from opening for these three fields, so touching them
        // goes to the touch listeners attached below instead of starting text entry.
        genderEdit.setInputType(InputType.TYPE_NULL);
        ageEdit.setInputType(InputType.TYPE_NULL);
        relationshipEdit.setInputType(InputType.TYPE_NULL);

        // Each touch listener gets this activity and the shared inflater; what a touch shows is
        // decided inside the listener class, not here.
        genderEdit.setOnTouchListener(new PremiumCalcHelpTouchListener(this, layoutInflater));

        ageEdit.setOnTouchListener(new PremiumCalcDatePickerTouchListener(this, layoutInflater));

        relationshipEdit.setOnTouchListener(new PremiumCalcInfoTouchListener(this, layoutInflater));

        // Calculate and reset both delegate to listener classes built with this activity, so
        // changes to either action belong in those classes.
        calculateButton.setOnClickListener(new PremiumCalcClickListener(this));

        resetView.setOnClickListener(new PremiumCalcNoOpClickListener(this));

    }
}
