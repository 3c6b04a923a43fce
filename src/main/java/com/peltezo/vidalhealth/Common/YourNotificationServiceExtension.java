/*
 * Turns push messages into stored rows, background service calls, system notifications or direct
 * activity launches by overriding the push library's NotificationServiceExtension hooks.
 * onMessageReceived parses the payload: a payload without a "u" key is written to the local
 * database and false is returned; a "u" payload either goes to PushHandler as a service when it
 * carries an appointment slug, or is unpacked into the instance fields, acknowledged by an HTTP
 * POST and then shown by ShowNotificationTask or RingtoneNotificationTask or redirected to
 * RedirectionService. The inner tasks are non-static and read the outer fields (params, deeplink,
 * notificationId, title) when they run, so those fields are shared state between the receive path
 * and the tasks. onMessageOpened reparses the payload into the same fields and launches an
 * activity only for logged-in states.
 */
package com.peltezo.vidalhealth.Common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import app.database.LocalDbHelper;
import app.consult.specialist.ChatFragment;
import app.call.session.SpecialistUtils;
import app.util.AppUtils;
import app.sync.SyncTask;
import app.call.net.ApiClient;

import com.pushwoosh.notification.NotificationServiceExtension;
import com.pushwoosh.notification.PushMessage;
import com.peltezo.vidalhealth.Common.Activity.ScreenSplashNew;
import com.peltezo.vidalhealth.Common.OpenTok.VideoCallNew;
import com.peltezo.vidalhealth.Common.OpenTok.VideoCallRinger;
import com.peltezo.vidalhealth.Common.Push.RedirectionService;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.SyncInProgressActivity;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class YourNotificationServiceExtension extends com.pushwoosh.notification.NotificationServiceExtension {

    /**
     * Static, so one player is shared by every instance; it is created lazily in
     * onMessageReceived, then released and replaced by each RingtoneNotificationTask run.
     */
    public static MediaPlayer ringtonePlayer ;

    /**
     * vibrate comes from the "vib" key; specialistPermalink is written by both tasks'
     * doInBackground and read again in ShowNotificationTask.onPostExecute.
     */
    public String vibrate="", specialistPermalink="";
    @Override
    public void onMessageOpened(PushMessage message) {
        JSONObject payload;
        try {
            payload = new JSONObject(message.toJson().toString());

            if(payload.has("header")){
                header = payload.getString("header");
            }
            if(payload.has("title")){
                title = payload.getString("title");
            }
            if(payload.has("vib")){
                vibrate = payload.getString("vib");
            }

            if(payload.has("view_type")){
                viewType = payload.getString("view_type");
            }

            if(payload.has("package_name")){
                packageName = payload.getString("package_name");
            }

            if(payload.has("class_name")){
                className = payload.getString("class_name");
            }

            if(payload.has("web_url")){
                webUrl = payload.getString("web_url");
            }

            if(payload.has("screen_title")){
                screenTitle = payload.getString("screen_title");
            }


        } catch (JSONException e) {
            e.printStackTrace();
            return ;
        }

        // manage the click action

        String loggedInStatus=null;
        // The int preference is turned into a string, so only stored values 1 or 2 lead to a
        // launch; for example 0 becomes "0" and nothing starts, and an exception leaves null,
        // which also skips everything.
        try {
            loggedInStatus = String.valueOf(AppUtils.getIntPreference("LoggedInStatus"));
        }catch (Exception e){
            e.printStackTrace();
        }
        if(loggedInStatus!=null&&!loggedInStatus.equalsIgnoreCase("")&&(loggedInStatus.equalsIgnoreCase("1")||loggedInStatus.equalsIgnoreCase("2")))         {

            // A non-empty view_type means the payload names the target class itself, built by
            // joining package_name and class_name exactly as given with no separator added, so
            // "com.a." plus "Screen" resolves "com.a.Screen".
            if(!viewType.equalsIgnoreCase("")){
                Class<?> cls = null;
                String fullClassName = packageName + className;
                try {
                    // An unresolvable name only logs and leaves cls null, and both branches below
                    // then start nothing.
                    cls  = Class.forName(fullClassName);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // "imageView" opens the class with no extras; any other view type needs a
                // non-empty web_url, which is passed with the title as extras.
                if(viewType.equalsIgnoreCase("imageView")){
                    if( cls != null ) {
                        Intent launchIntent = null;
                        launchIntent = new Intent(getApplicationContext(), cls);

                        // NEW_TASK is required because the activity is started from the
                        // application context rather than from an Activity.
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(launchIntent);
                    }
                }else if(!webUrl.equalsIgnoreCase("") && cls != null){
                    Intent launchIntent = null;
                    launchIntent = new Intent(getApplicationContext(), cls);
                    launchIntent.putExtra("web_url", webUrl);
                    launchIntent.putExtra("title", title);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(launchIntent);
                }
            }else{
                // With no view_type, the splash screen is the target; SINGLE_TOP keeps an existing
                // splash on top from being stacked again.
                Intent launchIntent = new Intent(this.getApplicationContext(), ScreenSplashNew.class);// Launch the splash screen on notification click
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getApplicationContext().startActivity(launchIntent);
            }

        }
    }
    /**
     * header and title are filled from the "header"/"title" keys on the open and plain paths, but
     * from the inner payload's "title"/"message" keys on the display path.
     */
    public String header = "";
    public String title = "";
    public String deeplink = "";
    public String sound = "";
    public String icon = "";
    /**
     * Starts empty, so the tasks' params.getString calls throw JSONException, which they catch and
     * log, until a "u" payload supplies a "params" object.
     */
    public JSONObject params = new JSONObject();
    /**
     * Sent in intent extras; onMessageReceived replaces an empty value with the literal string
     * "null" before it is used.
     */
    public String notificationId = "";
    public String pushSlug = "";
    public String viewType = "";
    public String packageName = "";
    public String className = "";
    public String webUrl = "";
    public String screenTitle = "";

    @Override
    public boolean onMessageReceived(PushMessage message) {
        if (ringtonePlayer == null) {
            ringtonePlayer = new MediaPlayer();
        }

        JSONObject payloadJson=null,payload=null;

        try {
            payloadJson = new JSONObject( message.toJson().toString());
            // Without a "u" key the payload is treated as a plain message: fields are updated from
            // the keys present and one database row is inserted, then false is returned even if
            // parsing failed.
            if(!payloadJson.has("u")){

                LocalDbHelper db = SpecialistUtils.getDatabase(getApplicationContext());

                JSONObject payload1 = null;
                try {
                    payload1 = new JSONObject( message.toJson().toString());

                    if(payload1.has("header")){
                        header = payload1.getString("header");
                    }
                    if(payload1.has("title")){
                        title = payload1.getString("title");
                    }
                    if(payload1.has("vib")){
                        vibrate = payload1.getString("vib");
                    }

                    if(payload1.has("view_type")){
                        viewType = payload1.getString("view_type");
                    }

                    if(payload1.has("package_name")){
                        packageName = payload1.getString("package_name");
                    }

                    if(payload1.has("class_name")){
                        className = payload1.getString("class_name");
                    }

                    if(payload1.has("web_url")){
                        webUrl = payload1.getString("web_url");
                    }

                    if(payload1.has("screen_title")){
                        screenTitle = payload1.getString("screen_title");
                    }

                    if(payload1.has("ci")){
                        consultationId = payload1.getString("ci");
                    }


                    // Fields whose keys were absent still hold values from earlier messages, so
                    // those values go into the row too.
                    db.insertPushNotification(header,title,vibrate,viewType,packageName,className,webUrl,screenTitle,consultationId);

                }catch ( JSONException e){
                    e.printStackTrace();
                }

                return false;
            }
            else {

                // "u" must hold a JSON string that passes CommonMethods.isJsonValid, else true is
                // returned with nothing done; its "params" must be an object, or the JSONException
                // reaches the outer catch.
                String pushData = payloadJson.getString("u");
                if (pushData == null || !CommonMethods.isJsonValid(pushData)) {
                    return true;
                }
                payload = new JSONObject(pushData);
                params = payload.getJSONObject("params");

                String appointmentSlug ="", notificationAppointmentSlug="";

                try {
                    appointmentSlug = params.optString("appointment_slug");
                    notificationAppointmentSlug = payload.optString("appointment_slug");
                }
                catch ( Exception e){
                    e.printStackTrace();
                }

                // An appointment slug, either inside params or at the top of the inner payload,
                // hands the raw "u" string to PushHandler and returns true, skipping the
                // acknowledgement and any notification; a failed start is tried once more with an
                // identical intent and a second failure is only logged.
                if((appointmentSlug!=null && !appointmentSlug.equalsIgnoreCase(""))||(notificationAppointmentSlug!=null && !notificationAppointmentSlug.equalsIgnoreCase("")))
                {

                    try {


                        Intent mServiceIntent = new Intent(getApplicationContext(), PushHandler.class);
                        mServiceIntent.putExtra("push_data", payloadJson.getString("u"));

                        Context ctx = getApplicationContext();

                        ctx.startService(mServiceIntent);

                    }catch (Exception e){
                        e.printStackTrace();
                        try {
                            Intent mServiceIntent = new Intent(getApplicationContext(), PushHandler.class);
                            mServiceIntent.putExtra("push_data", payloadJson.getString("u"));

                            Context ctx = getApplicationContext();

                            ctx.startService(mServiceIntent);
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }
                    return true;
                }
            }

            // getString throws JSONException for a missing key, so title, message, deeplink, sound
            // and icon are required: if one is absent the outer catch ends handling with nothing
            // shown and true returned.
            if (payload.getString("title") != null) {
                header = payload.getString("title");
            }
            if (payload.getString("message") != null) {
                title = payload.getString("message");
            }
            try {
                if (payload.getString("automatic") != null) {
                    payload.getBoolean("automatic");
                }
            } catch ( JSONException e ) {
                e.printStackTrace();
            }
            if (payload.getString("deeplink") != null) {
                deeplink = payload.getString("deeplink");

            }

            try {
                if (payload.getString("is_class") != null) {
                    payload.getString("is_class");
                }
            } catch ( JSONException e ) {
                e.printStackTrace();
            }
            if (payload.getString("sound") != null) {
                sound = payload.getString("sound");
            }
            if (payload.getString("icon") != null) {
                icon = payload.getString("icon");
            }
            try {
                if (!payload.isNull("params") && !payload.optString("params").equals("null")) {
                    params = payload.getJSONObject("params");
                }
            } catch ( JSONException e ) {
                e.printStackTrace();
            }
            // Local receive time; the tasks overwrite it with the parsed server_time when params
            // has one.
            pushReceivedTime = Calendar.getInstance().getTimeInMillis();

            // notification_id and push_slug sit in their own try blocks, so either may be missing;
            // the field then keeps its earlier value.
            try {
                if (payload.getString("notification_id") != null) {
                    notificationId = payload.getString("notification_id");
                }
            } catch ( JSONException e ) {
                e.printStackTrace();
            }

            try {
                if (payload.getString("push_slug") != null) {
                    pushSlug = payload.getString("push_slug");
                }
            } catch ( JSONException e ) {
                e.printStackTrace();
            }
            // Acknowledges receipt by posting the push slug with user type "patient"; any failure
            // is logged and does not stop the notification.
            try {

                String user_type = "patient";
                String push_slug = pushSlug;
                String url = "https://push-api.example:7744//api/hospital-app/common/pushes/acknowledge/";
                JSONObject requestJson = new JSONObject();
                try {
                    requestJson.put("push_slug", push_slug);
                    requestJson.put("user_type", user_type);
                }catch (JSONException e) {
                    e.printStackTrace();
                }

                ApiClient.postJson(getApplicationContext(), url, requestJson.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
            if(notificationId == null || notificationId.equals("")){
                notificationId = "null";
            }

            // This exact header tears down the call: the session is paused and disconnected, then
            // both call screens are finished, each step in its own try so a null static reference
            // in one does not stop the rest.
            if(header.equals("Video Call ended by Specialist")){
                if(SpecialistUtils.session != null) {
                    try {
                        SpecialistUtils.session.onPause();
                        SpecialistUtils.session.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    VideoCallNew.currentActivity.finish();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    VideoCallRinger.instance.finish();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // An active chat fragment still attached to an activity reloads its messages; a
            // detached one has its static reference cleared.
            if(ChatFragment.activeInstance != null){

                if(ChatFragment.activeInstance.getActivity() != null) {
                    ChatFragment.activeInstance.loadMessages();
                }else{
                    ChatFragment.activeInstance = null;
                }
            }else{
                ChatFragment.activeInstance = null;
            }

            // Math.random() is in [0,1), so the sum lies in [1006,1007) and rounds to 1006 (e.g.
            // 0.3 gives 1006.3) or 1007 (e.g. 0.7 gives 1006.7); ShowNotificationTask uses it as
            // its PendingIntent request code.
            String messageId = "" + Math.round(Math.random() + 1006);
            // "notification.mp3" with any deeplink other than the email-verify path gets a
            // standard notification; otherwise the call-ended header shows nothing, a locked
            // device or foreground app gets the ringing notification, and in every other case
            // RedirectionService is started directly.
            if(sound.equals("notification.mp3") && !deeplink.equals("signup/verify/email/success/")){
                new ShowNotificationTask(header, title, messageId, sound, icon, Uri.parse(deeplink)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else{
                if(header.equals("Video Call ended by Specialist")){

                }else {

                    if (App.isDeviceLocked(getApplicationContext())) {
                        new RingtoneNotificationTask(header, title, messageId, sound, icon, Uri.parse(deeplink)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else if (App.isAppInForeground(getApplicationContext())) {
                        new RingtoneNotificationTask(header, title, messageId, sound, icon, Uri.parse(deeplink)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), RedirectionService.class);
                        intent.setData(Uri.parse(deeplink));
                        intent.putExtra("params", "" + params.toString());
                        intent.putExtra("notification_id", notificationId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    }
                }
            }

            try {
                // The comparison ignores case here, so "true" and "True" both start a SyncTask; a
                // missing key is only logged.
                if (params.getString("consultation_sync").equalsIgnoreCase("True")) {
                    new SyncTask(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } catch ( JSONException e ) {
                e.printStackTrace();
            }

        } catch (Exception e){
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Boxed Long, set from the local clock on receipt and passed as the "push_received_time" extra
     * by ShowNotificationTask.
     */
    public Long pushReceivedTime;
    @Override
    public void startActivityForPushMessage(PushMessage message) {
        // Opened messages are handled in onMessageOpened.
    }

    /**
     * Filled only from the "ci" key on the plain path and stored with the database row.
     */
    public String consultationId="";

    /**
     * Both paths are canonicalised, which resolves "." and ".." parts, and the target must start
     * with the base plus a separator: "/d/s/" with "/d/s/p_thumbnail.jpg" gives true, while
     * "/d/s/../x.jpg" canonicalises outside and gives false. A path equal to the base also gives
     * false, and an IOException gives false.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * doInBackground runs off the main thread to fetch a specialist thumbnail; onPostExecute runs
     * on the main thread, stores sync data, builds the tap intent and posts the notification.
     */
    public class ShowNotificationTask extends AsyncTask<String, Void, String> {
        public String title;
        public String message,thumbnailPath,requestCode, type;
        public Uri uri;
        public Bitmap notificationIcon = null,sourceBitmap;

        /**
         * Callers pass header, message text, request code, sound, icon and deeplink URI; the icon
         * value arrives as type and is compared with "specialist".
         */
        public ShowNotificationTask(String title, String message, String requestCode ,String sound, String type, Uri uri){
            this.title = title;
            this.message = message;
            this.requestCode = requestCode;
            this.type = type;
            this.uri = uri;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                try {
                    // Writes the outer field, so a missing key leaves the permalink from an
                    // earlier message in place.
                    if (params.getString("specialist_permalink") != null) {
                        specialistPermalink =  params.getString("specialist_permalink");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The thumbnail path is the specialist directory plus permalink plus
                // "_thumbnail.jpg"; it is downloaded only when absent, so a cached file is reused,
                // and thumbnailPath stays null if the containment check fails.
                if(type.equals("specialist") && !specialistPermalink.equals("")){
                    String specialistDir = String.valueOf(SpecialistUtils.getSpecialistDir(true));
                    String candidatePath = specialistDir + specialistPermalink+"_thumbnail.jpg";
                    if (isInsideDir(specialistDir, candidatePath)) {
                        thumbnailPath = candidatePath;
                        File file = new File(thumbnailPath);
                        if(!file.exists()){
                            SpecialistUtils.downloadFile(params.getString("specialist_profile_pic"), thumbnailPath);
                        }
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String o) {
            super.onPostExecute(o);
            Boolean isConsSync = false;
            try {
                // org.json's getBoolean also accepts the strings "true"/"false" in any case, so
                // consultation_sync "True" makes both this check and the one further down pass.
                isConsSync = params.getBoolean("consultation_sync");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // The parsed server_time replaces the local receive time; if params lacks the key
                // the local time stays.
                pushReceivedTime = Long.parseLong(CommonMethods.parseDateTimeMillis(params.getString("server_time")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String fileServerUrlText = "https:" + File.separator + File.separator+"files.example" + File.separator;
            String[] fileServerUrlTextArray = ("" + uri).replaceAll(fileServerUrlText, "").split(File.separator);

            if (isConsSync) {
                new SyncTask(getApplicationContext(), false, false).execute();
            }
            // The string is 1006 or 1007 from onMessageReceived; with FLAG_UPDATE_CURRENT an
            // earlier PendingIntent with the same code and an equal intent has its extras
            // replaced.
            int requestCode = Integer.valueOf(this.requestCode);
            Intent intent;
            PendingIntent pendingIntent;
            Context c = getApplicationContext();

            // do some stuff according sync data for all types

            JSONObject obj = new JSONObject();
            try {
                // sync_data is copied as strings plus sync_complete and last_sync_time, then
                // upserted into the table named by sync_data_to keyed on that name plus "_slug"
                // (e.g. "appointment" uses "appointment_slug"); a missing key skips the whole
                // write.
                obj = params.getJSONObject("sync_data" );
                String sync_data_to = params.getString("sync_data_to" );
                JSONObject sync_data = params.getJSONObject("sync_data" );
                HashMap<String, String> mappedObj = new HashMap<String, String>();
                Iterator<String> iterator = sync_data.keys();
                while(iterator.hasNext()) {
                    String key = iterator.next();
                    mappedObj.put(key,sync_data.optString(key));
                }
                mappedObj.put("sync_complete", "true");
                mappedObj.put("last_sync_time", System.currentTimeMillis() + "");
                LocalDbHelper db = SpecialistUtils.getDatabase(getApplicationContext());
                db.upsertRow(sync_data_to, sync_data_to + "_slug", mappedObj);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Boolean is_class_sync = false;
            try {
                // Unlike the check in onMessageReceived, this comparison is case-sensitive, so
                // only "True" matches.
                is_class_sync = params.getString("consultation_sync").equals("True");
            } catch ( JSONException e ) {
                e.printStackTrace();
            }
            if (is_class_sync) {
                new SyncTask(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            // A sync push opens SyncInProgressActivity on tap; any other push opens
            // RedirectionService with the same extras.
            if (is_class_sync) {
                intent = new Intent(getApplicationContext(), SyncInProgressActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), RedirectionService.class);
            }
            intent.putExtra("push_received_time", pushReceivedTime);
            intent.putExtra("deeplink", deeplink);
            intent.setData(Uri.parse(deeplink));
            intent.putExtra("params", "" + params.toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("notification_id", notificationId);
            // A mutability flag is required for PendingIntents on Android 12 and later; IMMUTABLE
            // stops the receiver from altering the intent.
            pendingIntent = PendingIntent.getActivity(c, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Resources res = getApplicationContext().getResources();
            // Keeps the last five digits of the millisecond clock, so a time ending in 04321 gives
            // id 4321; ids range over 0 to 99999 and repeat every 100000 ms, and a repeated id
            // replaces the shown notification.
            String notificationIdNumber = String.valueOf(new Date().getTime());
            notificationIdNumber = notificationIdNumber.substring(notificationIdNumber.length() - 5);
            int notificationId = Integer.parseInt(notificationIdNumber);


            // Both tasks use the channel id "my_channel_01"; on Android O and later the channel,
            // not the builder's sound and vibrate settings, decides sound and vibration, and the
            // first registration's settings stay in force.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "my_channel_01");
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + App.appContext.getPackageName() +"/" + R.raw.text);
            builder.setSound(alarmSound);
            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);

            // If a resource lookup throws NotFoundException, the catch posts a plain notification
            // at once; execution then continues and posts again with the same id, replacing it.
            try {
                builder.setSmallIcon(R.drawable.logo_small);

                // A null thumbnailPath or an undecodable file throws inside this try, so the
                // notification simply has no large icon; otherwise the image is scaled to 150x150
                // and made circular.
                if(type.equals("specialist") && !specialistPermalink.equals("")) {
                    try {
                        File file = new File(thumbnailPath);
                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                        sourceBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),bmOptions);

                        sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, 150, 150, false);
                        notificationIcon = CommonMethods.getCircularBitmap(sourceBitmap);


                        builder.setLargeIcon(notificationIcon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                builder.setColor(App.appContext.getResources().getColor(R.color.green));
            }catch (Resources.NotFoundException e){
                e.printStackTrace();
                builder.setSmallIcon(R.drawable.logo_small);
                builder.setContentTitle(title);
                builder.setContentText(message);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CharSequence name = getApplicationContext().getString(R.string.app_name);
                    String description = "Appointment";
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel mChannel = new NotificationChannel("my_channel_01", name, importance);
                    mChannel.setDescription(description);
                    // Register the channel with the system. You can't change the importance
                    // or other notification behaviors after this.
                    NotificationManager notificationManager = getApplicationContext().getSystemService(NotificationManager.class);
                    notificationManager.createNotificationChannel(mChannel);
                    NotificationManager notificationManager1 = getApplicationContext().getSystemService(NotificationManager.class);
                    notificationManager1.notify(notificationId, builder.build());
                } else {
                    NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(notificationId, builder.build());
                }

            }

            //Create the notification text
            builder.setContentTitle(title);//fetching from arguments
            builder.setContentText(message);//fetching from arguments

            String textString = message;
            String titleText = title;

            // Split the message into lines of at most 38 characters, breaking at spaces
            NotificationCompat.InboxStyle bigListStyle = new NotificationCompat.InboxStyle();
            // Example: "one two three four five six seven eight nine ten" (48 chars) is cut at its
            // last space within 38 chars, giving "one two three four five six seven", then "eight
            // nine ten" fits and ends the loop. A 38-char stretch with no space is added once and
            // the loop stops, dropping the rest.
            boolean done = false;
            bigListStyle.setBigContentTitle(titleText);
            while (!done) {
                if (textString.length() > 38) {
                    String smallerString = textString.substring(0, 38);
                    int index = smallerString.lastIndexOf(" ");
                    if (index < 0) {
                        bigListStyle.addLine(smallerString);
                        break;
                    } else {
                        String completeLine = textString.substring(0, index);
                        bigListStyle.addLine(completeLine);
                        textString = textString.substring(index);
                        if (textString.length() > 0 && textString.substring(0, 1).equals(" ")) {
                            textString = textString.substring(1);
                        }
                    }
                } else {
                    if (!textString.equals("") && !textString.equals(" "))
                        bigListStyle.addLine(textString);
                    done = true;
                }
            }
            builder.setStyle(bigListStyle);

            //Set the notification priority
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);


            // Registering the channel before notify is needed on Android O and later, where a
            // notification on an unregistered channel is not shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = getApplicationContext().getString(R.string.app_name);
                String description = "Consultation";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel("my_channel_01", name, importance);
                mChannel.setDescription(description);
                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                NotificationManager notificationManager = getApplicationContext().getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(mChannel);
                NotificationManager notificationManager1 = getApplicationContext().getSystemService(NotificationManager.class);
                notificationManager1.notify(notificationId, builder.build());
            } else {
                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notificationId, builder.build());
            }
        }

    }



    /**
     * Same thumbnail fetch as ShowNotificationTask, then onPostExecute starts a looping ring on
     * the shared player, registers a vibrating channel, wakes the screen briefly and posts a
     * call-category notification that opens RedirectionService.
     */
    public class RingtoneNotificationTask extends AsyncTask<String, Void, String> {
        public String requestId,title,type;
        public Uri uri;
        public String thumbnailPath;

        /**
         * title is the header; the displayed body text is read from the outer title field when
         * onPostExecute runs.
         */
        public RingtoneNotificationTask(
                String title,
                String message,
                String requestId,
                String sound,
                String type,
                Uri uri
        ){
            this.title = title;
            this.requestId = requestId;
            this.type = type;
            this.uri = uri;
        }

        @Override
        public String doInBackground(String... strings) {


            try {
                try {
                    if (params.getString("specialist_permalink") != null) {
                        specialistPermalink =  params.getString("specialist_permalink");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(type.equals("specialist") && !specialistPermalink.equals("")){
                    String specialistDir = String.valueOf(SpecialistUtils.getSpecialistDir(true));
                    String candidatePath = specialistDir + specialistPermalink+"_thumbnail.jpg";
                    if (isInsideDir(specialistDir, candidatePath)) {
                        thumbnailPath = candidatePath;
                        File file = new File(thumbnailPath);
                        if(!file.exists()){
                            SpecialistUtils.downloadFile(params.getString("specialist_profile_pic"), thumbnailPath);
                        }
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(String o) {
            super.onPostExecute(o);
                Boolean isConsSync = false;
                try {
                    isConsSync = params.getBoolean("consultation_sync");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    pushReceivedTime = Long.parseLong(CommonMethods.parseDateTimeMillis(params.getString("server_time")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String fileServerUrlText = "https:" + File.separator + File.separator+"files.example" + File.separator;
                String[] fileServerUrlTextArray = ("" + uri).replaceAll(fileServerUrlText, "").split(File.separator);

                if (isConsSync) {
                    new SyncTask(getApplicationContext(), false, false).execute();
                }

                // Same five-digit clock id as ShowNotificationTask, with the same chance of
                // replacing a notification posted a multiple of 100000 ms earlier.
                String notificationIdNumber = String.valueOf(new Date().getTime());
                notificationIdNumber = notificationIdNumber.substring(notificationIdNumber.length() - 5);
                int notificationId = Integer.parseInt(notificationIdNumber);
                int requestCode = Integer.valueOf(requestId);

                CharSequence name = getApplicationContext().getString(R.string.app_name);

                // Releasing first frees the previous player, including the unused one created in
                // onMessageReceived, before the static reference is overwritten.
                if (ringtonePlayer != null) {
                    ringtonePlayer.release();
                }
                ringtonePlayer = MediaPlayer.create(getApplicationContext(), R.raw.ring);
                ringtonePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Looping means the ring continues until something stops or releases the shared
                // static player.
                ringtonePlayer.setLooping(true); // Set looping
                ringtonePlayer.start();
                NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    String description = "Appointment";
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel mChannel =
                            null;
                    mChannel = new NotificationChannel("my_channel_01", name, importance);

                    mChannel.setDescription(description);
                    mChannel.enableVibration(true);
                    // The pattern alternates wait and vibrate durations in milliseconds, starting
                    // with a 100 ms wait; it only applies if this call is the first to register
                    // the channel.
                    mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    mNotificationManager.createNotificationChannel(mChannel);
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "my_channel_01");
                Intent v_intent = new Intent(getApplicationContext(), RedirectionService.class);
                v_intent.setData(uri);
                v_intent.putExtra("params", "" + params.toString());
                // The outer notificationId is named explicitly because the local int of the same
                // name shadows it inside this method.
                v_intent.putExtra("notification_id", YourNotificationServiceExtension.this.notificationId);
                v_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Request code is always 0, so with FLAG_UPDATE_CURRENT a later ringing
                // notification with an equal intent overwrites the extras of an earlier one.
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, v_intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                builder.setContentTitle(title);
                builder.setSmallIcon(android.R.drawable.ic_popup_reminder);
                builder.setContentText(YourNotificationServiceExtension.this.title); //fetching from arguments
                builder.setAutoCancel(true);
                builder.setContentIntent(pendingIntent);
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                builder.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                builder.setCategory(NotificationCompat.CATEGORY_CALL);
                PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
                // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken; the 3-second
                // timeout releases it without an explicit release call.
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP, "MyApp::MyWakelockTag");
                wl.acquire(TimeUnit.SECONDS.toMillis(3));
                mNotificationManager.notify(notificationId, builder.build());
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
