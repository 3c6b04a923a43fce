/*
 * Runs a one-at-a-time lite sync. doInBackground posts hospital parameters to the sync endpoint. A
 * successful response is stored in this order: the single config row, config_html rows, every
 * add_edit_ table through saveSyncData, then growth-chart image URLs queued in imageUrls. The
 * queued URLs are handed to ImageDownloadTask when write-storage permission is held; otherwise the
 * Activity is asked for it and the URLs stay queued. The static isRunning flag is raised before
 * posting and lowered on empty responses, exceptions, cancellation, and in onPostExecute once a
 * non-empty response arrives.
 */
package app.sync;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.claims.upload.EcardHelper;
import app.call.net.ApiClient;
import app.database.LocalDbHelper;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiteSyncTask extends AsyncTask<String,String,String> {

    /**
     * Static, so it is shared by all instances and keeps a second sync from posting while one is
     * running. It is cleared in onPostExecute, on cancel, and when the post yields no response.
     */
    public static Boolean isRunning = false;
    public Context context;
    /**
     * Maps a chart slug to its image URL. Filled during doInBackground and drained by
     * ImageDownloadTask, which removes each entry after one attempt; a repeated slug keeps the
     * last URL put.
     */
    public HashMap<String,String> imageUrls = new HashMap<>();

    public LiteSyncTask(Context context) {
        this.context = context;
        this.imageUrls = new HashMap<>();
    }

    /**
     * Does nothing unless the response is a valid string whose SUCCESS field is the text "true".
     * Every top-level key containing "add_edit_", other than add_edit_config, names a table once
     * the prefix is removed. Example: "add_edit_doctor" maps to table "doctor", and its rows are
     * upserted keyed on "doctor_slug". "add_edit_config_growth_chart" also qualifies, as table
     * "config_growth_chart", if that table exists. Any other failure is swallowed.
     */
    public void saveSyncData(String response) {
        if(CommonMethods.isValidString(response)){
            try {
                JSONObject jsonObject = new JSONObject(response);
                if(jsonObject.optString("SUCCESS").equals("true")){
                    LocalDbHelper localDb = Constants.getLocalDb(this.context);
                    JSONArray jsonArray = jsonObject.names();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String jsonKey = jsonArray.getString(i);

                        if(jsonKey.contains("add_edit_") && !jsonKey.equals("add_edit_config")) {
                            String tableName = jsonKey.replace("add_edit_", "");
                            Boolean tableExists = localDb.tableExists(tableName);
                            if( tableExists ) {
                                try {
                                    JSONArray jsonArray2 = jsonObject.getJSONArray(jsonKey);
                                    for (int j = 0; j < jsonArray2.length(); j++) {
                                        JSONObject row = jsonArray2.getJSONObject(j);
                                        HashMap<String, String> values = new HashMap<>();
                                        Iterator<String> keys = row.keys();
                                        while (keys.hasNext()) {
                                            String key = keys.next();
                                            String value = row.optString(key);
                                            if (key.equals("date")) {
                                                // Only the "date" field is converted, through
                                                // parseMillis with Constants.dateFormat; every other
                                                // value is stored as its optString text.
                                                value = CommonMethods.parseMillis(Constants.dateFormat, value);
                                            }
                                            values.put(key, value);
                                        }
                                        // Marks each stored row as synced.
                                        values.put("sync_complete", "true");
                                        String primaryKey = tableName + "_slug";
                                        // Rows lacking the table's slug column are skipped, since
                                        // upsertRow needs that key.
                                        if (values.containsKey(primaryKey)) {
                                            localDb.upsertRow(tableName, primaryKey, values);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public String doInBackground(String... params) {
        String ret = "";
        // When another sync holds the flag, no post happens and ret stays "". The parsing below
        // therefore has nothing to store, and onPostExecute ignores the empty result.
        if (!isRunning) {
            isRunning = true;
            try {
                JSONObject addEditSyncParams = CommonMethods.getHospitalPermalinkJson();
                LocalDbHelper localDb = Constants.getLocalDb(this.context);
                Cursor configCursor = localDb.queryTable("config");
                localDb.getConfig();
                configCursor.close();
                ret = ApiClient.postJson(this.context, "https://app.healthportal.example:7744//api/hospital-app/sync_api_lite/",addEditSyncParams.toString());
                // onPostExecute skips empty results, so the flag must be released here, or no
                // later sync could run.
                if (ret == null || ret.equals("")) {
                    isRunning = false;
                }
            } catch (Exception unused) {
                // On any failure before or during the post, ret stays "", and only this line
                // releases the flag.
                isRunning = false;

            }
        }
        if (CommonMethods.isValidString(ret)) {
            try {
                JSONObject jsonObject = new JSONObject(ret);
                if (jsonObject.optString("SUCCESS").equals("true")) {
                    // optJSONObject returns null when add_edit_config is absent. The next line
                    // then throws, as it also does when default_patient_slug is missing. The outer
                    // catch then skips all storing and image downloads for this response.
                    JSONObject configJson = jsonObject.optJSONObject("add_edit_config");
                    EcardHelper.putPrefString(this.context, "login", "patient_slug", configJson.getString("default_patient_slug"));
                    LocalDbHelper localDb = Constants.getLocalDb(this.context);
                    HashMap<String, String> configValues = new HashMap<>();
                    Iterator<String> configKeys = configJson.keys();
                    while (configKeys.hasNext()) {
                        String key = configKeys.next();
                        configValues.put(key, configJson.optString(key));
                    }
                    // The config table holds one row fixed at id "1", which each sync overwrites.
                    configValues.put("id", "1");
                    localDb.upsertRow("config", "id", configValues);
                    try {
                        // A missing config_html array makes length() throw. The catch just below
                        // confines that to this block, so table data and charts are still
                        // processed.
                        JSONArray htmlArray = jsonObject.optJSONArray("config_html");
                        for (int i = 0; i < htmlArray.length(); i++) {
                            JSONObject row = htmlArray.getJSONObject(i);
                            HashMap<String, String> htmlValues = new HashMap<>();
                            Iterator<String> keys = row.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                htmlValues.put(key, row.optString(key));
                            }
                            localDb.upsertRow("config_html", "id", htmlValues);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // saveSyncData parses the same response again and stores every add_edit_
                    // table.
                    saveSyncData(ret);
                    try {
                        JSONArray chartArray = jsonObject.optJSONArray("add_edit_config_growth_chart");
                        for (int i = 0; i < chartArray.length(); i++) {
                            JSONObject row = chartArray.getJSONObject(i);
                            HashMap<String, String> chartValues = new HashMap<>();
                            Iterator<String> keys = row.keys();
                            String chartSlug = "";
                            String chartFile = "";
                            while (keys.hasNext()) {
                                String key = keys.next();
                                String value = row.optString(key);
                                // Slug and file may appear in either key order. After each key the
                                // check below queues the pair once both are known, and re-puts the
                                // same pair for any later keys. Example: keys chart_file then
                                // config_growth_chart_slug queue the pair on the second key.
                                if (key.equals("config_growth_chart_slug")) {
                                    chartSlug = value;
                                }
                                if (key.equals("chart_file")) {
                                    chartFile = value;
                                }
                                // queue the chart image for download once slug and file are known
                                if (CommonMethods.isValidString(chartSlug) && CommonMethods.isValidString(chartFile)) {
                                    imageUrls.put(chartSlug, chartFile);
                                }
                                chartValues.put(key, value);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int permission = ContextCompat.checkSelfPermission(this.context,
                            "android.permission.WRITE_EXTERNAL_STORAGE");
                    // The cast needs the context to be an Activity. While
                    // permission is being asked, no download starts in this run, and the queued
                    // URLs stay in imageUrls.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permission != PackageManager.PERMISSION_GRANTED) {
                        ((Activity) this.context)
                                .requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 126);
                    } else if (imageUrls.size() > 0) {
                        // Starts the download chain with one task; each task launches the next
                        // until imageUrls is empty.
                        new ImageDownloadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * Both cancellation paths release the flag, since onPostExecute is not called for a cancelled
     * task.
     */
    @Override
    public void onCancelled(String s) {
        super.onCancelled(s);
        isRunning = false;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        isRunning = false;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Runs on the main thread with the response. Any non-empty response releases the flag, whether
     * SUCCESS is true, false or the text fails to parse.
     */
    @Override
    public void onPostExecute(String str) {
        super.onPostExecute(str);
        LocalDbHelper localDb = Constants.getLocalDb(this.context);
        if (str != null && !str.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                if(jsonObject.optString("SUCCESS").equals("true")) {
                    String serverTime = jsonObject.optString("server_time");
                    JSONArray jsonArray = jsonObject.names();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String jsonKey = jsonArray.getString(i);
                    }

                    HashMap<String, String> syncData = new HashMap<>();

                    this.isRunning = false;
                }else{
                    this.isRunning = false;
                }
            } catch (JSONException e) {
                this.isRunning = false;
                e.printStackTrace();
            }
        }
    }
}
