/*
 * On each start, finishes the currently open ConsultationGarvavo through its static activity field
 * and clears the saved "consultation_" preference for the intent's ID. It then relaunches
 * ConsultationGarvavo with that ID and selection "3", and stops itself for this start.
 */
package com.peltezo.vidalhealth.VcGarvavo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.util.AppUtils;

import com.peltezo.vidalhealth.VcGarvavo.Activity.ConsultationGarvavo;

public class ChatIntentService extends Service {

    public ChatIntentService() {


    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
        try {
            // When no instance exists, the exception is caught and the relaunch below still runs.
            ConsultationGarvavo.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AppUtils.savePreference("consultation_" + paramIntent.getStringExtra("ID"), "");
            Intent intent = new Intent(this, ConsultationGarvavo.class);
            intent.putExtra("current_selection", "3");
            // NEW_TASK is required to start an activity from a service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ID", paramIntent.getStringExtra("ID"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // stopSelf with this start ID stops the service only if no later start request has
        // arrived.
        stopSelf(paramInt2);
        return super.onStartCommand(paramIntent, paramInt1, paramInt2);
    }


}
