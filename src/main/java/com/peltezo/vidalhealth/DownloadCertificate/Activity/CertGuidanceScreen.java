/*
 * Introductory screen whose only control, the submit button, goes to OpenOtpClickListener together
 * with this activity. Back starts VaccinationWebActivity with "from" set to "vaccination". Unlike
 * the other screens here, it leaves clearAllText as the base activity set it.
 */
package com.peltezo.vidalhealth.DownloadCertificate.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.cert.download.OpenOtpClickListener;

import com.peltezo.vidalhealth.Common.Activity.VaccinationWebActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

public class CertGuidanceScreen extends TPABaseActivity {

    public Button submitButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, VaccinationWebActivity.class);
        // The "from" extra is the only data passed to the web screen on the way back.
        intent.putExtra("from", "vaccination");
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_cert_guidance_screen, contentFrame);

        iconsLayout.setVisibility(View.INVISIBLE);
        titleText.setText("Co-WIN");

        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new OpenOtpClickListener(this));

    }


}
