/*
 * Patient-side push and link entry activity. It marks the notification as read through its own
 * endpoint and opens http/https links on other hosts in the system browser. Otherwise it starts a
 * target screen with CLEAR_TOP|NEW_TASK and finishes. targetIntent starts as a HomeScreenActivity
 * intent. It is replaced after link parsing, and whichever intent was last assigned is the one
 * launched.
 */
package com.peltezo.vidalhealth.Common.Push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.core.BaseScreenActivity;
import app.call.net.ApiClient;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.Activity.ScreenSplashNew;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RediretionServicePatient extends BaseScreenActivity {
    public Intent targetIntent;
    public JSONObject pushParams;
    public HashMap<String, String> extras = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample);
        ArrayList<String> arrLabels = new ArrayList<>();
        ArrayList<String> arrMobile = new ArrayList<>();
        // This default is what gets launched if anything throws before the intent is rebuilt
        // below.
        targetIntent = new Intent(this, HomeScreenActivity.class);
        Uri uri = getIntent().getData();
        try {
            // Any failure here leaves pushParams null.
            pushParams = new JSONObject(getIntent().getExtras().getString("params"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String notificationId = getIntent().getExtras().getString("notification_id");
            if (notificationId != null && !notificationId.equals("null")) {
                JSONObject bodyParams = new JSONObject();
                try {
                    bodyParams.put("notification_id", notificationId);
                    bodyParams.put("user_type", "Patient");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ApiClient.postJson(this, "https://api.telecare.example:7744//api/hospital-app/notification_mark_as_read/v4/", bodyParams.toString());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> targetClass = ScreenSplashNew.class;
            String url = uri.toString();
            // For other hosts the activity finishes at once, so onCreate ends without starting
            // targetIntent.
            if ((url.contains("http://") || url.contains("https://")) && !"patient.telecare.example".equalsIgnoreCase(uri.getHost())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                finish();
                return;
            } else {
                // String.split returns an empty array only when the remaining text is made up
                // entirely of "/" characters. Any other link keeps ScreenSplashNew as the target.
                String[] split = url.replaceAll("https:" + File.separator + File.separator + "patient.telecare.example" + File.separator, "").split(File.separator);
                if (split.length > 0) {
                    switch (split[0]) {

                    }
                } else {
                    if (pushParams.has("patient_slug")) {
                        String patient_slug = pushParams.getString("patient_slug");
                        if (CommonMethods.isValidString(patient_slug)) {
                            // The slug becomes the saved ACTIVE_PATIENT preference only when
                            // CommonMethods.isValidString accepts it.
                            AppUtils.savePreference("ACTIVE_PATIENT", patient_slug);
                        }
                    }
                    targetIntent.putExtra("FROM", "ForCorona");
                    targetClass = HomeScreenActivity.class;
                }
                // A fresh intent is built for targetClass and receives the flags and every entry
                // from extras.
                targetIntent = new Intent(RediretionServicePatient.this, targetClass);
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                //read all values from key, value pairs
                for (HashMap.Entry<String, String> entry : extras.entrySet()) {
                    String et_key = entry.getKey();
                    String et_val = entry.getValue();

                    targetIntent.putExtra(et_key, et_val);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even after an exception above and launches whichever intent targetIntent holds
        // at that point.
        startActivity(targetIntent);
        finish();
    }
}
