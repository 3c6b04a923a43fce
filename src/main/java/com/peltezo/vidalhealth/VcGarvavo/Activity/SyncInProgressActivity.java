/*
 * After a push arrives, waits for the background consultation sync to finish before handing the
 * push on to RedirectionService. onCreate reads the server time and a sync flag from the "params"
 * extra. Without the flag it redirects at once. With it, it either starts a repeating 30-second
 * timer or checks right away. checkSync compares the stored last sync time with the server time:
 * if the sync is newer it redirects, otherwise it shows the retry option. onResume restarts the
 * timer and onPause cancels it.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import app.database.LocalDbHelper;
import app.call.session.SpecialistUtils;
import app.sync.SyncTask;

import androidx.appcompat.app.AppCompatActivity;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Push.RedirectionService;
import com.peltezo.vidalhealth.R;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncInProgressActivity extends AppCompatActivity {
  public String className = getClass().getName();
  public CountDownTimer countDownTimer;
    public static final int DEFAULT_VALUE = 0;
  public long lastSyncTime = 0L;
  public long serverTime;
  public String lastSyncTimeValue = "null";
  public Boolean consultationSync = Boolean.valueOf(false);
  public JSONObject params;
    public LocalDbHelper database;
    public TextView infoText;
    public TextView retryText;


    public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sync_in_progress);
      // Falls back to the push_received_time extra, or the current time, and is replaced by the
      // server_time from params when that parses.
      serverTime = getIntent().getLongExtra("push_received_time", Calendar.getInstance().getTimeInMillis());
      database = SpecialistUtils.getDatabase(this);
      params = new JSONObject();
      try {
          // If the params text fails to parse, params stays the empty object from above, the
          // consultation_sync lookup below throws, consultationSync stays false and onCreate
          // redirects at once.
          params = new JSONObject(getIntent().getStringExtra("params"));
          serverTime = Long.parseLong(CommonMethods.parseDateTimeMillis(params.getString("server_time")));
      } catch (JSONException jsonException) {
          String message = jsonException + "==";
          getIntent().getStringExtra("params");
          jsonException.printStackTrace();
      }
      try {
          // Only the exact text "True" enables waiting for the sync. "true" or any other value
          // counts as false.
          consultationSync = Boolean.valueOf(params.getString("consultation_sync").equals("True"));
      } catch (JSONException jsonException) {
          jsonException.printStackTrace();
      }
      String syncFlag = consultationSync + "==";
      retryText = findViewById(R.id.retry);
      infoText = findViewById(R.id.info_text);
      // Ticks every second for 30 seconds, and onFinish restarts it, so it repeats until checkSync
      // or onPause cancels it. Each tick rereads the last sync time and calls checkSync once
      // SyncTask.syncing is false.
      countDownTimer = new CountDownTimer(30000L, 1000L) {
          public void onFinish() {
              SyncInProgressActivity.this.startSyncing();
          }

          // Check the result as soon as the background sync is no longer running
          public void onTick(long millisUntilFinished) {
              loadLastSyncTime();
              if (!SyncTask.syncing)
                  SyncInProgressActivity.this.checkSync();
          }
      };
      if (consultationSync) {
          if (SyncTask.syncing) {
              startSyncing();
          } else {
              checkSync();
          }
          retryText.setOnClickListener(new View.OnClickListener() {
              public void onClick(View view) {
                  // Retry starts a new SyncTask and then restarts the timer, so the next ticks
                  // watch that run.
                  new SyncTask(SyncInProgressActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                  SyncInProgressActivity.this.startSyncing();
              }
          });
      } else {
          openRedirection();
      }
  }

  // The sync succeeded when the last stored sync is newer than the server time of the push
  public final void checkSync()
  {
    loadLastSyncTime();
    try
    {
      countDownTimer.cancel();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    // The comparison is strict, so equal times count as a failed sync. With server time 1000 and
    // last sync 1000, the screen shows "Sync Failed".
    if (serverTime < lastSyncTime)
    {
      openRedirection();
      return;
    }
    infoText.setText("Sync Failed");
      retryText.setVisibility(View.VISIBLE);
  }

  public final void openRedirection()
  {
    Intent redirectIntent = new Intent(this, RedirectionService.class);
    // Forwards the incoming extras and data so the push payload reaches the next screen.
    // onBackPressed then closes this screen.
    redirectIntent.putExtras(getIntent().getExtras());
    redirectIntent.setData(getIntent().getData());
    startActivity(redirectIntent);
    onBackPressed();
  }

  public final void loadLastSyncTime()
  {
    // Reads the config row with id 1. When the stored value is null or "null", lastSyncTime keeps
    // its previous value, which starts at 0.
    Cursor cursor = database.queryWhere("config", "id", "1");
    cursor.moveToFirst();
      lastSyncTimeValue = cursor.getString(cursor.getColumnIndex("consultation_data_last_sync_time"));
    cursor.close();
    if ((lastSyncTimeValue != null) && (!lastSyncTimeValue.equals("null"))) {
      lastSyncTime = Long.parseLong(CommonMethods.parseDateTimeMillis(lastSyncTimeValue));
    }
  }

public void startSyncing()
  {
    infoText.setText("Syncing...");
      retryText.setVisibility(View.INVISIBLE);
    try
    {
      countDownTimer.cancel();
    }
    catch (Exception exception)
    {
      String message = exception + "==";
      exception.printStackTrace();
    }
    countDownTimer.start();
  }

  public void onPause()
  {
    super.onPause();
    try
    {
      countDownTimer.cancel();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  /**
   * Also runs after onCreate, so every resume shows "Syncing..." and restarts the 30-second cycle.
   */
  public void onResume()
  {
    super.onResume();
    startSyncing();
  }
}
