/*
 * Entry screen for health logs, whose start button opens HealthRecords. Opening the screen starts
 * a background LiteSyncTask when the LiteSyncTask.isRunning flag is false and the device is
 * online. When that flag is false and the device is offline, a message asks the user to turn on
 * Wi-Fi or mobile data instead.
 */
package com.peltezo.vidalhealth.Common.TorveNia.HealthLogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.sync.LiteSyncTask;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

public class HealthLogStart extends TPABaseActivity implements View.OnClickListener {
    public Activity activity;
    public Context context;
    public Button startButton;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                startActivity(new Intent(activity,HealthRecords.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields hold this activity, and onClick builds its intent from activity.
        this.activity=this;
        this.context=this;
        getLayoutInflater().inflate(R.layout.activity_health_log_start, contentFrame);
        iconsLayout.setVisibility(View.VISIBLE);
        titleText.setText("Health Logs");
        clearAllText.setVisibility(View.GONE);
        startButton=findViewById(R.id.btn_start);
        startButton.setOnClickListener(this);
        // A sync starts only when LiteSyncTask.isRunning is false, so reopening the screen starts
        // none while that flag is set.
        if (!LiteSyncTask.isRunning) {
            if (CommonMethods.isNetworkConnected(this)) {

                LiteSyncTask task = new LiteSyncTask(context);
                task.execute();
            } else {
                CommonMethods.profileCompleteness(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }

    }

}
