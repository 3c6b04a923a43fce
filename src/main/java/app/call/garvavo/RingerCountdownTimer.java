/*
 * Limits how long the ringer screen rings. Each tick only advances tickCount. When time runs out,
 * onFinish disconnects the shared SpecialistUtils session, if there is one, and then closes the
 * ringer activity.
 */
package app.call.garvavo;

import android.os.CountDownTimer;

import com.peltezo.vidalhealth.Common.OpenTok.VideoCallRinger;

import app.call.session.SpecialistUtils;

/**
 * <p>CountDownTimer for the ringer screen; when it runs out the session is disconnected and the ringer closed.</p>
 */
public class RingerCountdownTimer extends CountDownTimer {
    public final VideoCallRinger ringer;

    /**
     * Starts at 1 and grows by one on each tick, so after three ticks it is 4.
     */
    public int tickCount = 1;

    public RingerCountdownTimer(VideoCallRinger videoCall, long millisInFuture, long countdownInterval) {
        super(millisInFuture, countdownInterval);
        this.ringer = videoCall;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tickCount++;

        long millis = millisUntilFinished;
        int seconds = (int) (millis / 1000) % 60;
        long minutes = ((millis / (1000 * 60)) % 60);
    }

    @Override
    public void onFinish() {
        if (SpecialistUtils.session != null) {
            SpecialistUtils.session.disconnect();
        }

        try {
            // Any exception from finish is swallowed, so the end of the countdown never throws out
            // of onFinish.
            ringer.finish();
        } catch (Exception ignored) {
        }
    }
}
