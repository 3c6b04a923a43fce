/*
 * Holds a loading screen until consultation data has synced, then forwards the launch intent to
 * RediretionServicePatient. The "params" extra supplies server_time and consultation_sync, and a
 * "confirmed" deeplink instead opens ScreenAppointment. syncTimer polls once a second: each tick
 * reloads the last sync time from the config table and, once SyncTask.syncing is false, calls
 * handleSyncResult. That method either forwards or shows "Sync Failed" with a retry button.
 * startSync, onPause and handleSyncResult all restart or cancel the same timer.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.sync.SyncTask;
import app.database.LocalDbHelper;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.Push.RediretionServicePatient;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointment;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenLoading extends AppCompatActivity {
    public String className = getClass().getName();
    public LatoRegularText retryButton, infoText;
    public LocalDbHelper dbHelper;
    /**
     * Stays 0 until a valid sync time is read, so handleSyncResult reports failure unless
     * serverTime is negative.
     */
    public long lastSyncTime = 0;
    /**
     * Stays 0 when params lack server_time. Any positive lastSyncTime then counts as newer.
     */
    public long serverTime;
    public String lastSyncTimeText = "null";
    public CountDownTimer syncTimer;
    public static final int defaultCode = 0;
    public String deeplink;
    public Boolean consultationSync=false;
    public JSONObject params = new JSONObject();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sync_in_progress);

        dbHelper = Constants.getDbHelper(ScreenLoading.this);
        retryButton = (LatoRegularText) findViewById(R.id.retry);
        retryButton.setFilterTouchesWhenObscured(true);
        infoText = (LatoRegularText) findViewById(R.id.info_text);
        // 15*20*100 = 30000 ms with 1000 ms ticks, so about 30 polls. onFinish calls startSync,
        // which starts the countdown again, so polling goes on until handleSyncResult or onPause
        // cancels it.
        syncTimer = new CountDownTimer(15*20*100, 1000) {
            public void onTick(long millisUntilFinished) {
                loadLastSyncTime();

                if(!SyncTask.syncing) {
                    handleSyncResult();
                }
            }

            public void onFinish() {
                startSync();
            }
        };

        try {
            deeplink = getIntent().getStringExtra("deeplink");
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            // A missing "params" extra makes the constructor throw. params then keeps the empty
            // object, so the lookups below fail, leaving serverTime 0 and consultationSync false.
            params = new JSONObject(getIntent().getStringExtra("params"));
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            serverTime = Long.parseLong(CommonMethods.parseDateTimeMillis(params.getString("server_time")));
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            // Only the exact string "True" enables the sync wait. "true" does not.
            consultationSync = params.getString("consultation_sync").equals("True");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // For a "confirmed" deeplink, a sync is started when online. SyncTask.syncing is then
        // checked right away, and ScreenAppointment opens only if no sync is reported as running.
        if(deeplink != null && !deeplink.equalsIgnoreCase("") && deeplink.equalsIgnoreCase("confirmed")) {
            if (CommonMethods.isNetworkConnected(ScreenLoading.this)) {
                SyncTask syncTask = new SyncTask(ScreenLoading.this);
                syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                startSync();
            } else {
                CommonMethods.profileCompleteness(ScreenLoading.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, " +
                        "and try again!");
            }
            if (!SyncTask.syncing) {
                Intent intent = new Intent(ScreenLoading.this, ScreenAppointment.class);
                intent.putExtra("DeepLink", deeplink);
                intent.putExtra("PushParams", params.toString());
                startActivity(intent);
            }

        } else {

            try {
                deeplink = deeplink.replaceAll("https:" + File.separator + File.separator + "deeplink.example" + File.separator, "");
                deeplink.split(File.separator);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With consultation_sync set, the screen waits: if a sync is running, the timer polls;
            // otherwise the result is judged at once. Without it, the launch intent is forwarded
            // immediately.
            if(consultationSync) {
                loadLastSyncTime();

                if (SyncTask.syncing) {
                    startSync();
                } else {
                    handleSyncResult();
                }

                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonMethods.isNetworkConnected(ScreenLoading.this)) {
                            SyncTask syncTask = new SyncTask(ScreenLoading.this);
                            syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            startSync();

                        } else {
                            CommonMethods.profileCompleteness(ScreenLoading.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, " +
                                    "and try again!");
                        }
                    }
                });
            } else {
                openRedirectionService();
            }
        }
    }

    /**
     * Stops polling while the screen is not visible. onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            syncTimer.cancel();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This also runs right after onCreate, so it resets the text to "Syncing..." and hides
        // retry even when onCreate already showed a result. The next tick then judges the result
        // again.
        startSync();
    }

    /**
     * Example: serverTime 1000 and lastSyncTime 1500 forward the intent. Equal values, or
     * lastSyncTime 0, show "Sync Failed". The timer is cancelled first so the result is not judged
     * again on the next tick.
     */
    public final void handleSyncResult() {
        try {
            syncTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(serverTime < lastSyncTime){
            openRedirectionService();
        } else {
            infoText.setText("Sync Failed");
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the extras and data of the launching intent. Failures while copying are caught so the
     * redirect still starts. onBackPressed then closes this screen, so going back from the next
     * one does not return here.
     */
    public final void openRedirectionService() {
        Intent intent = new Intent(ScreenLoading.this, RediretionServicePatient.class);
        try {
            intent.putExtras(getIntent().getExtras());
            intent.setData(getIntent().getData());
        } catch (Exception e){
            e.printStackTrace();
        }
        startActivity(intent);
        onBackPressed();
    }

    /**
     * Expects the config table to have at least one row and reads only the first. An invalid time
     * string leaves the previous lastSyncTime in place.
     */
    public final void loadLastSyncTime() {
        Cursor cursor = dbHelper.queryTable("config");
        cursor.moveToFirst();
        lastSyncTimeText = cursor.getString(cursor.getColumnIndex("consultation_data_last_sync_time"));

        if(CommonMethods.isValidString(lastSyncTimeText)){
            String cleanSyncTime = CommonMethods.parseDateTimeMillis(lastSyncTimeText);
            lastSyncTime = Long.parseLong(cleanSyncTime);
        }

        cursor.close();
    }

    /**
     * Shows "Syncing...", hides retry and restarts the countdown from the full 30 seconds.
     * Cancelling first keeps two countdowns from running at once.
     */
    public void startSync() {
        try {
            infoText.setText("Syncing...");
        } catch (Exception e){
            e.printStackTrace();
        }
        retryButton.setVisibility(View.INVISIBLE);

        try {
            syncTimer.cancel();
        } catch (Exception e){
            e.printStackTrace();
        }
        syncTimer.start();
    }
}
