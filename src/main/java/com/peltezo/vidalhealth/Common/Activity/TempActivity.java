/*
 * Restarts the home screen without showing a layout of its own. It finishes any running
 * HomeActivity, launches a new one in a cleared task with five notification-related extras
 * forwarded, and then closes itself.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.core.BaseScreenActivity;

import com.peltezo.vidalhealth.Common.Home.HomeActivity;

public class TempActivity extends BaseScreenActivity {

    public String className = getClass().getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The static HomeActivity.activeInstance is read once; when it is null, there is no home
        // screen to close.
        Activity currentHomeActivity = HomeActivity.activeInstance;
        if(currentHomeActivity != null)
        {
            try
            {
                currentHomeActivity.finish();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }

        Intent i=new Intent(this,HomeActivity.class);

        try {
            // Each extra is copied in its own try, so one failure does not stop the rest. Absent
            // booleans become false and absent strings become null.
            i.putExtra("show_connected",getIntent().getBooleanExtra("show_connected",false));
        }catch (Exception e){e.printStackTrace();}
        try {
            i.putExtra("show_start",getIntent().getBooleanExtra("show_start",false));
        }catch (Exception e){e.printStackTrace();}
        try {
            i.putExtra("appointment_slug_notification",getIntent().getStringExtra("appointment_slug_notification"));
        }catch (Exception e){e.printStackTrace();}
        try {
            i.putExtra("hospital_branch_wifi_slug",getIntent().getStringExtra("hospital_branch_wifi_slug"));
        }catch (Exception e){e.printStackTrace();}
        try {
            i.putExtra("hospital_branch_slug",getIntent().getStringExtra("hospital_branch_slug"));
        }catch (Exception e){e.printStackTrace();}
        // NEW_TASK with CLEAR_TASK makes the new HomeActivity the only activity in its task.
        // TASK_ON_HOME places that task above the launcher, so Back from it goes to the home
        // screen.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        startActivity(i);
        this.finish();
    }
}
