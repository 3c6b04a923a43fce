/*
 * Shows the chosen specialist's header and offers a choice between adding medical information and
 * skipping it. Continue hands control to ConsultationFlow.navigateFromActivity, while skip opens
 * ScreenViewAppointments with the extra FROM set to "skip".
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.core.BaseScreenActivity;
import app.call.session.ConsultationFlow;

import com.peltezo.vidalhealth.Common.Activity.ScreenViewAppointments;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

public class NewConsultationHealthInfoIntroGarvavo extends BaseScreenActivity {

    public LatoRegularText continueButton, skipButton;
    public String className = this.getClass().getName();

    public final static int REQUEST_CODE = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_details_on_consultation);

        CommonMethods.bindSpecialistHeader((ViewGroup) findViewById(R.id.DocdetailsWrapper));

        skipButton = (LatoRegularText) findViewById(R.id.footerbtn1);
        continueButton = (LatoRegularText) findViewById(R.id.footerbtn2);
        CommonMethods.setToolbarWithTitle(this, "Medical Information");

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so going back from the appointments list
                // returns to it.
                Intent i = new Intent(NewConsultationHealthInfoIntroGarvavo.this, ScreenViewAppointments.class);
                i.putExtra("FROM", "skip");
                startActivity(i);
            }
        });
        // Continue is enabled from the start because nothing on this screen has to be filled in
        // first.
        CommonMethods.setButtonEnabled(continueButton, true);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen is chosen by ConsultationFlow, not by this activity.
                ConsultationFlow.navigateFromActivity(NewConsultationHealthInfoIntroGarvavo.this, null);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            // The up arrow runs onBackPressed, which also finishes this screen; the item still
            // goes on to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
