/*
 * Turns Firebase token refreshes and incoming Pushwoosh messages into backend registration,
 * notifications, call rings, redirect screens, chat refreshes and consultation syncs.
 * onMessageReceived parses the "u" payload into the service's instance fields and acknowledges it.
 * It then either forwards appointment-linked payloads to PushHandler, starts one of two
 * AsyncTasks, or opens the redirect screen directly. Messages without "u" get a plain
 * notification, after an optional image load through Picasso. The tasks read the instance fields
 * when they are constructed, prepare a specialist thumbnail on a worker thread, then build and
 * post the notification on the main thread, while the static ringPlayer carries the ring tone
 * across service instances.
 */
package com.peltezo.vidalhealth.Common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import app.core.PushRegisterCallback;
import app.call.net.ApiClient;
import app.consult.specialist.ChatFragment;
import app.sync.SyncTask;
import app.call.session.SpecialistUtils;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pushwoosh.Pushwoosh;
import com.pushwoosh.firebase.PushwooshFcmHelper;
import com.peltezo.vidalhealth.Common.Activity.ScreenSplashNew;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.HealthLogStart;
import com.peltezo.vidalhealth.Common.TorveNia.HealthToolDashBoard;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.OpenTok.VideoCallNew;
import com.peltezo.vidalhealth.Common.OpenTok.VideoCallRinger;
import com.peltezo.vidalhealth.Common.Push.RedirectionService;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.SyncInProgressActivity;
import com.peltezo.vidalhealth.VcGarvavo.RegistrationIntentService;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives FCM messages and token refreshes. Message state lives in instance fields that each
 * message overwrites. The notification tasks take copies of the message fields they read when
 * they are created.
 */
public class MyGcmListenerService extends FirebaseMessagingService {

    /**
     * Set to the local clock when a generic payload is parsed; each notification task takes its
     * own value and replaces it with the payload's server_time when that parses.
     */
    public Long serverTime;
    /**
     * Assigned to this service on each Pushwoosh message; the tasks and showNotification use it
     * for intents, resources and system services, so they depend on a message having been handled
     * first.
     */
    public Context context;
    public String specialistPermalink = "";
    /**
     * Filled from the payload; the tasks get title as a constructor argument, while
     * showNotification reads both fields at the moment it runs.
     */
    public String title = "", message = "";
    public String deeplink = "";
    /**
     * Static, so one ring survives across service instances; onMessageReceived creates an idle
     * player when none exists, and CallRingNotificationTask releases and replaces it.
     */
    public static MediaPlayer ringPlayer;
    /**
     * sound chooses between the consultation notification and the call or redirect paths; icon is
     * handed to the tasks as their type, where "specialist" turns on the thumbnail.
     */
    public String sound = "", icon = "";
    /**
     * Sent as the notification_id intent extra; an empty value is replaced with the text "null"
     * before any task or intent is created.
     */
    public String notificationId = "";
    /**
     * Keeps the value from the last payload that had push_slug and is acknowledged to the backend
     * on each generic message.
     */
    public String pushSlug = "";
    /**
     * Starts as an empty object and is replaced by each "u" payload's params; a task keeps the
     * object that was current when it was built.
     */
    public JSONObject params = new JSONObject();
    /**
     * Read only from messages without a "u" key: imageUrl comes from "b" and vibrate from "vib".
     */
    public String imageUrl = "", vibrate = "";

    /**
     * Resolves both paths to canonical form and compares their parent directories, so a candidate
     * is accepted only when it lands directly in the directory of dirPrefix + "_thumbnail.jpg".
     * Example: prefix /files/spec/ with permalink dr-a gives /files/spec/dr-a_thumbnail.jpg,
     * parent /files/spec, accepted; a permalink of ../x/dr-a resolves under /files/x and is
     * rejected. getCanonicalFile can throw IOException, which the callers' catch absorbs.
     */
    private static boolean isInSpecialistDir(String dirPrefix, String path) throws IOException {
        File expected = new File(dirPrefix + "_thumbnail.jpg").getCanonicalFile().getParentFile();
        File actual = new File(path).getCanonicalFile().getParentFile();
        return expected != null && expected.equals(actual);
    }

    /**
     * Builds a JSON body with the slug and the fixed user type "patient" and hands it to
     * ApiClient.postJson. A JSONException while building is only logged and the body is posted
     * anyway; a null slug leaves push_slug out, since JSONObject.put with a null value removes the
     * key.
     */
    public void sendAcknowledge(final String pushSlug) {
        JSONObject postParams = new JSONObject();
        try {

            postParams.put("push_slug", pushSlug);
            postParams.put("user_type", "patient");


        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.postJson(MyGcmListenerService.this, "https://service.example:7744//api/hospital-app/common/pushes/acknowledge/", postParams.toString());

    }

    /**
     * Hands the refreshed token to Pushwoosh and re-registers with it, then passes it to
     * Constants.RegisterTokenTask, stores it under the "GCM" preference and starts
     * RegistrationIntentService, in that order.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        PushwooshFcmHelper.onTokenRefresh(s);
        Pushwoosh.getInstance().registerForPushNotifications(PushRegisterCallback.INSTANCE);

        // Runs on the shared thread pool rather than AsyncTask's serial default executor, so it
        // does not wait behind other tasks.
        new Constants.RegisterTokenTask(this, s).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        AppUtils.savePreference("GCM", s);
        startService(new Intent(this, RegistrationIntentService.class));
    }

    /**
     * Only Pushwoosh messages are handled; any other message is ignored. Firebase calls this on a
     * worker thread, so the AsyncTasks started here do their posting on the main thread in
     * onPostExecute.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (PushwooshFcmHelper.isPushwooshMessage(remoteMessage)) {

            remoteMessage.toString();
            // Creates an idle player on the first handled message so ringPlayer is non-null from
            // then on.
            if (ringPlayer == null)
                ringPlayer = new MediaPlayer();
            remoteMessage.toString();
            // Stored before parsing because the tasks, the redirect intents and showNotification
            // all read context from this field.
            context = this;

            String updatePayload = "";
            try {
                // remoteMessage.getData() is a string map, so every value here, including "u", is
                // text that must be parsed again.
                JSONObject jsonObject = new JSONObject(remoteMessage.getData());


            jsonObject.toString();
            // A "u" key carries the app's own JSON payload; messages without it take the
            // header/title/vib branch further down.
            if (jsonObject.has("u")) {

                    updatePayload = jsonObject.getString("u");
                    if (updatePayload != null) {
                        if (CommonMethods.isValidString(updatePayload)) {
                            JSONObject updateJson = new JSONObject(updatePayload);
                            // getJSONObject throws when params is missing or not an object, which
                            // ends handling at the outer catch before the slug check, so such a
                            // payload is neither shown nor forwarded.
                            params = updateJson.getJSONObject("params");

                            String ActualSlug = "";
                            String pamslug = "";
                            try {
                                // optString yields an empty string for an absent key, so the
                                // generic path is taken when appointment_slug is missing from both
                                // params and the top level.
                                ActualSlug = params.optString("appointment_slug");
                                pamslug = updateJson.optString("appointment_slug");
                            } catch (Exception e) {
                                pamslug = "";
                                e.printStackTrace();
                            }

                            // The generic path runs when both slugs are empty or absent. Any
                            // other payload goes to PushHandler as raw text.
                            if ((ActualSlug == null || ActualSlug.equalsIgnoreCase("")) && (pamslug == null || pamslug.equalsIgnoreCase(""))) {
                                // getString throws for an absent key, so title, message, deeplink,
                                // sound and icon are required; a missing one sends the rest of
                                // this path to the outer catch, with the fields read before it
                                // already overwritten.
                                if (updateJson.getString("title") != null) {
                                    this.title = updateJson.getString("title");
                                }
                                if (updateJson.getString("message") != null) {
                                    this.message = updateJson.getString("message");
                                }
                                try {
                                    if (updateJson.getString("automatic") != null) {
                                        updateJson.getBoolean("automatic");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (updateJson.getString("deeplink") != null) {
                                    this.deeplink = updateJson.getString("deeplink");
                                }
                                try {
                                    if (updateJson.getString("is_class") != null) {
                                        updateJson.getString("is_class");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (updateJson.getString("sound") != null) {
                                    this.sound = updateJson.getString("sound");
                                }
                                if (updateJson.getString("icon") != null) {
                                    this.icon = updateJson.getString("icon");
                                }

                                try {
                                    if (!updateJson.isNull("params") && !updateJson.optString("params").equals("null")) {
                                        this.params = updateJson.getJSONObject("params");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Calendar cal = Calendar.getInstance();
                                // Local receipt time, handed to the tasks, which replace it with
                                // server_time when that parses.
                                serverTime = cal.getTimeInMillis();

                                try {
                                    // notification_id and push_slug are optional: each has its own
                                    // catch, so when absent the field keeps the value left by an
                                    // earlier message.
                                    if (updateJson.getString("notification_id") != null) {
                                        this.notificationId = updateJson.getString("notification_id");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if (updateJson.getString("push_slug") != null) {
                                        this.pushSlug = updateJson.getString("push_slug");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Acknowledged before any notification is shown; a failure is
                                    // logged and does not stop the rest of the handling.
                                    sendAcknowledge(pushSlug);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // An empty id travels as the literal text "null" in the
                                // notification_id extra.
                                if (notificationId == null || notificationId.equals("")) {
                                    notificationId = "null";
                                }
                                // This exact title tears down a running video call: the session is
                                // paused and disconnected, then the call screen and the ringer
                                // screen are finished. Each step has its own catch, so a missing
                                // session or a screen that is not open does not stop the next
                                // step.
                                if (title.equals("Video Call ended by Specialist")) {
                                    if (SpecialistUtils.session != null) {

                                        try {
                                            SpecialistUtils.session.onPause();
                                            SpecialistUtils.session.disconnect();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    try {
                                        VideoCallNew.currentActivity.finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                    try {
                                        VideoCallRinger.instance.finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                // An open chat screen is refreshed on every generic message; the
                                // static reference is cleared once its fragment is no longer
                                // attached.
                                ChatFragment chatFragment = ChatFragment.activeInstance;
                                if (chatFragment != null) {
                                    if (chatFragment.getActivity() != null) {
                                        ChatFragment.activeInstance.loadMessages();
                                    } else {
                                        ChatFragment.activeInstance = null;
                                    }
                                } else {
                                    ChatFragment.activeInstance = null;
                                }

                                // The notification.mp3 sound selects the consultation notification
                                // unless the deeplink is the email-verification success link. The
                                // request code is Math.round(Math.random() + 1006): a random 0.3
                                // gives 1006.3 and rounds to 1006, 0.7 gives 1006.7 and rounds to
                                // 1007, so it is always 1006 or 1007.
                                if (sound.equals("notification.mp3") && !deeplink.equals("signup/verify/email/success/")) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        new ConsultationNotificationTask(title, message, Math.round(Math.random() + 1006) + "", sound, icon, Uri.parse(deeplink)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        new ConsultationNotificationTask(title, message, Math.round(Math.random() + 1006) + "", sound, icon, Uri.parse(deeplink)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    }
                                } else {
                                    // On Android 10 and later, other sounds ring only when the
                                    // device is locked or the app is in the foreground, and
                                    // otherwise open the redirect screen directly; older versions
                                    // always open it directly. On Android 10 and later the
                                    // call-ended title produces neither.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        if (!title.equals("Video Call ended by Specialist")) {

                                            if (App.isDeviceLocked(context))
                                                new CallRingNotificationTask(title, message, Math.round(Math.random() + 1006) + "", sound, icon, Uri.parse(deeplink)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                            else {

                                                if (App.isAppInForeground(context))
                                                    new CallRingNotificationTask(title, message, Math.round(Math.random() + 1006) + "", sound, icon, Uri.parse(deeplink)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                else {
                                                    // Launched straight from the service with NEW_TASK,
                                                    // which a non-activity context needs to start an
                                                    // activity; params travel as JSON text.
                                                    Intent intent1 = new Intent(context, RedirectionService.class);
                                                    intent1.setData(Uri.parse(deeplink));
                                                    intent1.putExtra("params", "" + params.toString());
                                                    intent1.putExtra("notification_id", notificationId);
                                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent1);
                                                }
                                            }

                                        }

                                    } else {
                                        Intent intent1 = new Intent(context, RedirectionService.class);
                                        intent1.setData(Uri.parse(deeplink));
                                        intent1.putExtra("params", "" + params.toString());
                                        intent1.putExtra("notification_id", notificationId);
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent1);
                                    }
                                }
                                try {
                                    // Here consultation_sync matches "True" in any case; a missing
                                    // key is logged and skips the sync.
                                    if (params.getString("consultation_sync").equalsIgnoreCase("True")) {
                                        new SyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    // Appointment payloads go to PushHandler as the raw "u" text
                                    // under push_data; if starting the service throws, the same
                                    // start is tried once more.
                                    Intent intent = new Intent(this, PushHandler.class);
                                    intent.putExtra("push_data", updatePayload);
                                    startService(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        Intent intent = new Intent(this, PushHandler.class);
                                        intent.putExtra("push_data", updatePayload);
                                        startService(intent);
                                    } catch (Exception se) {
                                        se.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    try {
                        // Without "u", header becomes the title, title becomes the message and vib
                        // is stored; all three are required, and a missing one is logged and shows
                        // nothing.
                        JSONObject dataRemote = new JSONObject(remoteMessage.getData());
                        dataRemote.toString();
                        title = dataRemote.getString("header");
                        message = dataRemote.getString("title");
                        vibrate = dataRemote.getString("vib");
                        if (dataRemote.has("b")) {
                            // With an image URL the notification waits for the image load, and
                            // showNotification then reads title and message as they stand when the
                            // image arrives.
                            imageUrl = dataRemote.getString("b");
                            if (imageUrl != null)
                                loadImage(imageUrl);

                        } else {
                            showNotification(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                // Parse errors anywhere above end handling for this message and are logged under
                // the tag "df".
                CommonUtils.logJsonException("df", e);
            }


        }

    }

    /**
     * Builds the consultation notification: the background step caches the specialist's thumbnail
     * on disk, and onPostExecute stores any sync data, starts syncs and posts an inbox-style
     * notification that opens SyncInProgressActivity or RedirectionService.
     */
    public class ConsultationNotificationTask extends AsyncTask {
        public Uri deeplinkUri;
        public String requestCode, type;
        public String title;
        public String body;
        public String thumbnailPath;
        public Bitmap bitmap, iconBitmap = null;
        /**
         * These initialisers run when the task is constructed, so each task keeps the params
         * object, deeplink, notification id and receipt time from that moment even after the next
         * message replaces the service fields.
         */
        public JSONObject params = MyGcmListenerService.this.params;
        public String deeplink = MyGcmListenerService.this.deeplink, notificationId = MyGcmListenerService.this.notificationId;
        public Long serverTime = MyGcmListenerService.this.serverTime;

        /**
         * type receives the payload's icon value, and only "specialist" turns on the thumbnail.
         */
        public ConsultationNotificationTask(String title, String body, String requestCode, String sound, String type, Uri deeplinkUri) {
            this.title = title;
            this.body = body;
            this.requestCode = requestCode;
            this.type = type;
            this.deeplinkUri = deeplinkUri;
        }

        /**
         * Runs off the main thread so the profile picture download does not block it; it only
         * prepares the file, always returns null, and logs every failure.
         */
        @Override
        public Object doInBackground(Object[] objects) {
            try {
                try {
                    // The permalink is written into the service field shared by all tasks of this
                    // service; an absent key leaves the previous value in place.
                    if (params.getString("specialist_permalink") != null) {
                        specialistPermalink = params.getString("specialist_permalink");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (type.equals("specialist") && !specialistPermalink.equals("")) {

                    String dirPrefix = String.valueOf(SpecialistUtils.getSpecialistDir(true));
                    // The name joins the specialist directory prefix, the permalink and
                    // "_thumbnail.jpg": prefix /files/spec/ and permalink dr-a give
                    // /files/spec/dr-a_thumbnail.jpg.
                    String candidatePath = dirPrefix + specialistPermalink + "_thumbnail.jpg";

                    // thumbnailPath is set only when the candidate stays in the specialist
                    // directory; otherwise it remains null and no large icon is shown.
                    if (isInSpecialistDir(dirPrefix, candidatePath)) {
                        thumbnailPath = candidatePath;
                        File f = new File(thumbnailPath);
                        // An existing file is reused, so each specialist's picture is downloaded
                        // once and later notifications read it from disk.
                        if (!f.exists()) {
                            SpecialistUtils.downloadFile(params.getString("specialist_profile_pic"), thumbnailPath);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread after the background step, so a successful download has already
         * written the thumbnail file.
         */
        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute((String) o);

            Boolean consultationSync = false;
            try {
                // getBoolean accepts a boolean or the text true/false in any case, so a "True"
                // string starts this sync as well as the one further down.
                consultationSync = params.getBoolean("consultation_sync");
            } catch (JSONException e) {
                e.printStackTrace();
            }


            try {
                String before = serverTime + "===";
                // The payload's server_time replaces the receipt time when present and parsable;
                // the result travels as the push_received_time extra.
                serverTime = Long.parseLong(CommonMethods.parseDateTimeMillis(params.getString("server_time")));
                String after = serverTime + "===";
            } catch (JSONException e) {
                String error = e + "===";
                e.printStackTrace();
            }
            String test = "" + deeplinkUri;

            String prePath = "https:" + File.separator + File.separator + "links.example" + File.separator;
            test = test.replaceAll(prePath, "");
            test.split(File.separator);


            if (consultationSync) {
                new SyncTask(context, false, false).execute();
            }


            int requestCodeInt = Integer.valueOf(requestCode);
            Context context = MyGcmListenerService.this.context;
            try {
                // Both sync_data and sync_data_to are needed; without either, nothing is written.
                // Every sync_data value is stored as text with sync_complete=true and
                // last_sync_time set to now, in the row keyed by sync_data_to and sync_data_to +
                // "_slug", so "visit" gives "visit" and "visit_slug".
                JSONObject syncData = params.getJSONObject("sync_data");
                String keyId = params.getString("sync_data_to");

                JSONObject jsonData = params.getJSONObject("sync_data");
                HashMap<String, String> stringObjectMap = new HashMap<>();
                for (Iterator<String> it = jsonData.keys(); it.hasNext(); ) {
                    String key = it.next();
                    stringObjectMap.put(key, jsonData.optString(key));
                }
                stringObjectMap.put("sync_complete", "true");
                stringObjectMap.put("last_sync_time", System.currentTimeMillis() + "");
                SpecialistUtils.getDatabase(MyGcmListenerService.this).upsertRow(keyId, keyId + "_slug", stringObjectMap);
            } catch (JSONException e) {
                params.toString();
                e.printStackTrace();
            }
            Boolean consultationSyncComp = false;
            try {
                // Only the exact text "True" counts here.
                consultationSyncComp = params.getString("consultation_sync").equals("True");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (consultationSyncComp) {
                new SyncTask(MyGcmListenerService.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            Intent intent1;
            // A consultation sync opens SyncInProgressActivity on tap; otherwise the tap goes to
            // RedirectionService with the same extras.
            if (consultationSyncComp)
                intent1 = new Intent(MyGcmListenerService.this, SyncInProgressActivity.class);
            else
                intent1 = new Intent(MyGcmListenerService.this, RedirectionService.class);

            intent1.putExtra("push_received_time", serverTime);
            intent1.putExtra("deeplink", deeplink);
            intent1.setData(Uri.parse(deeplink));
            intent1.putExtra("params", "" + params.toString());
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("notification_id", notificationId);
            // The request code is 1006 or 1007, so two notifications with the same target and
            // deeplink can match one pending intent, and FLAG_UPDATE_CURRENT gives the earlier one
            // the newer extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCodeInt, intent1,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Resources resources = MyGcmListenerService.this.context.getResources();

            String identifier = String.valueOf(new Date().getTime());
            // The id is the last five digits of the current time in milliseconds, 0 to 99999: a
            // clock ending in 04217 gives 4217. Posts with the same id replace each other.
            int identifier2 = Integer.parseInt(identifier.substring(identifier.length() - 5));

            // Both tasks post on channel my_channel_01; on Android 8 and later, re-creating an
            // existing channel only updates its name and description, so the importance and
            // vibration set by whichever creates it first stay in effect.
            NotificationCompat.Builder nb = new NotificationCompat.Builder(MyGcmListenerService.this.context, "my_channel_01");
            nb.setContentIntent(pendingIntent);
            nb.setAutoCancel(true);

            nb.setPriority(NotificationCompat.PRIORITY_HIGH);

            // The sound is the app's raw text resource, addressed by package name and resource id.
            nb.setSound(Uri.parse("android.resource://"+App.appContext.getPackageName()+"/" + R.raw.text));
            nb.setDefaults(6);
            nb.setSmallIcon(R.drawable.logo_small);

            try {
                // A specialist notification gets the cached thumbnail scaled to 150x150 and cut
                // into a circle as its large icon. When thumbnailPath is null or the file cannot
                // be decoded, the inner catch skips the icon and the notification still goes out.
                if (type.equals("specialist") && !specialistPermalink.equals("")) {
                    try {
                        File thumbnailFile = new File(thumbnailPath);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        bitmap = BitmapFactory.decodeFile(thumbnailFile.getAbsolutePath(), options);
                        bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, false);
                        iconBitmap = CommonMethods.getCircularBitmap(bitmap);
                        nb.setLargeIcon(iconBitmap);
                    } catch (Exception e) {
                        e.getMessage();
                        e.printStackTrace();
                    }
                }
                nb.setColor(App.appContext.getResources().getColor(R.color.green));
            } catch (Resources.NotFoundException e) {
                // When the colour resource is missing, this catch posts the notification at once
                // without the inbox style; the later post uses the same id and replaces it.
                e.printStackTrace();
                nb.setSmallIcon(R.drawable.logo_small);
                    nb.setContentTitle(title);
                    nb.setContentText(body);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CharSequence name = getString(R.string.app_name);
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel mChannel = new NotificationChannel("my_channel_01", name, importance);
                    mChannel.setDescription("Appointment");
                    NotificationManager notificationManager2 = getSystemService(NotificationManager.class);
                    notificationManager2.createNotificationChannel(mChannel);
                    notificationManager2.notify(identifier2, nb.build());
                } else {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(identifier2, nb.build());
                }
            }


                nb.setContentTitle(title);
                nb.setContentText(body);

            String titleText = title, bodyText = body;

            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            // Width in characters used to wrap the body into inbox lines.
            int rowChar = 38;
            Boolean status = false;
            style.setBigContentTitle(titleText);
            // Splits the body into lines of at most rowChar characters, breaking at spaces.
            do {
                // Example: a 50-character body whose last space within the first 38 characters is
                // at index 30 adds a 30-character line; the remaining 20 characters lose their
                // leading space and the 19 left become the final line. A first chunk with no space
                // adds those 38 characters and drops the rest.
                if (bodyText.length() > rowChar) {
                    String subBody = bodyText.substring(0, rowChar);
                    int index = subBody.lastIndexOf(" ");
                    if (index < 0) {
                        style.addLine(subBody);
                        break;
                    }
                    style.addLine(bodyText.substring(0, index));
                    bodyText = bodyText.substring(index);
                    if (bodyText.length() > 0) {
                        if (bodyText.substring(0, 1).equals(" ")) {
                            bodyText = bodyText.substring(1);
                        }
                    }
                } else {
                    // An empty or single-space remainder adds no line but still ends the loop.
                    if (!bodyText.equals("") && !bodyText.equals(" "))
                        style.addLine(bodyText);
                    status = true;
                }
            } while (status == false);
            nb.setStyle(style);

            nb.setPriority(NotificationCompat.PRIORITY_HIGH);

            // On Android 8 and later the channel is created or updated before every post; older
            // versions post through the system service directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = getString(R.string.app_name);
                String description = "Consultation";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel("my_channel_01", name, importance);
                mChannel.setDescription(description);
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(mChannel);
                notificationManager.notify(identifier2, nb.build());
            } else {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(identifier2, nb.build());
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }




    }

    /**
     * Posts a call-style notification, starts a looping ring tone and briefly wakes the screen.
     * The body argument is not kept; the notification uses the service's message field as it was
     * when the task was created.
     */
    public class CallRingNotificationTask extends AsyncTask {
        public Uri deeplinkUri;
        public String requestCode, type;
        public String title;
        public String thumbnailPath;
        public JSONObject params = MyGcmListenerService.this.params;
        public String message = MyGcmListenerService.this.message, notificationId = MyGcmListenerService.this.notificationId;
        public Long serverTime = MyGcmListenerService.this.serverTime;

        /**
         * type carries the payload's icon value, and "specialist" turns on the thumbnail download.
         */
        public CallRingNotificationTask(String title, String body, String requestCode, String sound, String type, Uri deeplinkUri) {
            this.title = title;
            this.requestCode = requestCode;
            this.type = type;
            this.deeplinkUri = deeplinkUri;
        }

        /**
         * Prepares the specialist thumbnail exactly as ConsultationNotificationTask does, writing
         * the permalink into the shared service field.
         */
        @Override
        public Object doInBackground(Object[] objects) {
            try {
                try {
                    if (params.getString("specialist_permalink") != null) {
                        specialistPermalink = params.getString("specialist_permalink");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (type.equals("specialist") && !specialistPermalink.equals("")) {

                    String dirPrefix = String.valueOf(SpecialistUtils.getSpecialistDir(true));
                    String candidatePath = dirPrefix + specialistPermalink + "_thumbnail.jpg";

                    if (isInSpecialistDir(dirPrefix, candidatePath)) {
                        thumbnailPath = candidatePath;
                        File f = new File(thumbnailPath);
                        if (!f.exists()) {
                            SpecialistUtils.downloadFile(params.getString("specialist_profile_pic"), thumbnailPath);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute((String) o);

            Boolean consultationSync = false;
            try {
                consultationSync = params.getBoolean("consultation_sync");
            } catch (JSONException e) {
                e.printStackTrace();
            }


            try {
                String before = serverTime + "===";
                // The payload's server_time replaces the captured receipt time when present and
                // parsable.
                serverTime = Long.parseLong(CommonMethods.parseDateTimeMillis(params.getString("server_time")));
                String after = serverTime + "===";
            } catch (JSONException e) {
                String error = e + "===";
                e.printStackTrace();
            }
            String test = "" + deeplinkUri;

            String prePath = "https:" + File.separator + File.separator + "links.example" + File.separator;
            test = test.replaceAll(prePath, "");
            test.split(File.separator);


            if (consultationSync) {
                new SyncTask(context, false, false).execute();
            }


            String identifier = String.valueOf(new Date().getTime());
            // Same five-digit id as in ConsultationNotificationTask, from the last digits of the
            // current milliseconds.
            int identifier2 = Integer.parseInt(identifier.substring(identifier.length() - 5));
            int requestCodeInt = Integer.valueOf(requestCode);

            // The app name becomes the channel's visible name; the channel id stays my_channel_01.
            String NOTIFICATION_CHANNEL_ID = getString(R.string.app_name);


            // The ring tone loops on the music stream; a previous ring is released before a new
            // one starts. The public static ringPlayer is the handle for stopping it elsewhere.
            if (ringPlayer != null) {
                ringPlayer.release();
            }
            // MediaPlayer.create returns an already prepared player, so start can follow without a
            // prepare call.
            ringPlayer = MediaPlayer.create(context, R.raw.ring);
            ringPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            ringPlayer.setLooping(true); // Set looping
            ringPlayer.start();

            NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // On Android 8 and later vibration is a channel setting, so the pattern is set on the
            // channel here and on the builder for older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                //Creating notification channel
                NotificationChannel notificationChannel =
                        new NotificationChannel("my_channel_01", NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription("Appointment");
                notificationChannel.enableVibration(true);
                // Alternating off and on durations in milliseconds, starting with a 100 ms wait.
                notificationChannel.setVibrationPattern(new long[] { 100, 200, 300, 400, 500, 400, 300, 200, 400 });


                //Adding the notification channel to the notification manager
                mNotificationManager.createNotificationChannel(notificationChannel);

            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "my_channel_01");

            // Tapping opens RedirectionService with the deeplink, params as JSON text and the
            // notification id. Request code 0 with FLAG_UPDATE_CURRENT means a later call
            // notification with the same deeplink shares this pending intent and replaces its
            // extras.
            Intent intent = new Intent(context, RedirectionService.class);
                intent.setData(deeplinkUri);
                intent.putExtra("params",""+params.toString());
                intent.putExtra("notification_id",notificationId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);



            notificationBuilder.setContentTitle(title);
            notificationBuilder.setSmallIcon(android.R.drawable.ic_popup_reminder);
            notificationBuilder.setContentText(message);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentIntent(pendingIntent);
            // Public visibility shows the full content on the lock screen, and the call category
            // marks it as an incoming call for the system.
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            notificationBuilder.setVibrate(new long[] { 100, 200, 300, 400, 500, 400, 300, 200, 400 });
            notificationBuilder.setCategory("call");

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The full wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on; the 3-second
            // timeout releases it without an explicit release call.
            PowerManager.WakeLock wakeLock = pm.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "MyApp::MyWakelockTag");
            wakeLock.acquire(TimeUnit.SECONDS.toMillis(3));

            // Posted after the ring has started and the screen is waking.
            mNotificationManager.notify(identifier2, notificationBuilder.build());

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }




    }

    /**
     * Picasso's into must run on the main thread, so the load is posted to the main looper; a null
     * URL posts nothing and shows no notification.
     */
    public final void loadImage(String imageUrl) {

        if (imageUrl != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Loads the image resized to 500x500 into imageTarget, from memory when cached.
                    RequestCreator requestCreator = Picasso.get().load(imageUrl);
                    requestCreator.resize(500, 500);
                    // imageTarget lives in a field because Picasso holds targets only by weak
                    // reference; a local target could be collected before the image arrives.
                    requestCreator.into(MyGcmListenerService.this.imageTarget);
                }
            });
        }
    }

    /*receives the downloaded image and shows the notification with it*/
    public Target imageTarget = new Target() {
        @Override
        public void onPrepareLoad(Drawable arg0) {
        }

        @Override
        public void onBitmapLoaded(Bitmap arg0, Picasso.LoadedFrom arg1) {
            showNotification(arg0);
        }

        @Override
        public void onBitmapFailed(Exception arg0, Drawable arg1) {
            // A failed load still shows the notification, only without the picture.
            showNotification(null);
        }
    };

    /*notification show*/
    public final void showNotification(Bitmap image) {

        // The big-picture style is built only when an image arrived; otherwise a plain text
        // notification is posted.
        NotificationCompat.BigPictureStyle notiStyle = null;

        if (image != null) {
            notiStyle = new NotificationCompat.BigPictureStyle();
            notiStyle.bigPicture(image);

        }

        // The default notification sound goes on the builder; on Android 8 and later the channel's
        // sound takes its place.
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        Intent mainIntent = new Intent(getApplicationContext(), HomeScreenActivity.class);
        String loggedInStatus = null;
        Intent intent11;
        try {
            // Any value other than "1" or "2" leads to the splash screen.
            loggedInStatus = String.valueOf(AppUtils.getIntPreference("LoggedInStatus"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logged-in status 1 or 2 opens a screen chosen by title, ignoring case: "Health Logs"
        // opens HealthLogStart, "Health Tools and Yoga" opens HealthToolDashBoard, and any other
        // title opens HomeScreenActivity.
        if (loggedInStatus != null && !loggedInStatus.equalsIgnoreCase("") && (loggedInStatus.equalsIgnoreCase("1") || loggedInStatus.equalsIgnoreCase("2"))) {
            if (title != null && !title.equalsIgnoreCase("") && title.equalsIgnoreCase("Health Logs")) {
                intent11 = new Intent(context, HealthLogStart.class);
            } else if (title != null && !title.equalsIgnoreCase("") && title.equalsIgnoreCase("Health Tools and Yoga")) {
                intent11 = new Intent(getApplicationContext(), HealthToolDashBoard.class);
            } else {
                intent11 = new Intent(getApplicationContext(), HomeScreenActivity.class);
            }

        } else {
            intent11 = new Intent(getApplicationContext(), ScreenSplashNew.class);
        }

        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target forward instead of
        // stacking another copy.
        intent11.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with no update flag: an existing pending intent for the same target is
        // reused as it is.
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0,
                intent11, PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) getSystemService
                (Context.NOTIFICATION_SERVICE);

        // Channel "101" uses the highest importance, lights and a 0-1000-500-1000 vibration
        // pattern; its description is updated to the current message each time it is re-created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_MAX;
            NotificationChannel notificationChannel = new NotificationChannel("101", "Notification", importance);
            notificationChannel.setDescription(message);
            notificationChannel.enableLights(true);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "101");
        notificationBuilder.setSmallIcon(R.drawable.app_icon_small);
         notificationBuilder.setContentTitle(title);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(alarmSound);
        notificationBuilder.setContentText(message);
        notificationBuilder.setContentIntent(intent);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        if (image != null)
            notificationBuilder.setLargeIcon(image);

        if (notiStyle != null) {
            notificationBuilder.setStyle(notiStyle);

        }

        // The id is the current time in seconds modulo Integer.MAX_VALUE; any seconds count below
        // 2147483647 passes through unchanged, so two notifications in the same second share an id
        // and the later replaces the earlier.
        int identifier = 0;
        try {
            identifier = (int) ((new java.util.Date().getTime() / 1000) % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notificationManager.notify(identifier, notificationBuilder.build());

    }

}
