/*
 * Each start reads the JSON, posts a notification under the start id that opens ScreenSplashNew,
 * queues the icon load on the main thread with the same RemoteViews, and then stops for that
 * start; any failure is printed and the service still stops.
 */
package com.peltezo.vidalhealth.Common;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.core.PushIconLoader;

import com.peltezo.vidalhealth.Common.Activity.ScreenSplashNew;
import com.peltezo.vidalhealth.R;

import org.json.JSONObject;

/**
 * Shows a push message that the push receivers hand over as "push_data" (JSON with title, message
 * and icon) as a notification with a custom view; the icon is loaded into the view's flashButton.
 */
public class PushHandler extends Service {
    public Context context;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        try {
            // A missing extra makes the JSONObject constructor throw; the catch below skips the
            // notification.
            JSONObject push = new JSONObject(intent.getStringExtra("push_data"));
            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.push_notification);
            remoteViews.setTextViewText(R.id.push_title, push.optString("title"));
            remoteViews.setTextViewText(R.id.push_message, push.optString("message"));
            // Request code 0 with the same intent means every notification shares one
            // PendingIntent.
            PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, ScreenSplashNew.class), PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Consultation")
                    .setSmallIcon(R.drawable.app_icon_notification)
                    .setContent(remoteViews)
                    .setContentIntent(open)
                    .setAutoCancel(true);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(startId, builder.build());
            // optString gives an empty string when the icon key is absent; the load is skipped
            // unless CommonMethods.isValidString accepts the value.
            if (CommonMethods.isValidString(push.optString("icon"))) {
                new Handler(Looper.getMainLooper()).post(new PushIconLoader(this, push.optString("icon"), remoteViews));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // stopSelf with the start id stops the service only if no newer start has arrived;
        // START_NOT_STICKY keeps it from being restarted.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
