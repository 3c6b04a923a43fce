/*
 * Each start reads a "slug" extra and sends a GET request that acknowledges the consultation
 * reminder push for that slug, using a background task. When the request finishes, whether it
 * succeeded or failed, the service stops itself.
 */
package com.peltezo.vidalhealth.VcGarvavo;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import app.call.net.ApiClient;

public class ReminderService extends Service {

    /**
     * All starts share this one field, so a second start can overwrite it before an earlier task
     * reads it in doInBackground.
     */
    public String slug = "";

    public ReminderService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart the service with a null intent; there is no slug then, so the
        // service stops without sending anything.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The intent must carry extras with "slug"; missing extras throws here.
        slug = intent.getExtras().getString("slug");

        // The thread pool executor lets acknowledgements from overlapping starts run concurrently
        // rather than in a queue.
        new AcknowledgeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        return super.onStartCommand(intent, flags, startId);
    }


    public class AcknowledgeTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            String result = "";
            try {
               result = ApiClient.getUntrimmed(ReminderService.this, "https://consult.example:7744//api/hospital-app/patient/consultation_reminder/push_acknowledgement/" + slug);
            } catch (Exception e) {
               e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // stopSelf() without a start ID stops the service even if later starts still have
            // requests in flight.
            ReminderService.this.stopSelf();
        }
    }


}
