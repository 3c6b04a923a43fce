/*
 * Push and deep-link entry activity. It wakes the device and shows over the lock screen, then
 * marks the notification as read and turns the link URI into a target screen. http or https links
 * on other hosts open in the system browser. Links on the app's link host lose their prefix, are
 * split into path segments, and a switch on the first segment sets screenName and string extras.
 * Some branches read the "params" JSON or the local database. The chosen simple name becomes a
 * fully qualified class started with CLEAR_TOP|NEW_TASK, except for Pharmacy pushes that carry a
 * patient slug. The activity finishes itself whenever it is paused or stopped.
 */
package com.peltezo.vidalhealth.Common.Push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PowerManager;
import android.view.WindowManager;

import app.call.net.ApiClient;
import app.call.garvavo.CallValidityChecker;
import app.call.session.SpecialistUtils;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.OpenTok.VideoCallRinger;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ConsultationGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RedirectionService extends Activity {
    /**
     * This is the simple class name of the destination. Branches that set nothing, or that throw,
     * leave it at the "ScreenLoading" fallback.
     */
    public String screenName = "ScreenLoading";
    public Intent targetIntent;
    /**
     * Every entry is copied as a string extra onto the target intent just before it starts.
     */
    public HashMap<String, String> extras = new HashMap<>();
    public JSONObject pushParams;
    /**
     * These start empty so the Pharmacy test sees empty values when the params JSON is missing or
     * incomplete.
     */
    public String patientSlug = "", fromSource = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All three calls run before routing, so the screen is on and visible over the keyguard
        // whatever branch follows.
        acquireWakeLock(this);
        addWindowFlags(this);
        showOverLockScreen(this);

        ArrayList<String> arrLabels = new ArrayList<>();
        ArrayList<String> arrMobile = new ArrayList<>();
        Uri uri = getIntent().getData();

        try {
            // getString throws if a key is absent, and the catch keeps whatever was already set.
            // If "from" is missing, patientSlug is filled but fromSource stays empty.
            pushParams = new JSONObject(getIntent().getExtras().getString("params"));
            patientSlug = pushParams.getString("patient_slug");
            fromSource = pushParams.getString("from");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String notificationId = getIntent().getExtras().getString("notification_id");
            // A literal "null" string is treated the same as no id, so no mark-as-read request is
            // sent.
            if (notificationId != null && !notificationId.equals("null")) {
                JSONObject bodyParams = new JSONObject();
                try {
                    bodyParams.put("notification_id", notificationId);
                    bodyParams.put("user_type", "Patient");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The response is not read here, and routing continues whatever the outcome.
                ApiClient.postJson(this, "https://api.telecare.example:7744//api/hospital-app/common/notification/mark_as_read/", bodyParams.toString());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String url = uri.toString();
            // Only http/https links on a host other than the link host go to the browser. The
            // method returns without finish(), and onPause or onStop then ends this activity once
            // the browser is in front.
            if ((url.contains("http://") || url.contains("https://")) && !"links.telecare.example".equalsIgnoreCase(uri.getHost())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return;
            } else {
                String[] split = url.replaceAll("https:" + File.separator + File.separator + "links.telecare.example" + File.separator, "").split(File.separator);
                try {
                    String action = split[1];
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // A missing segment makes any case throw, and the catch at the end of the
                    // switch resets the destination to ScreenLoading.
                    switch (split[0]) {
                        case "consultations": {
                            // Each home section sets the shared SpecialistUtils.counter to its own
                            // value (1, 2 or 3) before routing to HomeGarvavo.
                            SpecialistUtils.counter = 1;
                            screenName = "HomeGarvavo";
                            break;
                        }

                        case "notifications": {
                            SpecialistUtils.counter = 2;
                            screenName = "HomeGarvavo";
                            break;
                        }

                        case "account": {
                            SpecialistUtils.counter = 3;
                            screenName = "HomeGarvavo";
                            // "account" with no second segment throws here. Because counter is
                            // already 3, this ends on ScreenLoading with the counter changed.
                            switch (split[1]) {
                                case "profile": {
                                    extras.put("frag_position", "0");
                                    break;
                                }

                                case "invite": {
                                    extras.put("frag_position", "1");
                                    break;
                                }

                                case "settings": {
                                    extras.put("frag_position", "2");
                                    break;
                                }

                            }
                            break;
                        }

                        case "clinic": {
                            screenName = "ClinicGarvavo";
                            extras.put("clinic_permalink", split[1]);
                            break;
                        }

                        case "consultation": {
                            try {
                                // Without a third segment this throws, and the catch below routes
                                // to ConsultationGarvavo with extra ID = split[1]. For example,
                                // consultation/abc gives ID "abc".
                                if (split[2].equals("incoming_call")) {
                                    JSONObject data = new JSONObject();
                                    JSONObject jsonObject = new JSONObject(getIntent().getExtras().getString("params"));
                                    JSONObject message_object = jsonObject.getJSONObject("message");
                                    data.put("consultation_slug", split[1]);
                                    data.put("session_id", message_object.optString("session_id"));
                                    // The check receives the raw params string plus the built JSON
                                    // holding the slug from the link and the session id from
                                    // params.message.
                                    new CallValidityChecker(this, getIntent().getExtras().getString("params"), data.toString()).startValidityCheck();
                                    SpecialistUtils.setSpecialistName(jsonObject.optString("specialist_full_name"));
                                    SpecialistUtils.setSpecialistPath(jsonObject.optString("specialist_profile_pic"));
                                    SpecialistUtils.setConsultationId(message_object.optString("consultation_slug"));
                                    Intent intent = new Intent(RedirectionService.this, VideoCallRinger.class);
                                    intent.putExtra("data", getIntent().getExtras().getString("params"));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    // An empty name makes the later Class.forName lookup fail, so
                                    // only the ringer is started. The ClassNotFoundException is
                                    // caught at the end.
                                    screenName = "";
                                } else {
                                    screenName = "ConsultationGarvavo";
                                    extras.put("consultation_slug", split[1]);

                                    // The locally stored consultation decides the screen. A type
                                    // of "OutPatient" switches to ConsultationActivityOutPatient,
                                    // and an unknown slug or null type keeps ConsultationGarvavo.
                                    ConsultationModel consultationModel = SpecialistUtils.getDatabase(RedirectionService.this).getConsultation(split[1]);
                                    if (consultationModel != null && consultationModel.consultation_type != null) {
                                        if (consultationModel.consultation_type.equals("OutPatient")) {
                                            screenName = "ConsultationActivityOutPatient";
                                        }
                                    }

                                    try {
                                        // A missing or unrecognised third segment selects tab "0".
                                        switch (split[2]) {
                                            case "summary": {
                                                extras.put("current_selection", "0");
                                                break;
                                            }

                                            case "health_info": {
                                                extras.put("current_selection", "1");
                                                break;
                                            }

                                            case "uploads": {
                                                extras.put("current_selection", "2");
                                                break;
                                            }

                                            case "messages": {
                                                extras.put("current_selection", "3");
                                                break;
                                            }

                                            default:
                                                extras.put("current_selection", "0");
                                                break;
                                        }
                                    } catch (Exception e) {
                                        extras.put("current_selection", "0");
                                    }
                                }
                            } catch (Exception e) {
                                try {
                                    screenName = "ConsultationGarvavo";
                                    extras.put("ID", split[1]);
                                } catch (Exception e1) {
                                    screenName = "ScreenLoading";
                                }
                            }

                            break;
                        }

                        case "login": {
                            if (split[1].equals("password")) {
                                screenName = "ScreenLoading";
                            } else {
                                screenName = "ScreenLoading";
                            }
                            break;
                        }

                        case "signup": {
                            try {
                                // Only signup/verify/email reaches OTPCorporateSuccess, and a
                                // fourth segment of "success" also saves the OTP state and sets
                                // isaccountverified. Other signup paths keep ScreenLoading unless
                                // a segment is missing, which gives SignUp.
                                if (split[1].equals("verify") && split[2].equals("email")) {
                                    if (split[3].equals("success")) {
                                        AppUtils.saveOtpPhone("success");
                                        extras.put("isaccountverified", "true");
                                    }

                                    screenName = "OTPCorporateSuccess";
                                }
                            } catch (Exception e) {
                                screenName = "SignUp";
                            }

                            break;
                        }

                        case "specialist": {
                            String urId = split[1];
                            // The permalink is looked up in the local specialist table to get the
                            // slug. With no row, screenName stays at its ScreenLoading default and
                            // no extras are added.
                            Cursor c = SpecialistUtils.getDatabase(RedirectionService.this).queryWhere("specialist", "specialist_permalink", urId);
                            if (c.moveToFirst()) {
                                urId = c.getString(c.getColumnIndex("specialist_slug"));
                                extras.put("specialist_slug", urId);
                                extras.put("specialist_permalink", split[1]);

                                // Two segments open SpecialistGarvavo. A third segment that
                                // matches no case leaves ScreenLoading, with the slug extras still
                                // added.
                                if (split.length > 2) {
                                    switch (split[2]) {
                                        case "clinic": {
                                            screenName = "SpecialistGarvavo";
                                            extras.put("type", "AdvisedCall");
                                            extras.put("show_clinic_str", "true");
                                            // These reads need pushParams and its keys. A missing
                                            // key or null params throws, and the outer catch then
                                            // sends the user to ScreenLoading.
                                            extras.put("patient_slug", pushParams.getString("patient_slug"));
                                            break;
                                        }

                                        case "messages": {
                                            screenName = "OutPatientMessage";
                                            extras.put("patient_slug", pushParams.getString("patient_slug"));
                                            break;
                                        }

                                        case "phone_call_advised": {
                                            screenName = "MonitorResponseAdviseCall";
                                            extras.put("type", "AdvisedCall");
                                            extras.put("consultation_monitor_answer_slug", pushParams.getString("consultation_monitor_answer_slug"));
                                            extras.put("patient_slug", pushParams.getString("patient_slug"));
                                            break;
                                        }

                                        case "clinic_visit_advised": {
                                            screenName = "MonitorResponseAdviseCall";
                                            extras.put("type", "AdvisedVisit");
                                            extras.put("consultation_monitor_answer_slug", pushParams.getString("consultation_monitor_answer_slug"));
                                            extras.put("patient_slug", pushParams.getString("patient_slug"));
                                            break;
                                        }
                                    }
                                } else {
                                    screenName = "SpecialistGarvavo";
                                }
                            }

                            break;
                        }

                        case "common": {
                            // Unrecognised sub-pages fall to CommonAppUpdate. "feedback" takes the
                            // slug from the fourth segment, as in common/feedback/x/slug.
                            switch (split[1]) {
                                case "bad_connectivity": {
                                    screenName = "ScreenBadConnectivity";
                                    break;
                                }

                                case "feedback": {
                                    screenName = "Feedback";
                                    extras.put("consultation_slug", "" + split[3]);
                                    break;
                                }

                                default: {
                                    screenName = "CommonAppUpdate";
                                }
                            }
                            break;
                        }

                        case "messages": {
                            screenName = "OutPatientMessage";
                            String action = split[1];
                            String came2 = split[2];
                            // In messages/{patient}/{specialist}, the second segment is the
                            // patient slug and the third is the specialist permalink.
                            extras.put("patient_slug", split[1]);
                            extras.put("specialist_permalink", split[2]);
                            break;
                        }

                        case "clinics": {
                            screenName = "ScreenLoading";
                            break;
                        }

                        default: {
                            screenName = "ScreenLoading";
                            break;
                        }
                    }
                } catch (Exception e) {
                    screenName = "ScreenLoading";
                }
            }

            // For this case no screen is started and finish() is not called here, so the activity
            // ends only through onPause or onStop.
            if (fromSource != null && !fromSource.equalsIgnoreCase("") && fromSource.equalsIgnoreCase("Pharmacy")
                    && patientSlug != null && !patientSlug.equalsIgnoreCase("")){
                // Pharmacy pushes for a known patient are not redirected
            } else {
                Class<?> goToClass;
                // Only ScreenLoading and ScreenBadConnectivity live in the Common.Activity
                // package, and every other name is looked up in VcGarvavo.Activity. For example,
                // "ClinicGarvavo" becomes
                // com.peltezo.vidalhealth.VcGarvavo.Activity.ClinicGarvavo.
                if (screenName != null && (screenName.equalsIgnoreCase("ScreenLoading") || screenName.equalsIgnoreCase("ScreenBadConnectivity"))) {
                    screenName = "com.peltezo.vidalhealth.Common.Activity." + screenName;
                }else
                    screenName = "com.peltezo.vidalhealth.VcGarvavo.Activity." + screenName;
                // Throws ClassNotFoundException for an unknown or empty name. That is caught at
                // the end of the method, so nothing is started.
                goToClass = Class.forName(screenName);
                try {
                    // A static activity reference is closed before the new screen opens. If it is
                    // null, the exception is caught and printed.
                    ConsultationGarvavo.activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                targetIntent = new Intent(RedirectionService.this, goToClass);
                if (screenName != null && screenName.equalsIgnoreCase("com.peltezo.vidalhealth.Common.Activity.ScreenLoading"))
                {
                    // Only the loading screen receives the raw push params, as a JSON string or
                    // null.
                    targetIntent.putExtra("push_params", pushParams != null ? pushParams.toString() : null);
                }
                // NEW_TASK is set alongside CLEAR_TOP, so an existing instance of the target and
                // the activities above it are cleared.
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                //read all values from key, value pairs
                for(HashMap.Entry<String, String> entry : extras.entrySet()) {

                    String et_key = entry.getKey();
                    String et_val = entry.getValue();

                    targetIntent.putExtra(et_key, et_val);

                }
                startActivity(targetIntent);
                finish();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Finishing on pause and stop keeps this routing activity out of the back stack once
        // another screen or the browser takes over.
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        finish();
    }

    /**
     * These Activity methods exist only from API 27, and a NoSuchMethodError is swallowed.
     */
    public static void showOverLockScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            try {
                activity.setTurnScreenOn(true);
                activity.setShowWhenLocked(true);
            } catch (NoSuchMethodError e) {
            }
        }
    }

    public static void addWindowFlags(Activity activity) {

        // These window flags give the same wake and show-when-locked behaviour on releases that
        // lack the O_MR1 methods.
        int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;

        activity.getWindow().addFlags(flags);
    }

    public static void acquireWakeLock(Activity context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A full wake lock that also turns the screen on.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MyApp::MyWakelockTag");
        long millis = TimeUnit.SECONDS.toMillis(5);
        // The 5-second timeout releases the lock on its own, and it is never released explicitly.
        wakeLock.acquire(millis);
    }

}
