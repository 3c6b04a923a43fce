/*
 * Asks the server whether an incoming call is still valid and acts on the answer.
 * startValidityCheck runs ValidityTask, whose doInBackground reads the consultation and patient
 * slugs from the two JSON strings given to the constructor, stores them in fields and posts the
 * consultation JSON. onPostExecute then runs on the UI thread and shows a toast for a server
 * error, posts a notification when there is no connection, or sets the shared
 * SpecialistUtils.viewMode; for an invalid call it also closes the ringer and call screens, stops
 * the ringtone and starts a thumbnail task.
 */
package app.call.garvavo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.AsyncTask;

import com.peltezo.vidalhealth.Common.OpenTok.VideoCallNew;
import com.peltezo.vidalhealth.Common.OpenTok.VideoCallRinger;
import com.peltezo.vidalhealth.Common.YourNotificationServiceExtension;
import com.peltezo.vidalhealth.R;

import app.call.net.ApiClient;
import app.call.session.SpecialistUtils;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Asks the server whether an incoming call is still valid.</p>
 */
public class CallValidityChecker {
    public String patientJson = null;
    public String consultationJson = null;
    /**
     * Null until doInBackground runs; afterwards it holds the slug followed by a slash, as does
     * patientSlug.
     */
    public String consultationSlug = null;
    public String patientSlug = null;
    public Context context;

    public CallValidityChecker(final Context context, String patientJson, String consultationJson) {
        this.context = context;
        this.patientJson = patientJson;
        this.consultationJson = consultationJson;
    }

    /**
     * <p>Method that starts the task.</p>
     */
    public void startValidityCheck() {
        ValidityTask validityTask = new ValidityTask();
        // The thread pool executor lets this task run in parallel with other AsyncTasks instead of
        // waiting in the default serial queue.
        validityTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * <p>AsyncTask that posts the consultation to the call validity endpoint and handles the answer.</p>
     */
    public class ValidityTask extends AsyncTask<Void, Integer, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... params) {
            String result = null;

            try {
                // retrieve the slugs from the consultation and patient json
                JSONObject consultationSpecialistsObj = new JSONObject(consultationJson);
                JSONObject patentObj = new JSONObject(patientJson);

                // A missing consultation_slug or patient_slug throws JSONException, leaving result
                // null and ending in the error toast. For slugs c1 and p1 the path ends in
                // call_validity/c1/p1/.
                consultationSlug = consultationSpecialistsObj.getString("consultation_slug") + "/";
                patientSlug = patentObj.getString("patient_slug") + "/";

                String fullUrl = "https://garvavo.example:7744//opentok/hospital-app/patient/call_validity/" + consultationSlug + patientSlug;

                // The request body is the consultation JSON exactly as received, not a new object.
                result = ApiClient.postJson(context, fullUrl, consultationJson);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    // server error so show toast
                    AppUtils.showCenteredToast(context, " Oops!!! Something went wrong. Please try again later.");
                } else if (result.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    // For the no-connection answer, a notification with the missed-call title and
                    // that message is posted instead of a toast.
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // The content intent wraps an empty Intent, with request code 1 and no flags.
                    PendingIntent contentIntent = PendingIntent.getActivity(context, 1, new Intent(), 0);

                    Resources res = context.getResources();
                    Notification.Builder builder = new Notification.Builder(context);
                    builder
                            .setContentIntent(contentIntent)
                            .setSmallIcon(R.drawable.ic_action_search)
                            .setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.ic_action_search))
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)

                            .setContentTitle(context.getString(R.string.miss_call_notification_title))
                            .setContentText("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

                    // An exception while setting the default notification sound is only printed,
                    // so the notification is still built and posted, without sound.
                    try {
                        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Notification n = builder.build();

                    // Id 0 is fixed, so a later notification posted with id 0 replaces this one
                    // instead of adding another.
                    mNotificationManager.notify(0, n);
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        // A missing or non-boolean call_validity throws here and is caught below,
                        // so viewMode stays as it was and nothing else happens.
                        boolean validity = json.getBoolean("call_validity");
                        if (validity) {
                            SpecialistUtils.viewMode = 1; // continue call

                        } else {
                            SpecialistUtils.viewMode = 0; // dump the call
                            // Closes the ringer screen before the ringtone is stopped and the call
                            // screen is checked.
                            VideoCallRinger.instance.finish();

                            // stop ringer
                            if (YourNotificationServiceExtension.ringtonePlayer != null && YourNotificationServiceExtension.ringtonePlayer.isPlaying()) {
                                try {
                                    // stop can throw IllegalStateException if the player is in the
                                    // wrong state; it is caught so the call screen is still closed
                                    // and the thumbnail task still started.
                                    YourNotificationServiceExtension.ringtonePlayer.stop();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (VideoCallNew.currentActivity != null) { // if the call screen is open
                                VideoCallNew.currentActivity.finish();
                            }

                            SpecialistUtils.buildUrl();
                            // Runs on the thread pool executor, like the validity task.
                            new SpecialistUtils.ThumbnailTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Reached when postJson returned null or reading the slugs failed in
                // doInBackground.
                AppUtils.showCenteredToast(context, " Oops!!! Something went wrong. Please try again later.");
            }
        }
    }
}
