/*
 * Requests the Firebase Messaging token on the IntentService worker thread. On success it stores
 * the token under the "GCM" preference, subscribes to every topic in topics, and sets the
 * "sentTokenToServer" flag in the default preferences. A local "registrationComplete" broadcast is
 * sent at the end of each handled intent.
 */
package com.peltezo.vidalhealth.VcGarvavo;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.AppUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {


    private static final String TAG = "RegIntentService";

    public static final String[] topics = {"global"};

    public RegistrationIntentService() {
        super(TAG);
    }


    /**
     * Each subscription is only requested; its result is not awaited.
     */
    public final void subscribeToTopics() throws IOException {
        for (String topic : topics) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {


        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        try {
            // The token arrives later in this listener, so the broadcast below is usually sent
            // before "GCM" is saved; receivers cannot assume the token is stored yet.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task1) {
                    // On failure nothing is written, so any earlier flag value and token remain.
                    if (!task1.isSuccessful()) {
                        return;
                    }
                    String token = task1.getResult();
                    AppUtils.savePreference("GCM", token);
                    try {
                        subscribeToTopics();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown synchronously by getToken reach this catch; an asynchronous
            // failure lands in the listener instead.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

}
