/*
 * Shows an incoming video call screen: it silences the ringtone started by the notification
 * service extension, then plays its own looping ring and one short vibration. It parses the call
 * JSON passed in the "data" extra and shows the specialist's photo and name. Accepting reads the
 * ids from the "message" object, builds and connects an OpenTok session held in the shared
 * SpecialistUtils.session, and posts a RingerLaunchTask. Rejecting posts the call's ids to a
 * reject endpoint in the background and closes the screen. onCreate, endCall and onDisconnected
 * each clear that shared session, and camera and mic permissions are requested up front and asked
 * again through a dialog.
 */
package com.peltezo.vidalhealth.Common.OpenTok;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import app.call.net.ApiClient;
import app.call.session.SpecialistUtils;
import app.call.garvavo.RingerCountdownTimer;
import app.call.garvavo.RingerLaunchTask;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.opentok.android.Connection;
import com.opentok.android.OpentokError;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.YourNotificationServiceExtension;
import com.peltezo.vidalhealth.Common.views.CallReceivingBorderedCircleImageView;
import com.peltezo.vidalhealth.R;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as both session and connection listener, so a disconnect or a destroyed
 * connection on the session it builds ends the screen.
 */
public class VideoCallRinger extends Activity implements Session.SessionListener, Session.ConnectionListener {

    /**
     * Assigned to the newest ringer in onCreate and not reset anywhere in this class.
     */
    public static Activity instance;
    public String callData = null;
    public TextView doctorName;
    public CallReceivingBorderedCircleImageView doctorProfileImage;
    public ImageView rejectIcon;
    public ImageView acceptIcon;
    public Drawable acceptIconDrawable;
    public Drawable rejectIconDrawable;
    public LinearLayout acceptButton;
    public LinearLayout rejectButton;
    /**
     * Set true in onCreate and onResume and false in onPause; the only read is the vibration step
     * in onCreate, where it has just been set true.
     */
    public Boolean isActive = false;
    public String sessionId = null;
    public String tokenId = null;
    public String consultationSlug = null;
    public JSONObject callJson = null;
    public CountDownTimer timeoutTimer = null;
    public MediaPlayer ringtonePlayer;
    /**
     * Built in onCreate with the ringing call's session_id and consultation_slug, then sent as the
     * body of RejectCallTask.
     */
    public JSONObject rejectJson = null;
    public Vibrator vibrator = null;
    /**
     * Once an accept tap sets this, later taps skip session creation; nothing in this class sets
     * it back to false.
     */
    public Boolean isConnecting = false;

    /**
     * One request code serves the first request, the dialog's re-requests and the filter in
     * onRequestPermissionsResult.
     */
    private static final int APP_PERMISSIONS_REQ = 121;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_receiving);


        instance = this;

        // Stops the extension's ringtone so that only this activity's player sounds; stop() on a
        // player in a bad state throws IllegalStateException, which is caught here.
        if(YourNotificationServiceExtension.ringtonePlayer != null) {
            if (YourNotificationServiceExtension.ringtonePlayer.isPlaying()) {
                try {
                    YourNotificationServiceExtension.ringtonePlayer.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }


        LinearLayout callerWrapper = (LinearLayout) findViewById(R.id.callerWrapper);

        doctorName = (TextView) findViewById(R.id.docName);
        doctorName.setTypeface(null);

        rejectIcon = (ImageView) findViewById(R.id.rejectbtnIcn);
        acceptIcon = (ImageView) findViewById(R.id.acceptbtnIcn);

        ImageView testimg = (ImageView) findViewById(R.id.testimg);

        acceptButton = (LinearLayout) findViewById(R.id.acceptCall);
        rejectButton = (LinearLayout) findViewById(R.id.rejectCall);

        doctorProfileImage = (CallReceivingBorderedCircleImageView) findViewById(R.id.DrProfileImg);
        doctorProfileImage.setVisibility(View.VISIBLE);


        callData = getIntent().getStringExtra("data");	//get value from JSON string

        // Tinting with SRC_ATOP keeps each icon's shape (its alpha) but paints it white.
        acceptIconDrawable = getResources().getDrawable(R.drawable.videocall_normal);
        acceptIconDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        rejectIconDrawable = getResources().getDrawable(R.drawable.videocall_reject);
        rejectIconDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        acceptIcon.setImageDrawable(acceptIconDrawable);
        rejectIcon.setImageDrawable(rejectIconDrawable);

        isActive = true;

        // Start ringtone

        ringtonePlayer = new MediaPlayer();
        // create() returns an already prepared player for the raw resource, so start() can follow
        // directly; looping keeps it ringing until stopRinging or accept stops it.
        ringtonePlayer = MediaPlayer.create(this, R.raw.ring);
        ringtonePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        ringtonePlayer.setLooping(true);
        ringtonePlayer.start();

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // vibrate(300) gives a single 300 ms pulse, not a repeating pattern.
        if (isActive) {
            boolean hasVibrator = vibrator.hasVibrator();

            if(hasVibrator){
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(300);
            }

        }


        // ends ringtone

        onAttachedToWindow();

        String deviceId = SpecialistUtils.deviceId;


        try {
            // On a parse failure callJson stays null; the id block below checks for that.
            callJson = new JSONObject(callData.toString());
        } catch (JSONException e) {

            e.printStackTrace();
        }
        callData = callData.toString();

        rejectJson = new JSONObject();

        // Drops any session left from an earlier call, because accept builds a new session only
        // while this static is null.
        if (SpecialistUtils.session != null) {
            SpecialistUtils.session.onPause();
            SpecialistUtils.session.disconnect();
            SpecialistUtils.session = null;
        }


        try {
            // The ringing call's ids, read as accept reads them, so that a reject names its call.
            JSONObject ringingCall = callJson != null ? callJson.optJSONObject("message") : null;
            // Without a "message" object both ids stay null, and org.json's put with a null value
            // removes the key, so the reject body would be an empty object.
            if (ringingCall != null) {
                consultationSlug = ringingCall.optString("consultation_slug");
                sessionId = ringingCall.optString("session_id");
            }
            rejectJson.put("session_id", sessionId);
            rejectJson.put("consultation_slug", consultationSlug);

        } catch (JSONException e) {

            e.printStackTrace();
        }


        String specialistImageUrl = "";
        try {
            // The permalink is read from the top level, not from "message"; on failure it stays
            // "".
            specialistImageUrl = callJson.getString("specialist_permalink");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        String specialistDir = String.valueOf(SpecialistUtils.getSpecialistDir(Boolean.TRUE));
        // Local cache path: with a directory string "/x/spec/" and permalink "dr-a", this gives
        // "/x/spec/dr-a.jpg".
        specialistImageUrl = specialistDir + specialistImageUrl + ".jpg";

        File specialistImageFile = new File(specialistImageUrl);
        // Both paths are made canonical before comparing, so a permalink with ".." segments that
        // leaves the directory gives false; no cached file is shown and no download is written
        // there.
        boolean insideSpecialistDir = isInsideDir(specialistDir, specialistImageFile);


        if (insideSpecialistDir && specialistImageFile.exists()) {


            try {

                // The local file is shown only while WRITE_EXTERNAL_STORAGE is granted; otherwise
                // the photo loads from SpecialistUtils.buildUrl(), showing the avatar placeholder
                // and scaled with fit and centerInside to sit inside the view.
                if (ContextCompat.checkSelfPermission(VideoCallRinger.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    doctorProfileImage.setImageURI(Uri.fromFile(specialistImageFile));
                } else {
                    RequestCreator imageRequest = Picasso.get().load(SpecialistUtils.buildUrl());
                    imageRequest.placeholder(R.drawable.avatar);
                    imageRequest.fit();
                    imageRequest.centerInside();
                    imageRequest.into(doctorProfileImage, null);
                }


            } catch (Exception e) {
                String errorMessage = "cat" + e;
                // Any failure while showing the cached file falls back to the same network load.
                RequestCreator imageRequest = Picasso.get().load(SpecialistUtils.buildUrl());
                imageRequest.placeholder(R.drawable.avatar);
                imageRequest.fit();
                imageRequest.centerInside();
                imageRequest.into(doctorProfileImage, null);
            }


        }
        else {
            try {

                String existSpecUrl = "";
                // This branch runs when the file is missing or lies outside the directory; the
                // stored entry, keyed by the photo URL, is read only in the second case.
                if (specialistImageFile.exists()) {
                    String specUrl = SpecialistUtils.buildUrl();
                    existSpecUrl = AppUtils.getPreference(specUrl) != null ? AppUtils.getPreference(specUrl) : "";
                }
                // A non-empty stored entry means a download was already recorded, so none is
                // started.
                if (!existSpecUrl.equals("")) {


                } else if (insideSpecialistDir) {
                    // Downloads only to a path inside the directory, then stores
                    // "path*specialistName" under the URL so that later calls find the entry.
                    SpecialistUtils.DownloadTask downloadTaskMail = new SpecialistUtils.DownloadTask(SpecialistUtils.buildUrl(), specialistImageUrl);
                    downloadTaskMail.execute();
                    AppUtils.savePreference(SpecialistUtils.buildUrl(), specialistImageUrl + "*" + SpecialistUtils.specialistName);
                }
            } catch (Exception e) {
                CommonUtils.logAndPrintException("err", e);
            }


            try {
                // Whatever the caching result, this screen shows the network image now.
                specialistImageUrl = SpecialistUtils.buildUrl();
                RequestCreator imageRequest = Picasso.get().load(SpecialistUtils.buildUrl());
                imageRequest.placeholder(R.drawable.avatar);
                imageRequest.fit();
                imageRequest.centerInside();
                imageRequest.into(doctorProfileImage, null);
            } catch (Exception e) {
                CommonUtils.logAndPrintException("4", e);
            }


        }


        CommonUtils.appendAndSetText(CommonUtils.newBuilderWithString("Dr. "), SpecialistUtils.specialistName, doctorName);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so that repeated taps do not fire the accept steps again.
                acceptButton.setEnabled(false);

                try {
                    vibrator.cancel();
                }catch(Exception e){
                    try {
                        e.printStackTrace();
                    }catch (Exception ee){
                        ee.printStackTrace();
                    }
                }
                ringtonePlayer.stop();

                JSONObject messageJsonObject = new JSONObject();
                try {
                    // If "message" is absent, the empty object stays, and each optString below
                    // returns "".
                    messageJsonObject = callJson.getJSONObject("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callJson.toString();

                consultationSlug =  messageJsonObject.optString("consultation_slug").toString();
                SpecialistUtils.missedCallKey= consultationSlug;
                sessionId =   messageJsonObject.optString("session_id").toString();
                tokenId =   messageJsonObject.optString("token_id").toString();


                // Builds and connects a session only on the first accept, and only when no shared
                // session exists.
                if (isConnecting == false) {

                    isConnecting = true;
                    if (SpecialistUtils.session == null) {
                        try {

                            SpecialistUtils.session = new Session.Builder(VideoCallRinger.this, "YOUR_OPENTOK_API_KEY", sessionId).build();

                            // Listeners are set before connect() so that no callback is missed;
                            // connecting is asynchronous and onConnected does nothing here.
                            SpecialistUtils.session.setConnectionListener(VideoCallRinger.this);

                            SpecialistUtils.session.setSessionListener(VideoCallRinger.this);

                            SpecialistUtils.session.connect(tokenId);

                        } catch (Exception e) {
                            CommonUtils.logAndPrintException("er", e);
                        }
                    }
                }


                // Handler() binds to the main looper of this click, and the task runs 100 ms later
                // whether or not a session was built.
                new Handler().postDelayed(new RingerLaunchTask(VideoCallRinger.this), 100);

            }
        });

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the ring, sends the reject in the background, then closes this screen and
                // any open VideoCallNew screen.
                rejectButton.setEnabled(false);
                stopRinging();
                new RejectCallTask().execute();

                endCall();
            }
        });


        // Runtime permissions exist only from API 23 (above LOLLIPOP_MR1, which is API 22); both
        // are requested if either is missing, and the answer goes to onRequestPermissionsResult.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
                (ContextCompat.checkSelfPermission(VideoCallRinger.this, Manifest.permission.CAMERA)
                        !=  PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(VideoCallRinger.this, Manifest.permission.RECORD_AUDIO)
                                !=  PackageManager.PERMISSION_GRANTED)) {

            String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            ActivityCompat.requestPermissions(this, perms, APP_PERMISSIONS_REQ);


        }
    }

    /* Activity lifecycle methods */
    @Override
    public void onStop() {

        super.onStop();

        // Leaving the screen silences it and cancels the timer so that it cannot fire while
        // stopped.
        stopRinging();
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stopRinging();
    }

    @Override
    public void onAttachedToWindow() {
        // Keeps the screen on and shows it over the lock screen; onCreate also calls this directly
        // so the flags apply before the window is attached.
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();

        // finish() does not return, so the lines below still run on this pass.
        if (SpecialistUtils.viewMode == 0) {
            finish();
        }
        isActive = true;

        // A new 90 000 ms timer ticking every 1000 ms starts on each resume; onPause cancels the
        // previous one, so only one runs at a time.
        timeoutTimer = new RingerCountdownTimer(this, 90000L, 1000L).start();

    }

    @Override
    public void onPause() {
        super.onPause();

        isActive = false;

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

    }

    /**
     * Back is ignored, so the screen closes only through the paths that call finish.
     */
    @Override
    public void onBackPressed() {
        // do nothing.
    }
	/* Activity lifecycle methods */


	/* Opentok Code */
    @Override
    public void onConnected(Session session) {
    }

    @Override
    public void onDisconnected(Session session) {


        // The session is already gone, so only the shared reference is cleared before closing.
        SpecialistUtils.session = null;
        endCall();
    }

    @Override
    public void onStreamReceived(Session session, Stream stream) {

    }

    @Override
    public void onStreamDropped(Session session, Stream stream) {

    }

    @Override
    public void onError(Session session, OpentokError opentokError) {

    }
	/* Opentok Code */

    @Override
    public void onConnectionCreated(Session session, Connection connection) {

    }

    @Override
    public void onConnectionDestroyed(Session session, Connection connection) {
        // Fires when another client's connection leaves the session, which ends this call too.
        endCall();

    }



    /* Functions */
    private static boolean isInsideDir(String baseDir, File file) {
        // For base "/a/b" the prefix is "/a/b/", so "/a/b/x.jpg" passes while "/a/bc/x.jpg" fails;
        // an IOException while resolving gives false.
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs from reject, the dialog, onStop and onDestroy, so it can run more than once; exceptions
     * from both steps are caught and printed.
     */
    public void stopRinging() {

        try {
            vibrator.cancel();
        }catch(Exception e){
            try {
                e.printStackTrace();
            }catch (Exception ee){
                ee.printStackTrace();

            }
          }

        try {
            ringtonePlayer.stop();
        }catch (IllegalStateException e) {

            e.printStackTrace();
        }
    }

    public void endCall() {

        // Pauses and disconnects the shared session before clearing it, so no other screen reuses
        // it.
        if (SpecialistUtils.session != null) {
            SpecialistUtils.session.onPause();
            SpecialistUtils.session.disconnect();
            SpecialistUtils.session = null;
        }
        try {
            // Any exception here, such as no VideoCallNew screen being open, is caught so that
            // this activity still finishes.
            VideoCallNew.currentActivity.finish();
        }catch(Exception e){e.printStackTrace();}

        finish();
    }
    /* Functions */


	/* AsyncTasks */

    public class RejectCallTask extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... arg0) {
            // The URL path is the consultation slug followed by the stored profile value and "/";
            // the body is rejectJson, which onCreate filled.
            String jwtToken = AppUtils.getUserProfilePrefs() + "/";
            rejectJson.toString();
            return ApiClient.postJson(App.appContext, "https://telehealth.example:7744/opentok/hospital-app/patient/reject_call/" + consultationSlug + "/" + jwtToken, rejectJson.toString());
        }


        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null result from ApiClient is treated as a failed reject and reported in an error
            // alert on this activity.
            if (result == null) {
                CommonMethods.showErrorAlert(VideoCallRinger.this, " Oops!!! Something went wrong. Please try again later.");
            }

        }
    }


    /* AsyncTasks */

    // Code for showing patient a dialog for permission
    public void showAcceptDialog(String message){
        // The title carries the caller's reason text; "yes" asks again only for what is missing,
        // and "no" rejects the call just as the reject button does.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(message);
        builder.setMessage("Do you want to accept the call?");
        builder.setCancelable(true);
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Ask again only for the permissions that are still missing
                int videoPermissions = ContextCompat.checkSelfPermission(VideoCallRinger.this, Manifest.permission.CAMERA);
                int audioPermissions = ContextCompat.checkSelfPermission(VideoCallRinger.this, Manifest.permission.RECORD_AUDIO);

                // Both missing gives one request for both; otherwise only the single missing
                // permission is requested.
                if (videoPermissions != PackageManager.PERMISSION_GRANTED && audioPermissions != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(VideoCallRinger.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, APP_PERMISSIONS_REQ);
                } else if (videoPermissions != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(VideoCallRinger.this,
                            new String[]{Manifest.permission.CAMERA}, APP_PERMISSIONS_REQ);
                } else if (audioPermissions != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(VideoCallRinger.this,
                            new String[]{Manifest.permission.RECORD_AUDIO}, APP_PERMISSIONS_REQ);
                }
            }

        });
        builder.setNeutralButton("no", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                stopRinging();
                new VideoCallRinger.RejectCallTask().execute();
                endCall();
            }
        });

        builder.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Rereads the live permission state instead of grantResults; when both are granted no
        // dialog is shown and the screen keeps ringing.
        if(requestCode == APP_PERMISSIONS_REQ){
            int videoPermissions = ContextCompat.checkSelfPermission(VideoCallRinger.this, Manifest.permission.CAMERA);
            int audioPermissions = ContextCompat.checkSelfPermission(VideoCallRinger.this, Manifest.permission.RECORD_AUDIO);


            if(videoPermissions != PackageManager.PERMISSION_GRANTED && audioPermissions != PackageManager.PERMISSION_GRANTED){
                showAcceptDialog("Camera and Mic permission is required for video call.");

            }

            else  if(videoPermissions != PackageManager.PERMISSION_GRANTED){
                showAcceptDialog("Camera permission is required for video call.");

            }

            else  if(audioPermissions != PackageManager.PERMISSION_GRANTED){
                showAcceptDialog("Mic permission is required for video call.");

            }


        }
    }
}
