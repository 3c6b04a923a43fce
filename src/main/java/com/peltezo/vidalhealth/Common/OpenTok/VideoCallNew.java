/*
 * Joins one call session that is shared through SpecialistUtils.session, so the ringer and this
 * screen work on the same connection: onCreate reuses that session or builds and connects a new
 * one. Each session callback updates the status line and posts its view work or dialog to the
 * main-thread handler. The publisher is made once, on the first connect, and the subscriber once
 * per received stream. leaveSession unpublishes, disconnects and clears the shared field;
 * notifyServerOfCall, endCall and a finishing onDestroy call it.
 */
package com.peltezo.vidalhealth.Common.OpenTok;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.call.garvavo.CallEnder;
import app.call.garvavo.NewAlertShowTask;
import app.call.garvavo.NewCallCancelListener;
import app.call.garvavo.NewCallConfirmListener;
import app.call.garvavo.NewCallExitListener;
import app.call.garvavo.NewCallRetryListener;
import app.call.garvavo.NewDialogShowTask;
import app.call.garvavo.NewSubscriberEnableTask;
import app.call.garvavo.NewVideoCallSetupTask;
import app.call.garvavo.NewVideoCallUpdateTask;
import app.call.session.SpecialistUtils;

import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.peltezo.vidalhealth.R;

/**
 * The video call screen that VideoCallRinger opens when the patient accepts. It joins the shared
 * session (extras "consultationid", "sessionid", "sessiontoken"), publishes the patient, shows the
 * specialist when a stream arrives, and on the end button reports the end of the call to the
 * server through CallEnder, which opens the consultation.
 */
public class VideoCallNew extends Activity implements Session.SessionListener {

    /** The open call screen, finished by the ringer, the push services and the validity check. */
    public static Activity currentActivity;

    /**
     * Passed to CallEnder together with sessionId when the end of the call is reported.
     */
    public String consultationSlug;
    public String sessionId;
    /**
     * Used only when no shared session exists and this screen connects a new one.
     */
    public String tokenId;
    /**
     * The same object as SpecialistUtils.session while the call runs; null after leaveSession.
     */
    public Session session;
    /**
     * Built on the first onConnected; the null check there stops a second publish if onConnected
     * runs more than once.
     */
    public Publisher publisher;
    /**
     * Only one specialist stream is shown: set on the first received stream and reset to null when
     * that stream drops.
     */
    public Subscriber subscriber;
    /**
     * Changed through setAudioOnly, which also shows or hides audioOnlyView.
     */
    public boolean audioOnly = false;
    public boolean archiving = false;
    /** 1 audio only, 2 low video, 3 good video. */
    public int qualityLevel = 3;
    /**
     * Thin wrappers over layout views, so they exist only once onCreate has found those views.
     */
    public ControlPanel publisherFragment;
    public ControlPanel subscriberFragment;
    public StatusPanel publisherStatusFragment;
    public QualityPanel subscriberQualityFragment;
    public FrameLayout publisherViewContainer;
    public FrameLayout subscriberViewContainer;
    public TextView callStatus;
    public TextView audioOnlyView;
    /**
     * Work posted here runs on the main thread after the current callback or click returns.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);
        // Set first so the ringer and other code can finish this screen; onDestroy clears it only
        // while it still points here.
        currentActivity = this;

        // Any of these may be null; sessionId and tokenId matter only when no shared session
        // exists yet.
        consultationSlug = getIntent().getStringExtra("consultationid");
        sessionId = getIntent().getStringExtra("sessionid");
        tokenId = getIntent().getStringExtra("sessiontoken");

        publisherViewContainer = (FrameLayout) findViewById(R.id.publisherview);
        subscriberViewContainer = (FrameLayout) findViewById(R.id.subscriberview);
        callStatus = (TextView) findViewById(R.id.call_status);
        audioOnlyView = (TextView) findViewById(R.id.audio_only_text);
        publisherFragment = new ControlPanel(findViewById(R.id.publisher_controls));
        subscriberFragment = new ControlPanel(findViewById(R.id.subscriber_controls));
        publisherStatusFragment = new StatusPanel(findViewById(R.id.archiving_status));
        subscriberQualityFragment = new QualityPanel((TextView) findViewById(R.id.call_quality));

        Button endCallButton = (Button) findViewById(R.id.end_call);
        endCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog.Builder(VideoCallNew.this)
                        .setMessage(R.string.video_call_end_confirm)
                        .setPositiveButton(R.string.video_call_end, new NewCallConfirmListener(VideoCallNew.this))
                        .setNegativeButton(android.R.string.cancel, null)
                        .create();
                // The confirmation dialog is shown through the handler rather than inside the
                // click.
                handler.post(new NewDialogShowTask(VideoCallNew.this, dialog));
            }
        });

        // The status then moves to waiting on connect, to in call on the first stream, back to
        // waiting on a drop, or to ended on disconnect.
        callStatus.setText(R.string.video_call_connecting);
        // The ringer has usually built and connected the session already.
        session = SpecialistUtils.session;
        // No shared session: build one, store it in SpecialistUtils before connecting so others
        // can reach it, and connect with the token; onConnected arrives through the listener.
        if (session == null) {
            session = new Session.Builder(this, "YOUR_OPENTOK_API_KEY", sessionId).build();
            SpecialistUtils.session = session;
            session.setSessionListener(this);
            session.connect(tokenId);
        } else {
            // Reused session: take over its listener. If it is already connected, its connect
            // callback has passed, so onConnected is called here to publish; otherwise the SDK
            // calls it later.
            session.setSessionListener(this);
            if (session.getConnection() != null) {
                onConnected(session);
            }
        }
    }

    @Override
    public void onDestroy() {
        // A destroy that is not finishing, such as a configuration change, keeps the shared
        // session for the recreated screen.
        if (isFinishing()) {
            leaveSession();
        }
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Not calling super makes Back do nothing.
     */
    @Override
    public void onBackPressed() {
        // The call is left only through the end button.
    }

    @Override
    public void onConnected(Session session) {
        callStatus.setText(R.string.video_call_waiting);
        // Publishes only once per screen.
        if (publisher == null) {
            publisher = new Publisher.Builder(this).build();
            session.publish(publisher);
            publisherViewContainer.addView(publisher.getView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            handler.post(new NewVideoCallUpdateTask(this));
        }
    }

    @Override
    public void onDisconnected(Session session) {
        callStatus.setText(R.string.video_call_ended);
        // Not cancelable, so the screen stays until OK is pressed and its listener acts.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.video_call_ended)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new NewCallExitListener(this))
                .create();
        handler.post(new NewAlertShowTask(this, dialog));
    }

    @Override
    public void onStreamReceived(Session session, Stream stream) {
        // Further streams are ignored while a subscriber exists.
        if (subscriber == null) {
            subscriber = new Subscriber.Builder(this, stream).build();
            session.subscribe(subscriber);
            callStatus.setText(R.string.video_call_in_call);
            handler.post(new NewSubscriberEnableTask(this));
            handler.post(new NewVideoCallSetupTask(this));
        }
    }

    @Override
    public void onStreamDropped(Session session, Stream stream) {
        // Matched by reference, so a drop of any other stream leaves the current subscriber; after
        // a reset the next received stream is subscribed again.
        if (subscriber != null && subscriber.getStream() == stream) {
            subscriberViewContainer.removeAllViews();
            subscriber = null;
            subscriberFragment.setVisible(false);
            callStatus.setText(R.string.video_call_waiting);
        }
    }

    @Override
    public void onError(Session session, OpentokError opentokError) {
        callStatus.setText(opentokError.getMessage());
        // The dialog lets the user retry or cancel; both listeners get this activity.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.video_call_failed, opentokError.getMessage()))
                .setCancelable(false)
                .setPositiveButton(R.string.video_call_retry, new NewCallRetryListener(this))
                .setNegativeButton(android.R.string.cancel, new NewCallCancelListener(this))
                .create();
        handler.post(new NewAlertShowTask(this, dialog));
    }

    public void attachSubscriberView(Subscriber subscriber) {
        // Clearing first keeps a reattach from stacking two subscriber views.
        subscriberViewContainer.removeAllViews();
        subscriberViewContainer.addView(subscriber.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
        audioOnlyView.setVisibility(audioOnly ? View.VISIBLE : View.GONE);
    }

    /** Keeps the publisher view clear of the archiving indicator while it shows. */
    public void updatePublisherMargins() {
        // Assumes the container's layout params are margin params. With the indicator active and
        // 48 px tall the bottom margin becomes 48, and 0 when inactive; before layout the height
        // reads 0.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) publisherViewContainer.getLayoutParams();
        params.bottomMargin = publisherStatusFragment.active ? publisherStatusFragment.view.getHeight() : 0;
        publisherViewContainer.setLayoutParams(params);
    }

    /** Reports the end of the call to the server; CallEnder then opens the consultation. */
    public void notifyServerOfCall() {
        // The session is left before the server is told; this method does not finish the screen
        // itself.
        leaveSession();
        new CallEnder(this, null, sessionId, consultationSlug).new EndCallTask().execute();
    }

    /** Leaves the call without telling the server. */
    public void endCall() {
        leaveSession();
        finish();
    }

    private void leaveSession() {
        if (session != null) {
            // The listener is removed first, so this screen gets no onDisconnected for its own
            // disconnect and shows no ended dialog.
            session.setSessionListener(null);
            if (publisher != null) {
                session.unpublish(publisher);
            }
            session.disconnect();
        }
        // The shared field is cleared only if it still holds this screen's session, leaving any
        // other session stored there in place.
        if (SpecialistUtils.session == session) {
            SpecialistUtils.session = null;
        }
        session = null;
    }

    /** The controls shown over one side of the call. */
    public static class ControlPanel {
        public final View view;

        public ControlPanel(View view) {
            this.view = view;
        }

        public void setVisible(boolean visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void setVisible(boolean visible, boolean animate) {
            setVisible(visible);
            // Fades in from transparent only when showing with animate set; hiding is immediate.
            if (visible && animate) {
                view.setAlpha(0f);
                view.animate().alpha(1f);
            }
        }

        /** Shows the controls fully again. */
        public void reset() {
            // Cancelling first stops a running fade from overriding the full alpha.
            view.animate().cancel();
            view.setAlpha(1f);
        }
    }

    /** The indicator that the call is being recorded. */
    public static class StatusPanel {
        public final View view;
        /**
         * Read by updatePublisherMargins to size the publisher's bottom margin.
         */
        public boolean active;

        public StatusPanel(View view) {
            this.view = view;
        }

        public void setActive(boolean active) {
            this.active = active;
            view.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the quality of the specialist's stream. */
    public static class QualityPanel {
        public final TextView view;
        public int qualityLevel = 3;

        public QualityPanel(TextView view) {
            this.view = view;
        }

        public void refresh(boolean visible) {
            // Any level other than 1 or 2 shows the good text; for example 2 gives the low text.
            int text = qualityLevel == 1 ? R.string.video_call_quality_audio
                    : qualityLevel == 2 ? R.string.video_call_quality_low : R.string.video_call_quality_good;
            view.setText(text);
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
