/*
 * Confirmation screen that shows a status message passed in by the caller, and sends the user to
 * the home screen from both the done button and the back key.
 */
package com.peltezo.vidalhealth.VcOne.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.core.BaseScreenActivity;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

public class NonHisActivity extends BaseScreenActivity implements View.OnClickListener {

    public LatoRegularText confirmationText;
    public Button doneButton;
    public String statusMessage = "";

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeScreenActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.done_btn:
                Intent intent = new Intent(this, HomeScreenActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_his);
        try {
            // A missing extra returns null, which replaces the empty default and is then passed to
            // setText.
            statusMessage = getIntent().getStringExtra("STATUS_MESSAGE");
        }catch (Exception e){
            e.printStackTrace();
        }
        doneButton = (Button) findViewById(R.id.done_btn);
        doneButton.setOnClickListener(this);
        confirmationText = (LatoRegularText) findViewById(R.id.lrtconfirmation_msg);
        confirmationText.setText(statusMessage)
        ;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is set up in onResume, so it is applied again each time the screen returns
        // to the front.
        CommonMethods.setToolbar(	this, "Appointment", true);
    }
}
