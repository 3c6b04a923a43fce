/*
 * Each received broadcast registers a new call-state listener with TelephonyManager. When the
 * device starts ringing, the listener stops the ringer held in VideoCallRinger.instance. Errors in
 * both registering and handling are caught, so the receiver itself never throws.
 */
package com.peltezo.vidalhealth.VcGarvavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.call.session.SpecialistUtils;

import com.peltezo.vidalhealth.Common.OpenTok.VideoCallRinger;

public class IncomingCall extends BroadcastReceiver {

    public IncomingCall() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            TelephonyManager telephony = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            CallStateListener callStateListener = new CallStateListener();
            // A new listener is added on every broadcast, so after several broadcasts one ring
            // reaches several listeners and stopRinging can run more than once.
            telephony.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
        }
    }

    public class CallStateListener extends PhoneStateListener {
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                try {
                    VideoCallRinger videoCallRinger = (VideoCallRinger) VideoCallRinger.instance;
                    try {
                        // The value is unused. If this read throws IllegalStateException, the
                        // listener returns and the ringer keeps ringing.
                        String deviceId = SpecialistUtils.deviceId;
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The phone's own ringing silences the video call ringer, if one has been shown.
                    if (videoCallRinger != null) {
                        videoCallRinger.stopRinging();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
